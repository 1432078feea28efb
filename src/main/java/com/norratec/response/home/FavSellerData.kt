/*
 * Holds one product record decoded from JSON, with price, discount, deal window, seller and media
 * flags as nullable mutable properties, so any key that is absent stays null. Each property's
 * @SerializedName gives its JSON key. @Expose only matters when the Gson instance excludes fields
 * that lack it.
 */
package com.norratec.response.home

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FavSellerData {
    @Expose
    @SerializedName("currencyvalue")
    var currencyvalue: String? = null
    @Expose
    @SerializedName("discount")
    var discount: Double? = null
    @Expose
    @SerializedName("have_pdf")
    var havePdf: Int? = null
    @Expose
    @SerializedName("have_video")
    var haveVideo: Int? = null
    @Expose
    @SerializedName("is_wishlist")
    var isWishlist: String? = null
    @Expose
    @SerializedName("descriptionshort")
    var descriptionshort: String? = null
    @Expose
    @SerializedName("descriptionfull")
    var descriptionfull: String? = null
    @SerializedName("is_new")
    var is_new: Int? = null
    @Expose
    @SerializedName("imgname")
    var imgname: String? = null
    @Expose
    @SerializedName("pageslug")
    var pageslug: String? = null
    @Expose
    @SerializedName("id")
    var id: Int? = null
    @Expose
    @SerializedName("seller_name")
    var sellerName: String? = null
    @Expose
    @SerializedName("seller_id")
    var sellerId: Int? = null
    @Expose
    @SerializedName("gen_discount")
    var genDiscount: String? = null
    @Expose
    @SerializedName("totalreview")
    var totalreview: String? = null
    @Expose
    @SerializedName("name")
    var name: String? = null
    @Expose
    @SerializedName("product_title_arabic")
    var productTitleArabic: String? = null
    @Expose
    @SerializedName("seller_arabic_name")
    var sellerArabicName: String? = null
    @Expose
    @SerializedName("deal_type")
    var dealType: String? = null
    @Expose
    @SerializedName("deal_top_deal")
    var dealTopDeal: String? = null
    /**
     * Deal dates stay raw strings, since no date parsing happens during decoding.
     */
    @Expose
    @SerializedName("deal_enddate")
    var dealEnddate: String? = null
    @Expose
    @SerializedName("deal_startdate")
    var dealStartdate: String? = null
    @Expose
    @SerializedName("deal_discount")
    var dealDiscount: String? = null
    /**
     * Typed Any, so Gson keeps whatever JSON kind arrives: a number such as 3 becomes the Double
     * 3.0, and an object becomes a map.
     */
    @Expose
    @SerializedName("quantity")
    var quantity: Any? = null
    @Expose
    @SerializedName("deal_deal_id")
    var dealDealId: String? = null
    @Expose
    @SerializedName("enddate")
    var enddate: Any? = null
}
