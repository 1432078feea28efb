/*
 * Serves both as a Gson model for a parent category and as a Room entity stored in the
 * ParentCatDataPojo table.
 */
package com.norratec.response.category.parentCategory

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * id is the table's primary key, so each stored row needs a distinct id, and it is the only
 * mutable field.
 */
@Entity(tableName = "ParentCatDataPojo")
data class Data(
    @SerializedName("app_icon")
    val appIcon: String,
    @SerializedName("app_icon_hover")
    val appIconHover: String,
    @SerializedName("count_product")
    val countProduct: Int,
    @SerializedName("display_order")
    val displayOrder: Int,
    @SerializedName("icon_image")
    val iconImage: String,
    @PrimaryKey
    var id: Int,
    val name: String,
    @SerializedName("name_arabic")
    val nameArabic: String,
    val slug: String
)
