/*
 * Like Productpaymentlist, but the list under the "158788" key stays untyped as Any.
 */
package com.norratec.response.test

import com.google.gson.annotations.SerializedName

data class ProductvariantList(
    @SerializedName("158788")
    val x158788: List<Any>,
    @SerializedName("188568")
    val x188568: List<X188568X>
)
