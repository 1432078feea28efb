/*
 * Gson model of a merchant seller payment reply: success flag, English and Arabic messages, wallet
 * and payable amounts kept as strings, and a URL with its status code.
 */
package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MerchantSellerPaymentResponse {
    @SerializedName("success")
    @Expose
    var success: Int? = null

    @SerializedName("msg")
    @Expose
    var msg: String? = null

    /**
     * Java callers use getMsgAr and setMsgAr.
     */
    @SerializedName("msg_ar")
    @Expose
    @get:JvmName("getMsgAr")
    @set:JvmName("setMsgAr")
    var msg_ar: String? = null

    @SerializedName("wallet_amount")
    @Expose
    var walletAmount: String? = null

    @SerializedName("payable_amount")
    @Expose
    var payableAmount: String? = null

    @SerializedName("url_status")
    @Expose
    var urlStatus: Int? = null

    @SerializedName("url")
    @Expose
    var url: String? = null
}
