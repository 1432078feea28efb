/*
 * Socket.IO handler for the no-online-support-user event. It ignores the payload and posts
 * NoOnlineSupportUserRunnable to show the no-agent state.
 */
package com.cyriren.chat

import android.util.Log

import io.socket.emitter.Emitter

internal class NoOnlineSupportUserListener(
    val activity: ChatDetailsActivityFinal
) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        try {
            Log.e("socketOn", "no online supportuser")
            activity.runOnUiThread(NoOnlineSupportUserRunnable(this))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.e("catch", e.toString())
        }
    }
}
