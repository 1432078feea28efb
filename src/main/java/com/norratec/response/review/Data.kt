/*
 * Holds one review entry as Gson parses it, and snake_case keys reach their properties through
 * SerializedName.
 */
package com.norratec.response.review

import com.google.gson.annotations.SerializedName

/**
 * reviewtitle is typed Any, so Gson stores whatever JSON type arrives there.
 */
data class Data(
    val createddate: String,
    @SerializedName("has_reply")
    val hasReply: Int,
    val id: Int,
    val image: String,
    val pageslug: String,
    val productid: Int,
    val productname: String,
    @SerializedName("productname_ar")
    val productnameAr: String,
    val rating: String,
    val reviewdescription: String,
    val reviewtitle: Any
)
