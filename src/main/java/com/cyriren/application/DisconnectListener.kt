/*
 * Socket disconnect listener that only writes a debug log line and ignores the event arguments.
 */
package com.cyriren.application

import android.util.Log
import io.socket.emitter.Emitter

object DisconnectListener : Emitter.Listener {
    override fun call(vararg args: Any?) {
        Log.d("Socket", "diconnected")
    }

}
