/*
 * Socket.IO connect callback that logs the connection, hides the error banner through
 * ChatConnectRunnable on the UI thread, and marks the activity as having connected.
 */
package com.cyriren.chat

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.util.Log

import io.socket.emitter.Emitter

internal class ChatConnectListener(
    val activity: ChatDetailsActivityFinal
) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        Log.d(/* tag */"SocketStatus", /* msg */"connected")

        // The lock and screen states are queried but their results are not used
        val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        keyguardManager.inKeyguardRestrictedInputMode()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            (activity.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
        } else {
            (activity.getSystemService(Context.POWER_SERVICE) as PowerManager).isScreenOn
        }

        activity.runOnUiThread(ChatConnectRunnable(this))

        // This is set on the socket thread after the runnable is posted. ChatConnectErrorRunnable
        // reads it to choose between the disconnection dialog and the plain error banner.
        activity.socketWasConnected = true
    }
}
