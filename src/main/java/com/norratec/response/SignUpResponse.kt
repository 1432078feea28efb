/*
 * Wraps a sign-up reply: success and msg strings, plus the created user as ResData, or null if
 * absent.
 */
package com.norratec.response

import com.google.gson.annotations.SerializedName

class SignUpResponse {

    @SerializedName("success")
    var success: String = "";

    @SerializedName("msg")
    var msg: String = "";

    var data: ResData? = null
}
