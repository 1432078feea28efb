package com.cyriren.chat

import android.content.DialogInterface

/**
 * Empty OK handler for the disconnected-from-chat dialog.
 */
internal object ChatDetailsActivityFinal_onConnectError_1_1_1 : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {}
}
