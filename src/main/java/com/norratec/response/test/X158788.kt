/*
 * Holds an id and name; name_ar matches its JSON key without an annotation.
 */
package com.norratec.response.test

data class X158788(
    val id: String,
    val name: String,
    val name_ar: String
)
