/*
 * Gson model of a coupon list response, with success and message kept as strings and the coupons
 * in data.
 */
package com.cyriren.coupon

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

 class CouponResponsePojo {
    @SerializedName("success")
    @Expose
    var success: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("data")
    @Expose
    var data: ArrayList<CouponData>? = null

}
