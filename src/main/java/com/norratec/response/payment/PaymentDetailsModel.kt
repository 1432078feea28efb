/*
 * Carries one order's payment details between Android components by flattening them into a Parcel
 * and rebuilding them from it. writeToParcel and the CREATOR's createFromParcel must handle the
 * fields in exactly the same sequence and with the same types, because a Parcel holds no field
 * names. Adding, removing or reordering a property means changing both sides together.
 */
package com.norratec.response.payment

import android.os.Parcel
import android.os.Parcelable

data class PaymentDetailsModel(

    val orderid: Int?,
    val imagelink: String,
    val payment_type_id: Int,
    val payment_type: String,
    val payment_type_name: String,
    var total_amount: Double?,
    val product_amount: Double?,
    val shipping_amount: Double?,
    val user_id:String,
    val exclude_frm_order_split: Int,
    val city_id: String,
    val province_id: String
    ):Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PaymentDetailsModel> = object : Parcelable.Creator<PaymentDetailsModel> {
                // Nullable values are preceded by a 1/0 presence flag
                override fun createFromParcel(source: Parcel): PaymentDetailsModel = PaymentDetailsModel(
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readString() as String,
                    source.readInt(),
                    source.readString() as String,
                    source.readString() as String,
                    if (source.readInt() != 0) source.readDouble() else null,
                    if (source.readInt() != 0) source.readDouble() else null,
                    if (source.readInt() != 0) source.readDouble() else null,
                    source.readString() as String,
                    source.readInt(),
                    source.readString() as String,
                    source.readString() as String,

                    )

                // Only allocates a typed array whose elements all start as null.
                override fun newArray(size: Int): Array<PaymentDetailsModel?> = arrayOfNulls(size)
            }
        }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (orderid != null) {
            parcel.writeInt(1)
            // For example, orderid 42 writes 1 then 42, while null writes only 0, so the reader's
            // flag check decides whether a second int follows.
            parcel.writeInt(orderid)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(imagelink)
        parcel.writeInt(payment_type_id)
        parcel.writeString(payment_type)
        parcel.writeString(payment_type_name)
        // Copied to a local first because total_amount is a var, so Kotlin cannot smart-cast the
        // property itself to non-null.
        val totalAmount = total_amount
        if (totalAmount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(totalAmount)
        } else {
            parcel.writeInt(0)
        }
        if (product_amount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(product_amount)
        } else {
            parcel.writeInt(0)
        }
        if (shipping_amount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(shipping_amount)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(user_id)
        parcel.writeInt(exclude_frm_order_split)
        parcel.writeString(city_id)
        parcel.writeString(province_id)
    }
}
