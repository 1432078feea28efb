package com.norratec.response.Notification

/**
 * The page of notifications asked for. Gson bypasses the constructor, so a missing data key
 * leaves data null.
 */
data class NotilistResponsePojo(
    val success: String,
    val data: List<Datum>
)
