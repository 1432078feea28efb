/*
 * Holds one highlight entry of the categories_ar list in HighlightResult, with its match level,
 * matched words and text value.
 */
package com.norratec.response.home.Algolia

data class CategoriesAr(
    val matchLevel: String,
    val matchedWords: List<Any>,
    val value: String
)
