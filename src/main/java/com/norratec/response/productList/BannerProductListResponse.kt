/*
 * Gson model of a product list page response that bundles banners, top banners, a brand list,
 * English and Arabic category breadcrumbs, and paging and display settings, with the nested JSON
 * arrays read into Banner, Brand and TopBanner lists.
 */
package com.norratec.response.productList

import com.google.gson.annotations.SerializedName

data class BannerProductListResponse(
    val banner: List<Banner>,
    @SerializedName("brand_list")
    val brandList: List<Brand>,
    @SerializedName("category_breadcrumb_arabik")
    val categoryBreadcrumbArabik: String,
    @SerializedName("category_breadcrumb_english")
    val categoryBreadcrumbEnglish: String,
    @SerializedName("current_server_time")
    val currentServerTime: Int,
    @SerializedName("product_per_page")
    val productPerPage: Int,
    @SerializedName("show_type")
    val showType: Int,
    @SerializedName("static_image_url")
    val staticImageUrl: String,
    val success: String,
    @SerializedName("top_banners")
    val topBanners: List<TopBanner>,
    val type: Int,
    val plus_brand_bar_status: Int,
    val brand_list_position: Int
)
