/*
 * Runs the login screen: it binds the email and password fields, a login type and a presenter.
 * When Login is tapped and the network is up, it requests a Firebase instance token. The success
 * listener then passes the credentials, device id, login type and token to the presenter. While
 * offline, only a Snackbar error appears. Activity results are forwarded to the presenter, and
 * back navigation opens onboarding.
 */
package com.cyriren.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.cyriren.R
import com.cyriren.base.BaseActivity
import com.cyriren.databinding.ActivityLoginBinding
import com.cyriren.login.contract.LoginContract
import com.cyriren.login.presenter.LoginPresenter
import com.cyriren.onboarding.OnBoardingActivity
import com.utils.ActivityController
import com.utils.CommonUtility

class LoginActivity : BaseActivity(), LoginContract.View {
    private lateinit var binding : ActivityLoginBinding
    private lateinit var loginTypeButton: RadioButton
    /**
     * Sent as-is if the radio group never changes; onLoginTypeChanged maps Customer to "1" and
     * Seller to "2".
     */
    var strLoginType = "1"
    /**
     * Overwritten with each token the success listener receives.
     */
    var newToken = ""
    lateinit var presenter:LoginPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        // The presenter must exist before initViews, which calls presenter.getSpannableString.
        presenter = LoginPresenter(this, this)
        binding.presenter = presenter

        initViews()
        attachListener()
    }



    private fun initViews() {
        binding.emailOrPhone = ""
        binding.password = ""
        binding.handler=this
        presenter.getSpannableString()
        findViewById<AppCompatTextView>(R.id.tv_or_login_with).setOnClickListener {
        }
        findViewById<AppCompatButton>(R.id.btn_login).setOnClickListener {

            // With no connection, no token is requested and nothing reaches the presenter.
            if (CommonUtility.isNetworkConnected(this)){

                // Fetch the FCM token first, then log in with it
                FirebaseInstanceId.getInstance().instanceId
                    .addOnSuccessListener(this,
                        OnSuccessListener<InstanceIdResult> { instanceIdResult ->
                            newToken = instanceIdResult.token
                            // Logs a fixed text, not the token itself.
                            Log.e("fcm_token", "token received")

                            // The fields are read when the token arrives, not at tap time, so
                            // edits made in between are included.
                            val email = findViewById<TextInputLayout>(R.id.txt_input_email).editText!!.text.toString()
                            val password = findViewById<TextInputLayout>(R.id.txt_input_password).editText!!.text.toString()
                            // getDeviceId must return non-null here, because the !! throws on
                            // null.
                            val deviceId: String = CommonUtility.getDeviceId(this)!!
                            presenter.onLogin(
                               email,password,deviceId,strLoginType,"android",newToken
                            )
                        })
            } else {
                // The string is looked up at click time, so it follows the current locale.
                val permissionRationale = resources.getString(R.string.internet_connection)
                showErrorMessage(permissionRationale)
            }

        }
    }


    private fun attachListener() {

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun onLoginTypeChanged(radio: RadioGroup, checkedId: Int) {
        loginTypeButton = findViewById<View>(binding.rgLoginType.checkedRadioButtonId) as RadioButton
        strLoginType = loginTypeButton.text as String
        // Labels other than "Customer" or "Seller" keep the raw label text from the previous line,
        // while "Seller" becomes "2".
        if (loginTypeButton.text.toString() == "Customer") strLoginType = "1" else if (loginTypeButton.text.toString() == "Seller") strLoginType = "2"
    }

    override fun showErrorMessage(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()

    }

    override fun getLoginTypeText(): String {
        return strLoginType
    }

    override fun setSpannableTextView(): AppCompatTextView {
        // Gives the presenter the binding's new-user text view through the contract.
        return binding.tvNewUser
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result is forwarded after the superclass handles it.
        presenter.onActivityResult(requestCode,resultCode,data)
    }

    override fun onBackPressed() {
        // The default back handling runs first, and then onboarding is started.
        super.onBackPressed()
        ActivityController.startActivity(
            this@LoginActivity, OnBoardingActivity::class.java,
            true, true
        )
    }
}
