/*
 * Callbacks for the edit, view and delete actions on a product review.
 */
package com.cyriren.myProfile

interface ReviewListner {

     fun editOnclick(productId: String, productTitle: String, prodImage: String)

    fun viewOnclick(productId: String, productTitle: String, prodImage: String)

    fun deleteOnclick(reviewId: String, productTitle: String, position:Int)
}
