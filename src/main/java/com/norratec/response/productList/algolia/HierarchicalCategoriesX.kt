/*
 * Same two-depth shape as HierarchicalCategoriesArX, but built from Lvl0 and Lvl1 items.
 */
package com.norratec.response.productList.algolia

data class HierarchicalCategoriesX(
    val lvl0: List<Lvl0>,
    val lvl1: List<Lvl1>
)
