/*
 * Holds one category record parsed by Gson: annotated properties take snake_case JSON keys, and
 * the others use their own names as keys.
 */
package com.norratec.response.sellerRegistration

import com.google.gson.annotations.SerializedName

data class Data(
    val child: List<Child>,
    val id: Int,
    @SerializedName("max_profit")
    val maxProfit: Any,
    @SerializedName("min_profit")
    val minProfit: String,
    val name: String,
    @SerializedName("name_arabic")
    val nameArabic: String,
    val parent: Int,
    @SerializedName("profit_percentage")
    val profitPercentage: Int
)
