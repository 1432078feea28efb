/*
 * Puts the chat screen into the active state once a support user is online. It clears the message
 * list and marks the chat as started so the rebuilt options menu reflects it. It shows the message
 * list and input row and hides the no-agent notice.
 */
package com.cyriren.chat

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R

internal class CheckOnlineUserRunnable(
    private val outer: CheckOnlineUserListener
) : Runnable {
    override fun run() {
        val activity = outer.activity
        // Clearing the list before notifyDataSetChanged keeps the adapter, if one is set, in step
        // with the now-empty list.
        activity.msgList.clear()
        ChatDetailsActivityFinal.isChatStarted = true
        activity.invalidateOptionsMenu()
        val reyclerview_message_list = activity.findViewById<RecyclerView>(R.id.reyclerview_message_list)
        reyclerview_message_list.adapter?.notifyDataSetChanged()
        reyclerview_message_list.visibility = View.VISIBLE
        val linearChat = activity.findViewById<LinearLayout>(R.id.linearChat)
        linearChat.visibility = View.VISIBLE
        val noAdminImg = activity.findViewById<ImageView>(R.id.noAdminImg)
        noAdminImg.visibility = View.GONE
        val noAdmin = activity.findViewById<TextView>(R.id.noAdmin)
        noAdmin.visibility = View.GONE
    }
}
