/*
 * Wraps a province list reply; private setters leave filling to reflective parsers such as Gson.
 */
package com.norratec.response

import java.util.ArrayList

class ProvinceDataResoponse {
    var success: String? = null
        private set

    val message = ""

    var data: ArrayList<ProvinceData>? = null
        private set
}
