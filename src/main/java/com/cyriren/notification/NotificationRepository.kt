/*
 * Wraps three notification endpoints of ApiInterface; each takes a string parameter map and
 * returns the JsonObject that the inherited apiRequest yields.
 */
package com.cyriren.notification

import com.google.gson.JsonObject
import com.norratec.ApiInterface
import com.norratec.network.SafeApiRequest

class NotificationRepository(private val api: ApiInterface):SafeApiRequest() {


    suspend fun getNotificationList(paramReq:HashMap<String,String>): JsonObject {
       return apiRequest { api.getNotificationList(paramReq) }
    }
    /**
     * Removal goes to the api's notiItemDelete endpoint.
     */
    suspend fun notificationItemRemove(paramReq:HashMap<String,String>): JsonObject {
        return apiRequest { api.notiItemDelete(paramReq) }
    }
    suspend fun readallNotifications(paramReq:HashMap<String,String>): JsonObject {
        return apiRequest { api.readallNotifications(paramReq) }
    }



}
