/*
 * Gson model for one banner record: dates, type, group, order and rank, plus nested BannerArray
 * entries. Keys missing from the JSON keep the 0 or empty-string defaults. An explicit JSON null
 * sets a field to null.
 */
package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BannerDetailsDataModel {
    @SerializedName("banner_link")
    @Expose
    var bannerLink: String? = ""

    @SerializedName("id")
    @Expose
    var id: Int? = 0

    @SerializedName("startdate")
    @Expose
    var startdate: String? = ""

    @SerializedName("enddate")
    @Expose
    var enddate: String? = ""

    @SerializedName("banner_type")
    @Expose
    var bannerType: Int? = 0

    @SerializedName("banner")
    @Expose
    var banner: String? = ""

    @SerializedName("banner_group")
    @Expose
    var bannerGroup: Int? = 0

    @SerializedName("banner_order")
    @Expose
    var bannerOrder: Int? = 0

    @SerializedName("hourlydeallink")
    @Expose
    var hourlyDealLink: Int? = 0

    @SerializedName("rank")
    @Expose
    var rank: Int? = 0

    /**
     * Unlike the scalar fields, this stays null when the JSON has no banner_multi_arr key.
     */
    @SerializedName("banner_multi_arr")
    @Expose
    var bannerMultiArr: List<BannerArray>? = null

}
