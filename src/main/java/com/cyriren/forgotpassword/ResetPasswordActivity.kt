/*
 * Lets the user set a new password at the end of the forgot-password flow: a data-bound form feeds
 * a presenter, which reports back through showMessage. Submitting needs a network connection and
 * the presenter's isValid check first.
 */
package com.cyriren.forgotpassword

import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import com.cyriren.R
import com.cyriren.base.BaseActivity
import com.cyriren.databinding.ActivityResetPasswordBinding
import com.cyriren.forgotpassword.contract.ResetPasswordContract
import com.cyriren.forgotpassword.presenter.ResetPasswordPresenter
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import kotlin.text.Charsets

class ResetPasswordActivity : BaseActivity(), ResetPasswordContract.View {
    lateinit var binding: ActivityResetPasswordBinding
    lateinit var presenter: ResetPasswordPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_reset_password
        )
        // The activity serves as both the contract view and the Android context, and the presenter
        // is stored in the binding so the layout can reach it.
        presenter = ResetPasswordPresenter(this, this)
        binding.presenter = presenter
        initViews()
        attachListener()
    }

    private fun attachListener() {
        binding.toolbar.setNavigationOnClickListener(View.OnClickListener { onBackPressed() })
    }

    private fun initViews() {

        binding.newPassword = ""
        binding.confirmPassword = ""

        val button: AppCompatButton = findViewById(R.id.btn_submit)
        button.setOnClickListener {
            if (CommonUtility.isNetworkConnected(this)
                && presenter.isValid(
                    binding.newPassword.toString(),
                    binding.confirmPassword.toString()
                )
            ) {

                // Reads the user id that ForgotPasswordPresenter saved under this same key after a
                // successful reset request.
                val userId =
                    PreferenceUtility.getInstance(this).getString("FORGOT_USER_ID", "")
                // Base64 of the UTF-8 bytes on a single line with no line breaks; for example abc
                // becomes YWJj.
                val hash = Base64.encodeToString(
                    binding.confirmPassword.toString().toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP
                )

                // Only the confirm field is sent here; the new-password field is used just in the
                // isValid check.
                presenter.onChangePassword(
                    binding.confirmPassword.toString(),
                    hash,
                    userId!!
                )
            }
        }
    }

    override fun showMessage(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }
}
