/*
 * Socket ping listener that accepts each ping event and does nothing with it.
 */
package com.cyriren.application

import io.socket.emitter.Emitter

object PingListener : Emitter.Listener {
    override fun call(vararg args: Any?) {

    }

}
