/*
 * OK handler for the disconnection dialog that does nothing; a click still closes the dialog.
 */
package com.cyriren.chat

import android.content.DialogInterface

internal object DisconnectedFromChatOkListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {}
}
