/*
 * One banner entry that names its seller and group in English and Arabic.
 */
package com.norratec.response.brandlist

import com.google.gson.annotations.SerializedName

data class Appbannerlist(
    @SerializedName("banner_id")
    val bannerId: Int,
    val bannerlink: String,
    val id: Int,
    val image: String,
    @SerializedName("redirection_type")
    val redirectionType: String,
    val sellerid: Int,
    val sellername: String,
    @SerializedName("sellername_ar")
    val sellernameAr: String,
    val group_name : String,
    val group_name_ar : String
)
