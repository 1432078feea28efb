/*
 * Exit button for the end-by-admin dialog. It resets the chat-state preference flags and
 * isChatStarted, rebuilds the options menu, and closes the dialog.
 */
package com.cyriren.chat

import android.content.DialogInterface

import com.utils.PreferenceUtility

internal class EndChatByAdminExitListener(
    private val outer: EndChatByAdminRunnable
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        PreferenceUtility.endChatByAdmin = false
        PreferenceUtility.supportuser_disconnected = false
        PreferenceUtility.unable_to_connect_admin = false
        PreferenceUtility.onPauseCycle = false
        ChatDetailsActivityFinal.isChatStarted = false
        // Rebuilds the menu so it reflects that isChatStarted is now false.
        outer.activity.invalidateOptionsMenu()
        di.dismiss()
    }
}
