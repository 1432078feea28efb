/*
 * Shows every product review in a RecyclerView, one row_review_rating row per AllReview.
 * getItemCount returns the full list size. onBindViewHolder passes the review at each position to
 * ViewHolder.bindItem, which looks up the rating bar and three TextViews on each bind and fills
 * them from that review.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.norratec.response.productDetails.AllReview

class ReviewRatingAdapter1(var context: Context, var allReviews: List<AllReview>) :
    RecyclerView.Adapter<ReviewRatingAdapter1.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val listItem = inflater.inflate(R.layout.row_review_rating, parent, false)
        return ViewHolder(listItem)
    }
    override fun getItemCount(): Int {

        return allReviews.size

    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(allReviews[position], context)
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(review: AllReview, context: Context) {
            val ratingBar = itemView.findViewById<RatingBar>(R.id.pdReview)
            // RatingBar takes a Float, so the review's rating is converted with toFloat before it
            // is set.
            ratingBar.rating=review.rating.toFloat()
            itemView.findViewById<TextView>(R.id.tvuserName).text = review.username
            itemView.findViewById<TextView>(R.id.reviewDetails).text =review.reviewdescription
            itemView.findViewById<TextView>(R.id.reviewDate).text = review.modifieddate
        }
    }
}
