/*
 * Holds a user's name, contact details, login flag and device fields as one value that can travel
 * in Android Bundles and Intents.
 */
package com.norratec.response.chat

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable write and read code from these constructor properties.
 */
@Parcelize
data class ChatModel(
    val firstName: String,
    val lastName: String,
    val username: String,
    val phone: String,
    val email: String,
    val user_id: String,
    val is_logged_user: Int,
    val device_id: String,
    val device_token: String,
    val device_type: String,
    val app_location: String
):Parcelable
