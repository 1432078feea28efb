/*
 * Handles the exit button of the agent-unavailable dialog by clearing all four chat-state flags,
 * disconnecting the socket, stopping the chat service if an intent is set, marking the chat ended
 * and refreshing the menu.
 */
package com.cyriren.chat

import android.content.DialogInterface
import com.utils.PreferenceUtility

class SupportDisconnectDialogListener(private val task: SupportUserDisconnectRunnable) :
        DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        PreferenceUtility.onPauseCycle = false
        PreferenceUtility.endChatByAdmin = false
        PreferenceUtility.supportuser_disconnected = false
        PreferenceUtility.unable_to_connect_admin = false

        task.activity.app?.getSocket()?.disconnect()

        // serviceIntent may be null, so stopService runs only when it is set.
        if (task.activity.serviceIntent != null)
            task.activity.stopService(task.activity.serviceIntent)
        ChatDetailsActivityFinal.isChatStarted = false
        task.activity.invalidateOptionsMenu()
        di.dismiss()
    }

}
