/*
 * Maps one seller from JSON; because sellerLogo is typed Any, Gson keeps whatever JSON type
 * arrives there.
 */
package com.norratec.response.home

import com.google.gson.annotations.SerializedName

data class SellerData(
    @SerializedName("arabic_name")
    val arabicName: String,
    val companyname: String,
    val email: String,
    val id: Int,
    val mobileno: String,
    val name: String,
    @SerializedName("seller_logo")
    val sellerLogo: Any,
    val status: String
)
