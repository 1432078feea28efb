package com.cyriren.coupon

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One coupon of the list. The allowed categories are comma-separated names, e.g. "Shoes,Bags",
 * and stay null when the coupon is good for every category.
 */
class CouponData {
    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("title_ar")
    @Expose
    var titleAr: String? = null

    @SerializedName("code")
    @Expose
    var code: String? = null

    /**
     * A percentage, kept as text without the sign.
     */
    @SerializedName("discount")
    @Expose
    var discount: String? = null

    @SerializedName("end_date")
    @Expose
    var endDate: String? = null

    @SerializedName("category_allowed")
    @Expose
    var categoryAllowed: String? = null

    @SerializedName("category_allowed_ar")
    @Expose
    var categoryAllowedAr: String? = null
}
