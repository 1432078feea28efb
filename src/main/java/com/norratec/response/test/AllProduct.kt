/*
 * Holds one product entry of a JSON response as Gson fills it, tied to order, customer, seller and
 * item ids. Snake_case keys reach camelCase properties through @SerializedName, while unannotated
 * names such as count, memberprice, pstock and productimages must match their JSON keys exactly.
 */
package com.norratec.response.test

import com.google.gson.annotations.SerializedName

/**
 * Money fields such as price, discount, memberprice and originalPrice stay Strings rather than
 * numbers. isGift and isPoint are typed Any, so Gson keeps whatever JSON type arrives for them.
 */
data class AllProduct(
    val count: Int,
    @SerializedName("customer_id")
    val customerId: Int,
    val discount: String,
    @SerializedName("good_id")
    val goodId: Int,
    @SerializedName("is_gift")
    val isGift: Any,
    @SerializedName("is_point")
    val isPoint: Any,
    @SerializedName("item_id")
    val itemId: Int,
    @SerializedName("max_quantity")
    val maxQuantity: Int,
    val memberprice: String,
    @SerializedName("min_quantity")
    val minQuantity: Int,
    val options: String,
    @SerializedName("order_id")
    val orderId: Int,
    @SerializedName("original_price")
    val originalPrice: String,
    val points: Int,
    val price: String,
    val productimages: List<ProductimageX>,
    val products: ProductsX,
    val pstock: Int,
    @SerializedName("seller_id")
    val sellerId: Int,
    @SerializedName("shiping_status")
    val shipingStatus: Int,
    @SerializedName("valid_stock")
    val validStock: Int,
    @SerializedName("variant_info")
    val variantInfo: String
)
