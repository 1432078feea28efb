/*
 * Wraps the profile data together with the social_login and success values of the response.
 */
package com.norratec.response.profile

import com.google.gson.annotations.SerializedName

data class ProfileResponse(
    val data: Data,
    @SerializedName("social_login")
    val socialLogin: Int,
    val success: String
)
