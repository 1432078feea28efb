/*
 * Holds one reply to a review, which ReviewDataResponsePojo holds under its reply key. Every field
 * is nullable and starts as null.
 */
package com.norratec.response.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Reply {

    @Expose
    @SerializedName("admin_user_id")
    var adminUserId: Int? = null

    @Expose
    @SerializedName("reply_id")
    var replyId: Int? = null

    @Expose
    @SerializedName("review_answer")
    var reviewAnswer: String? = null

    @Expose
    @SerializedName("username")
    var username: String? = null

    @Expose
    @SerializedName("created_date")
    var createdDate: String? = null

}
