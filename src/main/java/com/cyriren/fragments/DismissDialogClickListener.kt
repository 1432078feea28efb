/*
 * Dialog button listener that dismisses the stored AlertDialog; if that dialog is null, the click
 * does nothing.
 */
package com.cyriren.fragments

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class DismissDialogClickListener(private val alertDialog: AlertDialog?) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        alertDialog?.dismiss()
    }
}
