package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The plans of one merchant type. dataPlan and data are indexed alike: the package items of the
 * plan at dataPlan[i] are data[i].
 */
class MembershipPlanDataResponse {
    @SerializedName("success")
    @Expose
    var success: Int? = null

    @SerializedName("data_plan")
    @Expose
    var dataPlan: List<DataPlan?>? = null

    @SerializedName("data")
    @Expose
    var data: List<List<Data?>>? = null

    class DataPlan {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        /**
         * Kept as the text received; it is shown through a format string.
         */
        @SerializedName("balance")
        @Expose
        var balance: String? = null
    }

    /**
     * One package item: type "bol" carries "Y" or "N" in value, any other type a text to show.
     */
    class Data {
        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("type")
        @Expose
        var type: String? = null

        @SerializedName("value")
        @Expose
        var value: String? = null
    }
}
