/*
 * Shows a message as a toast on any Context: toast stays long, materialToast short.
 */
package net.simplifiedcoding.mvvmsampleapp.util

import android.content.Context
import android.widget.Toast

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

/**
 * The JVM name differs because this function and the extension above both compile to a static
 * toast(Context, String).
 */
@JvmName("toastIn")
fun toast(context: Context, message: String) = context.toast(message)

fun Context.materialToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

@JvmName("materialToastIn")
fun materialToast(context: Context, message: String) = context.materialToast(message)
