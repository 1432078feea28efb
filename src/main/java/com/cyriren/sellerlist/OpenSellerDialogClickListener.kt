/*
 * Click listener whose only action is dismissing the dialog it was given.
 */
package com.cyriren.sellerlist

import android.app.Dialog
import android.view.View

internal class OpenSellerDialogClickListener(private val dialog: Dialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
