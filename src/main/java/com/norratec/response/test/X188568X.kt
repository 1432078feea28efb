/*
 * One variant name and value pair, the element type of ProductvariantList.x188568.
 */
package com.norratec.response.test

data class X188568X(
    val variantname: String,
    val variantvalue: String
)
