/*
 * Singleton dismiss listener that does nothing when a dialog closes.
 */
package com.cyriren.fragments

import android.content.DialogInterface

object NoOpDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {}
}
