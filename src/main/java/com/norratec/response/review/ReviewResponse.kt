/*
 * Wraps the list of review entries and a text success flag.
 */
package com.norratec.response.review

data class ReviewResponse(
    val data: List<Data>,
    val success: String
)
