/*
 * Runs the sign-up form for a user arriving from a social login: the social profile from the
 * launching intent pre-fills name and email, and the user adds an address, phone, country code,
 * city and province. onCreate gets a CartViewModel through the Kodein-injected factory and reads
 * device data. initUiElements then starts the city and country list fetch and wires the spinners.
 * Choosing a city asks the view model for that city's provinces, whose observer rebuilds the
 * province spinner. cityId, countryCode and provinceCode are shared strings where "-1" means
 * nothing chosen. The register button validates them, sends everything through saveSocialLogin,
 * and on success stores the session in preferences and opens the home page.
 */
package com.cyriren.socialMediaSignup

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.cyriren.R
import com.cyriren.cart.CartViewModel
import com.cyriren.cart.CartViewModelFactory
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.ApiConstant
import com.norratec.response.cart.DefaultAddressinfo

import java.util.HashMap
import java.util.TreeSet

import kotlinx.android.synthetic.main.activity_shipping_address.*

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class SocialMediaSignupActivity : AppCompatActivity(), KodeinAware {

    /**
     * Resolved lazily from the application's Kodein container, so factory can only be read once
     * the activity has a context, as it is in onCreate.
     */
    override val kodein: Kodein by kodein()
    private val factory: CartViewModelFactory by instance()
    lateinit var viewModel: CartViewModel
    var user_id: String = ""
    var from: String = ""
    /**
     * Maps each city's display name to its id, plus a localized placeholder mapped to -1. Cities
     * with the same display name collapse into one key.
     */
    var cityListData1: HashMap<String, Int> = HashMap()
    /**
     * Maps "+<phonecode>" to a country name. Only the keys are shown in the country-code spinner,
     * and two countries with the same code keep the name inserted last.
     */
    var countryCodeData: HashMap<String, String> = HashMap()
    /**
     * Maps each province's display name to its id, plus a placeholder mapped to -1, rebuilt on
     * every province response.
     */
    var provinceData: HashMap<String, Int> = HashMap()
    var countryListData: HashMap<String, String> = HashMap()

    /**
     * Province preselection values read once by setProvinceAdapterData and then reset.
     */
    var textProvince: String? = "-1"
    var textProvinceAr: String? = "-1"
    var textProvinceId: String? = "-1"
    private var nothave_zip: Int = 0
    /**
     * The "-1" sentinel in these three fields makes isValidShippingAddressData reject the form
     * until a real value is chosen.
     */
    private var cityId: String = "-1"
    private var countryCode: String = "-1"
    private var provinceCode: String = "-1"


    var orderid: Int = 0
    var device_type: String? = null
    var device_token: String? = null
    var device_id: String? = null
    private var fcmToken: String = ""
    var islogin: String? = null
    /**
     * Remembered spinner positions, used to restore the city selection when setAdapterData
     * rebuilds the adapters.
     */
    private var cityPos = 0
    private var countryPos = 0
    var defaultAddress: DefaultAddressinfo? = null
    /**
     * Social profile passed in the intent. observeSocialoggedinUser unwraps facebook_id and
     * googleplus_id with !!, so both must be non-null by then.
     */
    private var model: SocialMediaModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shipping_address)
        viewModel =
            ViewModelProvider(this, factory).get(CartViewModel::class.java)
        device_token = PreferenceUtility.getInstance(this)
            .getString("DEVICE_TOKEN", "").toString()
        device_type = "android"
        device_id = CommonUtility.getDeviceId(this)
        // The extra's key comes from a string resource, so the launching code must use the same
        // resource.
        model = intent.getParcelableExtra(getString(R.string.social_media_key))
        initUiElements()
        clickEvents()
    }

    private fun clickEvents() {
        // Field values are read at click time. Email is sent even when sbEmailAdd hides its field,
        // because hiding does not clear the text.
        btnShipping.setOnClickListener {
            if (isValidShippingAddressData(
                    txtName.editText!!.text.toString(),
                    txtAddress.editText!!.text.toString(),
                    txtPhNo.editText!!.text.toString(),
                    countryCode,
                    cityId,
                    provinceCode
                )
            )
                observeSocialoggedinUser(
                    txtName.editText!!.text.toString(),
                    txtEmail.editText!!.text.toString(),
                    txtAddress.editText!!.text.toString(),
                    countryCode,
                    cityId,
                    txtPhNo.editText!!.text.toString(),
                    provinceCode
                )
        }
        shippingBack.setOnClickListener {
            onBackPressed()
        }
        // Checked before the listener is attached, so this initial state leaves the email field
        // visible without running the listener.
        sbEmailAdd.isChecked=true
        sbEmailAdd.setOnCheckedChangeListener { view, isChecked ->
            if (isChecked){
                txtEmail.visibility=View.VISIBLE
            }
            else txtEmail.visibility=View.GONE
        }
    }

    /**
     * Sends the social sign-up request and handles its result. Without a connection it only shows
     * a toast and sends nothing.
     */
    private fun observeSocialoggedinUser(
        name: String,
        email: String,
        address: String,
        countryCode: String,
        cityId: String,
        phone: String,
        provinceCode: String
    ) {
        if (CommonUtility.isConnectingToInternet(this)) {
            pbAddress.visibility = View.VISIBLE
            viewModel.saveSocialLogin(
                model?.facebook_id!!,
                model?.googleplus_id!!,
                email,
                name,
                device_type!!,
                device_id!!,
                fcmToken,
                address,
                cityId,
                provinceCode,
                phone,
                countryCode,
                device_token!!
            )
            // Clearing earlier observers before observing again means repeated taps leave one
            // observer, so success handling does not run once per tap.
            viewModel.saveSocialMediaResponse.removeObservers(this)
            viewModel.saveSocialMediaResponse.observe(this, Observer {
                pbAddress.visibility = View.GONE
                // Only success "1" is handled. Any other result just hides the progress bar and
                // leaves the user on the form.
                if (it.success.equals("1")) {
                    // The returned key becomes the global ApiConstant.accesstoken, which later API
                    // calls can read.
                    val token = it?.key ?: ""
                    ApiConstant.accesstoken = token
                    PreferenceUtility.getInstance(this).saveString("", ApiConstant.accesstoken)
                    PreferenceUtility.getInstance(this)
                        .saveString("IS_LOGGED_IN", "true")
                    // If data is null the profile fields are skipped, but the redirect below still
                    // happens.
                    it?.data?.run {
                        PreferenceUtility.getInstance(this@SocialMediaSignupActivity)
                            .saveString("USER_EMAIL", this.email)
                        PreferenceUtility.getInstance(this@SocialMediaSignupActivity)
                            .saveString("USER_ID", id)
                        PreferenceUtility.getInstance(this@SocialMediaSignupActivity)
                            .saveString("score_point", scorePoint.toString())
                        PreferenceUtility.getInstance(this@SocialMediaSignupActivity)
                            .saveString("USER_NAME", firstname)
                        PreferenceUtility.getInstance(this@SocialMediaSignupActivity)
                            .saveString("USER_ORIGINAL_PASS", "")
                        PreferenceUtility.getInstance(this@SocialMediaSignupActivity)
                            .saveString("FIRST_NAME", firstname)
                        PreferenceUtility.getInstance(this@SocialMediaSignupActivity)
                            .saveString("LAST_NAME", firstname)
                        PreferenceUtility.getInstance(this@SocialMediaSignupActivity)
                            .saveString("PROFILE_IMAGE", profileImage)
                        PreferenceUtility.getInstance(this@SocialMediaSignupActivity)
                            .saveString("WALLET_AMOUNT", acbalance.toString())
                    }
                    PageRedirection.redirectToHome(
                        this,
                        getString(R.string.menu_home)
                    )
                }
            })
        } else toast(this, getString(R.string.internet_connection))
    }


    private fun initUiElements() {
        shippingTitle.text = getString(R.string.sign_up_to_get_started)
        btnShipping.text = getString(R.string.register)
        txt_fatherName.visibility = View.GONE
        // Pre-fills name and email only when a social profile was passed.
        model?.run {
            etName.setText(this.name)
            etEmail.setText(this.email)
        }
        // observeAddressData starts the city and country fetch. observeCityProvinceData only
        // registers the province observer, since province requests come from city selection.
        observeAddressData()
        observeCityProvinceData()
        // Also fires for the automatic selection after setAdapterData sets the adapter. Picking
        // the placeholder gives cityListData1[placeholder] = -1, so cityId becomes "-1" and
        // provinces are still requested for it.
        sp_city.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, p1: View?, i: Int, p3: Long) {
                if (cityListData1.size > 0) {
                    cityId = cityListData1.get(adapterView?.selectedItem.toString()).toString()
                    cityPos = i
                    if (CommonUtility.isConnectingToInternet(this@SocialMediaSignupActivity)) {
                        pbAddress.visibility = View.VISIBLE
                        viewModel.cityProvinceData(
                            cityId
                        )
                        // Re-installed on every city selection, so the province listener always
                        // exists once any city has been selected online.
                        spi_province.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
                            override fun onItemSelected(adapterView: AdapterView<*>?, p1: View?, i: Int, p3: Long) {
                                // Looks up the id by the shown text. If a default address exists,
                                // its province id and name are kept in step with the choice.
                                provinceCode = provinceData.get(adapterView?.selectedItem.toString()).toString()
                                defaultAddress?.province = provinceCode
                                defaultAddress?.province_name = adapterView?.selectedItem.toString()
                                defaultAddress

                            }

                            override fun onNothingSelected(adapterView: AdapterView<*>?) {

                            }

                        }
                    } else toast(this@SocialMediaSignupActivity, getString(R.string.internet_connection))
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }
        sp_countryCode.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

            override fun onItemSelected(adapterView: AdapterView<*>?, p1: View?, i: Int, p3: Long) {
                // Stores the code without the plus, e.g. "+964" becomes "964".
                countryCode = sp_countryCode.selectedItem.toString().replace("+", "")
                countryPos = i
            }
        }
    }

    /**
     * Fetches cities and countries and fills both spinners when a successful response arrives.
     */
    private fun observeAddressData() {
        if (CommonUtility.isConnectingToInternet(this)) {
            pbAddress.visibility = View.VISIBLE
            viewModel.addresslistData()
            viewModel.addresslistResponse
                .observe(this@SocialMediaSignupActivity, Observer
                {
                    pbAddress.visibility = View.GONE
                    if (it.success.equals("1")) {
                        // Emptied before refilling so entries from an earlier response do not
                        // remain.
                        if (cityListData1.size > 0)
                            cityListData1.clear()
                        if (countryCodeData.size > 0)
                            countryCodeData.clear()

                        // The app language picks which name column becomes the key, Arabic or
                        // English. The placeholder is inserted first in both branches.
                        if (!CommonUtility.isLangArabic(this)) {
                            cityListData1[getString(R.string.select_city)] = -1
                            for (list in it.citylist!!) {
                                cityListData1[list.city_name_english] = list.id!!
                            }
                        } else {
                            cityListData1[getString(R.string.select_city)] = -1
                            for (list in it.citylist!!) {
                                cityListData1[list.city_name_arabic] = list.id!!
                            }
                        }
                        for (list in it.countries!!)
                            countryCodeData["+" + list.phonecode.toString()] = list.name!!

                        setAdapterData(cityListData1, countryCodeData)
                    }
                })
        } else {
            toast(this@SocialMediaSignupActivity, getString(R.string.internet_connection))
        }
    }

    /**
     * Copying the keys into a TreeSet orders the spinner items by natural String order. Position 0
     * is therefore the alphabetically first key, which is not necessarily the placeholder.
     */
    private fun setAdapterData(cityHash: HashMap<String, Int>, countryHash: HashMap<String, String>) {
        cityListData1 = cityHash
        countryListData = countryHash
        val keys1 = TreeSet(cityHash.keys)
        val countryCode = TreeSet(countryHash.keys)
        val dataAdapter1 = ArrayAdapter<Any>(
            this,
            android.R.layout.simple_spinner_dropdown_item, keys1.toTypedArray()
        )
        val countryCodeAdapter = ArrayAdapter<Any>(
            this,
            android.R.layout.simple_spinner_dropdown_item, countryCode.toTypedArray()
        )
        sp_city.adapter = dataAdapter1
        sp_countryCode.adapter = countryCodeAdapter
        // A previously chosen city is restored by its remembered position. Otherwise the city
        // resets to position 0 and cityId to "-1".
        if (cityId != "-1") {
            sp_city.setSelection(cityPos)
            cityId = sp_city.selectedItemId.toString()
        } else {
            sp_city.setSelection(0)
            cityPos = 0
            cityId = "-1"
        }
        // Preselects "+964" and sets countryCode to "964" directly, independent of what the
        // spinner listener later writes.
        val spinnerPosition = countryCodeAdapter.getPosition("+964")
        sp_countryCode.setSelection(spinnerPosition)
        this.countryCode = "964"
        countryPos = sp_countryCode.selectedItemPosition
        // A default address overrides the city choice by matching its name in the current
        // language, and takes cityId from the address.
        if (defaultAddress != null) {
            if (!CommonUtility.isLangArabic(this))
                sp_city.setSelection(dataAdapter1.getPosition(defaultAddress?.cityNameEnglish))
            else
                sp_city.setSelection(dataAdapter1.getPosition(defaultAddress?.cityNameArabic))
            cityId = defaultAddress?.city.toString()
            cityPos = sp_city.selectedItemPosition
        }
    }

    /**
     * Fills provinceData from each province response. The progress bar started by the city
     * listener is hidden here.
     */
    private fun observeCityProvinceData() {
        viewModel.provincelistResponse.observe(
            this@SocialMediaSignupActivity,
            Observer {
                pbAddress.visibility = View.GONE
                if (provinceData.size > 0)
                    provinceData.clear()
                if (!CommonUtility.isLangArabic(this)) {
                    provinceData[getString(R.string.select_province)] = -1
                    // Province ids are keyed by English or Arabic value to match the app language,
                    // after the placeholder mapped to -1.
                    for (list in it.data!!) {
                        provinceData[list.value_en!!] = list.id
                    }
                } else {
                    provinceData[getString(R.string.select_province)] = -1
                    for (list in it.data!!) {
                        provinceData[list.value_ar!!] = list.id
                    }
                }
                setProvinceAdapterData(provinceData)
            })
    }

    /**
     * Rebuilds the province spinner from sorted keys and applies any pending preselection.
     */
    fun setProvinceAdapterData(provinceHash: HashMap<String, Int>) {
        provinceData = provinceHash
        val keys2 = TreeSet(provinceData.keys)
        val provinceDataAdapter = ArrayAdapter<Any>(
            this,
            android.R.layout.simple_spinner_dropdown_item, keys2.toTypedArray()
        )

        spi_province.adapter = provinceDataAdapter
        // With a null textProvinceId, provinces are requested again for the current cityId.
        // Otherwise the stored province name, if non-empty, is selected by text.
        if (textProvinceId == null)
            viewModel.cityProvinceData(cityId)
        else
            if (!CommonUtility.isLangArabic(this)) {
                if (textProvince != "") {
                    val spinnerPosition = provinceDataAdapter.getPosition(textProvince)
                    spi_province.setSelection(spinnerPosition)
                }
            } else {
                if (textProvinceAr != "") {
                    val spinnerPosition = provinceDataAdapter.getPosition(textProvinceAr)
                    spi_province.setSelection(spinnerPosition)
                }
            }
        // provinceCode takes textProvinceId. After the first call it has been reset to "-1", so
        // later lists leave provinceCode at "-1" until a province is picked.
        if (textProvinceId != null) {
            provinceCode = textProvinceId!!
        }
        // Resetting these makes the preselection apply to the first province list only.
        textProvince = ""
        textProvinceAr = ""
        textProvinceId = "-1"
    }

    /**
     * Checks fields in a fixed order and reports only the first failure. Name, address and phone
     * failures also mark and focus their input fields.
     */
    fun isValidShippingAddressData(
        name: String,
        address: String,
        mobile: String,
        countryCode: String,
        cityId: String,
        provinceCode: String
    ): Boolean {
        var isAllValidationDone = false
        txtName.error = null
        txt_fatherName.error = null
        txtAddress.error = null
        txtPhNo.error = null
        // Example: name "Ali", address filled, mobile "0770123456" (10 characters) fails the phone
        // check because fewer than 11 characters are required.
        if (name.isEmpty()) {
            showErrorMessage(getString(R.string.enter_name))
            txtName.error = getString(R.string.enter_name)
            txtName.requestFocus()
        } else if (address.isEmpty()) {
            showErrorMessage(getString(R.string.enter_address))
            txtAddress.error = getString(R.string.enter_address)
            txtAddress.requestFocus()
        } else if (mobile.isEmpty() || mobile.length < 11) {
            showErrorMessage(getString(R.string.enter_mobile))
            txtPhNo.error = getString(R.string.enter_mobile)
            txtPhNo.requestFocus()
        } else if (countryCode == "-1") {
            showErrorMessage(getString(R.string.enter_country_code))
        } else if (cityId == "-1") {
            showErrorMessage(getString(R.string.enter_city_id))
        } else if (provinceCode == "-1") {
            showErrorMessage(getString(R.string.enter_province_code))
        } else {
            isAllValidationDone = true
        }
        return isAllValidationDone
    }

    /**
     * Short toast used for every validation message.
     */
    fun showErrorMessage(message: String) {
        Toast.makeText(this@SocialMediaSignupActivity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Colors the spinner's first child view black when the ISDARKMODE preference is "light" (its
     * default) and white otherwise. parent must be non-null and its child at index 0 must be a
     * TextView.
     */
    fun spinnerTextColorChanged(parent: AdapterView<*>?) {
        val sTheme = PreferenceUtility.getInstance(this)
            .getString("ISDARKMODE", "light")
        if (sTheme == "light") {
            (parent!!.getChildAt(0) as TextView).setTextColor(Color.parseColor("#000000"));
        } else {
            (parent!!.getChildAt(0) as TextView).setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

}
