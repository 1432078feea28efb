/*
 * Holds a parsed response: a list of Data address records plus message and success strings.
 */
package com.norratec.response.shipping_address

data class ShippingAddressResponse(
    val data: List<Data>,
    val message: String,
    val success: String
)
