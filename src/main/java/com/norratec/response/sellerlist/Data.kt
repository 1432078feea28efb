/*
 * Holds one seller-list entry parsed by Gson. is_whishlist keeps its raw JSON key as its name, and
 * isIs_favourite is a mutable flag that starts false and can be changed after parsing.
 */
package com.norratec.response.sellerlist

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("contract_validity_upto")
    val contractValidityUpto: String,
    val id: Int,
    val is_whishlist: Int,
    val name: String,
    @SerializedName("name_ar")
    val nameAr: String,
    @SerializedName("seller_logo")
    val sellerLogo: String,
    var isIs_favourite: Boolean = false
)
