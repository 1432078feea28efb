/*
 * Holds one product line of an order, filled by Gson from JSON whose snake_case keys are mapped to
 * properties through SerializedName; unannotated properties are matched by their own names.
 * Serializable lets a whole instance be written with Java serialization.
 */
package com.norratec.response.myorders

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * There is no no-arg constructor, so Gson can build instances without running it; a key absent
 * from the JSON then leaves its property at the JVM default rather than the declared default.
 * isPackageProduct is typed Any, so it holds whatever Gson makes of that value, such as a Double
 * for a JSON number.
 */
data class Product(
    @SerializedName("advance_info")
    val advanceInfo: String,
    @SerializedName("advance_info_ar")
    val advanceInfoAr: String,
    val image: String,
    @SerializedName("is_deleted")
    val isDeleted: Int,
    @SerializedName("is_gift")
    val isGift: String,
    @SerializedName("is_package_product")
    val isPackageProduct: Any,
    @SerializedName("is_point_product")
    val isPointProduct: String,
    @SerializedName("net_amount")
    val netAmount: String,
    val opid: Int,
    val prid: Int,
    val processtime: Int,
    @SerializedName("processtime_unit")
    val processtimeUnit: String,
    val quantity: Int,
    @SerializedName("replace_available")
    val replaceAvailable: Int,
    val new: Int,
    @SerializedName("return_available")
    val returnAvailable: Int,
    @SerializedName("return_replace_available")
    val returnReplaceAvailable: Int,
    @SerializedName("return_replace_status")
    val returnReplaceStatus: String,
    @SerializedName("review_rating")
    val reviewRating: String,
    @SerializedName("review_status")
    val reviewStatus: String,
    @SerializedName("reviews_given")
    val reviewsGiven: String,
    val slug: String,
    val title: String,
    @SerializedName("unit_price")
    val unitPrice: String,
    @SerializedName("review_text")
    val review_text: String,
    @SerializedName("product_title_arabic")
    var producttitleArabic: String,
    var isTagCheckedselection: Boolean = false,
    var isCheckedTag: Boolean = false,

    var localo_value_for_product_report: String,

    @SerializedName("seller_name")
    var sellerName: String,

    @SerializedName("seller_name_ar")
    var sellerNameAr: String,

    @SerializedName("updated_new_flow")
    var updated_new_flow: Int = 0,
) : Serializable {


}
