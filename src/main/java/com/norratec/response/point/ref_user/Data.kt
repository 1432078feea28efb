/*
 * Holds one referral points entry, mapped by Gson from JSON, linking an order to the points it
 * carries.
 */
package com.norratec.response.point.ref_user

import com.google.gson.annotations.SerializedName

/**
 * Unannotated fields like color, id and points read JSON keys identical to their names.
 */
data class Data(
    val color: String,
    @SerializedName("created_date")
    val createdDate: String,
    @SerializedName("customer_name")
    val customerName: String,
    val id: Int,
    @SerializedName("order_id")
    val orderId: Int,
    @SerializedName("order_status")
    val orderStatus: String,
    @SerializedName("order_status_ar")
    val orderStatusAr: String,
    val points: Int,
    @SerializedName("points_status")
    val pointsStatus: Int,
    @SerializedName("ref_code")
    val refCode: String
)
