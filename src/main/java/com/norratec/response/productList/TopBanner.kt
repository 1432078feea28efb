/*
 * Carries one top banner record parsed by Gson, with its link, redirect type and seller fields.
 */
package com.norratec.response.productList

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName annotations map the snake_case keys banner_id and redirection_type to
 * camelCase properties, and the other fields use their JSON names as written.
 */
data class TopBanner(
    @SerializedName("banner_id")
    val bannerId: Int,
    val image: String,
    val link: String,
    @SerializedName("redirection_type")
    val redirectionType: String,
    val type: Int,
    val group_name: String,
    val group_name_ar: String,
    val sellerid: Int,
    val sellername: String,
    val sellername_ar: String
)
