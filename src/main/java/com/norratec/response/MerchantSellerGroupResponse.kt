/*
 * Gson model of a merchant seller group list: a success flag and entries with id and name.
 */
package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MerchantSellerGroupResponse {
    @SerializedName("data")
    @Expose
    @get:JvmName("getDate")
    @set:JvmName("setDate")
    var data: List<Data>? = null

    @SerializedName("success")
    @Expose
    var success: Int? = null


    class  Data {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        var company: Int? = null
    }


}
