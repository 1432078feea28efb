/*
 * Plain holder for an OTP verification reply, without Gson annotations.
 */
package com.norratec.response

class OTPVerifyResponse {
    var success: String = ""
    var data: String = ""
    var data_ar: String = ""
}
