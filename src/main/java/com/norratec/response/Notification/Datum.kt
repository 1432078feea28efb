package com.norratec.response.Notification

import com.google.gson.annotations.SerializedName

/**
 * One notification row. message and orderNumber are read without null checks, so Gson must find
 * both keys. messageType "1" marks an order message, whose orderNumber appears inside message.
 */
data class Datum(
    val id: Int,
    val message: String,
    @SerializedName("message_type")
    val messageType: String,
    @SerializedName("order_number")
    val orderNumber: String,
    val model: String
)
