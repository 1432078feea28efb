/*
 * Holds one address record that Gson fills from JSON; annotated fields map snake_case keys, and
 * the rest match their property names exactly.
 */
package com.norratec.response.cart

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable allows Java serialization of the whole record; only province and province_name can
 * change after construction.
 */
data class DefaultAddressinfo(
    val address: String,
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
    val grandfathersName: String,
    val id: Int,
    val phone: String,
    val price: String,
    var province: String,
    var  province_name: String,
    val email: String,
    @SerializedName("province_ar")
    val provinceAr: String,
    @SerializedName("province_id")
    val provinceId: Int,
    val userid: Int,
    val zipcode: String,
) : Serializable
