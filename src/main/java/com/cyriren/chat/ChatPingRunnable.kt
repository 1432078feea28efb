/*
 * Each ping hides the connection-error banner, so a live link clears an error left showing from an
 * earlier failure.
 */
package com.cyriren.chat

import android.view.View
import android.widget.TextView

import com.cyriren.R

internal class ChatPingRunnable(
    private val outer: ChatPingListener
) : Runnable {
    override fun run() {
        val errorConnectionTv = outer.activity.findViewById<TextView>(R.id.errorConnectionTv)
        errorConnectionTv.visibility = View.GONE
    }
}
