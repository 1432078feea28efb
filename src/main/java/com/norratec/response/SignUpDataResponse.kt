/*
 * Carries the lookup lists for a sign-up form: countries with phone codes, and cities with English
 * and Arabic names. The outer properties have private setters and no @SerializedName, so only
 * reflective parsing such as Gson fills them, matching each property name to its JSON key. Both
 * lists stay null when their key is absent.
 */
package com.norratec.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class SignUpDataResponse {
    var success : String? = null
        private set

    var countries : ArrayList<Countries>? = null
        private set

    var citylist : ArrayList<CityList>? = null
        private set

    class Countries{
        @SerializedName("name")
        @Expose
        var name : String = ""

        @SerializedName("phonecode")
        @Expose
        var phonecode : String = ""
    }

    class CityList{
        /**
         * Cities carry a numeric id, while Countries have only a name and a phone code.
         */
        @SerializedName("id")
        @Expose
        var id : Int = 0

        @SerializedName("city_name_english")
        @Expose
        var city_name_english : String = ""

        @SerializedName("city_name_arabic")
        @Expose
        var city_name_arabic : String = ""
    }
}
