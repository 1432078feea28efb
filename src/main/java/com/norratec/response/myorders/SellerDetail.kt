/*
 * Gson creates this with the empty constructor and sets fields by key; absent keys leave them
 * null.
 */
package com.norratec.response.myorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The seller's part of an order: its sub-order number, shipping and product total.
 */
class SellerDetail() {

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("arabic_name")
    @Expose
    var arabicName: String? = null

    @SerializedName("processingtime")
    @Expose
    var processingtime: Int? = null

    /**
     * Amounts arrive as text and must be parsed before any arithmetic, unlike processingtime,
     * which is an Int.
     */
    @SerializedName("seller_shipping_amount")
    @Expose
    var sellerShippingAmount: String? = null

    @SerializedName("seller_product_total")
    @Expose
    var seller_product_total: String? = null

    @SerializedName("sub_order_no")
    @Expose
    var sub_order_no: String? = null
}
