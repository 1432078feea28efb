/*
 * Asks for camera and external-storage write permission through Dexter when the view is clicked,
 * then reports the result back to the owning activity. If both are granted, the activity shows its
 * image picker options; if any is permanently denied, it shows its settings dialog.
 */
package com.cyriren.myProfile

import android.Manifest
import android.view.View
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class CameraPermissionClickListener(private val activity: ProfileAddressActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        Dexter.withActivity(activity)
            .withPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        activity.showImagePickerOptions()
                    }

                    // This is checked on its own rather than as an else, so a plain denial that is
                    // not permanent leads to no action at all.
                    if (report.isAnyPermissionPermanentlyDenied) {
                       activity.showSettingsDialog()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken) {
                  // No rationale is shown; the request simply goes on to the system prompt.
                  token.continuePermissionRequest()
                }
            }).check()
    }
}
