/*
 * Screen where the user asks for a password reset by email or phone number. onCreate inflates the
 * data-binding layout and creates the presenter with this activity as both context and view, then
 * wires the views. The presenter later calls back through setSpannableTextView and
 * showErrorMessage. The radio group decides whether the one input field expects an email address
 * or a phone number. The submit button reaches the presenter only when the network is up and the
 * value passes presenter.isValid.
 */
package com.cyriren.forgotpassword

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.cyriren.R
import com.cyriren.base.BaseActivity
import com.cyriren.databinding.ActivityForgotPasswordBinding
import com.cyriren.forgotpassword.contract.ForgotPasswordContract
import com.cyriren.forgotpassword.presenter.ForgotPasswordPresenter
import com.utils.CommonUtility

class ForgotPasswordActivity : BaseActivity(), ForgotPasswordContract.View,
    RadioGroup.OnCheckedChangeListener {

    private var rbForgotPassType: RadioButton? = null
    lateinit var binding: ActivityForgotPasswordBinding
    lateinit var presenter: ForgotPasswordPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password)
        presenter = ForgotPasswordPresenter(this, this)
        // Hands the presenter to the layout's binding variables.
        binding.presenter = presenter
        initViews()
        attachListener()
    }

    private fun initViews() {
        binding.emailOrPhone = ""
        // Needs binding assigned, since the presenter gets the sign-in view back through
        // setSpannableTextView.
        presenter.getSpannableString()
        val rgForgotPassType: RadioGroup = findViewById<RadioGroup>(R.id.forget_pass_type)
        rgForgotPassType.setOnCheckedChangeListener(this)
        val rbEmail: RadioButton = findViewById<RadioButton>(R.id.email_rb)
        // The listener is registered first, so checking the email button here fires
        // onCheckedChanged and sets the email hint and input type, unless the button was already
        // checked.
        rbEmail.setChecked(true)
        findViewById<AppCompatButton>(R.id.btn_submit).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                if (CommonUtility.isNetworkConnected(this@ForgotPasswordActivity)) {
                    // Reads the emailOrPhone binding variable, which initViews first set to an
                    // empty string.
                    val email = binding.emailOrPhone.toString()
                    if (presenter.isValid(email)) {
                        presenter.onForgotPassword(email)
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

    //attach the different event listener
    private fun attachListener() {
        binding.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
    }

    //provide the sign-in text view that the presenter makes spannable
    override fun setSpannableTextView(): AppCompatTextView {
        return binding.tvSignIn
    }

    override fun showErrorMessage(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    //radio group listener
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val radioBtn: RadioButton? =
            group?.findViewById(group.checkedRadioButtonId)
        val isRadioButton = radioBtn is RadioButton
        // Clears the hint, then the branch below sets it from whichever button is now checked. The
        // branch tests email_rb rather than checkedId, so any other button means phone. For
        // example, picking the phone button gives the phone hint and the phone input type.
        findViewById<TextInputEditText>(R.id.et_email_or_mobile).setHint("")

        val rbEmail: RadioButton = findViewById(R.id.email_rb)
        if (rbEmail.isChecked) {
            findViewById<TextInputEditText>(R.id.et_email_or_mobile).setHint(R.string.email)
            findViewById<TextInputEditText>(R.id.et_email_or_mobile).setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)

        } else {
            findViewById<TextInputEditText>(R.id.et_email_or_mobile).setHint(R.string.phno)
            findViewById<TextInputEditText>(R.id.et_email_or_mobile).setInputType(InputType.TYPE_CLASS_PHONE)
        }
    }
}
