/*
 * Gson response wrapping a category list; catImageLink and category may be null when absent.
 */
package com.norratec.response.category

import com.google.gson.annotations.SerializedName

data class ProductListCategoryResponse(
    @SerializedName("cat_image_link")
    val catImageLink: String?,
    val current_server_time: String,
    val category: List<Category>?,
    val success: String
)
