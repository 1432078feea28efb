/*
 * Dismisses a dialog by cancelling it when any of its buttons is pressed.
 */
package com.cyriren.myProfile

import android.content.DialogInterface

object SettingsDialogClickListener : android.content.DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.cancel()

    }

}
