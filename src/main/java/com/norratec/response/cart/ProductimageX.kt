/*
 * Has the same fields as Productimage but is a separate Serializable type, so the two are not
 * interchangeable.
 */
package com.norratec.response.cart

import java.io.Serializable

data class ProductimageX(
    val coverimage: Int,
    val deleted: Int,
    val filetype: String,
    val id: Int,
    val imgname: String,
    val modelname: Any,
    val productid: Int,
    val status: String
) : Serializable
