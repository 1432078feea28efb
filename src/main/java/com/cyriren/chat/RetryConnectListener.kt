/*
 * Handles the try-again button of the unable-to-connect dialog by clearing three chat-state flags,
 * showing the chat layout again and reloading the page for a fresh chat.
 */
package com.cyriren.chat

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import com.cyriren.R
import com.utils.PreferenceUtility

class RetryConnectListener(private val task: UnableToConnectAdminRunnable) :
        DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // onPauseCycle is left as it is, unlike in the exit path.
        PreferenceUtility.endChatByAdmin = false
        PreferenceUtility.supportuser_disconnected = false
        PreferenceUtility.unable_to_connect_admin = false

        val linearLayout = task.activity.findViewById<LinearLayout>(R.id.linearChat)
        linearLayout.visibility = View.VISIBLE
        task.activity.refreshThisPageAndFreshChat()
    }

}
