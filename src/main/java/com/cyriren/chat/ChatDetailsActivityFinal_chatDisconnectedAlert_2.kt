package com.cyriren.chat

import android.content.DialogInterface

/**
 * Button listener that does nothing. The dialog closes on its own.
 */
internal object ChatDetailsActivityFinal_chatDisconnectedAlert_2 : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {}
}
