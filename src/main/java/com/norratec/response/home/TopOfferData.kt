/*
 * Holds one top-offer product decoded from JSON, with fewer fields than FavSellerData and with the
 * wishlist flag read from the key wishlist rather than is_wishlist. All properties are nullable
 * and default to null, so keys missing from the response leave them null.
 */
package com.norratec.response.home

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TopOfferData {
    @Expose
    @SerializedName("currencyvalue")
    var currencyvalue: String? = null
    @Expose
    @SerializedName("discount")
    var discount: Double? = null
    @Expose
    @SerializedName("wishlist")
    var wishlist: String? = null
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
    @SerializedName("totalreview")
    var totalreview: String? = null
    @Expose
    @SerializedName("name")
    var name: String? = null
    @Expose
    @SerializedName("product_title_arabic")
    var productTitleArabic: String? = null
}
