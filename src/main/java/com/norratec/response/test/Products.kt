/*
 * Holds one product record as parsed from JSON by Gson, with one read-only constructor property
 * per key. Keys written in snake_case reach camelCase properties through @SerializedName, and
 * every other property is matched under its own name, as in metakeyword or producttype. Gson fills
 * the properties by reflection, so the class needs no parsing code of its own. As a data class it
 * also gets equals, hashCode, toString and copy generated over all these properties.
 */
package com.norratec.response.test

import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any take whatever shape Gson gives an untyped value: a JSON number such as
 * "approve_admin_uid": 7 arrives as the Double 7.0, text as String, an object as a map and an
 * array as a list. Gson sets fields by reflection rather than through Kotlin's non-null
 * constructor checks, so a key that is absent or null leaves its property null even where the
 * declared type is String or Int. product_type and producttype are separate keys feeding
 * productType and producttype, just as no_of_views and numberofview fill different properties.
 */
data class Products(
    val additionalshippingcost: Any,
    @SerializedName("approve_admin_uid")
    val approveAdminUid: Any,
    @SerializedName("approve_disapprove_time")
    val approveDisapproveTime: Any,
    val availability: Any,
    @SerializedName("avg_costperunit")
    val avgCostperunit: String,
    @SerializedName("bar_code")
    val barCode: String,
    val brand: Any,
    @SerializedName("bundle_valid_from")
    val bundleValidFrom: Any,
    @SerializedName("bundle_valid_to")
    val bundleValidTo: Any,
    @SerializedName("bundled_payment_method")
    val bundledPaymentMethod: Any,
    val companyid: Any,
    val costperunit: String,
    @SerializedName("cpy_barcode")
    val cpyBarcode: Int,
    val createddate: String,
    @SerializedName("cs_barcode")
    val csBarcode: Int,
    @SerializedName("customer_points")
    val customerPoints: String,
    val customergroup: Any,
    val defaultprice: String,
    @SerializedName("delete_admin_uid")
    val deleteAdminUid: Any,
    @SerializedName("delete_date")
    val deleteDate: Any,
    @SerializedName("delete_note")
    val deleteNote: Any,
    val deleted: Int,
    val descriptionfull: String,
    val descriptionshort: String,
    @SerializedName("disapproval_note")
    val disapprovalNote: Any,
    val discount: Any,
    @SerializedName("displayed_on")
    val displayedOn: Any,
    @SerializedName("displayedproduct_on")
    val displayedproductOn: Any,
    @SerializedName("doc_no")
    val docNo: String,
    @SerializedName("endsoon_percentage")
    val endsoonPercentage: Any,
    @SerializedName("endsoon_quantity")
    val endsoonQuantity: Any,
    @SerializedName("endsoon_total_percentage")
    val endsoonTotalPercentage: Any,
    val featured: Int,
    val features: String,
    @SerializedName("features_in_arabic")
    val featuresInArabic: String,
    @SerializedName("gen_discount")
    val genDiscount: String,
    val grossweight: String,
    val id: Int,
    @SerializedName("inventory_code")
    val inventoryCode: String,
    @SerializedName("inventory_icon_id")
    val inventoryIconId: Int,
    val invoice: String,
    @SerializedName("is_approved")
    val isApproved: Any,
    @SerializedName("is_available_as_gift")
    val isAvailableAsGift: Any,
    @SerializedName("is_available_as_point")
    val isAvailableAsPoint: Int,
    @SerializedName("is_newlyarrive")
    val isNewlyarrive: Any,
    @SerializedName("is_popular")
    val isPopular: Any,
    @SerializedName("is_prepaid_card")
    val isPrepaidCard: Int,
    @SerializedName("is_seal_of_guarantee")
    val isSealOfGuarantee: Int,
    @SerializedName("is_variable_image")
    val isVariableImage: Int,
    val ispriceadded: Int,
    @SerializedName("large_description_arabic")
    val largeDescriptionArabic: String,
    @SerializedName("measurement_type")
    val measurementType: Any,
    @SerializedName("membership_type_id")
    val membershipTypeId: Int,
    val metadescription: String,
    @SerializedName("metadescription_ar")
    val metadescriptionAr: Any,
    val metakeyword: String,
    @SerializedName("metakeyword_ar")
    val metakeywordAr: Any,
    @SerializedName("model_no")
    val modelNo: String,
    val modifieddate: Any,
    val name: String,
    val new: Int,
    val newlyarriveddate: Any,
    @SerializedName("no_of_views")
    val noOfViews: Int,
    val numberofsale: Int,
    val numberofview: Int,
    val pageslug: String,
    val pagetitle: String,
    @SerializedName("pagetitle_ar")
    val pagetitleAr: Any,
    val pageurl: String,
    val policymultipledby: String,
    val policytype: Int,
    val popularproductdate: Any,
    val potaxclassid: Any,
    @SerializedName("price_as_gift")
    val priceAsGift: Any,
    @SerializedName("price_as_retail")
    val priceAsRetail: Any,
    @SerializedName("product_link")
    val productLink: String,
    @SerializedName("product_title_arabic")
    val productTitleArabic: String,
    @SerializedName("product_type")
    val productType: Any,
    val productprice: String,
    val producttype: Any,
    val productunit: Any,
    @SerializedName("purchase_points")
    val purchasePoints: Int,
    val quantity: Any,
    val resource: String,
    @SerializedName("retail_type")
    val retailType: Any,
    @SerializedName("sale_quantity")
    val saleQuantity: Any,
    @SerializedName("selling_price")
    val sellingPrice: Any,
    val sessionid: String,
    @SerializedName("shipping_option")
    val shippingOption: String,
    val sku: String,
    @SerializedName("small_description_arabic")
    val smallDescriptionArabic: String,
    @SerializedName("sponsored_end_date")
    val sponsoredEndDate: Any,
    @SerializedName("sponsored_product")
    val sponsoredProduct: Any,
    @SerializedName("sponsored_start_date")
    val sponsoredStartDate: Any,
    val status: String,
    @SerializedName("store_link")
    val storeLink: String,
    val taxclassid: Any,
    @SerializedName("total_amt")
    val totalAmt: Any,
    @SerializedName("total_qty")
    val totalQty: Any,
    val totalreview: Any,
    val userid: Int,
    val variant: Int,
    val websiteid: Any,
    val weight: Any,
    @SerializedName("weight_type")
    val weightType: Any
)
