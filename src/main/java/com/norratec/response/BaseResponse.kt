/*
 * Open base class that reads the JSON key success into status as an Int.
 */
package com.norratec.response

import com.google.gson.annotations.SerializedName

open class BaseResponse {

  @SerializedName("success")
  var status: Int = 0

}
