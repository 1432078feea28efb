/*
 * Gson-mapped wrapper pairing a list of Data items with an imgsrc string.
 */
package com.norratec.response.home.testHome

data class Products(
    val data: List<Data>,
    val imgsrc: String
)
