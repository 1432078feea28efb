/*
 * Gson fills both fields from the reply; success arrives as text here, so compare it as a String.
 */
package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MerchantAddWalletResponse {
    @SerializedName("success")
    @Expose
    var success: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null
}
