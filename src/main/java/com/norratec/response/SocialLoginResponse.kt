/*
 * Holds a social login reply with a success flag, an access key and FacebookData. Its val fields
 * and private setter can only be filled by reflective parsing, which keeps the "" defaults for
 * missing keys.
 */
package com.norratec.response

import com.google.gson.annotations.SerializedName

class SocialLoginResponse {

    @SerializedName("success")
    val success : String? = ""
    @SerializedName("key")
    val key : String? = ""
    var data : FacebookData? = null
        private set
    val responcedata_email : String? = ""
    val responcedata_firstname : String? = ""
    val responcedata_phone : String? = ""

}
