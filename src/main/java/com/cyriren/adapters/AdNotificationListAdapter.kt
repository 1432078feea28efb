/*
 * Shows promotional notifications in a RecyclerView, each row with a title, an HTML-rendered
 * message and an optional image. The list passed in is shared and changed in place. Tapping a
 * row's delete icon removes that entry, saves the shorter list through PreferenceUtility,
 * refreshes every row and tells the owning fragment, which is stored as the NotificationListner.
 * Tapping the row itself hands the item's redirection fields to PageRedirection, unless its
 * redirection type is -1. The activity must be non-null whenever a row is deleted, shows an image
 * or is tapped.
 */
package com.cyriren.adapters

import android.graphics.drawable.Drawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.cyriren.R
import com.cyriren.notification.AddsNotificationFragment
import com.cyriren.notification.NotificationListner
import com.cyriren.notification.PromotionalNotiPojo
import com.utils.PageRedirection
import com.utils.PreferenceUtility

class AdNotificationListAdapter(
    var activity: FragmentActivity?,
    var promoNotiList: ArrayList<PromotionalNotiPojo>,
    var addsNotificationFragment: AddsNotificationFragment
) : RecyclerView.Adapter<AdNotificationListAdapter.ViewHolder>() {


    var notificationListner: NotificationListner? = null

    /**
     * The fragment passed in also receives the removal callbacks.
     */
    init {
        notificationListner = addsNotificationFragment

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.notilist_item_row, parent, false
        )

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return promoNotiList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.img_delete_notification.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Uses the position captured when this row was bound. For example, deleting row 2
                // of 5 leaves 4 items, and those 4 become the stored list.
                promoNotiList.removeAt(position)
                var preference = PreferenceUtility.getInstance(activity!!)
                preference.savePromotionalNoti(promoNotiList)
                // A full refresh rebinds every row, so each delete listener captures its shifted
                // index again after the removal.
                notifyDataSetChanged()
                // The listener receives the removed index as text, so position 2 arrives as "2".
                notificationListner!!.notiItemRemove(position.toString())

            }
        })
        holder.bindItem(activity, promoNotiList[position], position, promoNotiList, notificationListner)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img_delete_notification: ImageView

        init {
            img_delete_notification = itemView.findViewById<ImageView>(R.id.img_delete_notification)
        }

        fun bindItem(
            activity: FragmentActivity?,
            notiData: PromotionalNotiPojo,
            position: Int,
            promoNotiList: ArrayList<PromotionalNotiPojo>,
            notificationListner: NotificationListner?
        ) {
            itemView.findViewById<TextView>(R.id.noti_title).text = notiData.notiTitle
            itemView.findViewById<TextView>(R.id.noti_message).text = Html.fromHtml(notiData.notiDesc)

            // An empty notiImg hides the image view, and any other value is loaded into it by
            // Glide.
            if (notiData.notiImg != "") {
                val notiImage = itemView.findViewById<ImageView>(R.id.img_notification)
                notiImage.visibility = View.VISIBLE
                val requestBuilder: RequestBuilder<Drawable> = Glide.with(
                    activity!!
                ).load(notiData.notiImg)
                requestBuilder.into(itemView.findViewById<ImageView>(R.id.img_notification))
            } else {
                val notiImage = itemView.findViewById<ImageView>(R.id.img_notification)
                // Clearing the Glide request stops a load started for an earlier item from filling
                // this recycled view later.
                Glide.with(itemView).clear(notiImage)
                notiImage.visibility = View.GONE
            }

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // A redirection type of -1 means the tap does nothing. Any other value
                    // forwards the category, product and group fields, with two arguments passed
                    // as empty strings.
                    if (notiData.redirection_type != -1) {
                        val keyword = notiData.redirection_type
                        val catNameEng = notiData.catNameEng
                        val catNameAr = notiData.catNameAr
                        val catId = notiData.catId
                        val product_id: Int = notiData.product_id
                        val group_id: String = notiData.groupName
                        val groupNameAr: String = notiData.groupNameAr
                        PageRedirection.redirectionSectionForNotification(
                            activity!!,
                            keyword, catNameEng, catNameAr, catId,
                            product_id, "", "", group_id, groupNameAr
                        )
                    }
                }
            })
        }


    }
}
