/*
 * Wraps a list of help categories with an image link and a success string.
 */
package com.norratec.response.help

import com.google.gson.annotations.SerializedName

data class HelpCategoryResponse(
    val category: List<Category>,
    @SerializedName("image_link")
    val imageLink: String,
    val success: String
)
