/*
 * Pairs a Gson-decoded list of DataX items with an image source string and a show_type value.
 */
package com.norratec.response.home

import com.google.gson.annotations.SerializedName
import com.norratec.response.home.testHome.DataX

data class CategoryAppBanners(
    val data: List<DataX>,
    val imgsrc: String,
    @SerializedName("show_type")
    val showType: String
)
