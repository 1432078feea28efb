/*
 * Holds the reply to the second seller registration step: a numeric success flag, a message, and
 * the shop user and seller ids as strings, each null when absent.
 */
package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SellerRegStepTwoSubmitResponse {
    @SerializedName("success")
    @Expose
    var success: Int? = null

    @SerializedName("msg")
    @Expose
    var msg: String? = null

    @SerializedName("shopuser_id")
    @Expose
    var shopUserId: String? = null

    @SerializedName("seller_id")
    @Expose
    var sellerId: String? = null
}
