/*
 * Holds a review lookup result with its show flag, text, status, id, rating and an optional nested
 * Reply. Each field stays null when its key is absent.
 */
package com.norratec.response.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReviewDataResponsePojo {

    @Expose
    @SerializedName("review_show")
    var reviewShow: String? = null

    @Expose
    @SerializedName("review")
    var review: String? = null

    @Expose
    @SerializedName("status")
    var status: String? = null

    @Expose
    @SerializedName("success")
    var success: String? = null

    @Expose
    @SerializedName("reviewid")
    var reviewid: Int? = null

    /**
     * The rating is read as a String, so numeric use needs a conversion first.
     */
    @Expose
    @SerializedName("rating")
    var rating: String? = null

    @Expose
    @SerializedName("reply")
    var reply: Reply? = null

}
