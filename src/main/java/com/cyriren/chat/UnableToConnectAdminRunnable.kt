/*
 * Runs when no support agent can be reached, setting unable_to_connect_admin as the only true
 * state flag, hiding the chat input area and, unless the activity is finishing, showing a dialog
 * that offers retry through RetryConnectListener or exit through ExitConnectListener.
 */
package com.cyriren.chat

import android.view.View
import android.widget.LinearLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyriren.R
import com.utils.CommonUtility
import com.utils.PreferenceUtility

class UnableToConnectAdminRunnable(val activity: ChatDetailsActivityFinal) : Runnable {
    override fun run() {
        PreferenceUtility.endChatByAdmin = false
        PreferenceUtility.supportuser_disconnected = false
        PreferenceUtility.unable_to_connect_admin = true

        val linearLayout = activity.findViewById<LinearLayout>(R.id.linearChat)
        linearLayout.visibility = View.GONE
        if (!activity.isFinishing) {
            // Because setCancelable(false) stops back presses and outside touches from closing the
            // dialog, the user has to choose retry or exit.
            MaterialAlertDialogBuilder(activity)
                    .setTitle(activity.getString(R.string.sorry))
                    .setMessage(activity.resources.getString(R.string.unablecnnctspprt))
                    .setCancelable(false)
                    .setPositiveButton(
                            activity.getString(R.string.tryagain),
                            RetryConnectListener(this)
                    )
                    .setNegativeButton(
                            activity.getString(R.string.exit1),
                            ExitConnectListener(this)
                    ).show()

            // This runs only when the dialog is shown.
            CommonUtility.hideKeyboard(activity)
        }
    }

}
