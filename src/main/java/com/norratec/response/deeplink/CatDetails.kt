/*
 * Holds one category record as an immutable value, with no behaviour beyond what a Kotlin data
 * class generates (equals, hashCode, copy, toString). Gson fills it from JSON: annotated
 * properties take their snake_case keys, while unannotated ones such as depth, slug and status
 * match keys spelled exactly like the property.
 */
package com.norratec.response.deeplink

import com.google.gson.annotations.SerializedName

/**
 * The is_ and accept_ values are Int rather than Boolean, so callers test them by number.
 * Properties typed Any take whatever Gson's default object adapter makes for that key: a String, a
 * Double for any JSON number, a map or list for nested JSON, or null. This class has no
 * no-argument constructor, so Gson builds it without running the constructor. A key missing from
 * the JSON therefore leaves a non-null String property holding null and an Int holding 0, and the
 * failure only shows where the value is later used.
 */
data class CatDetails(
    @SerializedName("accept_new_products_shopini")
    val acceptNewProductsShopini: Int,
    @SerializedName("accept_new_products_cyriren")
    val acceptNewProductsCyriren: Int,
    @SerializedName("accept_used_products_shopini")
    val acceptUsedProductsShopini: Int,
    @SerializedName("accept_used_products_cyriren")
    val acceptUsedProductsCyriren: Int,
    @SerializedName("app_icon")
    val appIcon: Any,
    @SerializedName("app_icon_hover")
    val appIconHover: Any,
    @SerializedName("app_icon_hover_plus")
    val appIconHoverPlus: Any,
    @SerializedName("app_icon_plus")
    val appIconPlus: Any,
    @SerializedName("banner_image")
    val bannerImage: Any,
    @SerializedName("brand_bar_status")
    val brandBarStatus: Int,
    @SerializedName("brand_position")
    val brandPosition: Int,
    @SerializedName("category_id")
    val categoryId: Int,
    @SerializedName("category_rank_plus")
    val categoryRankPlus: Int,
    @SerializedName("category_url")
    val categoryUrl: Any,
    val created: Any,
    val depth: Int,
    val description: String,
    @SerializedName("description_arabic")
    val descriptionArabic: String,
    @SerializedName("display_order")
    val displayOrder: Any,
    @SerializedName("endsoon_percentage")
    val endsoonPercentage: Any,
    @SerializedName("endsoon_quantity")
    val endsoonQuantity: Int,
    @SerializedName("endsoon_total_percentage")
    val endsoonTotalPercentage: Any,
    @SerializedName("header_image")
    val headerImage: Any,
    @SerializedName("icon_image")
    val iconImage: String,
    @SerializedName("icon_image_plus")
    val iconImagePlus: String,
    val id: Int,
    @SerializedName("is_deleted")
    val isDeleted: Int,
    @SerializedName("is_show_app_plus")
    val isShowAppPlus: Int,
    @SerializedName("is_show_app_plus_home_page_bottom")
    val isShowAppPlusHomePageBottom: Int,
    @SerializedName("is_show_app_plus_home_page_top")
    val isShowAppPlusHomePageTop: Int,
    @SerializedName("is_show_web_plus")
    val isShowWebPlus: Int,
    val lft: Int,
    @SerializedName("meta_description")
    val metaDescription: String,
    @SerializedName("meta_keywords")
    val metaKeywords: String,
    val modified: String,
    val name: String,
    @SerializedName("name_arabic")
    val nameArabic: String,
    @SerializedName("page_title")
    val pageTitle: String,
    @SerializedName("parent_id")
    val parentId: Int,
    @SerializedName("plus_brand_bar_status")
    val plusBrandBarStatus: Int,
    @SerializedName("plus_brand_position")
    val plusBrandPosition: Int,
    @SerializedName("replace_available")
    val replaceAvailable: Int,
    @SerializedName("return_available")
    val returnAvailable: Int,
    val rgt: Int,
    val slug: String,
    val staffpoints: Any,
    val status: Int,
    val type: String
)
