/*
 * Describes one brand block of the home page as Gson maps it from JSON: a block image, its rank
 * and page block type, and a list of brand entries in brandData. Each entry is a nested
 * BrandDatum. Every field is nullable with a null default, so a key missing from the reply leaves
 * that field null instead of failing the parse.
 */
package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HomeBannerBrandResponse {
    @SerializedName("brand_image")
    @Expose
    var brandImage: String? = null

    @SerializedName("rank")
    @Expose
    var rank: Int? = null

    @SerializedName("page_block_type")
    @Expose
    var pageBlockType: Int? = null

    @SerializedName("brand_data")
    @Expose
    var brandData: List<BrandDatum>? = null

    /**
     * Both brand_name and brandname, and both image_size and imgsize, are distinct JSON keys, and
     * each field is filled only from its own key.
     */
    class BrandDatum {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("brand_id")
        @Expose
        var brandId: Int? = null

        @SerializedName("brand_name")
        @Expose
        var brandName: String? = null

        /**
         * Java callers reach this through getCategoryId and setCategoryId rather than accessor
         * names built from category_id.
         */
        @SerializedName("category_id")
        @Expose
        @get:JvmName("getCategoryId")
        @set:JvmName("setCategoryId")
        var category_id: Int? = null

        @SerializedName("brandname")
        @Expose
        var brandname: String? = null

        @SerializedName("image_size")
        @Expose
        var imageSize: String? = null

        @SerializedName("imgsize")
        @Expose
        var imgsize: Int? = null

        @SerializedName("status")
        @Expose
        var status: String? = null

        @SerializedName("position")
        @Expose
        var position: String? = null

        @SerializedName("plusimagename")
        @Expose
        var plusimagename: String? = null

        @SerializedName("image")
        @Expose
        var image: Int? = null

        @SerializedName("isdeleted")
        @Expose
        var isdeleted: Int? = null

        @SerializedName("createddate")
        @Expose
        var createddate: String? = null

        @SerializedName("modifieddate")
        @Expose
        var modifieddate: String? = null

        @SerializedName("orderings")
        @Expose
        var orderings: Int? = null

    }
}
