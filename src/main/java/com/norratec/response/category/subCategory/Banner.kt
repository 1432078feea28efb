/*
 * Describes one banner entry that Gson reads from JSON, where annotated properties take their
 * snake_case key and the rest, even underscored ones such as product_name, match by their exact
 * names.
 */
package com.norratec.response.category.subCategory

import com.google.gson.annotations.SerializedName

/**
 * The two done counters are typed Any, so they accept whatever JSON type arrives, such as a number
 * or null.
 */
data class Banner(
    val banner: String,
    @SerializedName("banner_full_image")
    val bannerFullImage: String,
    @SerializedName("category_id")
    val categoryId: Int,
    val enddate: String,
    val hourlydeallink: Int,
    val id: Int,
    val link: String,
    val noofclicks: Int,
    @SerializedName("noofclicks_done")
    val noofclicksDone: Any,
    val noofviews: Int,
    @SerializedName("noofviews_done")
    val noofviewsDone: Any,
    val position: Int,
    val startdate: String,
    val type: Int,
    @SerializedName("redirection_type")
    val redirectionType: String,
    val product_name: String,
    val cat_name: String,
    val cat_name_ar: String,
    val product_name_ar: String,
    val product_id: Int,
    val group_name: String,
    val group_name_ar: String,
    val sellerid: Int,
    val sellername: String,
    val sellername_ar: String


)
