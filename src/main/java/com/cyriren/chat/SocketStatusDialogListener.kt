/*
 * Stateless singleton click listener whose onClick does nothing.
 */
package com.cyriren.chat

import android.content.DialogInterface

object SocketStatusDialogListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {

    }

}
