/*
 * Shows product reviews in a RecyclerView using row_review_rating rows, but only the first two at
 * most. Each bind passes the review at the row's position to ViewHolder.bindItem, which sets the
 * star rating, user name, description and modified date.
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

class ReviewRatingAdapter(var context: Context, var allReviews: List<AllReview>) :
    RecyclerView.Adapter<ReviewRatingAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val listItem = inflater.inflate(R.layout.row_review_rating, parent, false)
        return ViewHolder(listItem)
    }
    override fun getItemCount(): Int {
        // Caps the row count at two. Five reviews give 2 rows (positions 0 and 1), while 0 or 1
        // review gives that many rows, so onBindViewHolder never indexes past the list.
        return if(allReviews.size > 1){
            2
        }else{
            allReviews.size
        }

    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(allReviews[position], context)
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(review: AllReview, context: Context) {
            val ratingBar = itemView.findViewById<RatingBar>(R.id.pdReview)
            ratingBar.rating=review.rating.toFloat()
            itemView.findViewById<TextView>(R.id.tvuserName).text = review.username
            itemView.findViewById<TextView>(R.id.reviewDetails).text =review.reviewdescription
            itemView.findViewById<TextView>(R.id.reviewDate).text = review.modifieddate
        }
    }
}
