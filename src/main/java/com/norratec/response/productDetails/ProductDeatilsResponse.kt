/*
 * Holds the product-details payload that Gson parses from JSON. Annotated properties map
 * snake_case keys to camelCase names, while data, have_video, have_pdf and success keep their own
 * names as keys.
 */
package com.norratec.response.productDetails

import com.google.gson.annotations.SerializedName

/**
 * Most numeric-looking values, such as seller_percentage, arrive as Strings, so callers must parse
 * them before doing arithmetic.
 */
data class ProductDeatilsResponse(
    @SerializedName("allow_review")
    val allowReview: String,
    @SerializedName("customer_is_retail")
    val customerIsRetail: String,
    val data: Data,
    @SerializedName("image_link")
    val imageLink: String,
    @SerializedName("image_link_small")
    val imageLinkSmall: String,
    @SerializedName("points_calculation_value")
    val pointsCalculationValue: String,
    @SerializedName("seller_percentage")
    val sellerPercentage: String,
    @SerializedName("similar_image_link")
    val similarImageLink: String,
    val have_video:Int = 0,
    val have_pdf:Int = 0,
    val success: String
)
