/*
 * Groups highlight entries for two category depths, with Lvl0X items for lvl0 and Lvl1X items for
 * lvl1.
 */
package com.norratec.response.productList.algolia

data class HierarchicalCategoriesArX(
    val lvl0: List<Lvl0X>,
    val lvl1: List<Lvl1X>
)
