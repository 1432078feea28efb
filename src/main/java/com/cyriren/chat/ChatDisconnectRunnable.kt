/*
 * Runs on the UI thread after a disconnect and only hides the connection-error banner, showing no
 * dialog or other notice itself.
 */
package com.cyriren.chat

import android.view.View
import android.widget.TextView

import com.cyriren.R

internal class ChatDisconnectRunnable(
    private val outer: ChatDisconnectListener
) : Runnable {
    override fun run() {
        //The user was disconnected
        val errorConnectionTv = outer.activity.findViewById<TextView>(R.id.errorConnectionTv)
        errorConnectionTv.visibility = View.GONE
    }
}
