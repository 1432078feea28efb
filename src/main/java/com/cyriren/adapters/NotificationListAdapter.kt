/*
 * Shows notification records as rows in a RecyclerView, filling each row's title and message and
 * wiring a delete icon and a row tap. The adapter keeps the list and passes it to each
 * ViewHolder's bindItem, along with the row position and a listener. That listener is the fragment
 * given to the constructor. A delete click removes the record from that shared list and then sends
 * the record's id to the listener. A row tap opens MyOrderActivity and finishes the host activity.
 */
package com.cyriren.adapters

import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.R
import com.cyriren.myorder.MyOrderActivity
import com.cyriren.notification.ActionNotificationFragment
import com.cyriren.notification.NotificationListner
import com.norratec.response.Notification.Datum

class NotificationListAdapter(
    var activity: FragmentActivity?,
    var notiData: ArrayList<Datum>,
    var actionNotificationFragment: ActionNotificationFragment
) : RecyclerView.Adapter<NotificationListAdapter.ViewHolder>() {

    /**
     * Takes the fragment passed to the constructor as the callback target, so removals are
     * reported back to it.
     */
    var notificationListner: NotificationListner? = actionNotificationFragment

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.notilist_item_row,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return notiData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Hands the holder the whole list and the position so the delete click can remove the
        // record itself.
        holder.bindItem(activity, notiData[position],notificationListner,notiData,position)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bindItem(activity: FragmentActivity?, notiData: Datum, notificationListner: NotificationListner?,notiDataList:ArrayList<Datum>,position: Int) {
            if (notiData.messageType.equals("1")) {
                itemView.findViewById<TextView>(R.id.noti_title).text = notiData.model
            } else {
                itemView.findViewById<TextView>(R.id.noti_title).text = notiData.model
            }
            if (notiData.messageType.equals("1")) {
                if (notiData.message.contains(notiData.orderNumber)) {
                    // Show the order number inside the message underlined and greyed
                    val s = notiData.message.split(notiData.orderNumber)
                    // Splits on the order number and rebuilds the text as HTML, e.g. "Order 123
                    // shipped" with orderNumber "123" gives ["Order ", " shipped"], shown with 123
                    // underlined in grey.
                    itemView.findViewById<TextView>(R.id.noti_message).text =
                        Html.fromHtml(s[0] + "<u><FONT COLOR=\"#708090\" >" + notiData.orderNumber + "</Font></u>" + s[1])
                }
                else {
                    itemView.findViewById<TextView>(R.id.noti_message).text = notiData.message
                }
            } else {
                itemView.findViewById<TextView>(R.id.noti_message).text = notiData.message
            }
            itemView.findViewById<ImageView>(R.id.img_delete_notification)
                .setOnClickListener(object :View.OnClickListener{
                    override fun onClick(view: View?) {
                        // Uses the position captured when the row was bound, then reports the
                        // removed record's id.
                        notiDataList.removeAt(position)
                        notificationListner?.notiItemRemove(notiData.id.toString())

                    }
                })

            itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                    // With a null activity, nothing is started or finished.
                    activity?.startActivity(Intent(activity,MyOrderActivity::class.java))
                    activity?.finish()

                }
            })

        }
    }

}
