/*
 * A smaller variant record that Gson fills from JSON, with a defaultfieldvalue_eng key beside
 * defaultfieldvalue.
 */
package com.norratec.response.productDetails

import com.google.gson.annotations.SerializedName

/**
 * Has no attribute, colour, priority or image fields and no mutable check flags.
 */
data class VariantAr(
    val defaultfieldvalue: String,
    @SerializedName("defaultfieldvalue_eng") val defaultfieldvalueEng: String,
    @SerializedName("field_name") val fieldName: String,
    @SerializedName("is_option_required") val isOptionRequired: String,
    @SerializedName("is_variant") val isVariant: String,
    val name: String,
    val productid: String,
    @SerializedName("value_type") val valueType: String
)
