/*
 * Socket.IO ping callback that posts ChatPingRunnable to the UI thread on every ping.
 */
package com.cyriren.chat

import io.socket.emitter.Emitter

internal class ChatPingListener(
    val activity: ChatDetailsActivityFinal
) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        activity.runOnUiThread(ChatPingRunnable(this))
    }
}
