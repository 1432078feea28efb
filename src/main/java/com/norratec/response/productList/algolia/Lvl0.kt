/*
 * One highlight entry holding the value text, its matchLevel string and an untyped matchedWords
 * list.
 */
package com.norratec.response.productList.algolia

data class Lvl0(
    val matchLevel: String,
    val matchedWords: List<Any>,
    val value: String
)
