/*
 * Runs when an admin ends the chat. It hides the input area, disconnects the socket, stops the
 * chat service and records the end in preferences. Unless the activity is finishing, it then shows
 * a dialog whose exit button clears that state. isChatStarted follows onPauseCycle, so a run
 * during a pause keeps the chat marked as started.
 */
package com.cyriren.chat

import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyriren.R
import com.utils.CommonUtility
import com.utils.PreferenceUtility

internal class EndChatByAdminRunnable(
    val activity: ChatDetailsActivityFinal
) : Runnable {
    override fun run() {
        Log.e("summman", "Yes")
        Log.e("summman", PreferenceUtility.onPauseCycle.toString())
        val linearChat = activity.findViewById<LinearLayout>(R.id.linearChat)
        linearChat.visibility = View.GONE
        // If app or its sockets are null, the ?. calls skip the disconnect without error.
        activity.app?.getSockets()?.disconnect()
        activity.stopService(activity.serviceIntent)
        Log.e("onPauseCycle",PreferenceUtility.onPauseCycle.toString())
        // For example, onPauseCycle true leaves isChatStarted true, while false sets it to false,
        // so the menu rebuilt below matches that state.
        if (!PreferenceUtility.onPauseCycle) {
            ChatDetailsActivityFinal.isChatStarted = false
        }
        if (PreferenceUtility.onPauseCycle) {
            ChatDetailsActivityFinal.isChatStarted = true
        }
        activity.invalidateOptionsMenu()
        CommonUtility.hideKeyboard(activity)

        // This sets the end-by-admin flag on each run, so a second run keeps it set.
        if (!PreferenceUtility.endChatByAdmin) {
            PreferenceUtility.endChatByAdmin = true
        } else {
            PreferenceUtility.endChatByAdmin = true
        }

        // Clears the other two end states so that only endChatByAdmin stays set.
        PreferenceUtility.supportuser_disconnected = false
        PreferenceUtility.unable_to_connect_admin = false
        if (!activity.isFinishing) {

            MaterialAlertDialogBuilder(activity)
                .setTitle(activity.getString(R.string.sorry))
                .setMessage(activity.resources.getString(R.string.unablecnnctspprt))
                .setCancelable(true)
                .setNegativeButton(
                    activity.getString(R.string.exit1),
                    EndChatByAdminExitListener(this)
                )
                .show()
            CommonUtility.hideKeyboard(activity)

        }
    }
}
