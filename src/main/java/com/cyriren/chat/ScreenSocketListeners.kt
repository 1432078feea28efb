package com.cyriren.chat

import com.cyriren.application.MyApplication
import io.socket.emitter.Emitter

/**
 * A chat screen's listeners on the shared socket (MyApplication.mSocket): one for each event, in
 * place of the screen's earlier one for it. offAll takes them all off, when the screen is destroyed.
 */
class ScreenSocketListeners {
    private val listeners = HashMap<String, Emitter.Listener>()

    fun on(event: String, listener: Emitter.Listener) {
        listeners.put(event, listener)?.let { MyApplication.mSocket?.off(event, it) }
        MyApplication.mSocket?.on(event, listener)
    }

    fun offAll() = listeners.forEach { (event, listener) -> MyApplication.mSocket?.off(event, listener) }
}
