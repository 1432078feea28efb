/*
 * Shows the signed-in user's profile in an editable form, fills its city, country-code and
 * province spinners from server lists, and sends edits and profile-image changes back through two
 * view models. Loading is chained: the profile response fills the form and only then wires the UI,
 * which starts the city and country request and sets up the spinners. Selections and form values
 * live in shared fields, with "-1" meaning "not chosen" for city, country code and province.
 * Validation checks the form before the update request is sent. Image picking goes through an
 * external picker activity, whose result is previewed and then uploaded.
 */
package com.cyriren.myProfile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.cyriren.R
import com.cyriren.cart.CartViewModel
import com.cyriren.cart.CartViewModelFactory
import com.cyriren.fragments.DatePickerFragment
import com.utils.CommonUtility
import com.utils.FilePath
import com.utils.ImagePickerActivity
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.ProvinceDataResoponse
import com.norratec.response.SignUpDataResponse
import com.norratec.response.profile.Data
import com.norratec.response.profile.ProfileResponse

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TreeSet

import kotlinx.android.synthetic.main.activity_profile2.*

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class ProfileAddressActivity : AppCompatActivity(),KodeinAware , DatePickerFragment.OnDateOfBirthSelection {
    override val kodein by kodein()
    /**
     * Supplies the cart view model, which fetches the city, country and province lists used by the
     * address spinners.
     */
    private val cartFactory: CartViewModelFactory by instance<CartViewModelFactory>()
    lateinit var cartViewModel: CartViewModel
    /**
     * Supplies the profile view model, which loads, updates, uploads and deletes the user's
     * profile data.
     */
    private val factory: ProfileViewModelFactory by instance<ProfileViewModelFactory>()
    lateinit var viewModel: ProfileViewModel
    private var isArabic = false
    /**
     * Request code sent with both picker launches and checked in onActivityResult before the
     * picked image is used.
     */
    val REQUEST_IMAGE = 100
    var islogin:String?=null
    /**
     * Read from preferences in onCreate and sent with the load, update and delete requests; stays
     * empty when the user is not logged in.
     */
    var user_id:String=""
    var from="cart"
    var orderid=0
    /**
     * Maps each city's display name (Arabic or English) to its server id; the placeholder entry
     * maps to -1. Duplicate names keep only the last id read.
     */
    var cityListData1 = HashMap<String, Int>()
    /**
     * Maps each province's display name to its id, with the select_province placeholder mapped to
     * -1.
     */
    var provinceData = HashMap<String, Int>()
    var countryListData = HashMap<String, String>()
    /**
     * Holds the current image URL; null or empty means there is no image, so the picker offers no
     * working remove option.
     */
    var profileImage:String?=null
    /**
     * 1 hides the password fields; only 0 sends the update through the password-checking
     * validation path.
     */
    private var social_login:Int=0
    /**
     * Phone code without the leading "+", or "-1" when none is known; validation rejects "-1".
     */
    private var countryCode:String?="-1"
    /**
     * City id as text; "-1" is the "not chosen" value and blocks the update in validation.
     */
    var cityId= "-1"
    private var gender="M"
    var provinceCode:String?="-1"
    /**
     * These three hold the loaded profile's province until the first province list arrives;
     * setProvinceAdapterData then selects it and clears them.
     */
    var textProvince:String?="-1"
    var textProvinceAr:String?="-1"
    var textProvinceId:String?="-1"
    private var nothave_zip=0
    private var countryPos:Int=0
    var defaultAddress: Data? = null
    /**
     * Spinner position of the city, used to restore the selection when the city adapter is
     * rebuilt.
     */
    var cityPos:Int=0
    var device_id:String?=null
    var device_token:String?=null
    var device_type:String?=null
    /**
     * Maps "+" plus the phone code to the country name; its sorted keys become the country-code
     * spinner items.
     */
    var countryCodeData = HashMap<String, String>()
    /**
     * The view models must exist before any observer is attached, so they are created right after
     * the layout. The form is loaded and the image-upload observer is attached only when the
     * stored login flag is exactly "true"; otherwise the screen stays empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile2)
        cartViewModel = ViewModelProvider(this, cartFactory).get(CartViewModel::class.java)
        viewModel = ViewModelProvider(this, factory).get(ProfileViewModel::class.java)
        isArabic = CommonUtility.isLangArabic(this)
        islogin = PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "")
        if (islogin == "true") {
            user_id = PreferenceUtility.getInstance(this).getString("USER_ID","").toString()
            Log.e("Userid=",PreferenceUtility.getInstance(this).getString("USER_ID",""))
            observeUserAccountDetails()
            eventListner()
        }

    }


    /**
     * Asks the profile view model for the account and fills the form when the response arrives
     * with success "1" and non-null data. Spinner setup, click handlers and the image-edit
     * listener are attached only inside that branch, so an offline start or a failed load leaves
     * the buttons without handlers.
     */
    private fun observeUserAccountDetails() {
        // load the user's profile and fill the form
        if(CommonUtility.isConnectingToInternet(this)) {
            pbAddress.visibility=View.VISIBLE
            viewModel.userAccountInfo(user_id)
            // The observer fires on every new value, and each time it calls initUiElements and the
            // click setup again, which starts a fresh address-list request.
            viewModel.userAccountDetailsResponse.observe(this, object : Observer<ProfileResponse> {
                override fun onChanged(response: ProfileResponse) {
                    pbAddress.visibility = View.GONE
                    if (response.success == "1") {
                        social_login=response.socialLogin
                        Log.e("social",response.socialLogin.toString())
                        if (response?.data != null) {
                            defaultAddress = response.data!!
                            profName.setText(response?.data?.firstname)
                            profFather.setText(response?.data?.fatherName)
                            profAddr.setText(response?.data?.address1)
                            profMob.setText(response?.data?.phone)
                            profEmail.setText(response?.data?.email)
                            profDob.text=response?.data?.dob
                            profileImage = response?.data?.profileImage
                            Glide.with(this@ProfileAddressActivity)
                                .load(response?.data?.profileImage)
                                .placeholder(R.drawable.image_placeholder)
                                .error(R.drawable.image_placeholder)
                                .into(ivImage)
                            // Stores the image URL so other screens can read it from preferences
                            // under PROFILE_IMAGE.
                            PreferenceUtility.getInstance(this@ProfileAddressActivity)
                                .saveString(
                                    "PROFILE_IMAGE",
                                    response?.data?.profileImage!!
                                )
                            if(response.data!=null && response.data!!.gender!=null) {
                                // Any non-null gender other than "M" checks the female button; a
                                // null gender leaves both buttons unchecked and keeps the default
                                // "M".
                                if (response?.data!!.gender.equals("M")) {
                                    maleRadio.isChecked = true
                                    gender = "M"
                                } else {
                                    femaleRadio.isChecked = true
                                    gender = "F"
                                }
                            }
                            // The server values are turned into the "-1" form here so the
                            // validation checks can treat missing data as unselected; for example,
                            // a cityId of 0 becomes "-1".
                            countryCode = response?.data?.phonecode?.toString()
                            cityId = response?.data!!.cityId.toString()
                            provinceCode = response?.data?.provinceid?.toString()
                            textProvince = defaultAddress?.provincename
                            textProvinceAr = defaultAddress?.provincenameAr
                            textProvinceId = defaultAddress?.provinceid
                            if (cityId == "0") {
                                cityId = "-1"
                            }
                            if (provinceCode == null) {
                                provinceCode = "-1"
                            }
                            if (countryCode == null) {
                                countryCode = "-1"
                            }

                            initUiElements()
                            clickEvents()
                            clickListener()
                        }
                    }
                }
            })
        }else{
            toast(getString(R.string.internet_connection))
        }
    }

    /**
     * Social-login accounts (value 1) get no password field or change-password button; any other
     * value shows them.
     */
    private fun initUiElements() {
        if(social_login==1){
            llPwd.visibility=View.GONE
            btnChnagePwd.visibility=View.GONE
        }else{
            llPwd.visibility=View.VISIBLE
            btnChnagePwd.visibility=View.VISIBLE
        }
        // Does nothing on purpose: gender is set only by the click listeners in clickEvents.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            // gender is taken from the radio buttons' click listeners
        }
        observeAddressData()
        // City changes are handled by CityItemSelectedListener, which is given this activity.
        sp_city.onItemSelectedListener = CityItemSelectedListener(this)

        sp_countryCode.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Strips the "+" from the picked item, so "+964" gives countryCode "964", and
                // remembers the spinner position.
                countryCode = sp_countryCode.getSelectedItem().toString().replace("+","")
                countryPos = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })
    }


    /**
     * Requests the city and country lists and rebuilds both maps from each successful response
     * before handing them to setAdapterData. The city names follow the app language at the time
     * the response arrives.
     */
    private fun observeAddressData() {
        // load the city and country lists
        if(CommonUtility.isConnectingToInternet(this)) {
            pbAddress.visibility=View.VISIBLE
            cartViewModel.addresslistData()
            cartViewModel.addresslistResponse.observe(this, object : Observer<SignUpDataResponse> {
                    override fun onChanged(response: SignUpDataResponse) {
                        pbAddress.visibility = View.GONE
                        if (response.success == "1") {
                            // Clears the old entries so a repeated response does not leave names
                            // that are no longer in the server list.
                            if (cityListData1.size > 0)
                                cityListData1.clear()
                            if (countryCodeData.size > 0)
                                countryCodeData.clear()
                            if (CommonUtility.isLangArabic(this@ProfileAddressActivity)) {
                                // The placeholder goes in first, but the spinner order comes from
                                // the sorted key set in setAdapterData, not from insertion order.
                                cityListData1.put(getString(R.string.select_city), -1)
                                for(i in 0 until response.citylist!!.size) {
                                    val city= response.citylist!!.get(i)
                                    cityListData1[city.city_name_arabic] = city.id
                                }
                            } else {
                                cityListData1.put(getString(R.string.select_city), -1)
                                for(i in 0 until response.citylist!!.size){
                                    val city= response.citylist!!.get(i)
                                    cityListData1[city.city_name_english] = city.id
                                }

                            }

                            for (i in 0 until response.countries!!.size) {
                                val countryListData = response.countries!![i]
                                // A phone code shared by two countries keeps only the last name,
                                // because the "+code" string is the key.
                                countryCodeData.put("+" + countryListData.phonecode, countryListData.name)
                            }

                            setAdapterData(cityListData1,countryCodeData)
                        }
                    }
                })
        }else{
            toast(getString(R.string.internet_connection))
        }
    }

    /**
     * Sorts the map keys with TreeSet's natural String order, so both spinners list entries
     * alphabetically and the placeholder sits wherever its text sorts. The country-code spinner
     * then defaults to the "+964" entry with countryCode "964". A city stored in the loaded
     * profile overrides the city selection by its name in the current language.
     */
    private fun setAdapterData(cityHash: HashMap<String, Int>,countryHash: HashMap<String, String>) {
        cityListData1 = cityHash
        countryListData = countryHash
        var citySet: MutableSet<String> = TreeSet(cityHash.keys)
        var cityCodeSet: MutableSet<String> = TreeSet(countryHash.keys)
        val arrayCities = citySet.toTypedArray()
        val ArraycountryCode = cityCodeSet.toTypedArray()
        arrayCities?.let {
            val adapterCtry = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, it)
            val countryCodeCtry = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, ArraycountryCode)
            sp_city.setAdapter(adapterCtry)
            sp_countryCode.setAdapter(countryCodeCtry)
            // When a city id is already known, the previous position is restored and cityId takes
            // the spinner's selected item id; otherwise position 0 is selected and cityId goes
            // back to "-1".
            if (cityId != "-1") {
                sp_city.setSelection(cityPos)
                cityId = sp_city.selectedItemId.toString()
            }else{
                sp_city.setSelection(0)
                cityPos = 0
                cityId = "-1"
            }
            // ArrayAdapter.getPosition returns -1 when "+964" is not among the keys.
            sp_countryCode.setSelection(countryCodeCtry.getPosition("+964"))
            countryCode="964"
            countryPos = sp_countryCode.selectedItemPosition
            // Selects the profile's city by its displayed name, looked up in the same language
            // that was used to build the keys, and resets cityId to the profile's id.
            if (defaultAddress?.cityNameEnglish != null) {
                if (CommonUtility.isLangArabic(this)) {
                    sp_city.setSelection(adapterCtry.getPosition(defaultAddress?.cityNameArabic))
                    cityId = defaultAddress?.cityId.toString()
                    cityPos = sp_city.selectedItemPosition
                }
                else {
                    sp_city.setSelection(adapterCtry.getPosition(defaultAddress?.cityNameEnglish))
                    cityId = defaultAddress?.cityId.toString()
                    cityPos = sp_city.selectedItemPosition
                }
            }
        }
    }

    /**
     * Attaches an observer to the province list response and rebuilds provinceData from each
     * successful one, with names in English or Arabic to match the app language. The cityId
     * parameter is not read here; the request itself is made elsewhere.
     */
    internal fun observeCityProvinceData(cityId: String) {
        // fill the province spinner from the province list response
        cartViewModel.provincelistResponse.observe(this, object :
            Observer<ProvinceDataResoponse> {
            override fun onChanged(resoponse: ProvinceDataResoponse) {
                // Hides the progress bar even for a failed response, but only a success of "1"
                // refreshes the province spinner.
                pbAddress.visibility = View.GONE
                if (resoponse.success == "1") {
                    if (provinceData.size > 0)
                        provinceData.clear()
                    if (!CommonUtility.isLangArabic(this@ProfileAddressActivity)) {
                        provinceData[getString(R.string.select_province)] = -1
                        for (i in 0 until resoponse.data!!.size) {
                            val provinceListData = resoponse.data!![i]
                            provinceData[provinceListData.value_en] = provinceListData.id
                        }
                    } else {
                        provinceData[getString(R.string.select_province)] = -1
                        for (i in 0 until resoponse.data!!.size) {
                            val provinceListData = resoponse.data!![i]
                            provinceData[provinceListData.value_ar] = provinceListData.id
                        }
                    }
                    setProvinceAdapterData(provinceData)
                }
            }
        })

    }
    /**
     * Rebuilds the province spinner from the alphabetically sorted keys. On the first call after
     * the profile loads, it selects the profile's province by name and copies its id into
     * provinceCode, then clears the three text fields. On a later call textProvinceId is "-1", so
     * no name is selected and provinceCode is set to "-1" again until another selection sets it.
     * For example, profile province id "4" gives provinceCode "4" first, then "-1" after the next
     * list.
     */
    fun setProvinceAdapterData(provinceHash: HashMap<String, Int>) {
        provinceData = provinceHash
        var provinceSet: MutableSet<String> = TreeSet(provinceData.keys)
        val proinceArray = provinceSet.toTypedArray()

        val adapterProvince = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, proinceArray)
        spi_province.setAdapter(adapterProvince)
        // Requests the provinces for the current cityId only when the profile has no province id.
        if (textProvinceId == null) {
            cartViewModel.cityProvinceData(cityId)
        } else {
            if (!CommonUtility.isLangArabic(this@ProfileAddressActivity)) {
                // Skips the selection when the name is empty, which is always the case after the
                // first call has cleared these fields.
                if(textProvince!=""){
                    spi_province.setSelection(adapterProvince.getPosition(textProvince))
                }
            } else{
                if(textProvinceAr!=""){
                    spi_province.setSelection(adapterProvince.getPosition(textProvinceAr))
                }
            }
        }
        if(textProvinceId!=null){
            provinceCode = textProvinceId
        }
        textProvince=""
        textProvinceAr=""
        textProvinceId="-1"

    }

    /**
     * Attaches the button handlers; these run only after the profile has loaded successfully.
     */
    private fun clickEvents() {

        maleRadio.setOnClickListener {
            gender="M"
        }
        femaleRadio.setOnClickListener {
            gender="F"
        }
        shippingBack.setOnClickListener {
            onBackPressed()
        }
        btnChnagePwd.setOnClickListener {
            PageRedirection.redirectToChangePasswordActivity(this)
        }

        llDob.setOnClickListener {
            val fragment =
                DatePickerFragment()
            fragment.setCallbackListener(this@ProfileAddressActivity)
            fragment.show(supportFragmentManager, "datePicker")
        }
        // Uses today's date in dd-MM-yyyy when no birth date is shown. Only social_login 0 goes
        // through the validation that requires a password; every other value uses the social check
        // and sends an empty password. The !! on countryCode and provinceCode relies on both
        // holding "-1" rather than null.
        btnUpdate.setOnClickListener {
            var dob:String
            if(profDob.text.toString()==""){
                val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                dob= sdf.format(Date())
            }else{
                dob= profDob.text.toString()
            }

            val email_id =txtEmail.editText!!.text.toString().trim()
            if(social_login==0) {
                if (isValidRegistrationData(
                        txtName.editText?.text.toString(),
                        txt_fatherName.editText?.text.toString(),
                        txtAddress.editText?.text.toString(),
                        txtPhNo.editText?.text.toString().trim(),
                        countryCode!!,
                        cityId,
                        provinceCode!!,
                        gender,
                        txt_input_password.editText!!.text.toString(),
                        email_id
                    )
                ) {
                    updateUserInfo(
                        user_id,
                        txtName.editText!!.text.toString(),
                        txt_fatherName.editText!!.text.toString(),
                        txtAddress.editText!!.text.toString(),
                        countryCode!!,
                        cityId,
                        txtPhNo.editText!!.text.toString(),
                        provinceCode!!,
                        txt_input_password.editText!!.text.toString().trim(),
                        txtEmail.editText!!.text.toString().trim(),
                        gender,
                        dob
                    )
                }
            }else{
                if (isValidRegistrationDataSocial(
                        txtName.editText?.text.toString(),
                        txt_fatherName.editText?.text.toString(),
                        txtAddress.editText?.text.toString(),
                        txtPhNo.editText?.text.toString().trim(),
                        countryCode!!,
                        cityId,
                        provinceCode!!,
                        gender,
                        email_id
                    )
                ) {
                    updateUserInfo(
                        user_id,
                        txtName.editText!!.text.toString(),
                        txt_fatherName.editText!!.text.toString(),
                        txtAddress.editText!!.text.toString(),
                        countryCode!!,
                        cityId,
                        txtPhNo.editText!!.text.toString(),
                        provinceCode!!,
                        "",
                        txtEmail.editText!!.text.toString().trim(),
                        gender,
                        dob
                    )
                }
            }
        }
    }

    /**
     * Sends the edited profile with the password as the Base64 of its UTF-8 bytes (for example
     * "abc" becomes "YWJj"), then watches the shared update LiveData for the reply. On success "1"
     * it redirects to home, and for any parsed reply it shows the message in the app language.
     */
    private fun updateUserInfo(
        user_id: String,
        first_name: String,
        fatherName: String,
        address_1: String,
        countryCode: String,
        city_id: String,
        phone: String,
        province_id: String?,
        password: String,
        email_id: String,
        gender:String,
        dob: String
    ) {
        if(CommonUtility.isConnectingToInternet(this)) {
            pbAddress.visibility=View.VISIBLE
            val password1 = password?.toByteArray(charset("UTF-8"))
            val results = password1?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
            // LiveData gives a new observer its latest value at once, so the value held before
            // this request is kept to tell the stale reply apart from the new one.
            val previous = viewModel.updatePersonalInfoResponse.value
            viewModel.updatePersonalInfo(
                user_id,
                first_name,
                fatherName,
                address_1,
                countryCode,
                city_id,
                phone,
                province_id!!,
                results.toString(),
                email_id,
                gender,
                dob
            )
            // The delete-image request reports through the same LiveData, so earlier observers are
            // dropped first; otherwise one reply would be handled by several observers.
            viewModel.updatePersonalInfoResponse.removeObservers(this)
            viewModel.updatePersonalInfoResponse.observe(this, object : Observer<JsonObject> {
                    override fun onChanged(`object`: JsonObject) {
                        // An identity check, so only a reply object that differs from the one seen
                        // before the request is handled.
                        if (`object` === previous) return
                        pbAddress.visibility=View.GONE
                        var obj = JSONObject(`object`.toString())
                        try {
                            var msg: String?
                            if (CommonUtility.nullChecked(obj, "success") == "1") {
                                PageRedirection.redirectToHome(this@ProfileAddressActivity, getString(R.string.menu_profile))
                            }
                            msg = if (isArabic)
                                CommonUtility.nullChecked(obj, "message_ar").toString()
                            else
                                CommonUtility.nullChecked(obj, "message").toString()
                            toast(msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        }else{
            toast(getString(R.string.internet_connection))
        }
    }

    /**
     * Checks the fields in order and stops at the first failure, so only one toast and one field
     * error are shown at a time. Mobile numbers shorter than 11 characters are rejected; for
     * example, a 10-digit entry fails. The email argument is not checked. Returns true only when
     * every rule passes.
     */
    fun isValidRegistrationData(
        name: String,
        fatherName: String,
        address: String,
        mobile: String,
        countryCode: String,
        cityId: String,
        provinceCode: String,
        gender: String,
        password: String,
        email: String
    ): Boolean {
        // Clears the errors left by the last attempt before any rule is checked again.
        profName.error = null
        txt_fatherName.error = null
        txtEmail.error = null
        txtAddress.error = null
        txtPhNo.error = null
        var isValid = true

         if (name.isEmpty()) {
            showErrorMessage(getString(R.string.enter_name))
            profName.error = getString(R.string.enter_name)
             profName.requestFocus()
            isValid = false
        }  else if (fatherName.isEmpty()) {
             showErrorMessage(getString(R.string.father_name))
             txt_fatherName.error = getString(R.string.father_name)
             txt_fatherName.requestFocus()
             isValid = false
         }  else if (address.isEmpty()) {
             showErrorMessage(getString(R.string.enter_address))
             txtAddress.error = getString(R.string.enter_address)
             txtAddress.requestFocus()
             isValid = false
         } else if (mobile.isEmpty() || mobile.length < 11) {
             showErrorMessage(getString(R.string.enter_mobile))
             txtPhNo.error = getString(R.string.enter_mobile)
             txtPhNo.requestFocus()
             isValid = false
        }
        else if (password.isEmpty()) {
             showErrorMessage(resources.getString(R.string.password))
             txt_input_password.error = getString(R.string.password)
             txt_input_password.requestFocus()
             isValid = false
         } else if (gender.isEmpty()) {
             showErrorMessage(resources.getString(R.string.select_gender))
             isValid = false
         }
         else if (countryCode == "-1") {
             showErrorMessage(getString(R.string.enter_country_code))
             isValid = false
         } else if (cityId == "-1") {
             showErrorMessage(getString(R.string.enter_city_id))
             isValid = false
         } else if (provinceCode == "-1") {
             showErrorMessage(getString(R.string.enter_province_code))
             isValid = false
         }
        return isValid
    }
    /**
     * Same rules and order as isValidRegistrationData, but without the password rule, for accounts
     * that sign in through a social provider.
     */
    fun isValidRegistrationDataSocial(
        name: String,
        fatherName: String,
        address: String,
        mobile: String,
        countryCode: String,
        cityId: String,
        provinceCode: String,
        gender: String,
        email: String
    ): Boolean {
        profName.error = null
        txt_fatherName.error = null
        txtEmail.error = null
        txtAddress.error = null
        txtPhNo.error = null
        var isValid = true

        if (name.isEmpty()) {
            showErrorMessage(getString(R.string.enter_name))
            profName.error = getString(R.string.enter_name)
            profName.requestFocus()
            isValid = false
        }  else if (fatherName.isEmpty()) {
            showErrorMessage(getString(R.string.father_name))
            txt_fatherName.error = getString(R.string.father_name)
            txt_fatherName.requestFocus()
            isValid = false
        }  else if (address.isEmpty()) {
            showErrorMessage(getString(R.string.enter_address))
            txtAddress.error = getString(R.string.enter_address)
            txtAddress.requestFocus()
            isValid = false
        } else if (mobile.isEmpty() || mobile.length < 11) {
            showErrorMessage(getString(R.string.enter_mobile))
            txtPhNo.error = getString(R.string.enter_mobile)
            txtPhNo.requestFocus()
            isValid = false
        } else if (gender.isEmpty()) {
            showErrorMessage(resources.getString(R.string.select_gender))
            isValid = false
        }
        else if (countryCode == "-1") {
            showErrorMessage(getString(R.string.enter_country_code))
            isValid = false
        } else if (cityId == "-1") {
            showErrorMessage(getString(R.string.enter_city_id))
            isValid = false
        } else if (provinceCode == "-1") {
            showErrorMessage(getString(R.string.enter_province_code))
            isValid = false
        }
        return isValid
    }
    fun showErrorMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Colors the first child of the given spinner view black in light mode and white otherwise,
     * with light as the default when ISDARKMODE is missing. The parent must be non-null and its
     * first child must be a TextView.
     */
    fun spinnerTextColorChanged(parent: AdapterView<*>?) {
        if (PreferenceUtility.getInstance(this).getString(
                "ISDARKMODE",
                "light"
            ) == "light"
        ) {
            (parent!!.getChildAt(0) as TextView).setTextColor(Color.parseColor("#000000"))
        } else {
            (parent!!.getChildAt(0) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        }
    }

    /**
     * Splits the picked date on "-" and puts the text_0 string in front of a one-character first
     * or second part, so "5-3-1990" gets text_0 before the 5 and the 3. Any exception is ignored,
     * for example from a null date or fewer than three parts, which leaves the shown date as it
     * was.
     */
    override fun onDateOfBirthSelected(date: String?) {
        try {
            val splitDob =
                date!!.split("-".toRegex()).toTypedArray()
            val dobDate =
                ((if (splitDob[0].length == 1) getString(R.string.text_0) + splitDob[0] else "" + splitDob[0])
                        + "-" + (if (splitDob[1].length == 1) getString(R.string.text_0) + splitDob[1] else "" + splitDob[1])
                        + "-" + splitDob[2])
            profDob.setText(dobDate)

        } catch (e: Exception) {
        }
    }
    /**
     * Tapping the edit area opens the image source choices.
     */
    private fun clickListener() {
        rlEdit.setOnClickListener {
            showImagePickerOptions()
        }
    }

    /**
     * Explains that a permission is needed and offers to open the app's system settings; cancel
     * only closes the dialog.
     */
    internal fun showSettingsDialog() {
        val builder = AlertDialog.Builder(this@ProfileAddressActivity)
        builder.setTitle(getString(R.string.dialog_permission_title))
        builder.setMessage(getString(R.string.dialog_permission_message))
        builder.setPositiveButton(getString(R.string.go_to_settings))
        { dialog, which ->
            dialog.cancel()
            openSettings()
        }
        builder.setNegativeButton(getString(android.R.string.cancel)) {
                dialog, which -> dialog.cancel()
        }
        builder.show()
    }
    /**
     * Opens this package's app-details screen; request code 101 is not handled by the image branch
     * in onActivityResult.
     */
    private fun openSettings() {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", this.packageName, null)
        intent.setData(uri)
        startActivityForResult(intent, 101)
    }
    /**
     * With no current image, the plain picker is shown and its remove action does nothing. With an
     * image, the profile picker's remove action sends the delete request.
     */
    internal fun showImagePickerOptions() {
        if (profileImage == null || profileImage!!.isEmpty()) {
            ImagePickerActivity.showImagePickerOptions(this, object : ImagePickerActivity.PickerOptionListener {
                override fun removeImage() {
                }

                override fun onTakeCameraSelected() {
                    launchCameraIntent()
                }
                override fun onChooseGallerySelected() {
                    launchGalleryIntent()
                }
            })
        } else {
            ImagePickerActivity.showImagePickerOptionsForProfile(this, object : ImagePickerActivity.PickerOptionListener {
                override fun removeImage() {
                    observeDeleteImage()
                }

                override fun onTakeCameraSelected() {
                    launchCameraIntent()
                }
                override fun onChooseGallerySelected() {
                    launchGalleryIntent()
                }
            })
        }
    }
    /**
     * Asks the server to delete the profile image and watches the shared update LiveData, skipping
     * the value held before the request. On success "1" it shows the placeholder and clears both
     * profileImage and the stored PROFILE_IMAGE. A toast appears for any parsed reply.
     */
    private  fun observeDeleteImage(){
        if(CommonUtility.isConnectingToInternet(this)) {
            pbAddress.visibility=View.VISIBLE
            val previous = viewModel.updatePersonalInfoResponse.value
            viewModel.deleteProfileImg(user_id)
            // This uses the same LiveData as updateUserInfo, so observers already added there are
            // removed first.
            viewModel.updatePersonalInfoResponse.removeObservers(this)
            viewModel.updatePersonalInfoResponse.observe(this, object : Observer<JsonObject> {
                override fun onChanged(`object`: JsonObject) {
                    if (`object` === previous) return
                    pbAddress.visibility=View.GONE
                    var obj = JSONObject(`object`.toString())
                    try {
                        var msg: String?
                        if (CommonUtility.nullChecked(obj, "success") == "1") {
                            Glide.with(this@ProfileAddressActivity)
                                .load(R.drawable.image_placeholder)
                                .placeholder(R.drawable.image_placeholder)
                                .error(R.drawable.image_placeholder)
                                .into(ivImage)
                            profileImage = null
                            PreferenceUtility.getInstance(this@ProfileAddressActivity).saveString("PROFILE_IMAGE", "")
                        }
                        msg = if (isArabic)
                            CommonUtility.nullChecked(obj, "message_ar").toString()
                        else
                            CommonUtility.nullChecked(obj, "message").toString()
                        toast(msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

        }else{
            toast(getString(R.string.internet_connection))
        }
    }
    /**
     * Opens the picker in camera mode (option 0) with a locked 1:1 crop and output capped at 1000
     * by 1000; the result comes back under REQUEST_IMAGE.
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
    /**
     * Opens the picker in gallery mode (option 1) with the same 1:1 crop but no size cap.
     */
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
     * Only a successful REQUEST_IMAGE result is used: it reads the "path" Uri, shows it at once as
     * a preview, and starts the upload. If loading the bitmap throws an IOException, both the
     * preview and the upload are skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode === REQUEST_IMAGE && resultCode === Activity.RESULT_OK) {
            val uri = data!!.getParcelableExtra<Parcelable>("path") as Uri
            try {
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                // The upload needs a file path, not a Uri, so FilePath resolves one from the
                // content Uri.
                val imagePath= FilePath.getPath(this@ProfileAddressActivity,uri)
                val imagefile=  File(uri?.path)

                // loading profile image from local cache
                Glide.with(this)
                    .load(uri.toString())
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(ivImage)
                uploadImage(imagePath!!);
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

    }
    /**
     * Sets the file and user id on the view model before starting the upload, because
     * uploadProfileImg reads those values. The reply arrives through the observer attached in
     * eventListner.
     */
    fun uploadImage(imagePath:String) {
        pbAddress.visibility=View.VISIBLE
        viewModel.profile_image.value =  File(imagePath)
        viewModel.userid.value= PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()
        viewModel.uploadProfileImg()
    }
    /**
     * Attached once in onCreate, so it is in place before any upload starts. On success "1" it
     * saves the returned image URL in profileImage and preferences, then shows the localized
     * message; any other reply only hides the progress bar.
     */
    private fun eventListner() {
        viewModel.profileImageUploadData.observe(this, object : Observer<JsonObject> {
            override fun onChanged(`object`: JsonObject) {
                pbAddress.visibility=View.GONE
                Log.e("Response",`object`.toString())
                var obj = JSONObject(`object`.toString())
                try {
                    var msg: String?
                    if (CommonUtility.nullChecked(obj, "success").toString() == "1") {
                        var profile_image: String
                        profile_image = CommonUtility.nullChecked(obj, "profile_image").toString()
                        profileImage = profile_image
                        PreferenceUtility.getInstance(this@ProfileAddressActivity).saveString("PROFILE_IMAGE",profile_image)
                        msg = if (isArabic)
                            CommonUtility.nullChecked(obj, "message_ar").toString()
                        else
                            CommonUtility.nullChecked(obj, "message").toString()
                        toast(msg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

}
