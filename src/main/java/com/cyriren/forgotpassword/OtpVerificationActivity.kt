/*
 * Screen where the user enters a six-digit one-time code, one digit per field, to continue the
 * password reset. One shared TextWatcher moves focus forward when a field gets a character and
 * back when it is emptied, so typing flows from otp_1 to otp_6. On submit, with the network
 * available, the digits are joined and checked by presenter.isValidOtp. They are then passed to
 * presenter.onVerifyOtp with the code saved in preferences under FORGOT_OTP_KEY. The presenter
 * reaches back through setSpannableTextView and showErrorMessage.
 */
package com.cyriren.forgotpassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import com.cyriren.R
import com.cyriren.base.BaseActivity
import com.cyriren.databinding.ActivityOtpVerificationBinding
import com.cyriren.forgotpassword.contract.OtpVerificationContract
import com.cyriren.forgotpassword.presenter.OtpVerificationPresenter
import com.utils.CommonUtility
import com.utils.PreferenceUtility

class OtpVerificationActivity : BaseActivity(), OtpVerificationContract.View {

    lateinit var binding: ActivityOtpVerificationBinding
    private lateinit var presenter: OtpVerificationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_otp_verification)
        presenter = OtpVerificationPresenter(this, this)
        binding.presenter = presenter
        initViews()
        attachListener()
    }

    //attach the different event listener
    private fun attachListener() {
        binding.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
    }

    //initialise the views
    private fun initViews() {
        // Called after binding is set, since the presenter fetches the sign-in view through
        // setSpannableTextView.
        presenter.getSpannableString()
        // The same watcher is attached to all six fields, so afterTextChanged must work out which
        // field changed.
        findViewById<AppCompatEditText>(R.id.otp_1).addTextChangedListener(textWatcher)
        findViewById<AppCompatEditText>(R.id.otp_2).addTextChangedListener(textWatcher)
        findViewById<AppCompatEditText>(R.id.otp_3).addTextChangedListener(textWatcher)
        findViewById<AppCompatEditText>(R.id.otp_4).addTextChangedListener(textWatcher)
        findViewById<AppCompatEditText>(R.id.otp_5).addTextChangedListener(textWatcher)
        findViewById<AppCompatEditText>(R.id.otp_6).addTextChangedListener(textWatcher)
        findViewById<AppCompatButton>(R.id.btn_submit).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                if (CommonUtility.isNetworkConnected(this@OtpVerificationActivity)) {
                    // Expected code saved earlier under FORGOT_OTP_KEY; it defaults to an empty
                    // string when nothing is stored.
                    val otp = PreferenceUtility.getInstance(this@OtpVerificationActivity)
                        .getString("FORGOT_OTP_KEY", "")
                    val digit1 = findViewById<AppCompatEditText>(R.id.otp_1).editableText.toString()
                    val digit2 = findViewById<AppCompatEditText>(R.id.otp_2).editableText.toString()
                    val digit3 = findViewById<AppCompatEditText>(R.id.otp_3).editableText.toString()
                    val digit4 = findViewById<AppCompatEditText>(R.id.otp_4).editableText.toString()
                    val digit5 = findViewById<AppCompatEditText>(R.id.otp_5).editableText.toString()
                    val digit6 = findViewById<AppCompatEditText>(R.id.otp_6).editableText.toString()

                    // Joins the fields in order, so 1,2,3,4,5,6 gives 123456. An empty field just
                    // shortens the string, giving 5 characters if one box is blank, and that
                    // shorter string is what isValidOtp sees.
                    val otpFromUser: String = digit1 + digit2 + digit3 + digit4 + digit5 + digit6

                    if (presenter.isValidOtp(otpFromUser)) {
                        // Passes the stored code first and the typed code second.
                        presenter.onVerifyOtp(otp!!, otpFromUser)
                    }
                } else {
                    showErrorMessage(
                        resources
                            .getString(R.string.internet_connection)
                    )
                }
            }
        })
    }

    /**
     * Declared as a property, so it exists before initViews attaches it; only afterTextChanged
     * does any work.
     */
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(editable: Editable?) {
            val text = editable.toString()
            // Identifies the field by comparing the changed Editable's hash code with each field's
            // Editable. A null editable gives 0. The checks below run in order from otp_1 to
            // otp_6, so the first match wins.
            val viewId = editable?.hashCode() ?: 0

            if (viewId == findViewById<AppCompatEditText>(R.id.otp_1).editableText.hashCode()) {
                // The first field only moves forward; there is no earlier field to go back to.
                if (text.length == 1) {
                    findViewById<AppCompatEditText>(R.id.otp_2).requestFocus()
                }
            } else if (viewId == findViewById<AppCompatEditText>(R.id.otp_2).editableText.hashCode()) {
                // In the middle fields, emptying a field moves focus back one and typing one
                // character moves it forward one. Text of any other length, such as 2 pasted
                // characters, leaves focus where it is.
                if (text.length == 0) {
                    findViewById<AppCompatEditText>(R.id.otp_1).requestFocus()
                } else if (text.length == 1) {
                    findViewById<AppCompatEditText>(R.id.otp_3).requestFocus()
                }
            } else if (viewId == findViewById<AppCompatEditText>(R.id.otp_3).editableText.hashCode()) {
                if (text.length == 0) {
                    findViewById<AppCompatEditText>(R.id.otp_2).requestFocus()
                } else if (text.length == 1) {
                    findViewById<AppCompatEditText>(R.id.otp_4).requestFocus()
                }
            } else if (viewId == findViewById<AppCompatEditText>(R.id.otp_4).editableText.hashCode()) {
                if (text.length == 0) {
                    findViewById<AppCompatEditText>(R.id.otp_3).requestFocus()
                } else if (text.length == 1) {
                    findViewById<AppCompatEditText>(R.id.otp_5).requestFocus()
                }
            } else if (viewId == findViewById<AppCompatEditText>(R.id.otp_5).editableText.hashCode()) {
                if (text.length == 0) {
                    findViewById<AppCompatEditText>(R.id.otp_4).requestFocus()
                } else if (text.length == 1) {
                    findViewById<AppCompatEditText>(R.id.otp_6).requestFocus()
                }
            } else if (viewId == findViewById<AppCompatEditText>(R.id.otp_6).editableText.hashCode()) {
                // The last field only moves back; filling it leaves focus in place.
                if (text.length == 0) {
                    findViewById<AppCompatEditText>(R.id.otp_5).requestFocus()
                }
            }
        }
    }

//provide the sign-in text view that the presenter makes spannable
    override fun setSpannableTextView(): AppCompatTextView {
        return binding.tvSignIn
    }

    /**
     * Shows a long Snackbar on the layout root; the submit handler uses it for the no-connection
     * message.
     */
    override fun showErrorMessage(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }
}
