/*
 * The top-level response holds the category list and an integer success field.
 */
package com.norratec.response.sellerRegistration

data class SellerRegistrationCategoryResponse(
    val data: List<Data>,
    val success: Int
)
