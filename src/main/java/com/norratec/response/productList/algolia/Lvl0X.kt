/*
 * Field-for-field identical to Lvl0, and used for the lvl0 list of HierarchicalCategoriesArX.
 */
package com.norratec.response.productList.algolia

data class Lvl0X(
    val matchLevel: String,
    val matchedWords: List<Any>,
    val value: String
)
