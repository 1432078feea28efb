/*
 * Collects a suggestion (name, email or phone, notes and an optional image) and submits it through
 * ProfileViewModel. onCreate builds the view model from the Kodein-injected factory, then initCode
 * sets up the toolbar, copies stored user data into the view model and prefills the fields, and
 * then eventListner wires the observer and click handlers. Submit validates the fields, copies
 * them into the view model's LiveData, shows a progress dialog and calls addSuggestions. The
 * suggestionData observer hides that dialog and closes the screen when the response's success
 * field is "1". The image button asks for camera and storage permissions through Dexter, opens
 * ImagePickerActivity, and onActivityResult puts the returned file into the view model and
 * previews it with Glide.
 */
package com.cyriren.myProfile

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.cyriren.R
import com.utils.CommonUtility
import com.utils.ImagePickerActivity
import com.utils.PreferenceUtility
import com.utils.ViewDialog

import java.io.File
import java.io.IOException

import kotlinx.android.synthetic.main.activity_suggestion.*

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class SuggestionActivity : AppCompatActivity(),KodeinAware{
    override val kodein by kodein()
    /**
     * Resolved lazily by Kodein on first access, which happens in onCreate when the view model is
     * built.
     */
    private val factory: ProfileViewModelFactory by instance<ProfileViewModelFactory>()

    private var file: File? = null
    var isLogin = ""
    var user_id = ""
    /**
     * One request code serves both camera and gallery launches, so onActivityResult handles both
     * results the same way.
     */
    val REQUEST_IMAGE = 100
    var uploadimgUrl =""
    /**
     * Set in initCode; it chooses which message field of the response is shown.
     */
    private var isArabic = false
    /**
     * Both lateinit fields are assigned before eventListner registers any handler that uses them.
     */
    lateinit var viewDialog: ViewDialog
    lateinit var viewModel: ProfileViewModel
    fun getFile(): File? {
        return file
    }
    fun setFile(file: File?) {
        this.file = file
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suggestion)
        // Must run before initCode, which writes into this view model's LiveData.
        viewModel = ViewModelProvider(this, factory).get(ProfileViewModel::class.java)
        initCode()
        eventListner()
    }

    private fun eventListner(){
        // The response is parsed from its string form. Hiding the dialog first means it is
        // dismissed even if parsing throws or success is not "1".
        viewModel.suggestionData.observe(this, Observer {
            viewDialog.hideDialog()
            try {
                val mObj = JSONObject(it.toString())
                // Any value other than "1" keeps the screen open with the entries intact and shows
                // no message.
                if(CommonUtility.nullChecked(mObj,"success")=="1"){
                    finish()
                    if (isArabic) {
                        toast("${CommonUtility.nullChecked(mObj,"message_ar")}")
                    } else {
                        toast("${CommonUtility.nullChecked(mObj,"message")}")
                    }
                }

            }catch (e:Exception){
                e.printStackTrace()
            }
        })
        toolbar.setNavigationOnClickListener{
            finish()
        }

        submitBtn.setOnClickListener{
            // Validation also copies the field values into the view model, so it must run before
            // addSuggestions.
            if(suggestionFieldValidation()){
                if (CommonUtility.isConnectingToInternet(this)) {
                    viewDialog.showDialog()
                    viewModel.addSuggestions()
                } else {
                    // When offline, no dialog is shown and no request is made.
                    toast(getString(R.string.internet_connection))
                }
            }

        }

        uploadimgIv.setOnClickListener {
            Dexter.withActivity(this)
                .withPermissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        // The two checks are independent. A partial grant with no permanent denial
                        // does nothing.
                        if (report.areAllPermissionsGranted()) {
                            showImagePickerOptions()
                        }

                        if (report.isAnyPermissionPermanentlyDenied) {
                            showSettingsDialog()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>?,
                        token: PermissionToken
                    ) {
                        // Continuing lets the system permission dialog appear again without a
                        // custom rationale.
                        token.continuePermissionRequest()
                    }
                }).check()
        }

    }

    /**
     * Checks name, then contact, then notes. The first failure sets an error on that field,
     * focuses it and returns false, so only one error shows at a time. Only when all three pass
     * are the values written to the view model.
     */
    private fun suggestionFieldValidation(): Boolean {

        if (name_edt.text.toString() == "") {
            name_edt.error = resources.getString(R.string.enter_name)
            name_edt.requestFocus()
            return false
        } else if (!isValidMailorPhone(email_edt.text.toString())) {
            email_edt.error = resources.getString(R.string.email_address_or_mobile_no_valid)
            email_edt.requestFocus()
            return false
        } else if (notes_edt.text.toString() == "") {
            notes_edt.error = resources.getString(R.string.enter_suggestion)
            notes_edt.requestFocus()
            return false
        } else {
            viewModel.user_name.value = name_edt.text.toString()
            viewModel.user_email.value = email_edt.text.toString()
            viewModel.suggestion_notes.value = notes_edt.text.toString()
        }


        return true
    }

    fun isValidMailorPhone(email: String): Boolean {
        return (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches() ||
            !TextUtils.isEmpty(
                email
            ) && Patterns.PHONE.matcher(email).matches())
    }

    private fun initCode() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        // The title is set on the custom action bar layout inflated above, not through setTitle.
        val mTitle = findViewById<View>(R.id.toolbarTitle) as TextView
        mTitle.text = getString(R.string.suggestion)
        supportActionBar!!.elevation = 5f
        viewDialog = ViewDialog(this)
        isArabic = CommonUtility.isLangArabic(this)
        // Preferences are read as strings, and the login flag counts only when it equals "true".
        isLogin = PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "").toString()
        user_id = PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()
        viewModel.userid.value = user_id
        viewModel.device_token.value = PreferenceUtility.getInstance(this).getString("DEVICE_TOKEN", "").toString()
        // For logged-in users the stored name is locked and the stored email is prefilled but
        // stays editable. Both are also pushed into the view model.
        if(isLogin == "true") {
            val Username = PreferenceUtility.getInstance(this).getString("USER_NAME", "").toString()
            name_edt.setText(Username)
            name_edt.isEnabled=false
            viewModel.user_name.value = Username
            val Useremail = PreferenceUtility.getInstance(this).getString("USER_EMAIL", "").toString()
            email_edt.setText(Useremail)
            viewModel.user_email.value = Useremail
        }

    }
    /**
     * Camera and gallery choices each launch ImagePickerActivity with REQUEST_IMAGE.
     */
    internal fun showImagePickerOptions() {
        ImagePickerActivity.showImagePickerOptions(this@SuggestionActivity, object : ImagePickerActivity.PickerOptionListener {
            override fun onTakeCameraSelected() {
                launchCameraIntent()
            }

            override fun onChooseGallerySelected() {
                launchGalleryIntent()
            }

            override fun removeImage() {

            }
        })
    }

    /**
     * The camera launch passes option 0 and the gallery launch passes 1. Both lock a 1:1 aspect
     * ratio, but only this path also caps the bitmap at 1000 by 1000.
     */
    private fun launchCameraIntent() {
        val intent = Intent(this, ImagePickerActivity::class.java)
        intent.putExtra("image_picker_option", 0)

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true)
        intent.putExtra("aspect_ratio_x", 1)
        intent.putExtra("aspect_ratio_Y", 1)

        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true)
        intent.putExtra("max_width", 1000)
        intent.putExtra("max_height", 1000)
        startActivityForResult(intent, REQUEST_IMAGE)
    }

    private fun launchGalleryIntent() {
        val intent = Intent(this, ImagePickerActivity::class.java)
        intent.putExtra("image_picker_option", 1)

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true)
        intent.putExtra("aspect_ratio_x", 1)
        intent.putExtra("aspect_ratio_Y", 1)
        startActivityForResult(intent, REQUEST_IMAGE)
    }

    /**
     * Only REQUEST_IMAGE with RESULT_OK is handled. A cancelled picker and the settings screen's
     * result (code 101) are ignored. The picker returns a Uri under "path": its path becomes the
     * File sent with the suggestion, and its string form is passed to Glide for the preview. If
     * reading the bitmap throws an IOException, both the preview and the view model update are
     * skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            val uri = data!!.getParcelableExtra<Parcelable>("path") as Uri
            try {
                val bitmap =
                    MediaStore.Images.Media.getBitmap(contentResolver, uri)


                val file: File = File(uri.path)
                // loading the picked image into the preview
                loadProfile(uri.toString())
                viewModel.suggestion_img_file.value = file
                uploadimgUrl = file.toString()

            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Glide shows the placeholder drawable until the image loads into img_suggestions.
     */
    private fun loadProfile(url: String) {
        Glide.with(this).load(url)
            .placeholder(R.drawable.image_placeholder)
            .into(
                findViewById<ImageView>(R.id.img_suggestions)
            )
    }

    /**
     * Shown when any requested permission is permanently denied. The positive button opens the
     * app's system settings page, where the permission can be granted; the negative button only
     * dismisses the dialog.
     */
    internal fun showSettingsDialog() {
        val builder = AlertDialog.Builder(this@SuggestionActivity)
        builder.setTitle(getString(R.string.dialog_permission_title))
        builder.setMessage(getString(R.string.dialog_permission_message))
        builder.setPositiveButton(getString(R.string.go_to_settings)) { dialog, which ->
            dialog.cancel()
            openSettings()
        }
        builder.setNegativeButton(getString(android.R.string.cancel)) { dialog, which -> dialog.cancel() }
        builder.show()

    }

    // navigating user to app settings
    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A "package" URI built from this app's own package name makes the settings intent open
        // this app's details page.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivityForResult(intent, 101)
    }


}
