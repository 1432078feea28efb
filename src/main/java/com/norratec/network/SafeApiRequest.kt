/*
 * Runs a suspending Retrofit call and returns its body on success. Otherwise it builds a message
 * from the error body and HTTP status and throws it as an ApiException.
 */
package com.norratec.network

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

abstract class SafeApiRequest {

    suspend fun <T : Any> apiRequest(call: suspend () -> Response<T>): T {
        val response = call.invoke()
        if (response.isSuccessful) {
            Log.i("response111", "${response.body()}")
            return response.body()!!
        } else {
            val error = response.errorBody()?.string()
            Log.i("responseError", "${response.errorBody()}")
            val message = StringBuilder()
            // The server message comes first if the body is JSON with a message key. For example,
            // {"message":"Bad token"} with code 401 gives Bad token, a newline, then Error Code:
            // 401. A non-JSON body still adds the newline.
            error?.let {
                try {
                    message.append(JSONObject(it).getString("message"))
                } catch (e: JSONException) {

                }
                message.append("\n")
            }
            message.append("Error Code: ${response.code()}")
            throw ApiException(message.toString())
        }
    }
}
