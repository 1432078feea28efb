/*
 * Gson model of a deals-of-the-day home block: rank, block type, block name and its deals.
 */
package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cyriren.dataModels.DealsDayDataModel

class HomeBannerDealsDayResponse {
    @SerializedName("rank")
    @Expose
    var rank: Int? = null

    @SerializedName("page_block_type")
    @Expose
    var pageBlockType: Int? = null

    @SerializedName("deal_of_the_day_name")
    @Expose
    var dealOfTheDayName: String? = null

    var dealsDayData: List<DealsDayDataModel>? = null
}
