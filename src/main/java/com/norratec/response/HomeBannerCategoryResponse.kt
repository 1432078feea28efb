/*
 * Gson fills this block from JSON, with its categories as a nested list; every field is nullable,
 * so an absent key stays null.
 */
package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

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

    /**
     * A nested, not inner, class, so Gson can build each list element without an outer instance.
     */
    class CategoryDatum {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("name_arabic")
        @Expose
        var nameArabic: String? = null

        @SerializedName("icon_image")
        @Expose
        var iconImage: String? = null
    }
}
