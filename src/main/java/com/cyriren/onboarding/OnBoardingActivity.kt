/*
 * Runs the onboarding screen. It binds the layout, hands navigation to OnBoardingPresenter, and
 * offers dialogs for choosing the app language, choosing customer or seller registration, and
 * confirming exit. The language index checkedItem is shared by onCreate, which seeds it from
 * CommonUtility.isLangArabic, and the language dialog, which updates it before saving the choice
 * under the ISARABIC preference key and starting this activity again. onStart reads that key back
 * on every start and applies the matching locale, defaulting to Arabic when nothing is stored.
 */
package com.cyriren.onboarding

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingUtil
import com.cyriren.R
import com.cyriren.base.BaseActivity
import com.cyriren.databinding.ActivityOnboardingBinding
import com.cyriren.onboarding.contract.OnBoardingContract
import com.cyriren.onboarding.presenter.OnBoardingPresenter
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import java.util.Locale

class OnBoardingActivity : BaseActivity(), OnBoardingContract.View {

    private lateinit var binding: ActivityOnboardingBinding
    lateinit var presenter: OnBoardingPresenter
    /**
     * Kept in a field so the registration list's click listeners, which are built before the
     * dialog exists, can dismiss it once it has been created.
     */
    var alertDialog1: AlertDialog? = null
    /**
     * Index of the highlighted language entry: 0 is the first list item (lang_choice_2, saved as
     * "ar") and 1 is the second (lang_choice_1, saved as "en").
     */
    var checkedItem = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding)
        // The activity is passed both as the contract view and as the AppCompatActivity the
        // presenter uses to start other screens.
        presenter = OnBoardingPresenter(this, this)
        binding.setPresenter(presenter)

        // Set before initViews so the language dialog opens with the current language already
        // checked.
        checkedItem = if (CommonUtility.isLangArabic(this)) {
            0
        } else {
            1
        }
        initViews()
        attachListener()
    }

    private fun initViews() {

        findViewById<AppCompatButton>(R.id.btn_register).setOnClickListener {
            CreateAlertDialog()
        }

        findViewById<ImageView>(R.id.ivLang).setOnClickListener {
            showAlertDialog()
        }


    }

    private fun showAlertDialog() {
        val alertDialog = AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .apply {
                    setTitle(getString(R.string.lang_options))
                    // add a list
                    val languageChoices = arrayOf<CharSequence>(getString(R.string.lang_choice_2), getString(R.string.lang_choice_1))
                    // There is no confirm button, so a tap on an entry applies that language at
                    // once; for example, tapping index 0 stores "ar" and relaunches.
                    setSingleChoiceItems(languageChoices, checkedItem) { di: DialogInterface, i: Int ->
                        when (i) {
                            0 -> {
                                checkedItem = 0
                                saveAndReloadLanguage("ar", di)
                            }
                            1 -> {
                                checkedItem = 1
                                saveAndReloadLanguage("en", di)
                            }
                        }
                    }
                }
        // Touching outside the dialog closes it and leaves the language unchanged.
        val dialog = alertDialog.create().apply {
            setCanceledOnTouchOutside(true)
            show()
        }


    }

    /**
     * Changes the process default locale and this context's resource configuration, then records
     * the language through CommonUtility and the ISARABIC key so onStart reapplies it. After that
     * it closes the dialog and starts a new OnBoardingActivity so the strings load in the new
     * language.
     */
    fun saveAndReloadLanguage(lang: String, dialog: DialogInterface) {
        // The code is lowercased before the Locale is built, so "EN" and "en" give the same
        // locale.
        val myLocale = Locale(lang.toLowerCase())
        Locale.setDefault(myLocale)
        val config = Configuration()
        config.locale = myLocale
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
            CommonUtility.setLocale(this, lang)
            PreferenceUtility.getInstance(this).saveString("ISARABIC", lang)
            dialog.cancel()

            startActivity(Intent(this, OnBoardingActivity::class.java))
    }

    override fun onStart() {
        super.onStart()
        // Any stored value other than "en" selects Arabic, and so does the "ar" default returned
        // when the key is missing.
        when(PreferenceUtility.getInstance(this).getString("ISARABIC","ar")!!){
            "en" -> CommonUtility.setLocale(this, "en")
           else ->  CommonUtility.setLocale(this, "ar")

        }
        binding.placeholder.visibility = View.VISIBLE
        PreferenceUtility.getInstance(this).getString("USER_NAME", "")!!
    }

    private fun attachListener() {



    }

    /**
     * Back presses never leave the screen directly; they open the exit confirmation instead.
     */
    override fun onBackPressed() {
        createCustomDialog()
    }



    /**
     * The preselected index -1 leaves no entry checked, so every tap counts as a fresh choice. In
     * both the Arabic and the English list, index 0 opens customer registration and index 1 opens
     * seller registration.
     */
    fun CreateAlertDialog() {

        val builder: AlertDialog.Builder
        builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.user_type))

        if (CommonUtility.isLangArabic(this))
            builder.setSingleChoiceItems(arrayOf<CharSequence>(" زبون ", " بائع"), -1) { di: DialogInterface, i: Int ->
                when (i) {
                    0 -> {
                        presenter.gotoRegisterActivity()
                    }
                    1 -> {
                        presenter.gotoMerchantRegisterActivity()
                    }

                }
                // alertDialog1 is set by builder.create() before the dialog is shown, so it is
                // non-null by the time an item can be tapped.
                alertDialog1!!.dismiss()
            }
        else
            builder.setSingleChoiceItems(arrayOf<CharSequence>(" Customer ", " Seller"), -1) { di: DialogInterface, i: Int ->
                when (i) {
                    0 -> {
                        presenter.gotoRegisterActivity()
                    }
                    1 -> {
                        presenter.gotoMerchantRegisterActivity()
                    }

                }
                alertDialog1!!.dismiss()
            }
        alertDialog1 = builder.create()
        alertDialog1!!.show()

    }



    /**
     * The dialog cannot be cancelled, so only its two buttons close it. No dismisses the dialog;
     * yes finishes every activity in the task through finishAffinity and then ends the process.
     */
    fun createCustomDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.custom_dialog_choice)
        val window = dialog.window
        // A transparent window background means only the custom layout is drawn, without the
        // default dialog frame.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val okBtn = dialog.findViewById<AppCompatButton>(R.id.btn_yes)
        val no = dialog.findViewById<AppCompatButton>(R.id.btn_no)
        val msg = dialog.findViewById<TextView>(R.id.msg)
        msg.text = getString(R.string.exit)
        no.setOnClickListener { v -> dialog.dismiss() }
        okBtn.setOnClickListener { v ->
            finishAffinity()
            System.exit(0)
        }
        dialog.show()
    }
}
