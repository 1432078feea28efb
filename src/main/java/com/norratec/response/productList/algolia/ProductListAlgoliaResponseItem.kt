package com.norratec.response.productList.algolia

import com.google.gson.annotations.SerializedName

// Data class for each hit item
data class ProductListAlgoliaResponseItem(
    @SerializedName("bar_code") val barCode: String,
    var test_type:Int,
    var static_image_url:String,
    val categories: List<String>,
    @SerializedName("categories_ar") val categoriesAr: List<String>,
    val color: List<String>,
    val coverimage: String,
    val description: String,
    @SerializedName("description_ar") val descriptionAr: String,
    val discount: Double,
    @SerializedName("deal_end") val dealEnd: Long,
    @SerializedName("deal_id") val dealId: Int,
    @SerializedName("deal_start") val dealStart: Long,
    @SerializedName("deal_type") val dealType: Int,
    val hierarchicalCategories: HierarchicalCategories,
    @SerializedName("hierarchicalCategories_ar") val hierarchicalCategoriesAr: HierarchicalCategoriesAr,
    @SerializedName("_highlightResult") val highlightResult: HighlightResult,
    val id: Int,
    @SerializedName("is_brand_added")
    val isBrandAdded: Int,
    @SerializedName("is_popular_end")
    val isPopularEnd: Int,
    @SerializedName("is_popular_start")
    val isPopularStart: Int,
    val minprice: Double,
    val name: String,
    @SerializedName("newly_arrive_end")
    val newlyArriveEnd: Int,
    @SerializedName("newly_arrive_start")
    val newlyArriveStart: Int,
    val objectID: String,
    val pageslug: String,
    val price: Double,
    @SerializedName("product_groups") val productGroups: List<Any>,
    @SerializedName("product_groups_ar") val productGroupsAr: List<Any>,
    @SerializedName("product_title_arabic") val productTitleArabic: String,
    val ratings: Double,
    val sellerids: List<Int>,
    val sku: String,
    @SerializedName("deal_discount") val deal_discount: Double,
    var isFav: Boolean,
    val purchase_points: Int,
    @SerializedName("is_new_product") var is_new_product: Int? = null,
    var isIs_favourite: Boolean = false
)
