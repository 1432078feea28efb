/*
 * Gson model of merchant wallet details: success and balance read as strings, custom points as an
 * integer, and a list of prepaid entries with amount, code and validation time.
 */
package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MerchantWalletDetailsResponse {
    /**
     * Read as a String here, not an Int.
     */
    @SerializedName("success")
    @Expose
    var success: String? = null

    @SerializedName("acbalance")
    @Expose
    var acbalance: String? = null

    @SerializedName("custom_points")
    @Expose
    var customPoints: Int? = null


    @SerializedName("data")
    @Expose
    var data: List<Data>? = null


    class Data {
        @SerializedName("amount")
        @Expose
        var amount: String? = null

        @SerializedName("prepaid_code")
        @Expose
        var prepaidCode: String? = null

        @SerializedName("validated_on")
        @Expose
        var validatedOn: String? = null
    }
}
