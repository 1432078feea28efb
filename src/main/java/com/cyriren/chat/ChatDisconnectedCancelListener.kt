/*
 * Dialog button handler that does nothing; the dialog still closes on click.
 */
package com.cyriren.chat

import android.content.DialogInterface

internal object ChatDisconnectedCancelListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {}
}
