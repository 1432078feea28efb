/*
 * Holds one user account record parsed from JSON by Gson. The SerializedName annotations bind
 * snake_case keys to the camelCase properties, and the remaining keys match property names
 * exactly.
 */
package com.cyriren.socialMediaSignup

import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any take Gson's generic form of whatever arrives, such as a String, a Double, a
 * map, a list or null, so callers must check the type before use. Gson also fills fields by
 * reflection, so a missing key can leave a non-null property null.
 */
data class Data(
    val acbalance: String,
    val address1: Any,
    val city: Int,
    val countrycode: Any,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("customer_is_retail")
    val customerIsRetail: String,
    @SerializedName("customer_membershipid")
    val customerMembershipid: Int,
    @SerializedName("device_type")
    val deviceType: String,
    val dob: String,
    val email: String,
    val firstname: String,
    val gplusid: Any,
    val id: String,
    @SerializedName("isdelegate_user")
    val isdelegateUser: Int,
    val itemno: Int,
    val lastname: Any,
    @SerializedName("membership_name")
    val membershipName: String,
    val msgcount: Int,
    val password: String,
    val phone: Any,
    @SerializedName("profile_image")
    val profileImage: String,
    val provinceid: String,
    @SerializedName("retail_status")
    val retailStatus: Any,
    @SerializedName("score_point")
    val scorePoint: Int,
    val status: String,
    val wishlist: String,
    @SerializedName("your_delegate_code")
    val yourDelegateCode: Any
)
