/*
 * Holds one highlight entry of the categories list in HighlightResult, with the same three fields
 * as CategoriesAr.
 */
package com.norratec.response.home.Algolia

data class Category(
    val matchLevel: String,
    val matchedWords: List<Any>,
    val value: String
)
