/*
 * Runs when the support user disconnects, recording that state in the preference flags, hiding the
 * chat input area and, if the activity is still alive, showing an exit-only dialog handled by
 * SupportDisconnectDialogListener.
 */
package com.cyriren.chat

import android.view.View
import android.widget.LinearLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyriren.R
import com.utils.CommonUtility
import com.utils.PreferenceUtility

class SupportUserDisconnectRunnable(val activity: ChatDetailsActivityFinal) : Runnable {
    override fun run() {
        // Afterwards only supportuser_disconnected is true among the three flags, which marks the
        // support-disconnect state.
        PreferenceUtility.endChatByAdmin = false
        PreferenceUtility.supportuser_disconnected = true
        PreferenceUtility.unable_to_connect_admin = false

        // isChatStarted mirrors onPauseCycle, so a disconnect seen while paused leaves the chat
        // marked as started.
        if(PreferenceUtility.onPauseCycle == false) {
            ChatDetailsActivityFinal.isChatStarted = false
        }
        if(PreferenceUtility.onPauseCycle == true) {
            ChatDetailsActivityFinal.isChatStarted = true
        }

        // Rebuilds the options menu so that it can reflect the isChatStarted value chosen above.
        activity.invalidateOptionsMenu()
        val linearLayout = activity.findViewById<LinearLayout>(R.id.linearChat)
        linearLayout.visibility = View.GONE
        // A dialog needs a live window, so it is skipped while the activity is finishing, but the
        // flags and the hidden layout still apply.
        if (!activity.isFinishing) {
            MaterialAlertDialogBuilder(activity)
                    .setMessage(activity.resources.getString(R.string.agennotavailable))
                    .setNegativeButton(activity.getString(R.string.exit1), SupportDisconnectDialogListener(this)).show()

            // Like the dialog, this runs only inside the isFinishing check.
            CommonUtility.hideKeyboard(activity)
        }
    }

}
