/*
 * Same three fields as Lvl1X, kept as a separate price type with a string value.
 */
package com.norratec.response.productList.algolia

data class Minprice(
    val matchLevel: String,
    val matchedWords: List<Any>,
    val value: String
)
