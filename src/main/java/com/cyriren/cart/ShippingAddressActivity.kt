/*
 * Collects a delivery address and submits it either to a signed-in user's address book or as a
 * guest order address, which is then added or edited. onCreate reads intent extras and
 * preferences. initUiElements prefills any passed address and starts loading cities and country
 * codes, and each city choice fetches that city's provinces through the view model. Spinner
 * choices land in the shared fields countryCode, cityId and provinceCode, where "-1" means nothing
 * chosen. The submit button validates the form and calls one of two submit methods. Each of these
 * observes guestAddressResponse to show the server message, finish and redirect.
 */
package com.cyriren.cart

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyriren.R
import com.cyriren.fragments.DatePickerFragment
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.cart.DefaultAddressinfo

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TreeSet

import kotlinx.android.synthetic.main.activity_shipping_address.*

import net.simplifiedcoding.mvvmsampleapp.util.materialToast
import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class ShippingAddressActivity : AppCompatActivity(), KodeinAware, DatePickerFragment.OnDateOfBirthSelection {
    override val kodein by kodein()
    private val factory: CartViewModelFactory by instance()
    lateinit var viewModel: CartViewModel
    /**
     * Maps the city name shown in sp_city to its id. The "select city" placeholder maps to -1, so
     * choosing it sets cityId back to "-1".
     */
    var cityListData1 = hashMapOf<String, Int>()
    /**
     * Keys are the dialling code with a leading "+", for example "+964", and values are country
     * names. Only the keys are shown in sp_countryCode.
     */
    var countryCodeData = hashMapOf<String, String>()
    /**
     * Maps the province name shown in spi_province to its id, with the placeholder mapped to -1.
     * The map is rebuilt for every province response.
     */
    var provinceData = hashMapOf<String, Int>()
    var countryListData = hashMapOf<String, String>()
    var islogin: String? = null
    /**
     * Passed on to the address-list redirect after a signed-in save. It is read from the intent
     * only when islogin is "true".
     */
    var from: String = ""
    var defaultAddress: DefaultAddressinfo? = null
    /**
     * textProvince, textProvinceAr and textProvinceId hold the saved address's province for a
     * single restore in setProvinceAdapterData. They are reset to "" or "-1" after that first
     * province list is shown.
     */
    var textProvince: String? = "-1"
    var textProvinceAr: String? = "-1"
    var textProvinceId: String? = "-1"
    /**
     * Stays 0 when the intent has no order id. Zero hides the email and date-of-birth fields, and
     * together with a signed-in user it selects the address-book submit path.
     */
    var orderid: Int = 0
    var cityId: String = "-1"
    var cityPos: Int = 0
    private var countryPos: Int = 0
    /**
     * Holds the dialling code digits without the "+", for example "964". The sp_countryCode
     * listener strips the plus sign before storing it.
     */
    private var countryCode: String = "-1"
    var provinceCode: String = "-1"
    var user_id: String = ""
    var device_id: String? = null
    var device_type: String? = null
    var device_token: String? = null
    private var nothave_zip: Int = 0     //0 for not have and 1 for have
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shipping_address)
        viewModel = ViewModelProvider(this, factory).get(CartViewModel::class.java)
        // The default of 0 here is what initUiElements and the submit button test to tell
        // address-book mode from order mode.
        orderid = intent.getIntExtra(getString(R.string.order_id), 0)
        defaultAddress =
            intent.getSerializableExtra(getString(R.string.defaultAddress)) as DefaultAddressinfo?
        islogin = PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "")
        // Only an exact "true" counts as signed in. Any other stored value, including the ""
        // default, leaves user_id empty and sends submissions down the guest path.
        if (islogin == "true") {
            user_id = PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()
            from = intent.getStringExtra(getString(R.string.redirection_from))
            Log.e("Userid=", PreferenceUtility.getInstance(this).getString("USER_ID", ""))
        }
        // device_id, device_type and device_token are assigned whether or not the user is signed in.
        device_id = CommonUtility.getDeviceId(this)
        device_type = "android"
        device_token =
            PreferenceUtility.getInstance(this).getString("DEVICE_TOKEN", "").toString()
        // Order matters. initUiElements must run after defaultAddress and orderid are set, because
        // it reads both to hide fields and to seed the ids that restore spinner selections.
        initUiElements()
        clickEvents()
    }

    private fun initUiElements() {
        // With no order there is nothing to email and no date of birth to collect, so those rows
        // are hidden. The guest path then receives empty email text and a date that defaults to
        // today.
        if(orderid==0){
            txtEmail.visibility= View.GONE
            linearEmail.visibility= View.GONE
            llDob.visibility= View.GONE

        }
        // The ids are copied into fields before any list is loaded. This lets setAdapterData and
        // setProvinceAdapterData restore the saved city and province once the asynchronous lists
        // arrive.
        if (defaultAddress != null) {
            llDob.visibility = View.GONE
            etName.setText(defaultAddress?.firstname)
            etFather.setText(defaultAddress?.fathersName)
            etAddress.setText(defaultAddress?.address)
            etMob.setText(defaultAddress?.phone)
            etEmail.setText(defaultAddress?.email)
            etZip.setText(defaultAddress?.zipcode)
            countryCode = defaultAddress?.countrycode.toString()
            cityId = defaultAddress?.city.toString()
            provinceCode = defaultAddress?.province.toString()
            textProvince = defaultAddress?.province_name?.toString()
            textProvinceAr = defaultAddress?.provinceAr?.toString()
            textProvinceId = defaultAddress?.province?.toString()
        }
        // Registers the city/country observer and the province observer once per activity
        // creation. Later calls to cityProvinceData reuse the same province observer.
        observeAddressData()
        observeCityProvinceData()
        sp_city.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Before the city list arrives the map is empty, so early selection events are
                // ignored. They do not trigger a province request.
                if (cityListData1.size > 0) {
                    // Looks the id up by the displayed name. For example, the placeholder gives
                    // "-1", and a name missing from the map turns into the string "null".
                    cityId = cityListData1[parent?.selectedItem.toString()].toString()
                    cityPos = position
                    if (CommonUtility.isConnectingToInternet(this@ShippingAddressActivity)) {
                        pbAddress.visibility = View.VISIBLE
                        // The province list for this city comes back through provincelistResponse.
                        // It is handled by the observer in observeCityProvinceData, which also
                        // hides pbAddress.
                        viewModel.cityProvinceData(cityId)
                        // The province listener is installed again on each city choice. It stores
                        // the chosen province id and writes the id and name into defaultAddress
                        // when one was passed in.
                        spi_province.onItemSelectedListener =
                            object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    parent: AdapterView<*>?,
                                    view: View?,
                                    position: Int,
                                    id: Long
                                ) {
                                    provinceCode =
                                        provinceData[parent?.selectedItem.toString()].toString()
                                    defaultAddress?.province = provinceCode
                                    defaultAddress?.province_name = parent?.selectedItem.toString()
                                    defaultAddress
                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {
                                }
                            }
                    } else {
                        this@ShippingAddressActivity.toast(getString(R.string.internet_connection))
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
        sp_countryCode.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                p3: Long
            ) {


                // The selected item is the "+code" key, so "+964" becomes "964" here and the plus
                // is added back when looking it up in setAdapterData.
                countryCode = sp_countryCode.selectedItem.toString().replace("+", "")
                countryPos = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

    }

    private fun observeAddressData() {
        // When offline, nothing is requested and the spinners stay empty, so cityId and
        // countryCode keep their current values.
        if (CommonUtility.isConnectingToInternet(this)) {
            pbAddress.visibility = View.VISIBLE
            viewModel.addresslistData()
            viewModel.addresslistResponse.observe(this, Observer { response ->
                pbAddress.visibility = View.GONE
                // Only a success of "1" rebuilds the lists. Any other response just hides the
                // progress bar.
                if (response.success == "1") {
                    // The maps are cleared first so that a repeated response does not leave stale
                    // names. The placeholder is then added again with id -1.
                    if (cityListData1.size > 0) cityListData1.clear()
                    if (countryCodeData.size > 0) countryCodeData.clear()

                    if (!CommonUtility.isLangArabic(this)) {
                        cityListData1[getString(R.string.select_city)] = -1
                        // The city's English or Arabic name becomes the key, chosen by app
                        // language. Two cities with the same name collapse to one entry holding
                        // the later id.
                        response?.citylist!!.forEachIndexed { index, list ->
                            cityListData1[list.city_name_english] = list.id!!

                        }


                    } else {
                        cityListData1[getString(R.string.select_city)] = -1
                        response?.citylist!!.forEachIndexed { index, list ->
                            cityListData1[list.city_name_arabic] = list.id!!

                        }
                    }

                    // Countries sharing a dialling code collapse to one key, which keeps the last
                    // name seen.
                    response?.countries!!.forEach {
                        countryCodeData["+${it.phonecode}"] = it.name

                    }


                    setAdapterData(cityListData1, countryCodeData)
                }
            })
        } else {
            this.toast(getString(R.string.internet_connection))
        }
    }

    private fun setAdapterData(
        cityHash: HashMap<String, Int>,
        countryHash: HashMap<String, String>
    ) {
        cityListData1 = cityHash
        countryListData = countryHash
        // TreeSet sorts the names, so the spinners list entries alphabetically. Position 0 is the
        // placeholder only when its text sorts before every city name.
        val keys = TreeSet(cityHash.keys)
        val keys1 = TreeSet(countryHash.keys)
        val citylist = keys.toTypedArray()
        val countrylist = keys1.toTypedArray()

        val adapter: ArrayAdapter<String> =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, citylist)
        val adapter1: ArrayAdapter<String> =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, countrylist)
        sp_city.adapter = adapter
        sp_countryCode.adapter = adapter1
        //handling selection for city
        if (cityId != "-1") {
            sp_city.setSelection(cityPos)
            cityId = sp_city.selectedItemId.toString()


        } else {
            sp_city.setSelection(0)
            cityPos = 0
            cityId = "-1"

        }
        //handling selection for country
        if (countryCode == "-1" || adapter1.getPosition("+$countryCode") < 0) countryCode = "964"
        sp_countryCode.setSelection(adapter1.getPosition("+$countryCode"))
        countryPos = sp_countryCode.selectedItemPosition

        // A passed address wins over the position restore above. The city is matched by its name
        // in the current language, and cityId is taken from the address itself.
        if (defaultAddress != null) {
            if (!CommonUtility.isLangArabic(this))
                sp_city.setSelection(adapter.getPosition(defaultAddress?.cityNameEnglish))
            else
                sp_city.setSelection(adapter.getPosition(defaultAddress?.cityNameArabic))
            cityId = defaultAddress?.city.toString()
            cityPos = sp_city.selectedItemPosition


        }

    }

    private fun observeCityProvinceData() {

        // Every province response rebuilds provinceData and hands it to setProvinceAdapterData.
        // Province names are keyed in English or Arabic by app language, and the placeholder maps
        // to -1.
        viewModel.provincelistResponse.observe(this, Observer { resoponse ->
            pbAddress.visibility = View.GONE

            if (provinceData.size > 0) provinceData.clear()

            if (!CommonUtility.isLangArabic(this)) {

                provinceData[getString(R.string.select_province)] = -1
                resoponse?.data!!.forEachIndexed { index, list ->
                    provinceData[list.value_en] = list.id

                }
            } else {
                provinceData[getString(R.string.select_province)] = -1
                resoponse?.data!!.forEachIndexed { index, list ->
                    this.provinceData[list.value_ar] = list.id

                }

            }
            this.setProvinceAdapterData(this.provinceData)
        })
    }

    /**
     * Receives the same map instance that observeCityProvinceData filled, sorts its names and
     * shows them in spi_province.
     */
    fun setProvinceAdapterData(provinceHash: HashMap<String, Int>) {
        provinceData = provinceHash
        val keys = TreeSet(provinceData.keys)
        val provincelist = keys.toTypedArray()
        val adapter: ArrayAdapter<String> =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, provincelist)
        spi_province.adapter = adapter
        // When textProvinceId is null, provinces are requested again for the current cityId
        // instead of restoring a selection.
        if (textProvinceId == null) {
            viewModel.cityProvinceData(cityId)

        } else {
            if (!CommonUtility.isLangArabic(this)) {
                // An empty saved name skips restoring. This is the state after the first call, so
                // later lists are not forced back to the saved province.
                if (textProvince != "") spi_province.setSelection(adapter.getPosition(textProvince))

            } else {
                if (textProvinceAr != "") spi_province.setSelection(
                    adapter.getPosition(
                        textProvinceAr
                    )
                )
            }
        }
        // On the first fill with a saved address, for example province "12", provinceCode becomes
        // "12". On later fills textProvinceId is "-1", so provinceCode is "-1" until the province
        // listener reports a choice.
        provinceCode = textProvinceId ?: provinceCode
        textProvince = ""
        textProvinceAr = ""
        textProvinceId = "-1"
    }

    private fun clickEvents() {
        shippingBack.setOnClickListener {
            onBackPressed()
        }
        // The switch is checked before its listener is attached, so this initial state does not
        // open the email dialog.
        sbEmailAdd.isChecked = true
        sbEmailAdd.setOnCheckedChangeListener { view, isChecked ->
            if (isChecked) {
                txtEmail.visibility = View.VISIBLE
            } else {
                // Turning the switch off only hides the email field after the dialog's OK button
                // is pressed. The switch itself stays off either way.
                MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.email_issue))
                    .setPositiveButton(getString(R.string.ok)) { dialog, which ->
                        txtEmail.visibility = View.GONE
                    }
                    .show()
            }
        }
        llDob.setOnClickListener {
            val datepicker: DatePickerFragment = DatePickerFragment().apply {
                setCallbackListener(this@ShippingAddressActivity)
            }
            datepicker.show(supportFragmentManager, "datePicker")

        }
        btnShipping.setOnClickListener {
            // The address-book path applies only to a signed-in user with no order. Every other
            // case, including a signed-in user with an order, uses the guest add or edit path.
            if (islogin == "true" && orderid == 0) {
                // An empty zip field sends 0 and any text sends 1, matching the field's note of 0
                // for not having a zip.
                nothave_zip = if (txtZipcode.editText!!.text.toString().isEmpty()) 0 else 1
                if (isValidShippingAddressData(
                        txtName.editText!!.text.toString(),
                        txt_fatherName.editText!!.text.toString(),
                        txtAddress.editText!!.text.toString(),
                        txtPhNo.editText!!.text.toString(),
                        countryCode,
                        cityId,
                        provinceCode
                    )
                ) {
                    observeAddShippingAddressForloggedinUser(
                        user_id,
                        txtName.editText!!.text.toString(),
                        txt_fatherName.editText!!.text.toString(),
                        txtAddress.editText!!.text.toString(),
                        countryCode,
                        cityId,
                        txtPhNo.editText!!.text.toString(),
                        provinceCode,
                        txtZipcode.editText!!.text.toString(),
                        nothave_zip
                    )
                }
            } else {

                // An empty date-of-birth field is replaced by today's date in dd-MM-yyyy form.
                // This matches the day-month-year layout produced by onDateOfBirthSelected.
                var dob=txtDob.text.toString()

                if(txtDob.text.toString()==""){
                    val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    dob= sdf.format(Date())
                }
                if (isValidRegistrationData(
                        txtName.editText!!.text.toString(),
                        txt_fatherName.editText!!.text.toString(),
                        txtEmail.editText!!.text.toString().trim(),
                        txtAddress.editText!!.text.toString(),
                        txtPhNo.editText!!.text.toString().trim(),
                        txtZipcode.editText!!.text.toString(), countryCode, cityId, provinceCode
                    )
                ) {
                    observeGuestAddAddress(
                        device_id,
                        device_type,
                        orderid, txtName.editText!!.text.toString(),
                        txt_fatherName.editText!!.text.toString(),
                        txtEmail.editText!!.text.toString().trim(),
                        txtAddress.editText!!.text.toString(),
                        countryCode,
                        cityId,
                        txtPhNo.editText!!.text.toString(),
                        provinceCode,
                        txtZipcode.editText!!.text.toString(),dob
                    )
                }
            }
        }
    }

    /**
     * Sends the address for a signed-in user, then waits on guestAddressResponse. On success it
     * shows the server message, closes this screen and opens the address list with the saved
     * "from" value.
     */
    private fun observeAddShippingAddressForloggedinUser(
        user_id: String,
        name: String,
        fathers_name: String,
        address: String,
        country_code: String,
        city: String,
        phone_number: String,
        province: String,
        zipcode: String,
        nothave_zip: Int
    ) {


        if (CommonUtility.isConnectingToInternet(this)) {
            viewModel.addShippingAddress(
                user_id,
                name,
                fathers_name,
                address,
                country_code,
                city,
                phone_number,
                province,
                zipcode,
                nothave_zip
            )

            // Dropping earlier observers keeps repeated taps from stacking several handlers on the
            // same LiveData, each of which would finish and redirect.
            viewModel.guestAddressResponse.removeObservers(this)
            viewModel.guestAddressResponse.observe(this, Observer { response ->
                val jsonObjectResp: JSONObject
                // The JSONObject is built outside the try block, so response text that is not JSON
                // is not caught by the handler below.
                jsonObjectResp = JSONObject(response.toString())
                try {
                    // A success other than "1" produces no message on this path. The user stays on
                    // the form.
                    if (CommonUtility.nullChecked(jsonObjectResp, "success") == "1") {

                        if (CommonUtility.isLangArabic(this)) {
                            CommonUtility.nullChecked(jsonObjectResp, "message_ar")?.let {
                                this.toast(
                                    it
                                )
                            }
                        } else {
                            CommonUtility.nullChecked(jsonObjectResp, "message")?.let {
                                this.toast(
                                    it
                                )
                            }
                        }
                        // The activity finishes before the redirect call, which only starts the
                        // next screen, so back navigation does not return to this form.
                        this.finish()
                        PageRedirection.redirectToShippingAddressListActivity(
                            this,
                            from
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            })
        } else {
            this.toast(getString(R.string.internet_connection))
        }

    }

    /**
     * Adds a new guest address when no defaultAddress was passed and edits the existing one
     * otherwise. It then observes the shared response to confirm, store the guest ids and open the
     * cart.
     */
    private fun observeGuestAddAddress(
        deviceId: String?,
        deviceType: String?,
        orderid: Int?,
        name: String,
        fathers_name: String,
        email: String,
        address: String,
        countryCode: String,
        cityId: String,
        phone_number: String,
        provinceCode: String,
        zipcode: String,
        finalDob: String
    ) {
        if (CommonUtility.isConnectingToInternet(this)) {
            // The LiveData's current value is captured before the request. A new observer receives
            // that value immediately, and the check below skips it so an earlier response cannot
            // trigger a finish.
            val staleResponse = viewModel.guestAddressResponse.value
            if(defaultAddress==null){
                viewModel.guestAddAddress(
                    deviceId!!,
                    deviceType!!,
                    orderid!!,
                    name,
                    fathers_name,
                    email,
                    address,
                    countryCode,
                    cityId,
                    phone_number,
                    provinceCode,
                    zipcode,finalDob
                    )
            }else{
                viewModel.guestEditAddress(
                    deviceId!!,
                    deviceType!!,
                    orderid!!,
                    name,
                    fathers_name,
                    email,
                    address,
                    countryCode,
                    cityId,
                    phone_number,
                    provinceCode,
                    zipcode,finalDob
                    )
            }


            // Replaces any observer left from an earlier tap, so one response is handled once.
            viewModel.guestAddressResponse.removeObservers(this)
            viewModel.guestAddressResponse.observe(this, Observer { response ->
                if (response === staleResponse) return@Observer
                val jsonObjectResp: JSONObject
                jsonObjectResp = JSONObject(response.toString())
                Log.e("resp", jsonObjectResp.toString())
                try {
                    // The guest path reads "msg" and "msg_ar", while the signed-in path reads
                    // "message" and "message_ar". A response with only the other keys shows no
                    // text.
                    if (CommonUtility.nullChecked(jsonObjectResp, "success") == "1") {
                        if (CommonUtility.isLangArabic(this)) {
                            CommonUtility.nullChecked(jsonObjectResp, "msg_ar")?.let {
                                this.toast(
                                    it
                                )
                            }
                        } else {
                            CommonUtility.nullChecked(jsonObjectResp, "msg")?.let {
                                this.toast(
                                    it
                                )
                            }
                        }
                        // The confirmed city and province ids are saved in preferences and passed
                        // to the cart. The cart therefore uses the ids that were just sent.
                        PreferenceUtility.getInstance(this).saveString("GUEST_CITY_ID", cityId)
                        PreferenceUtility.getInstance(this)
                            .saveString("GUEST_PROVINCE_ID", provinceCode)
                        this.finish()
                        PageRedirection.redirectToCartctivity(
                            this,
                            cityId,
                            provinceCode,
                            0
                        )

                    } else {
                        // On failure the server message is shown with materialToast and the form
                        // stays open, so the user can correct the fields and submit again.
                        if (CommonUtility.isLangArabic(this)) {
                            CommonUtility.nullChecked(jsonObjectResp, "msg_ar")?.let {
                                this.materialToast(
                                    it
                                )
                            }
                        } else {
                            CommonUtility.nullChecked(jsonObjectResp, "msg")?.let {
                                this.materialToast(
                                    it
                                )
                            }
                        }


                    }
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            })
        } else {
            this.toast(getString(R.string.internet_connection))
        }

    }

    /**
     * Checks fields in a fixed order and stops at the first failure. It shows a toast, and for
     * text fields it sets the field error and moves focus there. Email and zip are passed in and
     * their errors cleared, but no check below reads them.
     */
    fun isValidRegistrationData(
        name: String, fatherName: String, emailAddress: String,
        address: String, mobile: String, zipcode: String, countryCode: String,
        cityId: String, provinceCode: String
    ): Boolean {
        txtName.error = null
        txt_fatherName.error = null
        txtEmail.error = null
        txtAddress.error = null
        txtPhNo.error = null
        txtZipcode.error = null

        return if (name.isEmpty()) {
            showErrorMessage(getString(R.string.enter_name))
            txtName.error = getString(R.string.enter_name)
            txtName.requestFocus()
            false
        } else if (fatherName.isEmpty()) {
            showErrorMessage(getString(R.string.father_name))
            txt_fatherName.error = getString(R.string.father_name)
            txt_fatherName.requestFocus()
            false
        } else if (address.isEmpty()) {
            showErrorMessage(getString(R.string.enter_address))
            txtAddress.error = getString(R.string.enter_address)
            txtAddress.requestFocus()
            false
        } else if (mobile.isEmpty() || mobile.length < 11) {
            showErrorMessage(getString(R.string.enter_mobile))
            txtPhNo.error = getString(R.string.enter_mobile)
            txtPhNo.requestFocus()
            false
        } else if (countryCode == "-1") {
            showErrorMessage(getString(R.string.enter_country_code))
            false
        } else if (cityId == "-1") {
            showErrorMessage(getString(R.string.enter_city_id))
            false
        } else if (provinceCode == "-1") {
            showErrorMessage(getString(R.string.enter_province_code))
            false
        } else {
            true
        }
    }

    /**
     * Uses the same order and messages as isValidRegistrationData but takes no email or zip. The
     * address-book path does not require them.
     */
    fun isValidShippingAddressData(
        name: String, fatherName: String,
        address: String, mobile: String, countryCode: String,
        cityId: String, provinceCode: String
    ): Boolean {
        txtName.error = null
        txt_fatherName.error = null
        txtAddress.error = null
        txtPhNo.error = null

        return if (name.isEmpty()) {
            showErrorMessage(getString(R.string.enter_name))
            txtName.error = getString(R.string.enter_name)
            txtName.requestFocus()
            false
        } else if (fatherName.isEmpty()) {
            showErrorMessage(getString(R.string.father_name))
            txt_fatherName.error = getString(R.string.father_name)
            txt_fatherName.requestFocus()
            false
        } else if (address.isEmpty()) {
            showErrorMessage(getString(R.string.enter_address))
            txtAddress.error = getString(R.string.enter_address)
            txtAddress.requestFocus()
            false
        } else if (mobile.isEmpty() || mobile.length < 11) {
            showErrorMessage(getString(R.string.enter_mobile))
            txtPhNo.error = getString(R.string.enter_mobile)
            txtPhNo.requestFocus()
            false
        } else if (countryCode == "-1") {
            showErrorMessage(getString(R.string.enter_country_code))
            false
        } else if (cityId == "-1") {
            showErrorMessage(getString(R.string.enter_city_id))
            false
        } else if (provinceCode == "-1") {
            showErrorMessage(getString(R.string.enter_province_code))
            false
        } else {
            true
        }
    }

    fun showErrorMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Reads "ISDARKMODE" with "light" as its default. The light theme gets black text on the
     * spinner's first child, and any other value gets white.
     */
    fun spinnerTextColorChanged(parent: AdapterView<*>?) {
        if (PreferenceUtility.getInstance(this).getString("ISDARKMODE", "light") == "light") {
            (parent!!.getChildAt(0) as TextView).setTextColor(Color.parseColor("#000000"))
        } else {
            (parent!!.getChildAt(0) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        }
    }
    /**
     * Pads a one-character day or month with the R.string.text_0 text and leaves the year as
     * given. For example, "5-12-1990" gets that prefix on the day only.
     */
    override fun onDateOfBirthSelected(s: String?) {
        // A null or malformed value with fewer than three dash-separated parts throws. That
        // exception is swallowed, so txtDob keeps its previous text.
        try {
            var dob = ""
            val dobArray = s!!.split("-")
            dob =
                "${if (dobArray[0].length == 1) getString(R.string.text_0) + "${dobArray[0]}" else "" + dobArray[0]}-" +
                        "${if (dobArray[1].length == 1) getString(R.string.text_0) + "${dobArray[1]}" else "" + dobArray[1]}-" +
                        "${dobArray[2]}"
            txtDob.text = dob
        }catch (e:Exception){}
    }
}
