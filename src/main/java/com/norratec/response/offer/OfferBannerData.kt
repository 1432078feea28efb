/*
 * Gson fills these banner lists from a JSON object, one list of CommonBannerData per placement
 * key.
 */
package com.norratec.response.offer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OfferBannerData {
    @SerializedName("line_banner")
    @Expose
    var lineBanner: List<CommonBannerData>? = null
    @SerializedName("multiple_banner")
    @Expose
    var multipleBanner: List<CommonBannerData>? = null
    @SerializedName("rectangle_banner")
    @Expose
    var rectangleBanner: List<CommonBannerData>? = null
    @SerializedName("square_banner")
    @Expose
    var squareBanner: List<CommonBannerData>? = null
    @SerializedName("top_main_banner")
    @Expose
    var topMainBanner: List<CommonBannerData>? = null

}
