/*
 * Holds one cart line as read from JSON, with Gson mapping each snake_case key to its camelCase
 * property through SerializedName. It nests the item's images and product record, and it is
 * Serializable, so the whole line can go through Java serialization.
 */
package com.norratec.response.cart

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Counts, prices and stock values are kept as strings, so any arithmetic on them has to parse them
 * first. isGift is typed Any and keeps whatever JSON type arrives. Only the payment fields are var
 * and can be reassigned after parsing.
 */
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
    val isPoint: Int=0,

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
    val variantInfo: String,

    var  payment_type: String,
    var  payment_wallet: Boolean=false,
    var  payment_credit_card: Boolean=false,
    var  payment_cod: Boolean=false,
    var  payment_paypal: Boolean=false,

    @SerializedName("variant_info_ar")
    val variantInfoAr: String,
    @SerializedName("updated_new_flow")
    val updated_new_flow: Int):Serializable
