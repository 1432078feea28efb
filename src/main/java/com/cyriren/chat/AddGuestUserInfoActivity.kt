/*
 * Collects a guest's name and optional phone number, with a country dial code chosen from a
 * spinner filled by the cart view model's address list response. Submitting validates the input,
 * stores name and phone in preferences and, only when the launching intent carried a chat_from
 * extra, opens the chat details screen and closes this one. onCreate must build the view model
 * before initUIelements, because the observer registered there reads it.
 */
package com.cyriren.chat

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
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

import java.util.HashMap
import java.util.TreeSet

import kotlinx.android.synthetic.main.activity_add_guest_user_info.*

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class AddGuestUserInfoActivity : AppCompatActivity(), KodeinAware {
    override val kodein by kodein()
    private val factory: CartViewModelFactory by instance<CartViewModelFactory>()
    lateinit var viewModel: CartViewModel
    /**
     * Dial code without the plus sign; it stays "-1" until the adapter is set up or the user picks
     * an entry.
     */
    private var countryCode = "-1"

    var cityListData1 = HashMap<String,Int>()
    private var countryPos:Int = 0
    var countryCodeData = HashMap<String,String>()
    var countryListData = HashMap<String,String>()
    private var chat_from:String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_guest_user_info)
        viewModel = ViewModelProvider(this, factory)
            .get(CartViewModel::class.java)
        // Null when the extra is absent, which later keeps the submit button from redirecting.
        chat_from = intent.getStringExtra(getString(R.string.chat_from))

        initUIelements()
        clickEvents()
    }

    private fun initUIelements() {

        observeAddressData()
        spCountryCode.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Strips the plus so "+964" is stored as "964"; countryPos keeps the spinner
                // index.
                countryCode = spCountryCode.selectedItem.toString().replace("+","")
                countryPos = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

    }

    private fun observeAddressData() {
        // Offline, only a toast is shown and the spinner never gets an adapter.
        if (CommonUtility.isConnectingToInternet(this)) {
            viewModel.addresslistData()
            // Each successful response clears and refills both maps, so repeated emissions do not
            // pile up entries.
            viewModel.addresslistResponse.observe(this, Observer { response ->
                if (response.success.equals("1")) {

                    if (cityListData1.size > 0) cityListData1.clear()
                    if (countryCodeData.size > 0) countryCodeData.clear()

                    if (!CommonUtility.isLangArabic(this)) {
                        // The placeholder is stored with id -1 next to the cities; being a HashMap
                        // key, a repeated city name keeps only the last id read.
                        cityListData1.put(getString(R.string.select_city), -1)
                        for (i in 0 until response.citylist!!.size) {
                            val citiesListData = response.citylist!![i]
                            cityListData1.put(
                                citiesListData.city_name_english,
                                citiesListData.id
                            )
                        }
                    } else {
                        cityListData1.put(getString(R.string.select_city), -1)
                        for (i in 0 until response.citylist!!.size) {
                            val citiesListData = response.citylist!![i]
                            cityListData1.put(
                                citiesListData.city_name_arabic,
                                citiesListData.id
                            )
                        }
                    }

                    // Keys are "+" plus phonecode, so countries sharing a code overwrite each
                    // other and only the last name survives.
                    for (i in 0 until response.countries!!.size) {
                        val data = response.countries!![i]
                        countryCodeData.put("+"+data.phonecode,data.name)
                    }

                    setAdapterData(cityListData1,countryCodeData)
                }
            })
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    private fun setAdapterData(cityHash: HashMap<String, Int>,countryHash:HashMap<String,String>) {
        cityListData1 = cityHash
        countryListData = countryHash

        // TreeSet sorts the keys as strings, so "+1" comes before "+20", which comes before "+3",
        // rather than in numeric order.
        val citykey: TreeSet<String> = TreeSet(cityHash.keys)
        val cityList = citykey.toTypedArray()

        val countryKey: TreeSet<String> = TreeSet(countryHash.keys)
        val countryList = countryKey.toTypedArray()
        val cityAdapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, cityList)
        val countryAdapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, countryList)



        spCountryCode.adapter = countryAdapter

        // countryCode is set directly so it matches this preselection without waiting for the
        // selection listener to run.
        spCountryCode.setSelection(countryAdapter.getPosition("+964"))
        countryCode = "964"

        countryPos = spCountryCode.selectedItemPosition



    }

    private fun clickEvents() {
        guestUserBack.setOnClickListener { onBackPressed() }

        btnGuestSubmit.setOnClickListener {
            // Both values are trimmed, so input made only of spaces counts as empty.
            var guestName = etfName.editText!!.text.toString().trim()
            var guestMobile = tvGuestPhNo.editText!!.text.toString().trim()
            val isValid = isValidUserData(guestName,guestMobile,countryCode)
            if (isValid){
                PreferenceUtility.getInstance(this).saveString("FIRST_NAME", etfName.editText!!.text.toString().trim())
                PreferenceUtility.getInstance(this).saveString("USER_PHONE", tvGuestPhNo.editText!!.text.toString().trim())

                // Without chat_from the values are still saved, but the activity stays open.
                if (chat_from != null){
                    PreferenceUtility.getInstance(this).saveString("false","true")
                    PageRedirection.redirectToChatDetailsActivity(this,chat_from!!)
                    finish()
                }
            }
        }
    }

    /**
     * Clears earlier field errors, then checks the name before the phone and returns at the first
     * failure, so only one error shows. For example, an empty name fails; name "Ali" with phone
     * "0770123" (7 characters) fails; name "Ali" with an empty phone passes.
     */
    fun isValidUserData(
        name: String,
        mobile: String,
        countryCode: String
    ): Boolean {
        etfName.error = null
        tvGuestPhNo.error = null

        if (name.length == 0) {
            showErrorMessage(getString(R.string.enter_name))
            etfName.error = getString(R.string.enter_name)
            etfName.requestFocus()
            return false
        } else if(mobile.length != 0 && mobile.length < 11){
            // The phone number is optional, but when given it needs at least 11 characters
            showErrorMessage(getString(R.string.enter_mobile))
            tvGuestPhNo.error = getString(R.string.enter_mobile)
            tvGuestPhNo.requestFocus()
            return false
        }
        return true

    }

    /**
     * Shows a short toast alongside the field error set by the caller.
     */
    fun showErrorMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
