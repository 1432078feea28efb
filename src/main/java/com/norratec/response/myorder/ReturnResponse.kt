/*
 * Gson-mapped reply to a return request, with English and Arabic messages.
 */
package com.norratec.response.myorder

import com.google.gson.annotations.SerializedName

data class ReturnResponse (
    val msg: String,
    @SerializedName("msg_ar")
    val msgAr: String,
    @SerializedName("return_id")
    val returnId: Int,
    val success: String
)
