/*
 * One image of a Good, whose property names equal the JSON keys, so none are renamed.
 */
package com.norratec.response.test

data class Productimage(
    val coverimage: Int,
    val deleted: Int,
    val filetype: String,
    val id: Int,
    val imgname: String,
    val modelname: Any,
    val productid: Int,
    val status: String
)
