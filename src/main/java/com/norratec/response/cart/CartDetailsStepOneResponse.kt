/*
 * Holds the cart's first-step response and maps its JSON onto typed fields through Gson. Each
 * @SerializedName annotation ties a snake_case key to a camelCase property, and properties without
 * one are matched by their own name, such as goods, message and wallet. Nested lists and the
 * address object are filled by the same pass, through the classes they name. Many amounts and
 * flags are declared as String, so the caller parses them before using them in arithmetic or
 * comparisons.
 */
package com.norratec.response.cart

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both List<Any> fields, installments and lotteryPrizes, are built by Gson's generic object
 * handling, so their elements arrive as maps, lists, strings or Doubles. For example, a JSON
 * element of 5 reads back as 5.0. The two JsonObject properties keep their JSON untouched as a
 * tree, so their keys are only read when code looks them up. They are var, unlike the rest, so
 * they can be reassigned after parsing.
 */
data class CartDetailsStepOneResponse(
    @SerializedName("available_retail_balance")
    val availableRetailBalance: String,
    @SerializedName("customer_is_retail")
    val customerIsRetail: String,
    @SerializedName("default_addressinfo")
    val defaultAddressinfo: DefaultAddressinfo,
    @SerializedName("exclude_frm_order_split")
    val excludeFrmOrderSplit: Int,
    @SerializedName("gift_btn_text_ar")
    val giftBtnTextAr: String,
    @SerializedName("gift_btn_text_eng")
    val giftBtnTextEng: String,
    @SerializedName("gift_min_amount")
    val giftMinAmount: String,
    @SerializedName("gift_module_status")
    val giftModuleStatus: Int,
    @SerializedName("gift_text_arabik")
    val giftTextArabik: String,
    @SerializedName("gift_text_english")
    val giftTextEnglish: String,
    val goods: List<Good>,
    @SerializedName("higher_amount_message_ar")
    val higherAmountMessageAr: String,
    @SerializedName("higher_amount_message_eng")
    val higherAmountMessageEng: String,
    val imglink: String,
    val message: String,
    val installments: List<Any>,
    @SerializedName("lottery_btn_text_ar")
    val lotteryBtnTextAr: String,
    @SerializedName("lottery_btn_text_eng")
    val lotteryBtnTextEng: String,
    @SerializedName("lottery_image")
    val lotteryImage: String,
    @SerializedName("lottery_image_path")
    val lotteryImagePath: String,
    @SerializedName("lottery_prizes")
    val lotteryPrizes: List<Any>,
    @SerializedName("lottery_system_text_ar")
    val lotterySystemTextAr: String,
    @SerializedName("lottery_system_text_eng")
    val lotterySystemTextEng: String,
    @SerializedName("lower_amount_message_ar")
    val lowerAmountMessageAr: String,
    @SerializedName("lower_amount_message_eng")
    val lowerAmountMessageEng: String,
    val maintenance: String,
    @SerializedName("maintenance_text_arabik")
    val maintenanceTextArabik: String,
    @SerializedName("maintenance_text_english")
    val maintenanceTextEnglish: String,
    @SerializedName("member_type")
    val memberType: Int,
    val ocassion: Int,
    @SerializedName("ocassion_text_arabik")
    val ocassionTextArabik: String,
    @SerializedName("ocassion_text_english")
    val ocassionTextEnglish: String,
    val paymethodlist: List<Paymethodlist>,
    var productpaymentlist: JsonObject,
    var productvariantList: JsonObject,
    val qidValue: String,
    @SerializedName("restricted_msg")
    val restrictedMsg: String,
    @SerializedName("restricted_msg_ar")
    val restrictedMsgAr: String,
    @SerializedName("shipping_price")
    val shippingPrice: String,
    @SerializedName("splash_image")
    val splashImage: String,
    @SerializedName("split_order_seller_shipping")
    val splitOrderSellerShipping: List<SplitOrderSellerShipping>,
    val success: String,
    @SerializedName("total_orderval")
    val totalOrderval: Double,
    @SerializedName("total_retail_handling_amount")
    val totalRetailHandlingAmount: String,
    val wallet: String
) : Serializable
