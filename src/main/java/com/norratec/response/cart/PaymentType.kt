/*
 * Holds one payment option's id and two names, and is Serializable.
 */
package com.norratec.response.cart

import java.io.Serializable

data class PaymentType(
    val id: String,
    val name: String,
    val name_ar: String
):Serializable
