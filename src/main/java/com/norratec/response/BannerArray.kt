/*
 * Gson model for one entry of the banner_multi_arr list in BannerDetailsDataModel. Every field
 * starts as an empty string.
 */
package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BannerArray {
    @SerializedName("banner_link")
    @Expose
    var bannerLink: String? = ""

    @SerializedName("banner")
    @Expose
    var banner: String? = ""

    @SerializedName("hourlydeallink")
    @Expose
    var hourlyDealLink: String? = ""

    @SerializedName("banner_unique_id")
    @Expose
    var bannerUniqueId: String? = ""

}
