/*
 * Models the next category level with the same fields as Child, but its child list is typed Any,
 * so Gson keeps nested entries as generic maps.
 */
package com.norratec.response.sellerRegistration

import com.google.gson.annotations.SerializedName

data class ChildX(
    val child: List<Any>,
    val id: Int,
    @SerializedName("max_profit")
    val maxProfit: String,
    @SerializedName("min_profit")
    val minProfit: String,
    val name: String,
    @SerializedName("name_arabic")
    val nameArabic: String,
    val parent: Int,
    @SerializedName("profit_percentage")
    val profitPercentage: Int
)
