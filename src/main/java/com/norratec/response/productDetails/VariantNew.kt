/*
 * Holds one product variant option as Gson reads it from JSON, with each field bound by
 * @SerializedName to a key of the same spelling and English and Arabic names kept side by side.
 */
package com.norratec.response.productDetails

import com.google.gson.annotations.SerializedName

/**
 * Flags such as is_option_required and codes such as attribute_type stay as raw Int values, so
 * Gson does not turn them into Boolean or enum types.
 */
data class VariantNew(
    @SerializedName("productid")
    val productid: Int,

    @SerializedName("attribute_name_eng")
    val attribute_name_eng: String,

    @SerializedName("attribute_name_ar")
    val attribute_name_ar: String,

    @SerializedName("attribute_value_name_eng")
    val attribute_value_name_eng: String,

    @SerializedName("attribute_value_name_ar")
    val attribute_value_name_ar: String,

    @SerializedName("attribute_type")
    val attribute_type: Int,

    @SerializedName("attribute_value_colour_code")
    val attribute_value_colour_code: String,

    @SerializedName("attribute_priority")
    val attribute_priority: Int,

    @SerializedName("val_id")
    val val_id: Int,

    @SerializedName("is_option_required")
    val is_option_required: Int,

    @SerializedName("attr_img")
    val attr_img: String
)
