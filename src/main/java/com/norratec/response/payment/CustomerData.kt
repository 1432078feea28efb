/*
 * Holds the customer record nested in a payment reply, with balances and discount kept as strings
 * and the counters and flags as integers.
 */
package com.norratec.response.payment

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties reflectively, so a missing key can leave null despite the non-null
 * types, and lastname, typed Any, accepts whatever JSON value arrives.
 */
data class CustomerData(
    @SerializedName("blocked_balance")
    val blockedBalance: String,
    @SerializedName("custom_points")
    val customPoints: Int,
    @SerializedName("customer_membershipid")
    val customerMembershipid: Int,
    val discount: String,
    val email: String,
    val firstname: String,
    val id: Int,
    val lastname: Any,
    @SerializedName("remove_from_lottery")
    val removeFromLottery: Int,
    @SerializedName("retail_balance")
    val retailBalance: String,
    @SerializedName("retail_ratio")
    val retailRatio: Int,
    @SerializedName("retail_status")
    val retailStatus: Int
)
