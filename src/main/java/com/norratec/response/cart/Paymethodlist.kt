/*
 * Holds one payment method; Gson fills nameAr from the name_ar key and the other fields by name.
 */
package com.norratec.response.cart

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Paymethodlist(
    val id: Int,
    val name: String,
    @SerializedName("name_ar")
    val nameAr: String,
    val sequence: Any
) : Serializable
