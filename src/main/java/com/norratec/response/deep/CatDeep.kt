/*
 * Gson can map a JSON response onto CatDeep, with SerializedName linking snake_case keys such as
 * cat_details and parse_params to camelCase properties.
 */
package com.norratec.response.deep

import com.google.gson.annotations.SerializedName
import com.norratec.response.deeplink.CatDetails

data class CatDeep(
    @SerializedName("cat_details")
    val catDetails: CatDetails,
    val message: String,
    @SerializedName("parse_params")
    val parseParams: String,
    val success: String,
    val type: Int,
    val url: String
)
