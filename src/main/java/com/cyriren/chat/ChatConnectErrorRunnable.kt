/*
 * Runs on the UI thread after a connect error and reacts once, using alreadyshowndisconnectedchat
 * as a one-shot latch. If the socket had connected before, it hides the error banner and the chat
 * input area and shows a disconnection dialog. If the socket never connected, it only shows the
 * error banner.
 */
package com.cyriren.chat

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyriren.R

internal class ChatConnectErrorRunnable(
    private val outer: ChatConnectErrorListener
) : Runnable {
    override fun run() {
        val activity = outer.activity
        // Both branches set the latch first, so later connect errors fall through both branches
        // while the flag stays true.
        if (!activity.alreadyshowndisconnectedchat && activity.socketWasConnected) {
            activity.alreadyshowndisconnectedchat = true
            val alertmessage: String =
                activity.resources.getString(R.string.disconnectedfromchat)
            val errorConnectionTv = activity.findViewById<TextView>(R.id.errorConnectionTv)
            errorConnectionTv.visibility = View.GONE
            val linearChat = activity.findViewById<LinearLayout>(R.id.linearChat)
            linearChat.visibility = View.GONE
            // Skips the dialog when the activity is finishing, because a dialog cannot be shown on
            // a closing window.
            if (!activity.isFinishing) {
                MaterialAlertDialogBuilder(activity)
                    .setMessage(alertmessage)
                    .setPositiveButton(
                        activity.getString(R.string.ok),
                        DisconnectedFromChatOkListener
                    )
                    .show()
            }
        } else if (!activity.alreadyshowndisconnectedchat && !activity.socketWasConnected) {
            activity.alreadyshowndisconnectedchat = true
            val errorConnectionTv = activity.findViewById<TextView>(R.id.errorConnectionTv)
            errorConnectionTv.visibility = View.VISIBLE
        }
    }
}
