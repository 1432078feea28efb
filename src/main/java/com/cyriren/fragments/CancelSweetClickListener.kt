/*
 * Cancels the construction-time SweetAlert dialog on click, not the dialog passed to onClick.
 */
package com.cyriren.fragments

import cn.pedant.SweetAlert.SweetAlertDialog

class CancelSweetClickListener(private val alert: SweetAlertDialog) :
    SweetAlertDialog.OnSweetClickListener {
    override fun onClick(sweetAlertDialog: SweetAlertDialog?) {
        alert.cancel()
    }
}
