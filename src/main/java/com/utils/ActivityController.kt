package com.utils

import android.app.Activity
import android.content.Intent

/**
 * Starts a screen by its class. clearPrev finishes the calling screen once the new one is
 * started; clearStack also drops every screen below it, so the new one is left alone in the task.
 */
class ActivityController {
    companion object {

        fun startActivity(activity: Activity, cls: Class<*>, clearPrev: Boolean, clearStack: Boolean = false) {
            val intent = Intent(activity, cls)
            if (clearStack) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            activity.startActivity(intent)
            if (clearPrev) {
                activity.finish()
            }
        }
    }
}
