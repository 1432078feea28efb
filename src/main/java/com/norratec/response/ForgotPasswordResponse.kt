/*
 * Forgot-password reply whose String fields read same-named JSON keys and default to empty.
 */
package com.norratec.response

class ForgotPasswordResponse {

    var success = ""

    var data = ""

    var data_ar = ""

    var userid = ""

    var key = ""
}
