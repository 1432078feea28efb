/*
 * Models the order list reply that Gson parses: the orders in data, plus paired English and Arabic
 * texts for occasion, return, replace and review prompts.
 */
package com.norratec.response.myorders

import com.google.gson.annotations.SerializedName

data class MyorderResponse (
    val data: List<Data>,
    val ocassion: Int,
    @SerializedName("ocassion_text_arabik")
    val ocassionTextArabik: String,
    @SerializedName("ocassion_text_english")
    val ocassionTextEnglish: String,
    @SerializedName("replace_terms_ar")
    val replaceTermsAr: String,
    @SerializedName("replace_terms_eng")
    val replaceTermsEng: String,
    @SerializedName("return_terms_ar")
    val returnTermsAr: String,
    @SerializedName("return_terms_eng")
    val returnTermsEng: String,
    @SerializedName("show_review_popup")
    val showReviewPopup : String,
    @SerializedName("review_text_arabik")
    val reviewTextArabik : String,
    @SerializedName("review_text_english")
    val reviewTextEng : String,
    val success: String,
    @SerializedName("total_review")
    val totalReview : String
)
