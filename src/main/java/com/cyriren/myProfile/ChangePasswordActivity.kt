/*
 * Lets the user change their password from a screen with current, new and confirm fields. onCreate
 * builds the view model from the injected factory before clickEvents wires the handlers, because
 * the submit handler uses it. On submit, the fields are checked locally and both passwords are
 * Base64-encoded. They are sent through viewModel.resetPassword, and the shared
 * updatePersonalInfoResponse LiveData is observed for the server's reply.
 */
package com.cyriren.myProfile

import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cyriren.R
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import kotlinx.android.synthetic.main.activity_change_password.*
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class ChangePasswordActivity : AppCompatActivity(), KodeinAware {

    /**
     * Supplies the dependency container that the instance() delegate below uses to resolve
     * factory.
     */
    override val kodein by kodein()
    lateinit var viewModel: ProfileViewModel
    private val factory: ProfileViewModelFactory by instance()
    var islogin: String? = null
    var user_id: String = ""
    private var isArabic: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        //region implementation of view model
        viewModel = ViewModelProvider(this@ChangePasswordActivity, factory).get(ProfileViewModel::class.java)
        //endregion
        //region for handling click events
        clickEvents()
        //endregion
    }

    /**
     * Reads language and user id from preferences once, when the handlers are set up; user_id
     * becomes an empty string if nothing is stored.
     */
    private fun clickEvents() {

        isArabic = CommonUtility.isLangArabic(this@ChangePasswordActivity)
        islogin = PreferenceUtility
            .getInstance(this).getString("IS_LOGGED_IN", "")
        user_id = PreferenceUtility
            .getInstance(this).getString("USER_ID", "").toString()

        passwordBack.setOnClickListener {
            onBackPressed()
        }

        btnSubmit.setOnClickListener {
            // The network call happens only when every local check passes.
            if (isValidPasswordData(txtCurrentPassword.editText!!.text.toString().trim(), txtNewpassword.editText!!.text.toString().trim(), txtCnfmpassword.editText!!.text.toString().trim())) {
                observeResetPassword(txtCurrentPassword.editText!!.text.toString().trim(), txtNewpassword.editText!!.text.toString())
            }
        }
    }

    private fun observeResetPassword(old_password: String, password: String) {
        // NO_WRAP keeps the output on one line, so "abc123" becomes "YWJjMTIz" with no trailing
        // newline.
        val oldPasswordEncoded = Base64.encodeToString(old_password.toByteArray(charset("UTF-8")), Base64.NO_WRAP)
        val passwordEncoded = Base64.encodeToString(password.toByteArray(charset("UTF-8")), Base64.NO_WRAP)

        //region for internet connection
        if (CommonUtility.isConnectingToInternet(this)) {
            pbPwd.visibility = View.VISIBLE
            // LiveData hands its last value to a new observer at once, so the value held before
            // this request is remembered and ignored below.
            val staleResponse = viewModel.updatePersonalInfoResponse.value
            viewModel.resetPassword(user_id, oldPasswordEncoded, passwordEncoded)
            // Clearing earlier observers keeps repeated submits from stacking handlers that would
            // each redirect and toast.
            viewModel.updatePersonalInfoResponse.removeObservers(this)
            viewModel.updatePersonalInfoResponse.observe(this, Observer { jsonObject ->
                if (jsonObject === staleResponse) return@Observer
                pbPwd.visibility = View.GONE
                val obj_objectSuccess = JSONObject(jsonObject.toString())
                try {
                    // A success value of "1" redirects home; the toast below is shown whether or
                    // not the request succeeded.
                    if (CommonUtility.nullChecked(obj_objectSuccess, "success") == "1") {
                        PageRedirection.redirectToHome(this@ChangePasswordActivity, getString(R.string.menu_profile))
                    }
                    // The Arabic message comes from data_ar, otherwise from data.
                    val message = if (isArabic) CommonUtility.nullChecked(obj_objectSuccess, "data_ar").toString() else CommonUtility.nullChecked(obj_objectSuccess, "data").toString()
                    toast(this@ChangePasswordActivity, message)
                } catch (e: Exception) {
                    // The progress bar is already hidden when parsing fails, so only the stack
                    // trace is printed.
                    e.printStackTrace()
                }
            })
        } else {
            // When offline, no request is made and the progress bar stays hidden.
            toast(this@ChangePasswordActivity, getString(R.string.internet_connection))
        }


    }

    /**
     * Checks run in a fixed order and only the first failure is toasted. For example, a new
     * password of 17 characters gets long_password, and one equal to the current password is
     * rejected before the confirm field is looked at. A valid new password has 6 to 16 characters.
     */
    private fun isValidPasswordData(currentPassword: String, newPassword: String, confirmPassword: String): Boolean {
        txtCurrentPassword.error = null
        txtNewpassword.error = null
        txtCnfmpassword.error = null

        if (currentPassword.isEmpty()) toast(this@ChangePasswordActivity, getString(R.string.enter_current_password))
        else if (currentPassword.length < 6) toast(this@ChangePasswordActivity, getString(R.string.short_password))
        else if (newPassword.isEmpty()) toast(this@ChangePasswordActivity, getString(R.string.enter_new_password))
        else if (newPassword.length < 6) toast(this@ChangePasswordActivity, getString(R.string.short_password))
        else if (newPassword.length > 16) toast(this@ChangePasswordActivity, getString(R.string.long_password))
        else if (currentPassword == newPassword) toast(
            this@ChangePasswordActivity,
            getString(R.string.enter_diff_pwd)
        )
        else if (confirmPassword.isEmpty()) toast(this@ChangePasswordActivity, getString(R.string.enter_confirm_password))
        else if (newPassword != confirmPassword) toast(this@ChangePasswordActivity, getString(R.string.password_not_matched))

        else return true

        // Reached after any branch that showed an error toast.
        return false
    }


}
