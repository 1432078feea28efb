/*
 * Holds category names at three depths, lvl0 through lvl2, as plain string lists.
 */
package com.norratec.response.productList.algolia

data class HierarchicalCategoriesAr(
    val lvl0: List<String>,
    val lvl1: List<String>,
    val lvl2: List<String>
)
