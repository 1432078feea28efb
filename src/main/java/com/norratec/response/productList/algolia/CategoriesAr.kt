/*
 * Holds one search match entry with its level, matched words and value.
 */
package com.norratec.response.productList.algolia

/**
 * matchedWords is List<Any>, so its elements come back untyped.
 */
data class CategoriesAr(
    val matchLevel: String,
    val matchedWords: List<Any>,
    val value: String
)
