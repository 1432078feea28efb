/*
 * Describes one product decoded by Gson; apart from image and price, each text field comes as an
 * Arabic and English pair.
 */
package com.norratec.response.giftlist

import com.google.gson.annotations.SerializedName

data class Productlist(
    @SerializedName("gift_applicable")
    val giftApplicable: Int,
    @SerializedName("gift_not_applicable_text_ar")
    val giftNotApplicableTextAr: String,
    @SerializedName("gift_not_applicable_text_eng")
    val giftNotApplicableTextEng: String,
    val id: Int,
    val image: String,
    val price: String,
    @SerializedName("product_title_arabic")
    val productTitleArabic: String,
    @SerializedName("product_title_english")
    val productTitleEnglish: String,
    @SerializedName("select_text_ar")
    val selectTextAr: String,
    @SerializedName("select_text_eng")
    val selectTextEng: String,
    @SerializedName("small_description_arabic")
    val smallDescriptionArabic: String,
    @SerializedName("small_description_english")
    val smallDescriptionEnglish: String
)
