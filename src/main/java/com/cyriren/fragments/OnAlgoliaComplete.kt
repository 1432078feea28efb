/*
 * Callback that receives a new token and a nullable list of deals.
 */
package com.cyriren.fragments

import com.cyriren.dataModels.DealsDayDataModel

public interface OnAlgoliaComplete {
    fun onComplete(newToken: String?, data: List<DealsDayDataModel>?)
}
