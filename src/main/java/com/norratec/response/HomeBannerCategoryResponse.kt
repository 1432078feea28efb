package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One home-page category block, shaped as the brand and seller blocks are. Every field stays null
 * when its key is missing from the JSON.
 */
class HomeBannerCategoryResponse {
    @SerializedName("category_image")
    @Expose
    var categoryImage: String? = null

    @SerializedName("rank")
    @Expose
    var rank: Int? = null

    @SerializedName("page_block_type")
    @Expose
    var pageBlockType: Int? = null

    @SerializedName("category_data")
    @Expose
    var categoryData: List<CategoryDatum>? = null

    class CategoryDatum {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("name")
        @Expose
        var name: String? = null
    }
}
