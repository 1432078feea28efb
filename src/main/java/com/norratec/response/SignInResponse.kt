/*
 * Wraps a sign-in reply; the access token comes from the JSON key "key", and data holds the user
 * profile.
 */
package com.norratec.response

import com.google.gson.annotations.SerializedName

class SignInResponse {

    @SerializedName("success")
    var success: String = "";

    @SerializedName("msg")
    var msg: String = "";

    @SerializedName("key")
    var accessToken: String = "";

    var itemno: Int = 0;

    var data: SignInData? = null
}
