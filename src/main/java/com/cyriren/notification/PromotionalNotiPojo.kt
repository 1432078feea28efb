/*
 * Holds one promotional notification's data; every property has a default, so an instance can be
 * created with no arguments and filled in afterward.
 */
package com.cyriren.notification

import java.util.Date

/**
 * The redirection_type default is -1 rather than 0, and notiDate is the only nullable property.
 */
data class PromotionalNotiPojo(
    var redirection_type: Int = -1,
    var catNameEng: String = "",
    var catNameAr: String = "",
    var catId: Int = 0,
    var product_id: Int = 0,
    var productType: String = "",
    var webUrlLink: String = "",
    var groupName : String = "",
    var groupNameAr : String = "",
    var notiImg : String = "",
    var notiTitle : String = "",
    var notiDesc: String = "",
    var notiTimestamp : Long = 0,
    var notiDate : Date? = null
)
