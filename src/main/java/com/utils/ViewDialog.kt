package com.utils

import android.app.Activity
import cn.pedant.SweetAlert.SweetAlertDialog
import com.cyriren.R

class ViewDialog(var activity: Activity) {
     var alert: SweetAlertDialog? = null
    fun showDialog() {
        // Each call closes the dialog shown before, builds a new one and replaces the reference.
        alert?.dismiss()
        alert = SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)
        alert!!.setContentText(activity.getString(R.string.please_wait))
        alert!!.show()
    }

    fun hideDialog() {
        // Does nothing if showDialog was never called.
        if (alert != null) alert!!.dismiss()
    }

}
