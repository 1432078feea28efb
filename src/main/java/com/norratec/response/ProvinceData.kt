/*
 * Holds one province entry with an id and its English and Arabic display names, all non-null by
 * default.
 */
package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProvinceData {

    @SerializedName("id")
    @Expose
    var id : Int = 0

    @SerializedName("value_en")
    @Expose
    var value_en : String = ""

    @SerializedName("value_ar")
    @Expose
    var value_ar : String = ""
}
