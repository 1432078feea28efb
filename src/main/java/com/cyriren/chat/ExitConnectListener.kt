/*
 * Handles the exit button of the unable-to-connect dialog by disconnecting the socket, stopping
 * the chat service, marking the chat as not started and clearing four preference flags before it
 * dismisses.
 */
package com.cyriren.chat

import android.content.DialogInterface
import com.utils.PreferenceUtility

class ExitConnectListener(private val task: UnableToConnectAdminRunnable) :
        DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // If app or its socket is null, the disconnect is skipped and the rest still runs.
        task.activity.app?.getSockets()?.disconnect()

        task.activity.stopService(task.activity.serviceIntent)
        ChatDetailsActivityFinal.isChatStarted = false
        // Rebuilding the menu lets it reflect the cleared isChatStarted.
        task.activity.invalidateOptionsMenu()
        PreferenceUtility.onPauseCycle = false
        PreferenceUtility.endChatByAdmin = false
        PreferenceUtility.supportuser_disconnected = false
        PreferenceUtility.unable_to_connect_admin = false
        di.dismiss()
    }

}
