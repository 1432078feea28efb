/*
 * Holds one record parsed from JSON by Gson, where each annotated property reads its snake_case
 * key and every other property reads a key spelled like its own name.
 */
package com.norratec.response.home.testHome

import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any keep whatever JSON value arrives, so under Gson a number such as 5 becomes
 * the Double 5.0, while isWishlist and is_new are var so they can be reassigned after parsing.
 */
data class Data(
    val currencyvalue: String,
    @SerializedName("deal_deal_id")
    val dealDealId: String,

    @SerializedName("deal_discount")
    val dealDiscount: String,
    @SerializedName("deal_enddate")
    val dealEnddate: String,
    @SerializedName("deal_startdate")
    val dealStartdate: String,
    @SerializedName("deal_top_deal")
    val dealTopDeal: String,
    @SerializedName("deal_type")
    val dealType: String,
    val descriptionfull: String,
    val descriptionshort: String,
    val discount: Any,
    val enddate: Any,
    @SerializedName("gen_discount")
    val genDiscount: String,
    @SerializedName("have_pdf")
    val havePdf: Int,
    @SerializedName("have_video")
    val haveVideo: Int,
    val id: Int,
    val imgname: String,

    @SerializedName("is_wishlist")
    var isWishlist: String,


    val name: String,
    val pageslug: String,
    @SerializedName("product_title_arabic")
    val productTitleArabic: String,
    val quantity: Any,
    val totalreview: String,

    @SerializedName("is_new")
    var is_new: Int? = null
)
