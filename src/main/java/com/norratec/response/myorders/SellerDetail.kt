package com.norratec.response.myorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The seller part of one sub-order. The amounts stay text as received; the screen parses them.
 */
class SellerDetail {
    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("arabic_name")
    @Expose
    var arabicName: String? = null

    @SerializedName("seller_shipping_amount")
    @Expose
    var sellerShippingAmount: String? = null

    @SerializedName("seller_product_total")
    @Expose
    var seller_product_total: String? = null

    /**
     * Hours; the screen shows 48 when it is missing.
     */
    @SerializedName("processingtime")
    @Expose
    var processingtime: Int? = null

    @SerializedName("sub_order_no")
    @Expose
    var sub_order_no: String? = null
}
