/*
 * Holds one order line item parsed from JSON by Gson, with a nested Productimage list and a
 * Products object. SerializedName maps snake_case keys to these properties, and most numeric
 * values arrive and stay as strings.
 */
package com.norratec.response.test

import com.google.gson.annotations.SerializedName

data class Good(
    val count: String,
    @SerializedName("customer_id")
    val customerId: String,
    val discount: String,
    @SerializedName("good_id")
    val goodId: String,
    @SerializedName("is_gift")
    val isGift: Any,
    @SerializedName("is_point")
    val isPoint: Any,
    @SerializedName("item_id")
    val itemId: String,
    @SerializedName("max_quantity")
    val maxQuantity: String,
    val memberprice: String,
    @SerializedName("min_quantity")
    val minQuantity: String,
    val options: String,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("original_price")
    val originalPrice: String,
    val points: String,
    val price: String,
    val productimages: List<Productimage>,
    val products: Products,
    val pstock: String,
    @SerializedName("seller_id")
    val sellerId: String,
    @SerializedName("shiping_status")
    val shipingStatus: String,
    @SerializedName("valid_stock")
    val validStock: String,
    @SerializedName("variant_info")
    val variantInfo: String
)
