/*
 * Same match level, matched words and string value shape as Minprice, used for ratings.
 */
package com.norratec.response.productList.algolia

data class Ratings(
    val matchLevel: String,
    val matchedWords: List<Any>,
    val value: String
)
