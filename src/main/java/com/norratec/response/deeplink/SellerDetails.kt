/*
 * Holds the seller record from a deep-link response as a single immutable Gson model with no
 * behaviour of its own. Gson fills each property from the JSON key given in its @SerializedName
 * annotation; a property without one, such as city, email or warehousecode, is matched by its own
 * Kotlin name. Because it is a data class, equality, hashing and copy() compare and copy all of
 * the listed properties.
 */
package com.norratec.response.deeplink

import com.google.gson.annotations.SerializedName

/**
 * A property typed Any takes whatever JSON value arrives under its key. With Gson's default
 * settings that is a String for text, a Double for any number (so 5 arrives as 5.0), a map for an
 * object, a list for an array, or null. Gson has no no-argument constructor here, so it can build
 * the object without running the Kotlin constructor. When that happens a missing or null key
 * leaves a non-null String property null and an Int property 0, despite the declared types.
 */
data class SellerDetails(
    @SerializedName("add_product_to_document")
    val addProductToDocument: Int,
    @SerializedName("added_by")
    val addedBy: Any,
    val address: String,
    @SerializedName("arabic_name")
    val arabicName: String,
    val balance: Any,
    @SerializedName("best_seller")
    val bestSeller: Int,
    @SerializedName("can_see_stats")
    val canSeeStats: Int,
    val city: String,
    val companyname: String,
    @SerializedName("confirm_seller_document")
    val confirmSellerDocument: Int,
    @SerializedName("contract_add_date")
    val contractAddDate: String,
    @SerializedName("contract_validity_number")
    val contractValidityNumber: Int,
    @SerializedName("contract_validity_option")
    val contractValidityOption: Int,
    @SerializedName("contract_validity_upto")
    val contractValidityUpto: String,
    val country: String,
    val countrycode: String,
    @SerializedName("created_at")
    val createdAt: String,
    val currency: Any,
    @SerializedName("currency_id")
    val currencyId: Any,
    @SerializedName("default_language")
    val defaultLanguage: String,
    @SerializedName("delete_product_from_document")
    val deleteProductFromDocument: Int,
    @SerializedName("delete_seller_document")
    val deleteSellerDocument: Int,
    val deleted: Int,
    val designation: Any,
    val email: String,
    @SerializedName("first_name")
    val firstName: String,
    val id: Int,
    @SerializedName("is_reward_point")
    val isRewardPoint: Int,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("membership_id")
    val membershipId: Int,
    @SerializedName("membership_validity_upto")
    val membershipValidityUpto: String,
    val mobileno: String,
    val name: String,
    val password: String,
    val passwordhidden: String,
    @SerializedName("plus_rank")
    val plusRank: Any,
    @SerializedName("prft_frm_sell_prchs_prc")
    val prftFrmSellPrchsPrc: Int,
    @SerializedName("process_before_eqip")
    val processBeforeEqip: Int,
    val processingtime: Int,
    val profitpercentage: String,
    val rank: Any,
    @SerializedName("remove_from_lottery")
    val removeFromLottery: Int,
    @SerializedName("retail_payment_date")
    val retailPaymentDate: Any,
    @SerializedName("retail_payment_type")
    val retailPaymentType: String,
    @SerializedName("role_assign")
    val roleAssign: String,
    val roleid: Int,
    @SerializedName("saved_profitpercentage")
    val savedProfitpercentage: Any,
    @SerializedName("seller_banner")
    val sellerBanner: Any,
    @SerializedName("seller_document_export_product")
    val sellerDocumentExportProduct: Int,
    @SerializedName("seller_icon")
    val sellerIcon: Any,
    @SerializedName("seller_identification_text")
    val sellerIdentificationText: String,
    @SerializedName("seller_info")
    val sellerInfo: String,
    @SerializedName("seller_info_arabic")
    val sellerInfoArabic: String,
    @SerializedName("seller_logo")
    val sellerLogo: String,
    @SerializedName("seller_shipping_cost")
    val sellerShippingCost: Any,
    val sellerpagesetting: Any,
    @SerializedName("send_seller_document")
    val sendSellerDocument: Int,
    @SerializedName("ship_cst_dsnt")
    val shipCstDsnt: Any,
    @SerializedName("ship_cst_dsnt_min")
    val shipCstDsntMin: Any,
    @SerializedName("shopiniaccount_category_id")
    val shopiniaccountCategoryId: Any,
    @SerializedName("show_plus_web_app")
    val showPlusWebApp: Int,
    @SerializedName("show_web_app")
    val showWebApp: Int,
    val status: String,
    @SerializedName("update_export_product_stock")
    val updateExportProductStock: Int,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("updated_by")
    val updatedBy: Int,
    @SerializedName("upload_file")
    val uploadFile: String,
    val warehousecode: String,
    val warehousename: String,
    val website: String
)
