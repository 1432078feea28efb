/*
 * Bundles the decoded reply's category and product lists with its success string and image-link
 * field.
 */
package com.norratec.response.giftlist

import com.google.gson.annotations.SerializedName

data class GiftlistResponse(
    val category: List<Category>,
    val productlist: List<Productlist>,
    val success: String,
    @SerializedName("cat_image_link")
    val catImageLink: String
)
