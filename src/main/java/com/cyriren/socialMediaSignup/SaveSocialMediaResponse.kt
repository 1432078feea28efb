/*
 * Top-level JSON reply that wraps a nested Data record with a key, two messages and a success flag
 * held as a String.
 */
package com.cyriren.socialMediaSignup

import com.google.gson.annotations.SerializedName

data class SaveSocialMediaResponse(
    val data: Data,
    val key: String,
    val message: String,
    @SerializedName("message_ar")
    val messageAr: String,
    val success: String
)
