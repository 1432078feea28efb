/*
 * Socket.IO handler for check_online_user. It stores the received user id in the activity's static
 * field and then switches the screen into active-chat mode on the UI thread.
 */
package com.cyriren.chat

import android.util.Log

import io.socket.emitter.Emitter

import org.json.JSONObject

internal class CheckOnlineUserListener(
    val activity: ChatDetailsActivityFinal
) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        try {
            Log.e("socketOn", "check_online_user")
            val data = args[0] as JSONObject
            Log.e("SocketData", "check_online_user:$data")
            // Expects a nested object {"user_id": {"user_id": ...}}. A missing key or a first
            // argument that is not a JSONObject throws and lands in the catch, which skips the UI
            // update.
            ChatDetailsActivityFinal.selected_user_id = data.getJSONObject("user_id").getString("user_id")
            activity.runOnUiThread(CheckOnlineUserRunnable(this))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.e("catch", e.toString())
        }
    }
}
