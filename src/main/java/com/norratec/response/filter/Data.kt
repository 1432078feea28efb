/*
 * Holds filter option lists decoded with Gson, each a list of strings under one JSON key.
 */
package com.norratec.response.filter

import com.google.gson.annotations.SerializedName

data class Data(
    val measurement: List<String>,
    @SerializedName("product_groups")
    val productGroups: List<String>,
    @SerializedName("product_groups_ar")
    val productGroupsAr: List<String>,
    val type: List<String>,
    @SerializedName("اسم العلامة التجارية")
    val اسمالعلامةالتجارية: List<String>,
    @SerializedName("1 الاقسام")
    val الاقسام: List<String>,
    val الالوان: List<String>,
    @SerializedName("علامة تجارية بالعربية")
    val علامةتجاريةبالعربية: List<String>,
    @SerializedName("نقاط شراء")
    val نقاطشراء: List<String>
)
