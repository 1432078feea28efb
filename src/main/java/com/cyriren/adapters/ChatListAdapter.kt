/*
 * Renders chat messages in a RecyclerView, one row per ChatMsgPojo. Each message's msgType becomes
 * its view type, and that value picks the receiver or sender layout. One ViewHolder class serves
 * both layouts, so both must contain the same four view ids. Binding fills in the text, time and
 * name, and can load a stored profile picture on non-receiver rows.
 */
package com.cyriren.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.chat.ChatDetailsActivity
import com.cyriren.chat.ChatMsgPojo
import com.utils.PreferenceUtility

import java.util.ArrayList

class ChatListAdapter(
    val context: Activity,
    val chatMsgList: ArrayList<ChatMsgPojo>
) : RecyclerView.Adapter<ChatListAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val msg_bubble = itemView.findViewById<View>(R.id.msg_bubble) as TextView
        val msg_datetime = itemView.findViewById<View>(R.id.msgDateTv) as TextView
        val usernameTv: TextView = itemView.findViewById(R.id.usernameTv)
        val userpropicIv: ImageView = itemView.findViewById(R.id.userpropicIv)

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // Only a view type equal to MSGTYPE_RECEIVER gets the receiver layout; every other value
        // falls to the sender layout.
        if (viewType == ChatDetailsActivity.MSGTYPE_RECEIVER) {

            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.chat_row_receiver, parent, false)
            return ViewHolder(itemView)

        } else {

            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.chat_row_sender, parent, false)
            return ViewHolder(itemView)

        }
    }


    override fun getItemViewType(position: Int): Int {
        val msgType = chatMsgList[position].msgType
        when (msgType) {

            1 -> ChatDetailsActivity.MSGTYPE_RECEIVER
            2 -> ChatDetailsActivity.MSGTYPE_SENDER
        }
        // The view type returned is msgType itself, so msgType values must match the MSGTYPE_*
        // constants for the layout choice to line up.
        return msgType
    }


    override fun getItemCount(): Int {
        return chatMsgList.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.msg_bubble.text = chatMsgList[position].chatMsg
        holder.msg_datetime.text = chatMsgList[position].dateTime
        holder.usernameTv.text = chatMsgList[position].userName

        // The URL is read from PreferenceUtility under PROFILE_IMAGE on every bind and defaults to
        // an empty string.
        val userPropicImgurlStr =
            PreferenceUtility.getInstance(context).getString("PROFILE_IMAGE", "")


        // Only rows that are not receiver rows get the current user's picture.
        if (chatMsgList[position].msgType != ChatDetailsActivity.MSGTYPE_RECEIVER) {

            // The load happens only when IS_LOGGED_IN is exactly "true" (case-sensitive). A
            // missing value, which defaults to "", or a value such as "True" skips the load.
            if (PreferenceUtility.getInstance(context)
                    .getString("IS_LOGGED_IN", "").equals("true", ignoreCase = false)
            ){

                Glide.with(context).load(userPropicImgurlStr)
                .placeholder(R.drawable.user_circle)
                .error(R.drawable.user_circle)
                .into(holder.userpropicIv)
            }

        }

    }

}
