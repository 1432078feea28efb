/*
 * Carries a price and an original price as nullable strings so they can pass through an Android
 * Parcel.
 */
package com.norratec.response.filter

import android.os.Parcel
import android.os.Parcelable

data class FilterModel(val price: String ?= null, val original_price: String ?= null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel: price first, then
        // original_price.
        parcel.writeString(price)
        parcel.writeString(original_price)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterModel> = object : Parcelable.Creator<FilterModel> {
            override fun createFromParcel(parcel: Parcel): FilterModel {
                return FilterModel(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<FilterModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
