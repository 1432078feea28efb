/*
 * Lists category names at three depths, lvl0 to lvl2, each as strings.
 */
package com.norratec.response.productList.algolia

data class HierarchicalCategories(
    val lvl0: List<String>,
    val lvl1: List<String>,
    val lvl2: List<String>
)
