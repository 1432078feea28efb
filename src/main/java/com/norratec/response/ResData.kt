/*
 * Maps the user record that comes back with a sign-up reply, taking each field from its snake_case
 * JSON key. Every field is a String that defaults to empty, so a missing key leaves "" rather than
 * null.
 */
package com.norratec.response

import com.google.gson.annotations.SerializedName

class ResData {
    @SerializedName("firstname")
    var firstname: String = ""
    @SerializedName("user_type")
    var user_type: String = ""

    @SerializedName("father_name")
    var father_name: String = ""
    @SerializedName("grand_father_name")
    var grand_father_name: String = ""

    @SerializedName("address1")
    var address1: String = ""
    @SerializedName("countrycode")
    var countrycode: String = ""

    /**
     * dob is kept as the raw string sent, with no date parsing.
     */
    @SerializedName("dob")
    var dob: String = ""
    @SerializedName("phone")
    var phone: String = ""

    @SerializedName("city")
    var city: String = ""
    @SerializedName("email")
    var email: String = ""

    @SerializedName("password")
    var password: String = ""
    @SerializedName("gplusid")
    var gplusid: String = ""

    @SerializedName("delegate_code")
    var delegate_code: String = ""
    @SerializedName("device_type")
    var device_type: String = ""

    @SerializedName("created_at")
    var created_at: String = ""
    /**
     * id is text here, unlike the Int ids in other replies; Gson turns a bare JSON number into its
     * string form, e.g. 42 becomes "42".
     */
    @SerializedName("id")
    var id: String = ""

    @SerializedName("customer_membershipid")
    var customer_membershipid: String = ""
}
