/*
 * Keeps one socket.io client for the whole app and sends named payloads through it. The client,
 * the emit flag and its lock live in the companion, so every caller shares them. onCreate attaches
 * fixed connection listeners to that client. socketEmitter either emits at once on a connected
 * socket, or queues the payload, registers emitOnConnect and connects. On the next connect event,
 * emitOnConnect drains the queue under emitLock, but only while isEmitted is false.
 */
package com.cyriren.application

import android.app.KeyguardManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.PowerManager
import android.util.Log
import androidx.multidex.MultiDexApplication
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.net.URISyntaxException

class SocketApplication : MultiDexApplication() {
    /**
     * Bound to the looper of the thread that constructs this object, and run posts itself back to
     * this handler.
     */
    private val handler = Handler()

    // Reconnects a dropped socket and reschedules itself every 10 seconds
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            // Acts only when the network reports connected or connecting and a socket exists; a
            // socket that is already connected is left alone.
            if (hasConnection() && mSocket != null) {
                if (!mSocket!!.connected()) {
                    // Disconnects first, so connect always starts from a closed socket.
                    mSocket!!.disconnect()
                    mSocket!!.connect()
                }
            }
            // Reschedules whether or not a reconnect happened, so the check repeats for as long as
            // the handler keeps running it.
            handler.postDelayed(this, 10000)
        }
    }

    /**
     * Latest name and payload given to socketEmitter; checkSocket reads these fields, so a later
     * call replaces them.
     */
    private var emitterName: String? = null
    private var data: Any? = null
    /** The payloads sent while not connected, in order, for the next connect to emit. */
    private val pending = ArrayList<Pair<String?, Any?>>()

    /**
     * Assigns the shared companion socket on every construction, replacing any earlier client, and
     * rethrows a malformed address as a RuntimeException.
     */
    init {
        try {
            val option = IO.Options()
            option.timeout = 50000000
            mSocket = IO.socket(
                "https://socket.storefront.example:3001",
                option
            )
        } catch (e: URISyntaxException) {
            throw RuntimeException(e)
        }
    }


    override fun onCreate() {
        super.onCreate()
        Log.e("Application", "Application Started")
        instance = this
        // Listeners are attached here, after init has already created the socket.
        registerSocketEvents()
    }

    var onConnect: Emitter.Listener = Emitter.Listener {
        Log.d("Socket", "connected")
        val kgm = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        val isKeyguardUp = kgm.inKeyguardRestrictedInputMode()
        var isScreenOn = false
        // Reads isInteractive on API levels from KITKAT_WATCH up and isScreenOn below them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            val pm = getSystemService(POWER_SERVICE) as PowerManager
            isScreenOn = pm.isInteractive
        } else {
            val pm = getSystemService(POWER_SERVICE) as PowerManager
            isScreenOn = pm.isScreenOn
        }
    }

    fun registerSocketEvents() {
        if (mSocket == null) {
            mSocket = getSocket()
        }
        if (mSocket == null) {
            return
        }
        // Connect errors and connect timeouts go to the same listener; calling this twice adds a
        // second copy of each listener.
        mSocket!!.on(Socket.EVENT_CONNECT, onConnect)
        mSocket!!.on(Socket.EVENT_DISCONNECT, onDisconnect)
        mSocket!!.on(Socket.EVENT_CONNECT_ERROR, onConnectError)
        mSocket!!.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError)
        mSocket!!.on(Socket.EVENT_PING, onPing)
    }

    private fun unregisterSocketEvents() {
        if (mSocket != null) {
            // Disconnects before the listeners are removed, while onDisconnect is still attached.
            mSocket!!.disconnect()
            mSocket!!.off(Socket.EVENT_CONNECT, onConnect)
            mSocket!!.off(Socket.EVENT_DISCONNECT, onDisconnect)
            mSocket!!.off(Socket.EVENT_CONNECT_ERROR, onConnectError)
            mSocket!!.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectError)
            mSocket!!.off(Socket.EVENT_PING, onPing)
        }
    }

    /**
     * True reconnects only a socket that is not connected, closing it first; false closes the
     * socket whatever its state.
     */
    fun changeSocketConnection(isConnect: Boolean) {
        if (mSocket != null && isConnect) {
            if (!mSocket!!.connected()) {
                Log.e("socket", "Connection Attempt")
                mSocket!!.close()
                mSocket!!.connect()
            }
        }
        if (mSocket != null && !isConnect) {
            mSocket!!.close()
        }
    }


    fun hasConnection(): Boolean {
        val cm = appContext!!.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        var wifiInfo = cm.activeNetworkInfo
        // Also returns true while the network is still connecting, so run may try a reconnect
        // before the network is fully up.
        return wifiInfo != null && wifiInfo.isConnectedOrConnecting

    }

    val socketData: Unit
        get() = Unit

    fun socketEmitter(emitterName: String?, data: Any?) {
        // Resets the shared flag so the next connect sends the payloads held till then.
        synchronized(emitLock) {
            // The reset comes before checkSocket queues the payload, so the next connect event
            // will drain it.
            isEmitted = false
            this.data = data
            this.emitterName = emitterName
        }

        // Both branches end in checkSocket; the else branch first builds the socket through
        // getSocket.
        if (mSocket != null) {
            checkSocket()
        } else {
            mSocket = getSocket()
            checkSocket()
        }
    }

    /**
     * Runs on every connect event while it is registered, but only the first run after a reset
     * sends; later runs see isEmitted true and return.
     */
    private val emitOnConnect: Emitter.Listener = Emitter.Listener {
        var payloads: List<Pair<String?, Any?>> = emptyList()
        val send = synchronized(emitLock) {
            if (isEmitted) {
                false
            } else {
                isEmitted = true
                // Copying and clearing under the lock means a payload queued during the send waits
                // for a later drain, so none is lost or sent twice. Example: socketEmitter("a")
                // then socketEmitter("b") before connecting leaves both queued, and they go out as
                // a, then b.
                payloads = ArrayList(pending)
                pending.clear()
                true
            }
        }
        if (send) {
            // Sends every payload held when the connect event fires, in the order given.
            for ((name, payload) in payloads) {
                // Emits outside the lock, so a slow emit does not block socketEmitter.
                mSocket!!.emit(name, payload)
                Log.e(
                    "Emitted1>>>",
                    name + payload.toString()
                )
            }
            if (mSocket!!.connected()) {
                Log.e("status", "CONNECTED")
                socketData
            } else {
                Log.e("status", "DISCONNECTED")
            }
        }
    }

    private fun checkSocket() {
        if ((mSocket == null) || !(mSocket!!.connected())) {
            // Emit once, as soon as the connection is established
            synchronized(emitLock) { pending.add(Pair(emitterName, data)) }
            // Removing before adding keeps exactly one registration of emitOnConnect, however many
            // payloads are queued before the connect.
            mSocket!!.off(Socket.EVENT_CONNECT, emitOnConnect)
            mSocket!!.on(Socket.EVENT_CONNECT, emitOnConnect)
            // Only starts a connection attempt; the queued payload is sent later, by emitOnConnect
            // on the connect event.
            mSocket!!.connect()
        } else {
            // Already connected, so the latest payload is sent directly and pending is left
            // untouched.
            mSocket!!.emit(emitterName, data)
            Log.e("datas", data.toString())
            Log.e("Emitted>>>", emitterName + data.toString())
            if (mSocket!!.connected()) {
                socketData
            }
        }

    }

    /**
     * Builds the client only when none exists, so repeated calls return the same shared socket.
     */
    fun getSocket(): Socket? {
        Log.e("Socket", "Instantiation")
        if (mSocket == null) {
            try {
                val option = IO.Options()
                option.timeout = 50000000
                mSocket = IO.socket(
                    "https://socket.storefront.example:3001",
                    option
                )
            } catch (e: URISyntaxException) {
                throw RuntimeException(e)
            }
        }
        return mSocket
    }

    /**
     * If one of these fields is replaced after registerSocketEvents, the old listener stays
     * attached, because off is called with the field's current value.
     */
    var onDisconnect: Emitter.Listener = DisconnectListener
    var onPing: Emitter.Listener = PingListener
    var onConnectError: Emitter.Listener = ConnectErrorListener


    var instance: SocketApplication? = null


    /**
     * Shared by every instance; isEmitted is read and written only while holding emitLock.
     */
    companion object {
        var appContext: Context? = null
        private var isEmitted = false
        private val emitLock = Any()
        /**
         * The single client every method uses; init always overwrites it, while getSocket creates
         * one only when it is null.
         */
        var mSocket: Socket? = null

    }

}
