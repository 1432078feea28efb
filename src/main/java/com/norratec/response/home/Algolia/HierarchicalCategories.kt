/*
 * Holds category names in three lists, one for each level from lvl0 to lvl2.
 */
package com.norratec.response.home.Algolia

data class HierarchicalCategories(
    val lvl0: List<String>,
    val lvl1: List<String>,
    val lvl2: List<String>
)
