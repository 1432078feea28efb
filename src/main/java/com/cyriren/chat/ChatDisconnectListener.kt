/*
 * Socket.IO disconnect callback that logs the event and posts ChatDisconnectRunnable, because the
 * socket calls back off the UI thread.
 */
package com.cyriren.chat

import android.util.Log

import io.socket.emitter.Emitter

internal class ChatDisconnectListener(
    val activity: ChatDetailsActivityFinal
) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        Log.e(/* tag */"SocketStatus", /* msg */"diconnected")
        activity.runOnUiThread(ChatDisconnectRunnable(this))
    }
}
