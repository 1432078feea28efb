/*
 * Gson model of an hourly deals block, shaped like the deals-of-the-day block and reading the same
 * deal_of_the_day_name key.
 */
package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cyriren.dataModels.DealsDayDataModel

class HomeBannerHourlyDealsResponse {
    @SerializedName("rank")
    @Expose
    var rank: Int? = null

    @SerializedName("page_block_type")
    @Expose
    var pageBlockType: Int? = null

    /**
     * Java callers use gethourlyDealOfTheDayName and sethourlyDealOfTheDayName for this field.
     */
    @SerializedName("deal_of_the_day_name")
    @Expose
    @get:JvmName("gethourlyDealOfTheDayName")
    @set:JvmName("sethourlyDealOfTheDayName")
    var dealOfTheDayName: String? = null

    /**
     * Unannotated, so it is not tied to an explicit JSON key.
     */
    @get:JvmName("gethourlyDealsDayData")
    @set:JvmName("sethourlyDealsDayData")
    var hourlydealsDayData: List<DealsDayDataModel>? = null
}
