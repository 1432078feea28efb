/*
 * Carries startup settings read from a JSON reply: platform versions, splash media, English and
 * Arabic maintenance texts, server time and a message count.
 */
package com.norratec.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field starts with a default value, so the class can be built with no arguments and then
 * filled in.
 */
class SplashResponse : BaseResponse(), Serializable {

    @SerializedName("version_android")
    var versionAndroid: Int = 0
    @SerializedName("splash_image_plus")
    var splashImage: String = ""
    @SerializedName("splash_video_plus")
    var splashVideo: String = ""
    @SerializedName("maintenance_text_english")
    var maintenanceTextEnglish : String= ""
    /**
     * The JSON key must be spelled exactly like this to be read.
     */
    @SerializedName("maintenance_text_arabik")
    var maintenanceTextArabic : String= ""
    @SerializedName("version_ios")
    var versionIos: String = ""
    @SerializedName("qidValue")
    var qidValue: String = ""
    /**
     * This defaults to "0" rather than empty.
     */
    @SerializedName("current_server_time")
    var currentServerTime: String = "0"
    /**
     * With no SerializedName, the JSON key is the field name itself.
     */
    var update_cancel_button : Int?= null
    @SerializedName("msgcount")
    var notiMsgCount: String = ""
    @SerializedName("before_login_id")
    var before_login_id: String = ""


}
