/*
 * Parcelable record of an email and name plus two provider ids, each defaulting to empty.
 */
package com.cyriren.socialMediaSignup

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SocialMediaModel(
    val email: String,
    val name: String,
    val facebook_id: String = "",
    val googleplus_id: String = ""
) : Parcelable
