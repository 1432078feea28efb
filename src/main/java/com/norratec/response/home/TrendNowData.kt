/*
 * Holds one item record that Gson fills from JSON, with @SerializedName binding each property to
 * its key. Every property is a nullable var that starts as null, so a key missing from the
 * response leaves that property null, and callers must check for null before use.
 */
package com.norratec.response.home

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TrendNowData {
    @SerializedName("currencyvalue")
    @Expose
    var currencyvalue: Double? = null

    @SerializedName("is_new")
    var is_new: Int? = null

    /**
     * Typed Any?, so Gson keeps whatever JSON value arrives: a number comes back as Double and an
     * object as a map.
     */
    @SerializedName("dealdate")
    @Expose
    var dealdate: Any? = null

    @SerializedName("deleted")
    @Expose
    var deleted: Any? = null

    @SerializedName("descriptionfull")
    @Expose
    var descriptionfull: String? = null

    @SerializedName("descriptionshort")
    @Expose
    var descriptionshort: String? = null

    @SerializedName("discount")
    @Expose
    var discount: Double? = null

    @SerializedName("enddate")
    @Expose
    var enddate: Any? = null

    @SerializedName("gen_discount")
    @Expose
    var genDiscount: String? = null

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("imgname")
    @Expose
    var imgname: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("pageslug")
    @Expose
    var pageslug: String? = null

    @SerializedName("product_title_arabic")
    @Expose
    var productTitleArabic: String? = null

    @SerializedName("quantity")
    @Expose
    var quantity: Any? = null

    @SerializedName("status")
    @Expose
    var status: Any? = null

    @SerializedName("totalreview")
    @Expose
    var totalreview: String? = null

    @SerializedName("wishlist")
    @Expose
    var wishlist: String? = null
}
