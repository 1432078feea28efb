/*
 * Models a category tree that Gson reads from JSON. The tree is a top-level list of Data entries,
 * each holding Child1 entries, which hold Child2, which hold Child3. Every level repeats the same
 * id, name, Arabic name, parent and profit fields. Callers walk the tree by following each child
 * list, and any list stays null when its key is missing from the reply. @Expose only matters if
 * the Gson instance is built to exclude fields that lack it.
 */
package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PlanCategoryDataResponse {
    @SerializedName("data")
    @Expose
    var data: List<Data>? = null

    /**
     * success is read as a number here, unlike the String success in the sign-in and sign-up
     * replies.
     */
    @SerializedName("success")
    @Expose
    var success: Int? = null

    class Data {
        @SerializedName("child")
        @Expose
        var child: List<Child1>? = null

        @SerializedName("id")
        @Expose
        var id: Int? = null

        /**
         * Only Data reads max_profit into Any, so Gson keeps whatever JSON type arrives: a quoted
         * value becomes a String and a bare number such as 5 becomes the Double 5.0. Callers must
         * check the type before use.
         */
        @SerializedName("max_profit")
        @Expose
        var maxProfit: Any? = null

        /**
         * Profit bounds are text at every level while profit_percentage is an Int, so comparing
         * them with a percentage needs parsing first.
         */
        @SerializedName("min_profit")
        @Expose
        var minProfit: String? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("name_arabic")
        @Expose
        var nameArabic: String? = null

        @SerializedName("parent")
        @Expose
        var parent: Int? = null

        @SerializedName("profit_percentage")
        @Expose
        var profitPercentage: Int? = null

    }

    class Child1 {
        @SerializedName("child")
        @Expose
        var child: List<Child2>? = null

        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("max_profit")
        @Expose
        var maxProfit: String? = null

        @SerializedName("min_profit")
        @Expose
        var minProfit: String? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("name_arabic")
        @Expose
        var nameArabic: String? = null

        @SerializedName("parent")
        @Expose
        var parent: Int? = null

        @SerializedName("profit_percentage")
        @Expose
        var profitPercentage: Int? = null

    }

    class Child2 {
        @SerializedName("child")
        @Expose
        var child: List<Child3>? = null

        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("max_profit")
        @Expose
        var maxProfit: String? = null

        @SerializedName("min_profit")
        @Expose
        var minProfit: String? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("name_arabic")
        @Expose
        var nameArabic: String? = null

        @SerializedName("parent")
        @Expose
        var parent: Int? = null

        @SerializedName("profit_percentage")
        @Expose
        var profitPercentage: Int? = null

    }
    /**
     * Child3 declares no list of children, so the tree ends here and any deeper JSON nesting is
     * ignored on read.
     */
    class Child3 {
        @get:SerializedName("child")
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("max_profit")
        @Expose
        var maxProfit: String? = null

        @SerializedName("min_profit")
        @Expose
        var minProfit: String? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("name_arabic")
        @Expose
        var nameArabic: String? = null

        @SerializedName("parent")
        @Expose
        var parent: Int? = null

        @SerializedName("profit_percentage")
        @Expose
        var profitPercentage: Int? = null

    }

}
