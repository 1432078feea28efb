/*
 * Holds one user's profile as Gson reads it from JSON, and ProfileResponse carries it under its
 * data key. Annotated fields take their snake_case or upper-case JSON names, and the rest match
 * their property names exactly.
 */
package com.norratec.response.profile

import com.google.gson.annotations.SerializedName

/**
 * Gson matches keys case-sensitively, so dOB and dob come from the separate keys DOB and dob.
 * Fields typed Any take whatever Gson builds, such as a string, number or map. Only provinceid and
 * provincename can be changed after parsing.
 */
data class Data(
        val address1: String,
        val address2: Any,
        @SerializedName("city_id")
        val cityId: Int,
        @SerializedName("city_name_arabic")
        val cityNameArabic: String,
        @SerializedName("city_name_english")
        val cityNameEnglish: String,
        val countryname: String,
        @SerializedName("DOB")
        val dOB: String,
        val dob: String,
        val email: String,
        @SerializedName("facebook_id")
        val facebookId: Any,
        @SerializedName("father_name")
        val fatherName: String,
        val firstname: String,
        val gender: String,
        @SerializedName("googleplus_id")
        val googleplusId: Any,
        @SerializedName("grand_father_name")
        val grandFatherName: String,
        val id: Int,
        val lastname: Any,
        @SerializedName("membership_name") 
        val membershipName: String,
        val phone: String,
        val phonecode: String,
        @SerializedName("profile_image")
        val profileImage: String,
        var provinceid: String,
        var provincename: String,
        @SerializedName("provincename_ar")
        val provincenameAr: String
)
