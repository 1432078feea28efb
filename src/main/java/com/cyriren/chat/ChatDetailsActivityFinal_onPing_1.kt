package com.cyriren.chat

import io.socket.emitter.Emitter

internal class ChatDetailsActivityFinal_onPing_1(
    val activity: ChatDetailsActivityFinal
) : Emitter.Listener {
    /**
     * Ping listener. Its args are ignored and only the UI update is posted.
     */
    override fun call(vararg args: Any?) {
        activity.runOnUiThread(ChatDetailsActivityFinal_onPing_1_1(this))
    }
}
