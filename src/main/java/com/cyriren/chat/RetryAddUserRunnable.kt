/*
 * Runs on the UI thread and asks the listener's activity for a fresh chat page.
 */
package com.cyriren.chat

class RetryAddUserRunnable(private val listener: RetryAddUserListener) : Runnable {
    override fun run() {
        listener.activity.refreshThisPageAndFreshChat()
    }
}
