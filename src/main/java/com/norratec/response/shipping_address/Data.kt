/*
 * Models one shipping address read from JSON by Gson: @SerializedName maps snake_case keys to
 * camelCase properties, unannotated properties match keys by their own names, and Serializable
 * allows Java object serialization.
 */
package com.norratec.response.shipping_address

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * addressTwo and grandfathersName are typed Any, so they take whatever JSON type arrives; the
 * three province fields are var and can change after parsing.
 */
data class Data(
    val address: String,
    @SerializedName("address_two")
    val addressTwo: Any,
    val city: String,
    @SerializedName("city_ar")
    val cityAr: String,
    @SerializedName("city_id")
    val cityId: String,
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
    var province: String,
    var province_ar: String,
    @SerializedName("province_id")
    var provinceId: String,
    val shipprice: String,
    val userid: Int,
    val zipcode: String
) : Serializable
