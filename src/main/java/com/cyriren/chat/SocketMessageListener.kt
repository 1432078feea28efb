/*
 * Turns an incoming socket message event into UI work by choosing the text to show and posting a
 * SocketMessageRunnable that carries it.
 */
package com.cyriren.chat

import android.util.Log
import io.socket.emitter.Emitter
import org.json.JSONObject

class SocketMessageListener(val activity: ChatDetailsActivityFinal) : Emitter.Listener {
    override fun call(vararg args: Any) {
        try {
            Log.e("socketOn","new message")
            // A missing argument, a payload that is not a JSONObject or a missing message key
            // throws, and the catch below only logs it.
            val jObj = args[0] as JSONObject
            var getmsgfromadmin = ""
            // While welcomemsgfromadmin is set, the next message is replaced by a fixed greeting
            // and the flag is cleared, so later messages show their own text.
            if (activity.welcomemsgfromadmin) {
                activity.welcomemsgfromadmin = false
                getmsgfromadmin = "تحية طيبة من فريق دعم بازارو - كيف نستطيع مساعدتك ؟ "
            } else {
                getmsgfromadmin = jObj.getString("message")
            }
            Log.e("newmsg",""+jObj.toString())
            activity.runOnUiThread(SocketMessageRunnable(this, getmsgfromadmin))
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("catch", e.toString())
        }
    }

}
