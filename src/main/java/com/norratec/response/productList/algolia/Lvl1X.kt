/*
 * Holds a match level, matched words of any element type, and a value string.
 */
package com.norratec.response.productList.algolia

data class Lvl1X(
    val matchLevel: String,
    val matchedWords: List<Any>,
    val value: String
)
