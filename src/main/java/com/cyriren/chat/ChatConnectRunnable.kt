/*
 * UI-thread step after a successful connect that hides the connection-error banner, since views
 * may only be changed on the main thread.
 */
package com.cyriren.chat

import android.view.View
import android.widget.TextView

import com.cyriren.R

internal class ChatConnectRunnable(
    private val outer: ChatConnectListener
) : Runnable {
    override fun run() {
        val errorConnectionTv = outer.activity.findViewById<TextView>(R.id.errorConnectionTv)
        errorConnectionTv.visibility = View.GONE
    }
}
