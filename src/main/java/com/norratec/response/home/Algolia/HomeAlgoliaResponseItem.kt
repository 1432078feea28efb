/*
 * Holds one product record that Gson parses from a JSON response. Each @SerializedName maps a
 * snake_case, spaced or underscore-prefixed key onto a camelCase property, and unannotated
 * properties match keys of their own spelling. All properties are read-only vals set at parse
 * time, except the three vars at the end, which code holding the record can change later.
 */
package com.norratec.response.home.Algolia

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals, hashCode and copy cover every constructor property, including the
 * mutable isWishlist, remaingTime and is_new_product. remaingTime has no key annotation, so Gson
 * fills it only from a key spelled exactly that way. Otherwise it keeps 0, the JVM default for a
 * Long field set without the constructor.
 */
data class HomeAlgoliaResponseItem(

    @SerializedName("bar_code")
    val barCode: String,
    val categories: List<String>,
    @SerializedName("categories_ar")
    val categoriesAr: List<String>,
    val color: List<String>,
    val coverimage: String,
    @SerializedName("deal_discount")
    val dealDiscount: Double,
    @SerializedName("deal_end")
    val dealEnd: Int,
    @SerializedName("deal_id")
    val dealId: Int,
    @SerializedName("deal_start")
    val dealStart: Int,
    @SerializedName("deal_type")
    val dealType: Int,
    val description: String,
    @SerializedName("description_ar")
    val descriptionAr: String,
    val discount: Double,
    val gender: List<String>,
    @SerializedName("heel high")
    val heelHigh: List<String>,
    val hierarchicalCategories: HierarchicalCategories,
    @SerializedName("hierarchicalCategories_ar")
    val hierarchicalCategoriesAr: HierarchicalCategoriesAr,
    @SerializedName("_highlightResult")
    val highlightResult: HighlightResult,
    val id: Int,
    @SerializedName("is_available_as_point")
    val isAvailableAsPoint: Int,
    @SerializedName("is_brand_added")
    val isBrandAdded: Int,
    @SerializedName("is_popular_end")
    val isPopularEnd: Int,
    @SerializedName("is_popular_start")
    val isPopularStart: Int,
    val measurement: List<String>,
    val minprice: Int,
    val name: String,
    @SerializedName("newly_arrive_end")
    val newlyArriveEnd: Int,
    @SerializedName("newly_arrive_start")
    val newlyArriveStart: Int,
    val objectID: String,
    val pageslug: String,
    val price: Double,
    @SerializedName("product_groups")
    val productGroups: List<String>,
    @SerializedName("product_groups_ar")
    val productGroupsAr: List<String>,
    @SerializedName("product_title_arabic")
    val productTitleArabic: String,
    @SerializedName("purchase_points")
    val purchasePoints: Int,
    val ratings: Double,
    @SerializedName("retail_type")
    val retailType: Int,
    val sellerids: List<Int>,
    val sku: String,
    @SerializedName("top_deal")
    val topDeal:Int,

    // Gson builds this class without its constructor, so a record with no isWishlist leaves it null,
    // which its readers take as not wishlisted.
    var isWishlist: String? = "0",

    var remaingTime: Long,

    @SerializedName("is_new_product")
    var is_new_product: Int?=null
    )
