/*
 * Holds three integer ids that tie a product record to a supplier record.
 */
package com.norratec.response.productDetails

data class Supplier(
    val id: Int,
    val productid: Int,
    val supplierid: Int
)
