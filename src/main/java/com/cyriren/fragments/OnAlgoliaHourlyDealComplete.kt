/*
 * Callback that receives a new token plus separate nullable lists of day deals and hourly deals.
 */
package com.cyriren.fragments

import com.cyriren.dataModels.DealsDayDataModel

public interface OnAlgoliaHourlyDealComplete {
    fun onCompleteHourlyDeals(newToken: String?, dealdaydata: List<DealsDayDataModel>?, hourlydealdaydata: List<DealsDayDataModel>?)
}
