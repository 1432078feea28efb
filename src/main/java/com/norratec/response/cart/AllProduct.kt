package com.norratec.response.cart

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One cart line of a seller's group in the cart reply. Unannotated names are the JSON keys.
 */
data class AllProduct(
    val count: Int,
    @SerializedName("good_id")
    val goodId: Int,
    @SerializedName("is_point")
    val isPoint: Int,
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
    val payment_cod: Boolean,
    val payment_credit_card: Boolean,
    val payment_wallet: Boolean,
    val payment_type: String,
    val points: Int,
    val price: String,
    val productimages: List<ProductimageX>?,
    val products: ProductsX,
    val pstock: Int,
    val updated_new_flow: Int,
    @SerializedName("variant_info")
    val variantInfo: String,
    @SerializedName("variant_info_ar")
    val variantInfoAr: String
) : Serializable
