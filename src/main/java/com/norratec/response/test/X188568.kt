/*
 * Holds an id and a name as strings, the element type of Productpaymentlist.x188568.
 */
package com.norratec.response.test

data class X188568(
    val id: String,
    val name: String
)
