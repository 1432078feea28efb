/*
 * Delivery contact and timing for an order, read by Gson.
 */
package com.norratec.response.myorders

import com.google.gson.annotations.SerializedName

/**
 * deliverytime has no annotation, so its name must match the JSON key; the amount and its unit are
 * separate strings.
 */
data class ShippingAddress (
    @SerializedName("contact_address")
    val contactAddress: String,
    @SerializedName("contact_city")
    val contactCity: String,
    @SerializedName("contact_email")
    val contactEmail: String,
    @SerializedName("contact_name")
    val contactName: String,
    val deliverytime : String,
    @SerializedName("deliverytime_unit")
    val deliverytimeUnit: String,
    @SerializedName("contact_city_arabic")
    val contactCityArabic : String
)
