/*
 * Shows the no-agent state. It marks the chat as not started, rebuilds the options menu, hides the
 * message list and input row, and shows the no-agent image and text. This is the visibility
 * inverse of CheckOnlineUserRunnable, but unlike it, it leaves msgList untouched.
 */
package com.cyriren.chat

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R

internal class NoOnlineSupportUserRunnable(
    private val outer: NoOnlineSupportUserListener
) : Runnable {
    override fun run() {
        val activity = outer.activity
        ChatDetailsActivityFinal.isChatStarted = false
        activity.invalidateOptionsMenu()
        val reyclerview_message_list = activity.findViewById<RecyclerView>(R.id.reyclerview_message_list)
        reyclerview_message_list.visibility = View.GONE
        val linearChat = activity.findViewById<LinearLayout>(R.id.linearChat)
        linearChat.visibility = View.GONE
        val noAdminImg = activity.findViewById<ImageView>(R.id.noAdminImg)
        noAdminImg.visibility = View.VISIBLE
        val noAdmin = activity.findViewById<TextView>(R.id.noAdmin)
        noAdmin.visibility = View.VISIBLE
    }
}
