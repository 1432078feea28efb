/*
 * Holds three category lists with the same shape as HierarchicalCategories, kept as a separate
 * type.
 */
package com.norratec.response.home.Algolia

data class HierarchicalCategoriesAr(
    val lvl0: List<String>,
    val lvl1: List<String>,
    val lvl2: List<String>
)
