package com.cyriren.place_order

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.utils.captcha.Captcha

/**
 * This must be assigned before it is first read, or reading it throws
 * UninitializedPropertyAccessException.
 */
lateinit var device_token: String
var device_id: String? = null
private var device_type = "a"

// region Captcha Verification

private var c: Captcha? = null
private val answer: EditText? = null
private var verifiedCaptcha = false
private val txtCaptchaVerified: TextView? = null
private val recaptcha: ImageView? = null

// endregion
private var edtAdditionalInfo: EditText? = null
private val isArabic = false
private var usernote = ""
