/*
 * Gson model of a seller home block: a block image, rank, page block type and a list of sellers,
 * each a nested SellerDatum with names, company, contact details, status and logo.
 */
package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HomeBannerSellerResponse {
    @SerializedName("seller_image")
    @Expose
    var sellerImage: String? = null

    @SerializedName("rank")
    @Expose
    var rank: Int? = null

    @SerializedName("page_block_type")
    @Expose
    var pageBlockType: Int? = null

    @SerializedName("seller_data")
    @Expose
    var sellerData: List<SellerDatum>? = null


    /**
     * All fields are nullable and default to null, so a seller missing any key in the reply keeps
     * null there rather than failing to parse.
     */
    class SellerDatum {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("arabic_name")
        @Expose
        var arabicName: String? = null

        @SerializedName("companyname")
        @Expose
        var companyname: String? = null

        @SerializedName("mobileno")
        @Expose
        var mobileno: String? = null

        @SerializedName("email")
        @Expose
        var email: String? = null

        @SerializedName("status")
        @Expose
        var status: String? = null

        @SerializedName("seller_logo")
        @Expose
        var sellerLogo: String? = null

    }
}
