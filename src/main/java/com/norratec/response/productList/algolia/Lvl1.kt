/*
 * Same fields as Lvl0, and used for the lvl1 list of HierarchicalCategoriesX.
 */
package com.norratec.response.productList.algolia

data class Lvl1(
    val matchLevel: String,
    val matchedWords: List<Any>,
    val value: String
)
