/*
 * Holds one image record; modelname, typed Any, accepts whatever JSON value arrives.
 */
package com.norratec.response.test

data class ProductimageX(
    val coverimage: Int,
    val deleted: Int,
    val filetype: String,
    val id: Int,
    val imgname: String,
    val modelname: Any,
    val productid: Int,
    val status: String
)
