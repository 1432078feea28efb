/*
 * One payment method parsed by Gson, with name_ar mapped onto nameAr.
 */
package com.norratec.response.test

import com.google.gson.annotations.SerializedName

data class Paymethodlist(
    val id: Int,
    val name: String,
    @SerializedName("name_ar")
    val nameAr: String,
    val sequence: Int
)
