/*
 * Holds one order from a my-orders response, which Gson fills by matching each JSON key to a
 * field. Fields with a SerializedName use that key, and the rest use their own field names. Fields
 * declared var, such as orderStatus, cancelLink, the return and replace flags and the timing
 * values, can be changed after parsing, while val fields stay as parsed.
 */
package com.norratec.response.myorders

import com.google.gson.annotations.SerializedName

/**
 * Money amounts are kept as the strings the server sends, with no numeric parsing. shippingDate is
 * typed Any, so it takes whatever JSON type arrives. sellerProducts is nullable, so code reading
 * it must handle null as well as an empty list.
 */
data class Data(
    @SerializedName("additional_shipping_tax")
    val additionalShippingTax: String,
    @SerializedName("cancel_link")
    var cancelLink: String,
    @SerializedName("grand_total")
    val grandTotal: String,
    @SerializedName("handling_fees")
    val handlingFees: String,
    @SerializedName("IQD")
    val iQD: String,
    val id: Int,
    @SerializedName("is_retail_order")
    val isRetailOrder: String,
    @SerializedName("order_date")
    val orderDate: String,
    @SerializedName("order_no")
    val orderNo: String,
    @SerializedName("order_status")
    var orderStatus: String,
    @SerializedName("order_status_ar")
    var orderStatusAr: String,
    @SerializedName("paid_amount")
    val paidAmount: String,
    @SerializedName("pending_review_points")
    val pendingReviewPoints: Double,
    @SerializedName("replace_btn_show")
    val replaceBtnShow: Int,
    @SerializedName("return_btn_show")
    val returnBtnShow: Int,
    val servertime: String,
    @SerializedName("shipping_address")
    val shippingAddress: ShippingAddress,
    @SerializedName("shipping_cost")
    val shippingCost: String,
    @SerializedName("shipping_date")
    val shippingDate: Any,
    @SerializedName("show_retail")
    val showRetail: String,
    val subtotal: String,
    val tax: String,
    @SerializedName("total_review_point_ar")
    val totalReviewPointAr: String,
    @SerializedName("total_review_point_eng")
    val totalReviewPointEng: String,

    @SerializedName("coupon_discount")
    val coupondiscount : String,

    @SerializedName("order_discount")
    val orderdiscount : String,


    var return_replace_clicked : String = "",

    var button_status : String = "",
    var return_replace_avl: String? = null,
    var return_replace_status : String? = null,

    val checkedTag : Boolean = false,
    val tagCheckedselection: Boolean = false,

    var serverTimeMills : Long = 0,
    var extraTime : Long = 0,

    var return_toShow : Boolean = true,
    var cancel_toShow : Boolean = false,
    @SerializedName("seller_products")
    var sellerProducts: List<SellerProduct>? = null
)
