/*
 * Lists help topics by title in the user's language and reports the id of a tapped topic back to
 * HelpCenterTopicActivity through the HelpListener interface. onBindViewHolder passes each Topic
 * and the listener to ViewHolder.bindItem, which sets the title and attaches the click handler.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.cyriren.help_invite.HelpCenterTopicActivity
import com.cyriren.help_invite.HelpListener
import com.utils.CommonUtility
import com.norratec.response.help.Topic

class HelpTopicAdapter(
    var context: Context,
    var topiclist: List<Topic>,
    var helpCenterTopicActivity: HelpCenterTopicActivity
) :
    RecyclerView.Adapter<HelpTopicAdapter.ViewHolder>() {
    /**
     * The activity passed to the constructor serves as the listener, which requires that activity
     * to implement HelpListener. Every row shares this one reference.
     */
    var helpListner: HelpListener? = helpCenterTopicActivity
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.help_center_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return topiclist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bindItem(topiclist.get(position), context,helpListner)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(topic: Topic, context: Context,helpListner: HelpListener?) {

            if (CommonUtility.isLangArabic(itemView.context)) {
                itemView.findViewById<TextView>(R.id.text_name).setText(topic.pageTitleArabic)
            } else {
                itemView.findViewById<TextView>(R.id.text_name).setText(topic.pageTitleEnglish)
            }

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Only the topic id leaves the adapter, and what happens next is left to
                    // helpTopicClicked.
                    helpListner!!.helpTopicClicked(topic.id)
                }
            })

        }

    }

}
