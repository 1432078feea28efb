/*
 * Top-level Gson response pairing the filter Data with an integer success value.
 */
package com.norratec.response.filter

data class FilterTranslationResponse(
    val data: Data,
    val success: Int
)
