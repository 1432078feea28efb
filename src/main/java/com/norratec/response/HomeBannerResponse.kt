/*
 * Gson model of a banner reply: an image path, a success flag and banner data as a list of lists.
 */
package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HomeBannerResponse {
    @SerializedName("banner_image_path")
    @Expose
    var bannerImagePath: String? = ""

    @SerializedName("success")
    @Expose
    var success: Int? = 0

    @SerializedName("data")
    @Expose
    var data: List<List<BannerDetailsDataModel>>? = null

}
