/*
 * Shares the shape of Category; the value is a String, not a number.
 */
package com.norratec.response.productList.algolia

data class Discount(
    val matchLevel: String,
    val matchedWords: List<Any>,
    val value: String
)
