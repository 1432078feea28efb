/*
 * Gson model of a user record with ids, Int flags, profile details and account fields. Every field
 * defaults to 0 or an empty string.
 */
package com.norratec.response

import com.google.gson.annotations.SerializedName

class FacebookData {

    /**
     * The annotation fixes the JSON key, so these fields can be renamed in Kotlin without changing
     * what is read.
     */
    @SerializedName("admin_uid")
    var admin_uid: Int = 0

    /**
     * This field has no annotation, so Gson takes the key score_point from the field name.
     * Renaming it, or isdelegate_user, acbalance or profile_image, changes the JSON key it reads.
     */
    var score_point: Int = 0

    @SerializedName("is_plus_user")
    var is_plus_user: Int = 0

    var isdelegate_user: Int = 0

    @SerializedName("firstname")
    var firstname: String = ""

    @SerializedName("email")
    var email: String = ""

    @SerializedName("grand_father_name")
    var grand_father_name: String = ""

    @SerializedName("father_name")
    var father_name: String = ""

    @SerializedName("dob")
    var dob: String = ""

    @SerializedName("city")
    var city: String = ""

    @SerializedName("password")
    var password: String = ""

    @SerializedName("facebook_id")
    var facebook_id: String = ""

    @SerializedName("device_type")
    var device_type: String = ""

    var acbalance: String = ""

    var profile_image: String = ""

    @SerializedName("created_at")
    var created_at: String = ""

    @SerializedName("id")
    var id: String = ""

    @SerializedName("customer_membershipid")
    var customer_membershipid: String = ""
}
