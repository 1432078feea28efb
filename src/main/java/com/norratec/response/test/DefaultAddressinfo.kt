/*
 * Carries a user's default address as Gson reads it from JSON, with snake_case keys mapped onto
 * properties through @SerializedName.
 */
package com.norratec.response.test

import com.google.gson.annotations.SerializedName

/**
 * city is an Int that sits beside separate Arabic and English city name strings. addressTwo,
 * grandfathersName and zipcode are typed Any, so Gson keeps whatever JSON type arrives for them.
 */
data class DefaultAddressinfo(
    val address: String,
    @SerializedName("address_two")
    val addressTwo: Any,
    val city: Int,
    @SerializedName("city_name_arabic")
    val cityNameArabic: String,
    @SerializedName("city_name_english")
    val cityNameEnglish: String,
    val countrycode: String,
    @SerializedName("fathers_name")
    val fathersName: String,
    val firstname: String,
    @SerializedName("grandfathers_name")
    val grandfathersName: Any,
    val id: Int,
    val phone: String,
    val price: String,
    val province: String,
    @SerializedName("province_ar")
    val provinceAr: String,
    @SerializedName("province_id")
    val provinceId: Int,
    val userid: Int,
    val zipcode: Any
)
