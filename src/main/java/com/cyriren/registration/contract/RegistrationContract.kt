/*
 * Declares the two sides of a model-view-presenter pairing for sign-up. The View side lets a
 * presenter show error messages, open a date picker and fill city and province lists. The
 * Presenter side receives activity results, social login requests, birth-date selection and the
 * submitted sign-up form.
 */
package com.cyriren.registration.contract

import android.content.Intent
import androidx.appcompat.widget.AppCompatTextView
import java.util.HashMap

interface RegistrationContract {

    interface View {

        fun setSpannableTextView(): AppCompatTextView

        fun showErrorMessage(message: String)

        fun openDatePickerDialog()

        /**
         * The city map has Int values and the country map has String values, both keyed by String.
         */
        fun setCityAdapterData(
            cityHash: HashMap<String, Int>, countryHash: HashMap<String, String>
        )

        fun setProvinceAdapterData(provinceHash: HashMap<String, Int>)

        fun showEmailError(message: String)

    }

    interface Presenter {

        /**
         * Takes the same arguments as Activity.onActivityResult, so data can be null.
         */
        fun onActivityResult(
            requestCode: Int, resultCode: Int, data: Intent?
        )

        fun facebookLogin()

        fun googleLogin()

        fun selectDob()

        /**
         * Every form field arrives as a String except delegate, which is an Int.
         */
        fun onSignUpDataSubmit(
            name: String,
            fatherName: String,
            emailAddress: String,
            address: String,
            mobile: String,
            password: String,
            confirmPassword: String,
            countryCode: String,
            cityId: String,
            provinceCode: String,
            userType: String,
            dob: String,
            delegateCode: String,
            deviceType: String,
            device_id: String,
            fcm_token: String,
            delegate: Int
        )
    }
}
