/*
 * Top-level Gson response for a user's points: membership, referral details and totals as Strings,
 * plus the list of Data order entries.
 */
package com.norratec.response.point

import com.google.gson.annotations.SerializedName

data class MyPointResponse(
    val data: List<Data>,
    @SerializedName("membership_name")
    val membershipName: String,
    @SerializedName("referral_code")
    val referralCode: String,
    @SerializedName("referral_count")
    val referralCount: String,
    val success: String,
    @SerializedName("total_points")
    val totalPoints: String
)
