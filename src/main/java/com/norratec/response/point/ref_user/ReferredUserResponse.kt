/*
 * Gson-mapped reply holding the referral entries, a separate referral_count and a text success
 * value.
 */
package com.norratec.response.point.ref_user

import com.google.gson.annotations.SerializedName

data class ReferredUserResponse(
    val data: List<Data>,
    @SerializedName("referral_count")
    val referralCount: Int,
    val success: String
)
