/*
 * Reply model for a password change; each field reads its same-named JSON key.
 */
package com.norratec.response

class ChangePasswordResponse {

    var success: String? = ""
    var data: String? = ""
    var data_ar: String? = ""
}
