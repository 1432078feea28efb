package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The membership plans: dataPlan[i] is a plan, data[i] the list of features of that same plan.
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

        @SerializedName("balance")
        @Expose
        var balance: String? = null
    }

    /**
     * One feature of a plan: type "bol" has the value "Y" or "N", any other type a text value.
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
