/*
 * Socket connection-error listener that only writes a debug log line and ignores every event
 * argument.
 */
package com.cyriren.application

import android.util.Log
import io.socket.emitter.Emitter

object ConnectErrorListener : Emitter.Listener {
    override fun call(vararg args: Any?) {
        Log.d("Socket", "Error connecting")
    }

}
