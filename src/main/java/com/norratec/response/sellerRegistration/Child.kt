/*
 * Models a seller-registration category node with profit bounds kept as strings, a parent id, and
 * its next level of children parsed as ChildX.
 */
package com.norratec.response.sellerRegistration

import com.google.gson.annotations.SerializedName

data class Child(
    val child: List<ChildX>,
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
