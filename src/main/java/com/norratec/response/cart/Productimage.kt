/*
 * Holds one product image record as plain Serializable fields, with no key renaming.
 */
package com.norratec.response.cart

import java.io.Serializable

data class Productimage(
    val coverimage: Int,
    val deleted: Int,
    val filetype: String,
    val id: Int,
    val imgname: String,
    val modelname: Any,
    val productid: Int,
    val status: String
) : Serializable
