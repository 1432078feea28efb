package com.norratec.response.cart

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One cart line inside a seller's group, as Good is for the flat cart, with numbers as numbers.
 * The payment_* fields are not in the JSON: the cart screen fills them from the seller's payment
 * types after parsing.
 */
data class AllProduct(
    val count: Int,
    @SerializedName("good_id")
    val goodId: Int,
    @SerializedName("is_point")
    val isPoint: Int = 0,
    @SerializedName("item_id")
    val itemId: Int,
    @SerializedName("max_quantity")
    val maxQuantity: Int,
    @SerializedName("min_quantity")
    val minQuantity: Int,
    @SerializedName("order_id")
    val orderId: Int,
    @SerializedName("original_price")
    val originalPrice: String,
    val points: Int,
    val price: String,
    val productimages: List<ProductimageX>?,
    val products: ProductsX,
    val pstock: Int,
    @SerializedName("variant_info")
    val variantInfo: String,

    var payment_type: String,
    var payment_wallet: Boolean = false,
    var payment_credit_card: Boolean = false,
    var payment_cod: Boolean = false,

    @SerializedName("variant_info_ar")
    val variantInfoAr: String,
    @SerializedName("updated_new_flow")
    val updated_new_flow: Int
) : Serializable
