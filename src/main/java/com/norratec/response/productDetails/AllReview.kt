/*
 * Describes one review entry that Gson reads from a product details response. SerializedName maps
 * snake_case keys to camelCase properties, and every other property matches its JSON key by exact
 * name.
 */
package com.norratec.response.productDetails

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Properties typed Any take whatever JSON value arrives. Serializable lets whole instances pass
 * through Java serialization.
 */
data class AllReview(
    val companyid: Any,
    val createddate: String,
    val datetime: Int,
    val deleted: Int,
    val flagged: Int,
    val id: Int,
    @SerializedName("main_product_id")
    val mainProductId: Int,
    val modifieddate: String,
    @SerializedName("new_review")
    val newReview: Int,
    @SerializedName("order_id")
    val orderId: Int,
    val points: Int,
    val productid: Int,
    val rating: String,
    @SerializedName("review_points_percentage")
    val reviewPointsPercentage: Int,
    val reviewdate: Any,
    val reviewdescription: String,
    val reviewstatus: String,
    val reviewtitle: Any,
    val reviewupdatedby: Any,
    val sessionid: Any,
    val status: String,
    val usercity: Any,
    val usercountry: Any,
    val userdesignation: Any,
    val useremail: String,
    val userid: Int,
    val userip: Any,
    val username: String,
    val userstate: Any,
    val websiteid: Any
) : Serializable
