/*
 * Gson maps the numeric JSON keys onto x-prefixed properties, each holding a list.
 */
package com.norratec.response.test

import com.google.gson.annotations.SerializedName

data class Productpaymentlist(
    @SerializedName("158788")
    val x158788: List<X158788>,
    @SerializedName("188568")
    val x188568: List<X188568>
)
