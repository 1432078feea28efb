package com.norratec.response.cart

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * allProducts is var so the list can be replaced after parsing. Discount fields stay strings as
 * received; shippingAmount and sumprice are Double.
 */
data class SplitOrderSellerShipping(
    @SerializedName("all_products")
    var allProducts: List<AllProduct>,
    @SerializedName("arabic_name")
    val arabicName: String,
    val name: String,
    val processingtime: Int,
    @SerializedName("seller_name")
    val sellerName: String,
    @SerializedName("ship_cst_dscnt")
    val shipCstDscnt: String,
    @SerializedName("ship_cst_dscnt_min")
    val shipCstDscntMin: String,
    @SerializedName("shipping_amount")
    val shippingAmount: Double,
    @SerializedName("shipping_time")
    val shippingTime: Int,
    @SerializedName("shipping_time_type")
    val shippingTimeType: String,
    @SerializedName("sum_product")
    val sumProduct: Int,
    val sumpoint: Int,
    val sumprice: Double
) : Serializable
