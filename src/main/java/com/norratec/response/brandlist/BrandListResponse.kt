/*
 * Bundles the banner and brand lists; here success is a String.
 */
package com.norratec.response.brandlist

import com.google.gson.annotations.SerializedName

data class BrandListResponse(
    val appbannerlist: List<Appbannerlist>,
    @SerializedName("brandlist")
    val brandlist: List<Brandlist>,
    val success: String
)
