/*
 * Lists the user's reviews in a RecyclerView, each row showing rating stars, product name,
 * description, date and product image. The owning MyReviewListActivity acts as the ReviewListner.
 * Each row's view and edit buttons call it with the product id, the product title and the image,
 * and the remove button calls it with the review id, the title and the row position. The view
 * button shows only when hasReply reads "1". The visible product name follows the device language
 * through CommonUtility, while the title sent to callbacks follows the isArabic flag given to the
 * constructor.
 */
package com.cyriren.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.cyriren.R
import com.cyriren.myProfile.MyReviewListActivity
import com.cyriren.myProfile.ReviewListner
import com.utils.CommonUtility
import com.norratec.response.review.Data

class AllReviewRatingAdapter(
    var context: Context,
    var allReviews: List<Data>,
    var myReviewListActivity: MyReviewListActivity,
    var isArabic: Boolean
) : RecyclerView.Adapter<AllReviewRatingAdapter.ViewHolder>() {
    var reviewListner: ReviewListner? = null

    /**
     * The activity passed in is stored as the listener, which is what makes the non-null assertion
     * in onBindViewHolder hold.
     */
    init {
        reviewListner = myReviewListActivity

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rowListView = LayoutInflater.from(parent.context)
            .inflate(R.layout.my_review_item, parent, false)
        return ViewHolder(rowListView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val reviewItem = allReviews[position]
        holder.bindItem(reviewItem, context, reviewListner!!, isArabic, position)

    }

    override fun getItemCount(): Int {
        return allReviews.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(
            review: Data, context: Context, reviewListner: ReviewListner,
            isArabic: Boolean, position: Int
        ) {
            // hasReply is compared through its string form, so a number 1 and the text "1" both
            // show the view button. A hidden button cannot be tapped, so its view callback never
            // fires.
            if (review.hasReply.toString().equals("1")) {
                itemView.findViewById<ImageButton>(R.id.btnView).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageButton>(R.id.btnView).visibility = View.GONE

            }
            // The rating arrives as text and is parsed, so "4.5" sets the bar to 4.5.
            itemView.findViewById<RatingBar>(R.id.reviewRate).rating = java.lang.Float.parseFloat(review.rating)
            if (CommonUtility.isLangArabic(itemView.context)) {
                itemView.findViewById<TextView>(R.id.reviewProductName).text =
                    review.productnameAr
            } else {
                itemView.findViewById<TextView>(R.id.reviewProductName).text =
                    review.productname
            }
            itemView.findViewById<TextView>(R.id.reviewDesc).text = review.reviewdescription
            itemView.findViewById<TextView>(R.id.reviewDate).text = review.createddate

            // The placeholder appears while the image loads and also replaces a failed load.
            val requestBuilder: RequestBuilder<Drawable> = Glide.with(itemView.context)
                .load(review.image)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
            requestBuilder.into(itemView.findViewById<ImageView>(R.id.reviewProductPic))

            // The title is chosen by the constructor's isArabic flag, not by the language check
            // used for the visible name above, so the two can differ.
            var productTitle: String
            if (isArabic) {
                productTitle = review.productnameAr
            } else {
                productTitle = review.productname
            }
            itemView.findViewById<ImageButton>(R.id.btnView)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {

                        reviewListner.viewOnclick(
                            review.productid.toString(),
                            productTitle, review.image
                        )
                    }
                })
            itemView.findViewById<ImageButton>(R.id.btnEdit)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        reviewListner.editOnclick(
                            review.productid.toString(),
                            productTitle, review.image
                        )
                    }
                })
            itemView.findViewById<ImageButton>(R.id.btnRemove)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Removal sends the review id, not the product id, together with the
                        // position from bind time. This adapter does not change allReviews itself.
                        reviewListner.deleteOnclick(review.id.toString(), productTitle, position)
                    }
                })

        }
    }


}
