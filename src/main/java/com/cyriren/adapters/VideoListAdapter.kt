/*
 * Shows one of two lists from a single VideoListResponse: its videos when type is exactly "video",
 * otherwise its pdf entries. The type string picks the row layout, the item count and the bind
 * branch, so all three agree. A tapped row opens its link through PageRedirection, labelled
 * "VIDEO" or "PDF".
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyriren.R
import com.utils.PageRedirection
import com.norratec.response.video_pdf_list.Pdf
import com.norratec.response.video_pdf_list.Video
import com.norratec.response.video_pdf_list.VideoListResponse

class VideoListAdapter(
    val context: Context,
    var type: String,
    var videoDetailsData: VideoListResponse):RecyclerView.Adapter<VideoListAdapter.ViewHolder>() {
    /**
     * Any type other than "video", such as "pdf" or "Video", gets the PDF row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            if (type == "video") {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.video_list_item, parent, false)
            } else {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pdf_list_item, parent, false)
            }
       return ViewHolder(view)
    }

    /**
     * The list for the current type must be non-null, because a null videos or pdf list throws
     * here instead of giving zero rows.
     */
    override fun getItemCount(): Int {
        return if (type.equals("video"))
        {
            videoDetailsData.videos!!.size
        } else
        {
            videoDetailsData.pdf!!.size
        }
    }

    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        /**
         * Receives the whole response rather than one item and indexes it by this holder's own
         * position.
         */
        fun bindItem(
            popularBrandDataModel: VideoListResponse,
            context: Context,
            type: String
        ) {
            if (type.equals("video")) {
                // The placeholder shows while the image loads and also replaces a missing or
                // failed image.
                Glide.with(itemView.context)
                    .load(popularBrandDataModel.videos?.get(position)?.image)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(itemView.findViewById<ImageView>(R.id.card_photo))
                // position is read when the tap happens, not at bind time, so the link comes from
                // the row's position at that moment.
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Tapping a video entry with no link is ignored.
                        PageRedirection.redirectToWebviewAcitivity(
                            context,
                            popularBrandDataModel.videos?.get(position)?.link ?: return,
                            "VIDEO",
                            ""
                        )
                    }
                })
            } else {
                // PDF rows always show the fixed pdf icon and read no per-item image.
                Glide.with(itemView.context)
                    .load(R.drawable.pdf_icon)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(itemView.findViewById<ImageView>(R.id.card_photo_pdf))
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // A null pdf list, entry or link makes onClick return without opening
                        // anything.
                        PageRedirection.redirectToWebviewAcitivity(
                            context,
                            popularBrandDataModel.pdf?.get(position)?.link ?: return,
                            "PDF",
                            ""
                        )
                    }
                })
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(videoDetailsData,context,type)
    }
}
