/*
 * Holds one order record and its points as deserialized by Gson. SerializedName maps the
 * snake_case JSON keys, and every value, even amounts, stays a String.
 */
package com.norratec.response.point

import com.google.gson.annotations.SerializedName

data class Data(
    val color: String,
    @SerializedName("order_amount")
    val orderAmount: String,
    @SerializedName("order_date")
    val orderDate: String,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("order_status")
    val orderStatus: String,
    @SerializedName("order_status_ar")
    val orderStatusAr: String,
    val points: String
)
