/*
 * Collects a new user's registration form, checks it locally and sends it through the presenter
 * together with a Firebase instance token. onCreate binds the layout to a RegistrationPresenter,
 * clears the bound fields and, when a network is present, asks the presenter for the city and
 * country lists, which come back through setCityAdapterData. Picking a city requests its
 * provinces, which arrive through setProvinceAdapterData. Spinner choices are kept in cityId,
 * countryCode and provinceCode, which start as "-1" so validation can tell that nothing was
 * picked. The register button reads the form, runs isValidRegistrationData, and calls
 * callRegisterUser only once the token fetch succeeds.
 */
package com.cyriren.registration

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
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
import com.cyriren.databinding.ActivityRegistrationBinding
import com.cyriren.fragments.DatePickerFragment
import com.cyriren.onboarding.OnBoardingActivity
import com.cyriren.registration.contract.RegistrationContract
import com.cyriren.registration.presenter.RegistrationPresenter
import com.suke.widget.SwitchButton
import com.utils.ActivityController
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TreeSet

/**
 * Acts as the View of RegistrationContract, which the presenter calls back into. It also receives
 * picked dates as the DatePickerFragment callback.
 */
class RegistrationActivity : BaseActivity(), RegistrationContract.View, DatePickerFragment.OnDateOfBirthSelection {

    lateinit var binding: ActivityRegistrationBinding
    /**
     * Holds 1 while the delegate switch is on and 0 otherwise. It decides whether the delegate
     * code is read and whether it is required.
     */
    var delegate: Int = 0
    private var mDay: Int = 0
    private var mMonth: Int = 0
    private var mYear: Int = 0
    lateinit var presenter: RegistrationPresenter
    /**
     * The "-1" values mean nothing has been picked yet, and isValidRegistrationData refuses them.
     * The spinner listeners overwrite them with ids looked up in the maps below.
     */
    var cityId = "-1"
    var countryCode = "-1"
    var provinceCode = "-1"
    /**
     * These maps go from the name shown in a spinner to its id. Each is replaced as a whole when
     * the presenter delivers new data.
     */
    var cityListData:HashMap<String,Int> = HashMap()
    var countryListData:HashMap<String,String> = HashMap()
    var provinceData: HashMap<String,Int> = HashMap()
    /**
     * Overwritten on every successful token fetch before the register call is made.
     */
    var newToken=""

    /**
     * Order matters here: the binding must exist before the presenter is stored in it, and both
     * must exist before initViews writes bound fields and calls the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_registration)
        presenter = RegistrationPresenter(this, this)
        binding.presenter = presenter
        initViews()
        attachListener()
    }

    private fun initViews() {
        binding.name = ""
        binding.fatherName = ""
        binding.emailAddress = ""
        binding.address = ""
        binding.mobile = ""
        binding.dob = ""
        binding.password = ""
        binding.confirmPassword = ""
        binding.delegateCode = ""
        presenter.getSpannableString()
        val txtDelegateCode = findViewById<TextInputLayout>(R.id.txt_delegate_code)
        // The delegate field starts hidden, which matches delegate = 0 and the switch's off state.
        txtDelegateCode.visibility = View.GONE
        // Hiding the email field does not clear it, but its text is ignored while the switch is
        // off.
        val sbEmail = findViewById<SwitchButton>(R.id.sbEmail)

        sbEmail.setOnCheckedChangeListener { button, isChecked ->

            if (isChecked) {
                val txtEmailAddress = findViewById<TextInputLayout>(R.id.txt_email_address);
                txtEmailAddress.visibility = View.VISIBLE
            } else {
                val txtEmailAddress = findViewById<TextInputLayout>(R.id.txt_email_address);
                txtEmailAddress.visibility = View.GONE
            }
        }

        val switchButton = findViewById<SwitchButton>(R.id.switch_button)
        // The switch keeps delegate and the delegate field's visibility in step. The typed code
        // stays in the field while it is hidden.
        switchButton.setOnCheckedChangeListener { button, isChecked ->

            if (isChecked) {
                delegate = 1
                val txtDelegateCodeTrue = findViewById<TextInputLayout>(R.id.txt_delegate_code)
                txtDelegateCodeTrue.visibility = View.VISIBLE
            } else {
                delegate = 0
                val txtDelegateCodefalse = findViewById<TextInputLayout>(R.id.txt_delegate_code)
                txtDelegateCodefalse.visibility = View.GONE
            }

        }

        // Without a network the spinners get no adapters and the "-1" values remain, so validation
        // will block registration until the lists load.
        if (CommonUtility.isNetworkConnected(this)) {
            presenter.callCityCountryCodeApi()
        } else {
            showErrorMessage(resources.getString(R.string.internet_connection))
        }

        val sp_select_city = findViewById<Spinner>(R.id.sp_select_city)
        sp_select_city.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            // When a city is picked, its name is turned into an id and the provinces for that id
            // are requested. The province listener is attached here, so provinceCode only changes
            // after a city has been picked. If the name is missing from the map, Map.get returns
            // null and the template stores the text "null".
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                spinnerTextColorChanged(parent)
                // With an empty city map, this branch shows the connection message instead of
                // looking up an id.
                if(cityListData.size > 0) {
                    cityId = "${cityListData.get("${parent?.selectedItem.toString()}")}"

                    if (CommonUtility.isNetworkConnected(this@RegistrationActivity)) {
                        presenter.callGetCityProvinceApi("$cityId")
                        val sp_select_province = findViewById<Spinner>(R.id.sp_select_province)
                        sp_select_province.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onNothingSelected(p0: AdapterView<*>?) {

                            }

                            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                                spinnerTextColorChanged(parent)
                                // Same name-to-id lookup as for cities, using the province map
                                // filled by setProvinceAdapterData.
                                provinceCode = "${provinceData.get("${parent?.selectedItem.toString()}")}"

                            }

                        }
                    }
                }else{
                    showErrorMessage(this@RegistrationActivity.getString(R.string.internet_connection))

                }

            }

        }


        val sp_country_code = findViewById<Spinner>(R.id.sp_country_code)
        sp_country_code.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            // The spinner shows codes with a plus sign, which is removed before storing; for
            // example, "+964" becomes "964".
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                spinnerTextColorChanged(parent)
                countryCode = "${sp_country_code.selectedItem.toString().replace("+", "")}"

            }

        }

        val btn_register = findViewById<AppCompatButton>(R.id.btn_register)
        // On each tap, the form is read again, so any edit made after an earlier failed check is
        // picked up.
        btn_register.setOnClickListener {
            val tvDob = findViewById<AppCompatTextView>(R.id.tv_dob)

            // an empty date of birth falls back to today's date
            var finalDob: String
            // An empty field is replaced by today's date in dd-MM-yyyy form; for example, day 5 of
            // month 3 gives "05-03-" followed by the four-digit year.
            if (tvDob.text.toString().equals("")) {
                var formatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                finalDob = formatter.format(Date())
            } else {
                finalDob = tvDob.text.toString()
            }
            // TextInputLayout.editText is nullable, so these !! calls throw if a layout has no
            // child EditText.
            val name = findViewById<TextInputLayout>(R.id.txt_name).editText!!.text.toString()
            val fatherName = findViewById<TextInputLayout>(R.id.txt_father_name).editText!!.text.toString()
            val emailAddress = if (sbEmail.isChecked) findViewById<TextInputLayout>(R.id.txt_email_address).editText!!.text.toString() else ""
            val address = findViewById<TextInputLayout>(R.id.txt_address).editText!!.text.toString()
            val mobile = findViewById<TextInputLayout>(R.id.txt_mobile_no).editText!!.text.toString()
            val password = findViewById<TextInputLayout>(R.id.txt_password).editText!!.text.toString()
            val confirmPassword = findViewById<TextInputLayout>(R.id.txt_confirm_password).editText!!.text.toString()
            // These locals shadow the fields, which is what fixes the snapshot that the later
            // token callback sends.
            val countryCode = countryCode
            val cityId = cityId
            val provinceCode = provinceCode
            val delegate = delegate
            val delegateCode = if (delegate == 1) findViewById<TextInputLayout>(R.id.txt_delegate_code).editText!!.text.toString() else ""


            // The values checked here are a snapshot taken at tap time, and the request below
            // sends that same snapshot when the token arrives.
            if (isValidRegistrationData(name, fatherName, emailAddress, address, mobile, password, confirmPassword, countryCode, cityId, provinceCode, delegate, delegateCode)) {

                var mFirebaseInstanceId = FirebaseInstanceId.getInstance();

                //get Firebase token
                mFirebaseInstanceId.instanceId.addOnSuccessListener(this, OnSuccessListener<InstanceIdResult> { instanceIdResult ->
                    newToken = instanceIdResult.token

                    // Country, city and province are the local copies above, so a spinner change
                    // made while waiting for the token is not sent.
                    presenter.callRegisterUser(emailAddress, mobile, countryCode,
                            name, fatherName, address,
                            dob = finalDob, cityCode = cityId, password = password, provinceCode = provinceCode, delegateCode = delegateCode,
                            deviceType = "android", user_type = "1", device_id = CommonUtility.getDeviceId(this)!!, fcm_token = newToken)

                })

            }
        }

    }


    /**
     * The toolbar's navigation button opens OnBoardingActivity through ActivityController.
     */
    private fun attachListener() {
        binding.toolbar.setNavigationOnClickListener {
            ActivityController.startActivity(this@RegistrationActivity, OnBoardingActivity::class.java, false)
        }
    }

    /**
     * Child 0 of a spinner is the view showing the selected item. The "ISDARKMODE" preference
     * defaults to "light" when unset and then gives black text; any other stored value gives
     * white.
     */
    fun spinnerTextColorChanged(parent: AdapterView<*>?) {
        if (PreferenceUtility.getInstance(this).getString("ISDARKMODE", "light").equals("light")) {
            (parent!!.getChildAt(0) as TextView).setTextColor(Color.parseColor("#000000"))
        } else {
            (parent!!.getChildAt(0) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        }
    }

    /**
     * Hands the presenter the bound new-user text view through the contract.
     */
    override fun setSpannableTextView(): AppCompatTextView {
        return binding.tvNewUser
    }

    /**
     * Every validation and network message goes through this one snackbar, shown on the root view
     * for the long duration.
     */
    override fun showErrorMessage(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Unlike most errors here, this one also marks the email field and moves focus to it.
     */
    override fun showEmailError(message: String) {
        showErrorMessage(message)
        val txtEmailAddress = findViewById<TextInputLayout>(R.id.txt_email_address);
        txtEmailAddress.error = message
        findViewById<TextInputLayout>(R.id.txt_email_address).requestFocus()
    }

    /**
     * The callback is registered before the dialog is shown, so the chosen date reaches
     * onDateOfBirthSelected.
     */
    override fun openDatePickerDialog() {
        val newFragment = DatePickerFragment()
        newFragment.setCallbackListener(this)
        newFragment.show(supportFragmentManager, "datePicker");
    }

    /**
     * super runs first, and then the result is passed on unchanged to the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * TreeSet sorts the names in natural String order, so both spinners list entries
     * alphabetically, not in the order the server sent them. "+964" is then preselected, and
     * countryCode is set directly so it holds "964" even before the country listener runs.
     */
    override fun setCityAdapterData(cityHash: HashMap<String, Int>, countryHash: HashMap<String, String>) {
        cityListData = cityHash
        countryListData = countryHash
        var collection = TreeSet<String>(cityHash.keys)
        var collection2 = TreeSet<String>(countryHash.keys)
        var cities = collection.toTypedArray()
        var countries = collection2.toTypedArray()
        val cityAdapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, cities)
        val countryAdapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, countries)
        findViewById<Spinner>(R.id.sp_select_city).adapter = cityAdapter
        findViewById<Spinner>(R.id.sp_country_code).adapter = countryAdapter
        val pos = countryAdapter.getPosition("+964")
        findViewById<Spinner>(R.id.sp_country_code).setSelection(pos)
        this.countryCode = "964"
    }

    /**
     * This replaces the province list each time a city's provinces arrive, sorted the same way as
     * cities.
     */
    override fun setProvinceAdapterData(provinceHash: HashMap<String, Int>) {
        provinceData = provinceHash
        var collection = TreeSet<String>(provinceData.keys)
        var province = collection.toTypedArray()
        val provinceAdapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, province)
        findViewById<Spinner>(R.id.sp_select_province).adapter = provinceAdapter
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }


    /**
     * Expects day-month-year joined by "-". A one-character day or month gets the text_0 string in
     * front; for example, "5-3-1990" has both its day and its month prefixed. A null input or
     * fewer than three parts throws, and the catch then clears the date.
     */
    override fun onDateOfBirthSelected(dob: String?) {
        try {
            val birthDateArray = dob!!.split("-")

            val dobDate = (if (birthDateArray[0].length == 1) "${getString(R.string.text_0)}${birthDateArray[0]}" else "" + birthDateArray[0])

            val dobMonth = (if (birthDateArray[1].length == 1) "${getString(R.string.text_0)}${birthDateArray[1]}" else "" + birthDateArray[1])
            binding.dob = "$dobDate-$dobMonth-${birthDateArray[2]}"
        } catch (e: Exception) {
            binding.dob = ""
        }
    }


    /**
     * First every field error is cleared. Then the rules are checked in a fixed order, and the
     * first one that fails is reported and returns false. Email is optional, and an empty value
     * passes. The mobile number needs at least 11 characters. The password must be 6 to 16
     * characters long, so "12345" fails as too short.
     */
    internal fun isValidRegistrationData(name: String, fatherName: String, emailAddress: String, address: String, mobile: String, password: String, confirmPassword: String, countryCode: String, cityId: String, provinceCode: String, delegate: Int, delegateCode: String): Boolean {
        findViewById<TextInputLayout>(R.id.txt_name).error = null
        findViewById<TextInputLayout>(R.id.txt_father_name).error = null
        findViewById<TextInputLayout>(R.id.txt_email_address).error = null
        findViewById<TextInputLayout>(R.id.txt_address).error = null
        findViewById<TextInputLayout>(R.id.txt_mobile_no).error = null
        findViewById<TextInputLayout>(R.id.txt_password).error = null
        findViewById<TextInputLayout>(R.id.txt_confirm_password).error = null
        if (name.length == 0) {
            showErrorMessage(getString(R.string.enter_name))
            findViewById<TextInputLayout>(R.id.txt_name).error = getString(R.string.enter_name)
            findViewById<TextInputLayout>(R.id.txt_name).requestFocus()

        } else if (fatherName.length == 0) {
            showErrorMessage(getString(R.string.father_name))
            findViewById<TextInputLayout>(R.id.txt_father_name).error = getString(R.string.father_name)
            findViewById<TextInputLayout>(R.id.txt_father_name).requestFocus()
        } else if (emailAddress.length > 0 && !Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            showErrorMessage(getString(R.string.enter_valid_email))
            findViewById<TextInputLayout>(R.id.txt_email_address).error = getString(R.string.enter_valid_email)
            findViewById<TextInputLayout>(R.id.txt_email_address).requestFocus()
        } else if (address.length == 0) {
            showErrorMessage(getString(R.string.enter_address))
            findViewById<TextInputLayout>(R.id.txt_address).error = getString(R.string.enter_address)
            findViewById<TextInputLayout>(R.id.txt_address).requestFocus()
        } else if (mobile.length == 0 || mobile.length < 11) {
            showErrorMessage(getString(R.string.enter_mobile))
            findViewById<TextInputLayout>(R.id.txt_mobile_no).error = getString(R.string.enter_mobile)
            findViewById<TextInputLayout>(R.id.txt_mobile_no).requestFocus()
        }
        else if (password.length == 0) {
            showErrorMessage(getString(R.string.enter_password))
            findViewById<TextInputLayout>(R.id.txt_password).error = getString(R.string.enter_password)
            findViewById<TextInputLayout>(R.id.txt_password).requestFocus()
        } else if (password.length < 6) {
            showErrorMessage(getString(R.string.short_password))
            findViewById<TextInputLayout>(R.id.txt_password).error = getString(R.string.short_password)
            findViewById<TextInputLayout>(R.id.txt_password).requestFocus()
        } else if (password.length > 16) {
            showErrorMessage(getString(R.string.long_password))
            findViewById<TextInputLayout>(R.id.txt_password).error = getString(R.string.long_password)
            findViewById<TextInputLayout>(R.id.txt_password).requestFocus()
        } else if (confirmPassword.length == 0) {
            showErrorMessage(getString(R.string.enter_confirm_password))
            findViewById<TextInputLayout>(R.id.txt_confirm_password).error = getString(R.string.enter_confirm_password)
            findViewById<TextInputLayout>(R.id.txt_confirm_password).requestFocus()
        } else if (password != confirmPassword) {
            showErrorMessage(getString(R.string.password_not_matched))
            findViewById<TextInputLayout>(R.id.txt_password).error = getString(R.string.password_not_matched)
            findViewById<TextInputLayout>(R.id.txt_password).requestFocus()
            findViewById<TextInputLayout>(R.id.txt_confirm_password).error = getString(R.string.password_not_matched)
            findViewById<TextInputLayout>(R.id.txt_confirm_password).requestFocus()
        } else if (delegate == 1 && delegateCode.length == 0) {
            showErrorMessage(getString(R.string.enter_delegate_code))
        }
        else if (countryCode.equals("-1")) {
            showErrorMessage(getString(R.string.enter_country_code))
        } else if (cityId.equals("-1")) {
            showErrorMessage(getString(R.string.enter_city_id))
        } else if (provinceCode.equals("-1")) {
            showErrorMessage(getString(R.string.enter_province_code))
        } else {
            return true
        }

        return false


    }

}
