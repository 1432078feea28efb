/*
 * Sends the user-id decode call through the inherited apiRequest wrapper and returns the resulting
 * JsonObject to suspending callers.
 */
package com.cyriren.chat

import com.google.gson.JsonObject
import com.norratec.ApiInterface
import com.norratec.network.SafeApiRequest

class ChatRepository(private val api: ApiInterface) :
    SafeApiRequest() {

    suspend fun userIdDecodeApi(user_id: String): JsonObject {
        return apiRequest { api.getDecodeUserId(user_id) }
    }
}
