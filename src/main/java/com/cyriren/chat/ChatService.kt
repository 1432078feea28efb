/*
 * Keeps the application's socket connection open for as long as the service is started, and
 * reports connection state to a registered screen. onCreate attaches listeners for connect,
 * disconnect, connect error, connect timeout and "message". onStartCommand opens the connection,
 * and onDestroy removes those same listeners and disconnects. A client binds, gets this object
 * through LocalBinder, then calls registerClient so the listeners can send status strings to it on
 * the main thread.
 */
package com.cyriren.chat

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log

import com.cyriren.application.MyApplication

import io.socket.client.Socket
import io.socket.emitter.Emitter

import org.json.JSONObject

class ChatService : Service() {

    /**
     * Set only by registerClient. The status listeners read it, so a client must register before
     * any socket event is handled, or the lateinit access throws.
     */
    lateinit var activity: Callbacks
    private var signalApplication: MyApplication? = null
    private val myBinder: IBinder = LocalBinder()

    override fun onBind(intent: Intent): IBinder? {
        return myBinder
    }

    /**
     * onBind returns this binder, so a client in the same process can reach the service object
     * directly.
     */
    inner class LocalBinder : Binder() {
        val getServiceInstance: ChatService
            get() = this@ChatService
    }

    interface Callbacks {
        fun socketStatus(socketStatus: String)
    }

    fun registerClient(activity: Activity?) {
        // The activity must implement Callbacks; the cast or the !! throws for null or for any
        // other activity.
        this.activity = (activity as Callbacks?)!!
    }

    override fun onCreate() {
        // If the companion already holds an instance, all listener setup is skipped.
        if (isInstanceCreated()) {
            return
        }

        super.onCreate()
        Log.e("service", "startedd")

        signalApplication = application as MyApplication

        if (signalApplication!!.getSocket() != null) {
            signalApplication!!.getSocket()?.on(Socket.EVENT_CONNECT_ERROR, onConnectError)
        }
        // A timeout goes to the same listener as a connect error, so both are reported as
        // "connection_error".
        signalApplication!!.getSocket()?.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError)

        signalApplication!!.getSocket()?.on(Socket.EVENT_CONNECT, onConnect)
        signalApplication!!.getSocket()?.on(Socket.EVENT_DISCONNECT, onDisconnect)


        signalApplication!!.getSocket()?.on("message", message)
    }

    private val onConnect = Emitter.Listener {
        // Socket callbacks do not run on the main thread, so each status listener posts to the
        // main looper before calling the client.
        android.os.Handler(Looper.getMainLooper()).post {
            Log.e("socketStatus","conencted")
            activity.socketStatus("connected")
        }
    }

    private val onDisconnect = Emitter.Listener {
        android.os.Handler(Looper.getMainLooper()).post {
            Log.e("socketStatus","Disconencted")
            activity.socketStatus("disconnected")
        }
    }

    private val onConnectError = Emitter.Listener {
        android.os.Handler(Looper.getMainLooper()).post {
            Log.e("socketStatus","Error")
            activity.socketStatus("connection_error")
        }
    }

    private val message = Emitter.Listener { args ->
        val data = args[0] as JSONObject
        Handler(mainLooper).post {
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        isInstanceCreated()
        super.onStartCommand(intent, flags, startId)
        connectConnection()
        // START_STICKY asks the system to recreate the service after it is killed, and every start
        // command calls connect again.
        return Service.START_STICKY
    }

    private fun connectConnection() {
        // Recording the instance here makes a later onCreate return early.
        instance = this
        signalApplication?.getSocket()?.connect()
    }

    private fun disconnectConnection() {
        instance = null
        signalApplication?.getSocket()?.disconnect()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the exact listener objects that onCreate registered, before the connection is
        // closed.
        signalApplication?.getSocket()?.off(Socket.EVENT_CONNECT,onConnect)
        signalApplication?.getSocket()?.off(Socket.EVENT_DISCONNECT,onDisconnect)
        signalApplication?.getSocket()?.off(Socket.EVENT_CONNECT_ERROR,onConnectError)
        signalApplication?.getSocket()?.off(Socket.EVENT_CONNECT_TIMEOUT,onConnectError)
        signalApplication?.getSocket()?.off("message", message)
        disconnectConnection()
    }

    companion object {
        /**
         * Non-null from the first connect until onDestroy disconnects.
         */
        var instance: ChatService? = null
        fun isInstanceCreated(): Boolean {
            return instance != null
        }
    }

    fun  IsBendable() {

    }



}
