/*
 * One brand with an image and English and Arabic names.
 */
package com.norratec.response.brandlist

import com.google.gson.annotations.SerializedName

data class Brandlist(
    val id: Int,
    val image: String,
    val name: String,
    @SerializedName("name_ar")
    val nameAr: String
)
