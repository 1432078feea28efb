/*
 * Maps a payment reply from JSON into an immutable data class, with the customer's details nested
 * as a CustomerData object.
 */
package com.norratec.response.payment

import com.google.gson.annotations.SerializedName

data class CodPaymentResponse(
    @SerializedName("customer_data")
    val customerData: CustomerData,
    val message: String,
    @SerializedName("message_ar")
    val messageAr: String,
    @SerializedName("order_number")
    val orderNumber: Int,
    val success: String,
    val crurl:String,
    val payment_url:String
)
