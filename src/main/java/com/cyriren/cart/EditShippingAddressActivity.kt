/*
 * Lets a logged-in user edit a saved shipping address. It prefills the form from an address passed
 * in the intent, then loads city and country-code lists into spinners. Each city selection fetches
 * that city's provinces into a third spinner. The submit button validates the form and sends the
 * update through the view model. The spinners and validation share the cityId, countryCode and
 * provinceCode strings, where "-1" means nothing chosen, and label-to-id maps rebuilt on each
 * reply. editAddress must run before initUiElements so the adapter setup can find the saved city,
 * country code and province to preselect.
 */
package com.cyriren.cart

import android.graphics.Color
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyriren.R
import com.cyriren.fragments.DatePickerFragment
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.shipping_address.Data

import java.util.TreeSet

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

/**
 * Also implements the date-of-birth callback, so this activity can be passed as the listener to
 * DatePickerFragment.
 */
class EditShippingAddressActivity : AppCompatActivity(), KodeinAware,
    DatePickerFragment.OnDateOfBirthSelection {
    /**
     * The Kodein container comes from the application. factory is resolved from it when onCreate
     * first reads it.
     */
    override val kodein by kodein()
    private val factory: CartViewModelFactory by instance()
    /**
     * Created in onCreate from the injected factory, so nothing may touch it before then.
     */
    lateinit var viewModel: CartViewModel
    /**
     * Compared only with the text "true". Any other value, including null, takes the guest branch.
     */
    var islogin: String? = null
    var user_id = ""
    /**
     * Read only by the check in initUiElements that hides the email and date-of-birth rows when it
     * equals 0.
     */
    var orderid: Int? = null
    /**
     * Position in the sorted city spinner, not a city id.
     */
    internal var cityPos = 0
    private var countryPos = 0
    var device_id: String? = null
    var device_type: String? = null
    var device_token: String? = null
    /**
     * Sent with the update: 0 when the zip field is empty, 1 when it has text.
     */
    private var nothave_zip = 0
    /**
     * Read from the intent and passed back to the address-list redirect after a successful update.
     */
    var from = ""
    /**
     * The address being edited. Its province fields are overwritten whenever the user picks a
     * province, and its id is required by the update call.
     */
    var editAddressModel: Data? = null
    /**
     * Maps each city label, in the current language, to its id. It also holds the select_city
     * placeholder, mapped to -1.
     */
    var cityListData1 = HashMap<String, Int>()
    /**
     * Maps "+" plus a phone code to a country name. Only the keys are shown in the spinner.
     */
    var countryCodeData = HashMap<String, String>()
    /**
     * Maps province labels to ids, with the select_province placeholder mapped to -1.
     */
    var provinceData = HashMap<String, Int>()
    var countryListData = HashMap<String, String>()
    /**
     * "-1" means no city is chosen, and both validators reject that value.
     */
    internal var cityId = "-1"
    /**
     * Digits only, with the "+" removed, e.g. "+964" becomes "964".
     */
    private var countryCode = "-1"
    internal var provinceCode = "-1"
    /**
     * These three hold the saved province for a single preselection. setProvinceAdapterData clears
     * them after the first province list arrives.
     */
    var textProvince = "-1"
    var textProvinceAr = "-1"
    var textProvinceId = "-1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shipping_address)
        viewModel = ViewModelProvider(this, factory).get(CartViewModel::class.java)

        // The login flag is stored as a string, not a boolean.
        islogin = PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "")
        if (islogin == "true") {
            user_id = PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()
            // The !! makes a missing redirection extra throw, so callers in the logged-in flow
            // must supply it.
            from = intent.getStringExtra(getString(R.string.redirection_from))!!
            // May be null if the extra is absent. editAddress and the later adapter code then fall
            // back to placeholders.
            editAddressModel = intent.getSerializableExtra(getString(R.string.edit_address_key)) as Data?
            editAddress(editAddressModel)
        } else {
            // Guests only collect device details here. The submit button does nothing for them.
            device_id = CommonUtility.getDeviceId(this)
            device_type = "android"
            device_token =
                PreferenceUtility.getInstance(this).getString("DEVICE_TOKEN", "").toString()
        }
        // The listeners and data fetch are set up before the click handlers. Both rely on the ids
        // editAddress has already stored.
        initUiElements()
        clickEvents()
    }

    /**
     * Switches the shared layout to edit mode by hiding the email and date-of-birth rows, then
     * copies the saved values into the text fields.
     */
    private fun editAddress(addressModel: Data?) {
        val shippingTitle = findViewById<TextView>(R.id.shippingTitle)
        shippingTitle.text = getString(R.string.edit_address)

        val txtEmail = findViewById<TextInputLayout>(R.id.txtEmail)
        txtEmail.visibility = View.GONE

        val linearEmail = findViewById<LinearLayout>(R.id.linearEmail)
        linearEmail.visibility = View.GONE

        val llDob = findViewById<LinearLayout>(R.id.llDob)
        llDob.visibility = View.GONE

        val etName = findViewById<TextInputEditText>(R.id.etName)
        etName.setText(addressModel?.firstname)

        val etFather = findViewById<TextInputEditText>(R.id.etFather)
        etFather.setText(addressModel?.fathersName)

        val etAddress = findViewById<TextInputEditText>(R.id.etAddress)
        etAddress.setText(addressModel?.address)

        val etMob = findViewById<TextInputEditText>(R.id.etMob)
        etMob.setText(addressModel?.phone)

        val etZip = findViewById<TextInputEditText>(R.id.etZip)
        etZip.setText(addressModel?.zipcode)

        // toString() on a null value gives the text "null", not the "-1" sentinel.
        // setProvinceAdapterData tests textProvinceAr for exactly that text.
        countryCode = addressModel?.countrycode.toString()
        cityId = addressModel?.cityId.toString()
        provinceCode = addressModel?.provinceId.toString()
        textProvince = addressModel?.province.toString()
        textProvinceAr = addressModel?.province_ar.toString()
        textProvinceId = addressModel?.provinceId.toString()

    }

    /*  Initialize All views and update data */
    private fun initUiElements() {
        // Both conditions must hold: a null orderid leaves these rows as the layout and
        // editAddress set them.
        if (orderid != null && orderid == 0) {
            findViewById<TextInputLayout>(R.id.txtEmail).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llDob).visibility = View.GONE
        }
        // Starts the city and country fetch. Its reply fills the spinners that the listeners below
        // react to.
        observeAddressData()

        // Fires for user picks and also after setAdapterData sets the adapter or selection in
        // code. This lets a prefilled city load its provinces.
        findViewById<Spinner>(R.id.sp_city).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Recolors the selected item's view to match the stored theme on every
                    // selection.
                    spinnerTextColorChanged(adapterView)
                    // Skipped until the city list has loaded, so an early call leaves cityId
                    // unchanged.
                    if (cityListData1.size > 0) {
                        // Turns the visible label back into an id. The placeholder gives "-1", and
                        // a label missing from the map gives "null".
                        cityId =
                            cityListData1.get(adapterView?.selectedItem.toString()).toString()
                        cityPos = position

                        if (CommonUtility.isConnectingToInternet(this@EditShippingAddressActivity)) {
                            findViewById<ProgressBar>(R.id.pbAddress).visibility = View.VISIBLE

                            // Requests provinces for this city. The reply reaches the observer
                            // added by observeCityProvinceData.
                            viewModel.cityProvinceData(cityId)
                            // A fresh province listener is installed on each city selection that
                            // goes online. A province pick updates provinceCode and mirrors the
                            // label and id into editAddressModel.
                            findViewById<Spinner>(R.id.spi_province).onItemSelectedListener = object :
                                AdapterView.OnItemSelectedListener {
                                override fun onNothingSelected(parent: AdapterView<*>?) {
                                }

                                override fun onItemSelected(
                                    parent: AdapterView<*>?,
                                    view: View?,
                                    position: Int,
                                    id: Long
                                ) {
                                    // Choosing the placeholder sets provinceCode back to "-1",
                                    // which fails validation.
                                    provinceCode =
                                        provinceData.get(parent?.selectedItem.toString()).toString()
                                    editAddressModel?.provinceId = provinceCode
                                    editAddressModel?.province = parent?.selectedItem.toString()
                                    editAddressModel
                                }


                            }
                        } else {
                            this@EditShippingAddressActivity.toast(getString(R.string.internet_connection))
                        }
                    }
                    // Runs on every city selection, including offline and before the city list has
                    // loaded.
                    observeCityProvinceData(cityId)
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {

                }
            }

        // The country list has no placeholder, so once a list is shown a selection always yields a
        // real code.
        findViewById<Spinner>(R.id.sp_countryCode).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Reads the spinner's current item rather than the position argument. The "+"
                    // is dropped because countryCode holds digits only.
                    countryCode =
                        findViewById<Spinner>(R.id.sp_countryCode).getSelectedItem().toString()
                            .replace("+", "")
                    countryPos = position
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {

                }
            }
    }

    /**
     * Offline, it shows a toast and never fills the spinners, so cityId stays at its prior value.
     * Online, it shows progress until the reply arrives.
     */
    private fun observeAddressData() {
        if (CommonUtility.isConnectingToInternet(this@EditShippingAddressActivity)) {
            findViewById<ProgressBar>(R.id.pbAddress).visibility = View.VISIBLE
            viewModel.addresslistData()

            viewModel.addresslistResponse
                .observe(this@EditShippingAddressActivity, Observer { response ->
                    findViewById<ProgressBar>(R.id.pbAddress).visibility = View.GONE
                    // Any other success value only hides the progress bar and leaves the maps as
                    // they were.
                    if (response.success == "1") {
                        // Clearing first means a repeated reply rebuilds the maps and does not mix
                        // in old labels.
                        if (cityListData1.size > 0) {
                            cityListData1.clear()
                        }
                        if (countryCodeData.size > 0) {
                            countryCodeData.clear()
                        }

                        // Only the label language differs between the branches; the ids are the
                        // same. Two cities with the same label collapse to one entry holding the
                        // later id.
                        if (!CommonUtility.isLangArabic(this@EditShippingAddressActivity)) {
                            cityListData1.put(getString(R.string.select_city), -1)
                            for (i in 0 until response?.citylist!!.size) {
                                cityListData1.put(
                                    response?.citylist!![i].city_name_english,
                                    response?.citylist!![i].id
                                )
                            }
                        } else {
                            cityListData1.put(getString(R.string.select_city), -1)
                            for (i in 0 until response?.citylist!!.size) {
                                cityListData1.put(
                                    response?.citylist!![i].city_name_arabic,
                                    response?.citylist!![i].id
                                )
                            }
                        }

                        // Countries sharing a phone code collapse to one key, and the last name
                        // read wins.
                        for (i in 0 until response?.countries!!.size) {
                            countryCodeData.put(
                                "+" + response?.countries!![i].phonecode,
                                response?.countries!![i].name
                            )
                        }

                        // Hands the freshly built maps to the adapter setup, which also restores
                        // any saved selections.
                        setAdapterData(cityListData1, countryCodeData, provinceData)

                    }
                })
        } else {
            this@EditShippingAddressActivity.toast(getString(R.string.internet_connection))
        }
    }

    /**
     * The spinners show the map keys sorted by TreeSet's natural string order, not the server's
     * order. The placeholder is sorted among the names by its own text, so it is not guaranteed to
     * be first.
     */
    private fun setAdapterData(
        cityHash: HashMap<String, Int>,
        countryHash: HashMap<String, String>,
        provinceHash: HashMap<String, Int>
    ) {
        // The arguments are the same map objects as these fields, so these assignments keep the
        // same maps.
        cityListData1 = cityHash
        countryListData = countryHash

        // Sorting also removes duplicate keys, though map keys are already unique.
        val sorted_set = TreeSet<String>(cityListData1.keys)
        val sorted_CountrySet = TreeSet<String>(countryListData.keys)
        val cityData = sorted_set.toTypedArray()
        val countryData = sorted_CountrySet.toTypedArray()

        val adapter: ArrayAdapter<String> = ArrayAdapter<String>(
            this, android.R.layout.simple_spinner_dropdown_item, cityData!!
        )

        val adapter1: ArrayAdapter<String> = ArrayAdapter<String>(
            this, android.R.layout.simple_spinner_dropdown_item, countryData!!
        )
        findViewById<Spinner>(R.id.sp_city)!!.setAdapter(adapter)
        findViewById<Spinner>(R.id.sp_countryCode)!!.setAdapter(adapter1)

        // A real cityId here restores the remembered position. ArrayAdapter ids are positions, so
        // cityId briefly becomes the position as text, e.g. "3". In edit mode the block below sets
        // the saved id again.
        if (cityId != "-1") {
            findViewById<Spinner>(R.id.sp_city).setSelection(cityPos)
            cityId = (findViewById<Spinner>(R.id.sp_city).selectedItemId).toString()
        } else {
            findViewById<Spinner>(R.id.sp_city).setSelection(0)
            cityPos = 0
            cityId = "-1"
        }

        // The country code defaults to "+964", and countryCode is set to match. A saved address's
        // own country code is kept when it is in the list.
        val savedCodePos = adapter1.getPosition("+" + countryCode)
        // The saved code is used only when editing and when "+" plus the code is present in the
        // sorted list. getPosition returns -1 when it is absent.
        if (editAddressModel != null && savedCodePos >= 0) {
            findViewById<Spinner>(R.id.sp_countryCode).setSelection(savedCodePos)
        } else {
            findViewById<Spinner>(R.id.sp_countryCode).setSelection(adapter1.getPosition("+964"))
            countryCode = "964"
        }
        // Keeps countryPos in step with whichever branch picked the code.
        countryPos = findViewById<Spinner>(R.id.sp_countryCode).selectedItemPosition

        // Edit mode selects the saved city by its label in the current language. cityId is taken
        // from the saved address, not from the spinner.
        if (editAddressModel != null) {
            if (!CommonUtility.isLangArabic(this@EditShippingAddressActivity)) {
                findViewById<Spinner>(R.id.sp_city).setSelection(
                    adapter.getPosition(editAddressModel?.cityNameEnglish)
                )
                cityId = (editAddressModel?.cityId).toString()
                // Reads the spinner's position after the selection so cityPos matches what is
                // shown.
                cityPos = findViewById<Spinner>(R.id.sp_city).selectedItemPosition
            } else {
                findViewById<Spinner>(R.id.sp_city).setSelection(
                    adapter.getPosition(editAddressModel?.cityNameArabic)
                )
                cityId = (editAddressModel?.cityId).toString()
                cityPos = findViewById<Spinner>(R.id.sp_city).selectedItemPosition
            }

        }


    }


    /**
     * The reply hides the progress bar. On success it rebuilds provinceData with the placeholder
     * and localized labels, then refreshes the province spinner. Each call adds another observer
     * to the same LiveData.
     */
    internal fun observeCityProvinceData(cityId: String) {
        viewModel.provincelistResponse
            .observe(this@EditShippingAddressActivity, Observer { resoponse ->
                findViewById<ProgressBar>(R.id.pbAddress).visibility = View.GONE
                // On any other success value, the province spinner keeps its previous adapter.
                if (resoponse.success == "1") {
                    // Cleared first so provinces from the previous city do not remain.
                    if (provinceData.size > 0) {
                        provinceData.clear()
                    }

                    // The branches differ only in which label language is stored. Provinces with
                    // the same label keep the later id.
                    if (!CommonUtility.isLangArabic(this@EditShippingAddressActivity)) {
                        provinceData.put(getString(R.string.select_province), -1)
                        for (i in 0 until resoponse?.data!!.size) {
                            provinceData.put(
                                resoponse?.data!![i].value_en,
                                resoponse?.data!![i].id
                            )
                        }
                    } else {
                        provinceData.put(getString(R.string.select_province), -1)
                        for (i in 0 until resoponse?.data!!.size) {
                            provinceData.put(
                                resoponse?.data!![i].value_ar,
                                resoponse?.data!![i].id
                            )
                        }
                    }
                    setProvinceAdapterData(provinceData)

                }

            })
    }

    /**
     * Shows the sorted province labels and applies the saved province once. It then clears the
     * saved values so later city changes start from the placeholder.
     */
    fun setProvinceAdapterData(provinceHash: HashMap<String, Int>) {
        provinceData = provinceHash
        val sorted_set = TreeSet<String>(provinceData.keys)
        val provinceArray = sorted_set.toTypedArray()

        val adapter: ArrayAdapter<String> = ArrayAdapter<String>(
            this, android.R.layout.simple_spinner_dropdown_item, provinceArray!!
        )
        findViewById<Spinner>(R.id.spi_province)!!.setAdapter(adapter)

        if (textProvinceId == null) {
            viewModel.cityProvinceData(cityId)
        } else if (!CommonUtility.isLangArabic(this@EditShippingAddressActivity)) {
            // After the first run textProvince is "", so later lists are not preselected in this
            // branch.
            if (!textProvince.equals("")) {
                findViewById<Spinner>(R.id.spi_province).setSelection(
                    adapter.getPosition(
                        textProvince
                    )
                )
            }
        } else if (textProvinceAr.equals("null")) {
            viewModel.cityProvinceData(cityId)
        } else {
            if (textProvinceAr != null && !textProvinceAr.equals("")) {
                findViewById<Spinner>(R.id.spi_province).setSelection(
                    adapter.getPosition(
                        textProvinceAr
                    )
                )
            }
        }

        // On the first list in edit mode this restores the saved province id. After the reset
        // below, later lists set provinceCode to "-1", forcing a fresh province pick after a city
        // change.
        if (textProvinceId != null) {
            provinceCode = textProvinceId
        }

        // Clearing here makes the preselection above one-shot.
        textProvince = ""
        textProvinceAr = ""
        textProvinceId = "-1"

    }

    /**
     * Wires the back button, the date-of-birth picker and the submit button. Only the submit path
     * sends anything.
     */
    private fun clickEvents() {
        findViewById<ImageButton>(R.id.shippingBack).setOnClickListener {
            onBackPressed()
        }
        // The date picker reports back through onDateOfBirthSelected, because this activity is set
        // as its listener.
        findViewById<LinearLayout>(R.id.llDob).setOnClickListener {
            val newFragment = DatePickerFragment()
            newFragment.setCallbackListener(this@EditShippingAddressActivity)
            newFragment.show(this@EditShippingAddressActivity.supportFragmentManager, "datePicker")
        }

        findViewById<AppCompatButton>(R.id.btnShipping).setOnClickListener {
            // Guest taps fall through with no feedback.
            if (islogin == "true") {
                // Zip is optional here. Only its presence is recorded, and it is never validated.
                nothave_zip =
                    if (findViewById<TextInputLayout>(R.id.txtZipcode).editText!!.text.toString().length == 0)
                        0
                    else
                        1

                // Validation runs on the current field text and the shared selection strings. The
                // first failing rule stops the submit.
                if (isValidShippingAddressData(
                        findViewById<TextInputLayout>(R.id.txtName).editText!!.text.toString(),
                        findViewById<TextInputLayout>(R.id.txt_fatherName).editText!!.text.toString(),
                        findViewById<TextInputLayout>(R.id.txtAddress).editText!!.text.toString(),
                        findViewById<TextInputLayout>(R.id.txtPhNo).editText!!.text.toString(),
                        countryCode,
                        cityId,
                        provinceCode
                    )) {


                    // The same fields are read again, so the values sent match what was just
                    // validated.
                    observeUpdateShippingAddressForloggedinUser(
                        user_id,
                        findViewById<TextInputLayout>(R.id.txtName).editText!!.text.toString(),
                        findViewById<TextInputLayout>(R.id.txt_fatherName).editText!!.text.toString(),
                        findViewById<TextInputLayout>(R.id.txtAddress).editText!!.text.toString(),
                        countryCode,
                        cityId,
                        findViewById<TextInputLayout>(R.id.txtPhNo).editText!!.text.toString(),
                        provinceCode,
                        findViewById<TextInputLayout>(R.id.txtZipcode).editText!!.text.toString(),
                        nothave_zip
                    )
                }
            }
        }
    }

    /**
     * Sends the edit and listens for its reply. On success it shows the localized message and
     * returns to the address list with the original from value.
     */
    private fun observeUpdateShippingAddressForloggedinUser(
        user_id: String,
        name: String,
        fathersName: String,
        address: String,
        countryCode: String,
        cityCode: String,
        mobileNumber: String,
        provinceCode: String,
        zipcode: String,
        nothave_zip: Int
    ) {
        if (CommonUtility.isConnectingToInternet(this@EditShippingAddressActivity)) {
            // editAddressModel?.id!! throws when no address was passed in, so this path needs edit
            // mode.
            viewModel.updateShippingAddress(
                user_id,
                editAddressModel?.id!!,
                name,
                fathersName,
                address,
                countryCode,
                cityCode,
                mobileNumber,
                provinceCode,
                zipcode,
                nothave_zip
            )

            // The update reply arrives on the guest-address LiveData, which the guest flow also
            // uses. Each call replaces any earlier observer on it.
            viewModel.guestAddressResponse.removeObservers(this@EditShippingAddressActivity)
            viewModel.guestAddressResponse
                .observe(this@EditShippingAddressActivity, Observer { response ->
                    val jsonObj = JSONObject(response.toString())
                    try {
                        // Only a success value of "1" shows a message or navigates. Anything else
                        // leaves the screen as it is.
                        if (CommonUtility.nullChecked(jsonObj, "success") == "1") {
                            // The message key follows the app language: message_ar for Arabic,
                            // message otherwise. A null message skips the toast but still
                            // redirects.
                            if (CommonUtility.isLangArabic(this@EditShippingAddressActivity)) {
                                val msg =
                                    CommonUtility.nullChecked(jsonObj, "message_ar")
                                if (msg != null) {
                                    this@EditShippingAddressActivity.toast(msg)
                                }
                            } else {
                                val msg = CommonUtility.nullChecked(jsonObj, "message")
                                if (msg != null) {
                                    this@EditShippingAddressActivity.toast(msg)
                                }
                            }

                            PageRedirection.redirectToShippingAddressListActivity(
                                this,
                                from
                            )
                        }

                    } catch (e: Exception) {
                        // Failures while reading the reply are only logged, and the screen stays
                        // open.
                        e.printStackTrace()
                    }

                })
        } else {
            this@EditShippingAddressActivity.toast(getString(R.string.internet_connection))
        }
    }

    /*  Redirect to Cart Screen */
    private fun observeGuestAddAddress(
        device_id: String?,
        device_type: String?,
        orderId: Int?,
        name: String,
        fathersName: String,
        mailId: String,
        address: String,
        countryCode: String,
        cityCode: String,
        mobileNumber: String,
        provinceCode: String,
        zipCode: String,
        dob: String
    ) {
        if (CommonUtility.isConnectingToInternet(this@EditShippingAddressActivity)) {
            viewModel.guestAddAddress(
                device_id!!,
                device_type!!,
                orderId!!,
                name,
                fathersName,
                mailId,
                address,
                countryCode,
                cityCode,
                mobileNumber,
                provinceCode,
                zipCode,
                dob
            )

            // This observer reads the shared guest-address LiveData and does not remove earlier
            // observers first.
            viewModel.guestAddressResponse
                .observe(this@EditShippingAddressActivity, Observer { response ->
                    val jsonObj = JSONObject(response.toString())
                    try {
                        if (CommonUtility.nullChecked(jsonObj, "success") == "1") {
                            // The guest reply uses the key msg. Saving the guest city and province
                            // and opening the cart happen only when that message is present.
                            val msg = CommonUtility.nullChecked(jsonObj, "msg")
                            if (msg != null) {
                                this@EditShippingAddressActivity.toast(msg)
                                // The guest's city and province ids are kept in preferences for
                                // later screens.
                                PreferenceUtility.getInstance(this@EditShippingAddressActivity)
                                    .saveString(
                                        "GUEST_CITY_ID",
                                        cityCode
                                    )
                                PreferenceUtility.getInstance(this@EditShippingAddressActivity)
                                    .saveString(
                                        "GUEST_PROVINCE_ID",
                                        provinceCode
                                    )

                                PageRedirection.redirectToCartctivity(
                                    this,
                                    cityCode,
                                    provinceCode,
                                    0
                                )
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                })
        } else {
            this@EditShippingAddressActivity.toast(getString(R.string.internet_connection))
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure. Each failure shows a
     * short toast and marks and focuses the field when it has one. Email is optional but must
     * match the platform email pattern when given. Zip is required, and the mobile number needs at
     * least 11 characters.
     */
    fun isValidRegistrationData(
        name: String,
        fatherName: String,
        emailAddress: String,
        address: String,
        mobile: String,
        zipcode: String,
        countryCode: String,
        cityId: String,
        provinceCode: String
    ): Boolean {
        // Errors from an earlier attempt are cleared so only the current failure is marked.
        findViewById<TextInputLayout>(R.id.txtName).error = null
        findViewById<TextInputLayout>(R.id.txt_fatherName).error = null
        findViewById<TextInputLayout>(R.id.txtEmail).error = null
        findViewById<TextInputLayout>(R.id.txtAddress).error = null
        findViewById<TextInputLayout>(R.id.txtPhNo).error = null
        findViewById<TextInputLayout>(R.id.txtZipcode).error = null

        when {
            name.isEmpty() -> {
                showErrorMessage(getString(R.string.enter_name))
                findViewById<TextInputLayout>(R.id.txtName).error = getString(R.string.enter_name)
                findViewById<TextInputLayout>(R.id.txtName).requestFocus()
                return false
            }
            fatherName.isEmpty() -> {
                showErrorMessage(getString(R.string.father_name))
                findViewById<TextInputLayout>(R.id.txt_fatherName).error =
                    getString(R.string.father_name)
                findViewById<TextInputLayout>(R.id.txt_fatherName).requestFocus()
                return false
            }

            // An empty email passes, and only non-empty text is pattern-checked.
            emailAddress.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches() -> {
                showErrorMessage(getString(R.string.enter_valid_email))
                findViewById<TextInputLayout>(R.id.txt_email_address).error =
                    getString(R.string.enter_valid_email)
                findViewById<TextInputLayout>(R.id.txt_email_address).requestFocus()
                return false
            }

            address.isEmpty() -> {
                showErrorMessage(getString(R.string.enter_address))
                findViewById<TextInputLayout>(R.id.txtAddress).error =
                    getString(R.string.enter_address)
                findViewById<TextInputLayout>(R.id.txtAddress).requestFocus()
                return false
            }
            zipcode.isEmpty() -> {
                showErrorMessage(getString(R.string.enter_zip))
                findViewById<TextInputLayout>(R.id.txtZipcode).error = getString(R.string.enter_zip)
                findViewById<TextInputLayout>(R.id.txtZipcode).requestFocus()
                return false

            }
            // For example, a 10-character number is rejected with the same message as an empty
            // one.
            mobile.isEmpty() || mobile.length < 11 -> {
                showErrorMessage(getString(R.string.enter_mobile))
                findViewById<TextInputLayout>(R.id.txtPhNo).error = getString(R.string.enter_mobile)
                findViewById<TextInputLayout>(R.id.txtPhNo).requestFocus()
                return false
            }
            // The three dropdown values have no field to mark, so only the toast is shown.
            countryCode == "-1" -> {
                showErrorMessage(getString(R.string.enter_country_code))
                return false
            }
            cityId == "-1" -> {
                showErrorMessage(getString(R.string.enter_city_id))
                return false
            }
            provinceCode == "-1" -> {
                showErrorMessage(getString(R.string.enter_province_code))
                return false
            }
            else -> return true
        }
    }


    /**
     * Same rules as the registration check without email and zip, in this order: name, father's
     * name, address, mobile, then the three dropdown values. The first failure returns false.
     */
    fun isValidShippingAddressData(
        name: String,
        fatherName: String,
        address: String,
        mobile: String,
        countryCode: String,
        cityId: String,
        provinceCode: String
    ): Boolean {
        // Only the four text fields checked below are reset.
        findViewById<TextInputLayout>(R.id.txtName).error = null
        findViewById<TextInputLayout>(R.id.txt_fatherName).error = null
        findViewById<TextInputLayout>(R.id.txtAddress).error = null
        findViewById<TextInputLayout>(R.id.txtPhNo).error = null

        when {
            name.isEmpty() -> {
                showErrorMessage(getString(R.string.enter_name))
                findViewById<TextInputLayout>(R.id.txtName).error = getString(R.string.enter_name)
                findViewById<TextInputLayout>(R.id.txtName).requestFocus()
                return false
            }
            fatherName.isEmpty() -> {
                showErrorMessage(getString(R.string.father_name))
                findViewById<TextInputLayout>(R.id.txt_fatherName).error =
                    getString(R.string.father_name)
                findViewById<TextInputLayout>(R.id.txt_fatherName).requestFocus()
                return false
            }
            address.isEmpty() -> {
                showErrorMessage(getString(R.string.enter_address))
                findViewById<TextInputLayout>(R.id.txtAddress).error =
                    getString(R.string.enter_address)
                findViewById<TextInputLayout>(R.id.txtAddress).requestFocus()
                return false
            }

            // The length is counted on the raw text, so spaces or a "+" count toward the 11.
            mobile.isEmpty() || mobile.length < 11 -> {
                showErrorMessage(getString(R.string.enter_mobile))
                findViewById<TextInputLayout>(R.id.txtPhNo).error = getString(R.string.enter_mobile)
                findViewById<TextInputLayout>(R.id.txtPhNo).requestFocus()
                return false
            }
            // From the spinner, countryCode is never "-1". The check only catches the initial
            // value.
            countryCode == "-1" -> {
                showErrorMessage(getString(R.string.enter_country_code))
                return false
            }
            cityId == "-1" -> {
                showErrorMessage(getString(R.string.enter_city_id))
                return false
            }
            provinceCode == "-1" -> {
                showErrorMessage(getString(R.string.enter_province_code))
                return false
            }
            else -> return true
        }
    }

    /**
     * Every validation failure goes through here as a short toast.
     */
    fun showErrorMessage(message: String) {
        Toast.makeText(this@EditShippingAddressActivity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Reads the ISDARKMODE preference, which defaults to "light". It then sets black or white text
     * on child 0, the view showing the current selection.
     */
    fun spinnerTextColorChanged(adapterView: AdapterView<*>?) {
        if (PreferenceUtility.getInstance(this@EditShippingAddressActivity)
                .getString("ISDARKMODE",
                    "light") == "light") {
            // adapterView!! throws if the spinner passes null.
            val text = adapterView!!.getChildAt(0) as TextView
            text.setTextColor(Color.parseColor("#000000"))
        } else {
            val text = adapterView!!.getChildAt(0) as TextView
            text.setTextColor(Color.parseColor("#FFFFFF"))
        }
    }


    /**
     * Expects a date in three dash-separated parts. The first two parts get the text_0 resource in
     * front when they are one character long; the third part is used as is.
     */
    override fun onDateOfBirthSelected(date: String?) {
        try {
            // A null date or fewer than three parts throws here. The empty catch leaves txtDob
            // unchanged.
            val splitString = date!!.split("-")

            var dob = ""
            // For example, "5-12-1990" becomes text_0 followed by "5-12-1990". Only the first part
            // is padded because only it is one character long.
            dob += (if (splitString[0].length == 1)
                getString(R.string.text_0) + "" + splitString[0]
            else
                "" + splitString[0]) + "-" +
                    (if (splitString[1].length == 1)
                        getString(R.string.text_0) + "" + splitString[1]
                    else
                        "" + splitString[1]) + "-" +
                    "" + splitString[2]

            findViewById<AppCompatTextView>(R.id.txtDob).text = dob

        } catch (e: Exception) {

        }
    }
}
