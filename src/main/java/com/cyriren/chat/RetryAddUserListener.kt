/*
 * Reacts to the socket's retry-add-user event by having RetryAddUserRunnable reload the chat page.
 */
package com.cyriren.chat

import android.util.Log
import io.socket.emitter.Emitter

class RetryAddUserListener(val activity: ChatDetailsActivityFinal) : Emitter.Listener {
    override fun call(vararg args: Any) {
        try {
            Log.e("socketOn","retry_add_user")
            // The page refresh touches views, so it is posted with runOnUiThread instead of
            // running here.
            activity.runOnUiThread(RetryAddUserRunnable(this))
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("catch", e.toString())
        }
    }

}
