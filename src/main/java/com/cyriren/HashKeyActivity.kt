/*
 * Computes a digest of each signing certificate of the installed app and logs it in Base64 when
 * the activity is created, so the signature hash can be read from the log; any failure is logged
 * rather than thrown.
 */
package com.cyriren

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.util.Log
import com.cyriren.base.BaseActivity
import java.security.MessageDigest
import kotlin.text.Charsets

class HashKeyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val info = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
            )
            for (signature in info.signatures) {
                // A fresh digest per signature keeps each logged hash independent of the previous
                // one.
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val sign = String(Base64.encode(md.digest(), 0), Charsets.UTF_8)
                Log.e("AppLog", "key:$sign=")
            }
        } catch (e: Exception) {
            Log.e("AppLog", "error:", e)
        }
    }
}
