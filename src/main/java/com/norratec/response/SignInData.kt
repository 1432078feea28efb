/*
 * Holds the signed-in user's profile. profile_image, acbalance and score_point carry no
 * @SerializedName, so Gson fills them only when the JSON key spells the property name exactly.
 */
package com.norratec.response

import com.google.gson.annotations.SerializedName

class SignInData {

    @SerializedName("id")
    var id: String = "";
    @SerializedName("firstname")
    var firstname: String = "";
    @SerializedName("password")
    var password: String = "";
    @SerializedName("lastname")
    var lastname: String = "";
    @SerializedName("phone")
    var phone: String = "";
    @SerializedName("email")
    var email: String = "";
    @SerializedName("status")
    var status: String = "";
    /**
     * The delegate flag is a number, 0 unless the reply sets it.
     */
    @SerializedName("isdelegate_user")
    var isdelegate_user: Int = 0

    var profile_image: String = "";
    /**
     * acbalance starts as "0", so a missing balance reads as zero, not empty.
     */
    var acbalance: String = "0";

    @SerializedName("your_delegate_code")
    var your_delegate_code: String = ""

    var score_point : Int = 0
}
