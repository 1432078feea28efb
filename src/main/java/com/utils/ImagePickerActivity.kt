package com.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.cyriren.R
import java.io.File
import java.io.FileOutputStream

/**
 * Takes a photo ("image_picker_option" 0) or picks one from the gallery (1), crops it to the
 * aspect_ratio_x : aspect_ratio_Y ratio when "lock_aspect_ratio" is set, scales it down to
 * max_width x max_height when "set_bitmap_max_width_height" is set, and saves it as a JPEG in the
 * cache. The caller gets RESULT_OK with the file's Uri under "path", or RESULT_CANCELED.
 * The camera hands back its small preview picture, as no file is given to it to write into.
 */
class ImagePickerActivity : AppCompatActivity() {

    interface PickerOptionListener {
        fun onTakeCameraSelected()
        fun onChooseGallerySelected()
        fun removeImage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the first creation asks; after a recreation the result is still on its way.
        if (savedInstanceState != null) return
        if (intent.getIntExtra("image_picker_option", -1) == 0) {
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE)
        } else {
            val pick = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(pick, REQUEST_GALLERY_IMAGE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var bitmap: Bitmap? = null
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                bitmap = data.extras?.get("data") as? Bitmap
            } else if (requestCode == REQUEST_GALLERY_IMAGE && data.data != null) {
                bitmap = contentResolver.openInputStream(data.data!!)?.use { BitmapFactory.decodeStream(it) }
            }
        }
        if (bitmap == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        if (intent.getBooleanExtra("lock_aspect_ratio", false)) {
            bitmap = cropToRatio(bitmap, intent.getIntExtra("aspect_ratio_x", 1), intent.getIntExtra("aspect_ratio_Y", 1))
        }
        if (intent.getBooleanExtra("set_bitmap_max_width_height", false)) {
            bitmap = scaleDown(bitmap, intent.getIntExtra("max_width", 1000), intent.getIntExtra("max_height", 1000))
        }
        val file = File(cacheDir, "picked_" + System.currentTimeMillis() + ".jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        setResult(Activity.RESULT_OK, Intent().putExtra("path", Uri.fromFile(file)))
        finish()
    }

    /**
     * The largest centred part of the picture with the ratio x : y.
     */
    private fun cropToRatio(bitmap: Bitmap, x: Int, y: Int): Bitmap {
        var w = bitmap.width
        var h = w * y / x
        if (h > bitmap.height) {
            h = bitmap.height
            w = h * x / y
        }
        return Bitmap.createBitmap(bitmap, (bitmap.width - w) / 2, (bitmap.height - h) / 2, w, h)
    }

    /**
     * Shrinks the picture, keeping its ratio, until it fits maxWidth x maxHeight; a smaller one is
     * left as it is.
     */
    private fun scaleDown(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        if (bitmap.width <= maxWidth && bitmap.height <= maxHeight) return bitmap
        val ratio = Math.min(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt(), (bitmap.height * ratio).toInt(), true)
    }

    companion object {
        const val REQUEST_IMAGE_CAPTURE = 0
        const val REQUEST_GALLERY_IMAGE = 1

        /**
         * Asks whether to take a photo or choose one from the gallery and tells the listener.
         */
        fun showImagePickerOptions(context: Context?, listener: PickerOptionListener) {
            val options = arrayOf(
                context!!.getString(R.string.lbl_take_camera_picture),
                context.getString(R.string.lbl_choose_from_gallery)
            )
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.lbl_set_profile_photo))
                .setItems(options) { _, which ->
                    when (which) {
                        0 -> listener.onTakeCameraSelected()
                        1 -> listener.onChooseGallerySelected()
                    }
                }
                .create().show()
        }

        /**
         * As showImagePickerOptions, with a third choice to remove the current picture.
         */
        fun showImagePickerOptionsForProfile(context: Context?, listener: PickerOptionListener) {
            val options = arrayOf(
                context!!.getString(R.string.lbl_take_camera_picture),
                context.getString(R.string.lbl_choose_from_gallery),
                context.getString(R.string.lbl_remove_photo)
            )
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.lbl_set_profile_photo))
                .setItems(options) { _, which ->
                    when (which) {
                        0 -> listener.onTakeCameraSelected()
                        1 -> listener.onChooseGallerySelected()
                        2 -> listener.removeImage()
                    }
                }
                .create().show()
        }
    }
}
