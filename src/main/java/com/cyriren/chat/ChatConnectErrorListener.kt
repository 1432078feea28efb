/*
 * Socket.IO connect-error callback that logs the failure and passes UI handling to
 * ChatConnectErrorRunnable on the main thread.
 */
package com.cyriren.chat

import android.util.Log

import io.socket.emitter.Emitter

internal class ChatConnectErrorListener(
    val activity: ChatDetailsActivityFinal
) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        Log.e(/* tag */"SocketStatus", /* msg */"Error connecting")

        activity.runOnUiThread(ChatConnectErrorRunnable(this))
    }
}
