/*
 * Adds an incoming agent message on the UI thread. It builds a receiver-type ChatMsgPojo, appends
 * it to the activity's msgList and saves the whole list. It then rebinds the RecyclerView with a
 * new layout manager and adapter and scrolls to the new last item.
 */
package com.cyriren.chat

import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.cyriren.adapters.ChatListAdapter
import com.utils.PreferenceUtility

internal class SocketMessageRunnable(
    private val outer: SocketMessageListener,
    private val message: String
) : Runnable {
    override fun run() {
        val activity = outer.activity
        val messageItem = ChatMsgPojo()
        messageItem.chatMsg = message
        messageItem.msgType = ChatDetailsActivityFinal.MSGTYPE_RECEIVER
        messageItem.dateTime = activity.formatToYesterdayOrToday().toString()
        messageItem.userName = activity.resources.getString(R.string.agent)
        activity.msgList.add(messageItem)
        // Saves after each append so the stored chat history includes this message.
        PreferenceUtility.getInstance(activity).saveSupportChat(activity.msgList)
        val reyclerview_message_list = activity.findViewById<RecyclerView>(R.id.reyclerview_message_list)
        reyclerview_message_list.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )
        reyclerview_message_list.adapter =
            ChatListAdapter(activity, activity.msgList)

        reyclerview_message_list.adapter?.notifyItemInserted(activity.msgList.size)
        // Size minus one is the index of the message just added; for example, 5 items scroll to
        // position 4.
        reyclerview_message_list.smoothScrollToPosition(activity.msgList.size - 1)
    }
}
