/*
 * Has the same three fields as CategoriesAr but is a separate type.
 */
package com.norratec.response.productList.algolia

data class Category(
    val matchLevel: String,
    val matchedWords: List<Any>,
    val value: String
)
