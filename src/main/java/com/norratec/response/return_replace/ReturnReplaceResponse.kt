/*
 * Gson fills this from a return-or-replace reply, with English and Arabic messages and the return
 * id.
 */
package com.norratec.response.return_replace

import com.google.gson.annotations.SerializedName

data class ReturnReplaceResponse(
    val msg: String,
    @SerializedName("msg_ar")
    val msgAr: String,
    @SerializedName("return_id")
    val returnId: Int,
    val success: String
)
