/*
 * Runs the second seller-registration screen. It loads the city and phone-code lists and then the
 * plan categories, fills two spinners and a category RecyclerView, collects the form, validates it
 * and posts it to the server. On creation, callCityCountryCodeApi shows the shared progress
 * dialog, fills the city and code maps, passes them to setAdapterData and then chains into
 * callPlanCategoryDatApi, which leaves the dialog open until its own reply arrives. That reply
 * goes through setCategoryDataNew, which stores the terms text and builds the category adapter.
 * The adapter reports checkbox changes back through setCategoryId into dataArr. The submit button
 * joins those ids and sends every field through onStepTwoDataSubmit, so only a form that passes
 * isValidSellerRegData reaches callSellerRegStepTwoApi.
 */
package com.cyriren.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.cyriren.R
import com.cyriren.adapters.SellerparentCategoryAdapter
import com.cyriren.adapters.ThirdLevelListAdapter
import com.cyriren.sellerRegistration.contract.SellerRegistrationContract
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import com.norratec.ApiClient
import com.norratec.ApiInterface
import com.norratec.RestClient
import com.norratec.response.SellerRegStepTwoSubmitResponse
import com.norratec.response.SignUpDataResponse
import com.norratec.response.sellerRegistration.Data

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.TreeSet

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements SellerRegistrationContract so that the category adapters, which are handed this
 * fragment, can report checked and unchecked category ids through setCategoryId.
 */
class SellerRegStepTwoFragment : Fragment(), SellerRegistrationContract {

    /**
     * Used as the back-stack name when this screen is replaced by SellerRegStepThreeFragment, so
     * pressing back returns to this form.
     */
    val TAG = "SellerRegStepTwoFragment"
    lateinit var sp_country_code_merchant: Spinner
    lateinit var btn_submit: AppCompatButton
    lateinit var seller_name_edt: TextInputEditText
    lateinit var address_edt: TextInputEditText
    lateinit var seller_reg_category: ExpandableListView
    lateinit var email_edt: TextInputEditText
    lateinit var mob_no_edt: TextInputEditText
    /**
     * Maps each city label shown in the spinner to its server id. The prompt label maps to -1. The
     * city spinner listener looks up the selected label here.
     */
    var cityListData1 = HashMap<String, Int?>()
    lateinit var sp_select_city_merchant: Spinner
    /**
     * Keys are "+" followed by a phone code, and values are country names. Only the keys are shown
     * in the code spinner.
     */
    var countryCodeData = HashMap<String, String?>()
    var cityListData = HashMap<String, Int?>()
    var countryListData = HashMap<String, String?>()
    /**
     * Kept as text and converted with Integer.parseInt on submit. "-1" means no city was picked,
     * and validation rejects it.
     */
    private var cityId = "-1"
    /**
     * Holds the selected phone code without its plus sign, for example "+964" becomes "964". It is
     * parsed to an Int on submit, and "-1" is rejected by validation.
     */
    private var countryCode = "-1"
    /**
     * Holds the category ids that are currently checked. setCategoryId keeps each id at most once,
     * and the submit button joins the list with commas.
     */
    var dataArr = ArrayList<String>()
    /**
     * Filled by Gson from the "data" array in setCategoryDataNew. It stays null until a successful
     * category reply arrives.
     */
    var categoryArr: List<Data>? = null
    lateinit var company_name_edt: TextInputEditText
    /**
     * Maps each top-level category name to its integer id. It is filled by setCategoryData.
     */
    var listHeaderHash = HashMap<String, Int>()
    lateinit var password_edt: TextInputEditText
    /**
     * The four lists below collect category names by depth and flatten them across all parents, in
     * the order the JSON lists them.
     */
    var parent_name: MutableList<String> = ArrayList()
    var child_name: MutableList<String> = ArrayList()
    var child2: MutableList<String> = ArrayList()
    var child3_name: MutableList<String> = ArrayList()
    lateinit var parent: Array<String>
    lateinit var child1: Array<String>
    lateinit var child4: Array<String>
    /**
     * Maps each second-level name to an array of third-level names. It is built in
     * setCategoryData.
     */
    var thirdLevelData = LinkedHashMap<String, Array<String?>>()
    var fourthLevelData = LinkedHashMap<String, Array<String?>>()
    var secondLevel: MutableList<Array<String>> = ArrayList()
    var data1: MutableList<LinkedHashMap<String, Array<String?>>> = ArrayList()
    var dataLast: MutableList<LinkedHashMap<String, Array<String?>>> = ArrayList()
    lateinit var last_child: Array<String?>
    lateinit var fourth_child: Array<String?>
    lateinit var seller_name: TextInputLayout
    lateinit var txt_address: TextInputLayout
    lateinit var txt_email_address: TextInputLayout
    lateinit var txt_mobile_no: TextInputLayout
    lateinit var txt_password: TextInputLayout
    lateinit var seller_company_name: TextInputLayout
    /**
     * A progress dialog shared by the two chained loading requests. callCityCountryCodeApi shows
     * it, and whichever request ends the chain or fails cancels it.
     */
    lateinit var alert: SweetAlertDialog
    private var company_name = ""
    /**
     * Holds the terms text as HTML, chosen by app language in setCategoryDataNew. It stays empty
     * until the category reply arrives, so the terms dialog shows nothing before then.
     */
    private var terms = ""
    lateinit var cb_terms: CheckBox
    /**
     * The positions of the last chosen country code and city. setAdapterData uses cityPos to
     * restore the city when the lists are rebuilt.
     */
    private var countryPos = 0
    private var cityPos = 0
    /**
     * Inflates the form, binds every view and wires the listeners. The city and category loading
     * starts only when a network connection is present; otherwise a toast is shown.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val rootView = inflater.inflate(R.layout.fragment_seller_registration_part_two, container, false)
        sp_select_city_merchant = rootView.findViewById(R.id.sp_select_city_merchant)
        sp_country_code_merchant = rootView.findViewById(R.id.sp_country_code_merchant)
        btn_submit = rootView.findViewById(R.id.btn_submit)
        seller_reg_category = rootView.findViewById(R.id.seller_reg_category)
        seller_name_edt = rootView.findViewById(R.id.seller_name_edt)
        email_edt = rootView.findViewById(R.id.email_edt)
        address_edt = rootView.findViewById(R.id.address_edt)
        mob_no_edt = rootView.findViewById(R.id.mob_no_edt)
        company_name_edt = rootView.findViewById(R.id.company_name_edt)
        password_edt = rootView.findViewById(R.id.password_edt)
        seller_name = rootView.findViewById(R.id.seller_name)
        txt_email_address = rootView.findViewById(R.id.txt_email_address)
        txt_address = rootView.findViewById(R.id.txt_address)
        txt_mobile_no = rootView.findViewById(R.id.txt_mobile_no)
        seller_company_name = rootView.findViewById(R.id.seller_company_name)
        txt_password = rootView.findViewById(R.id.txt_password)
        cb_terms = rootView.findViewById(R.id.cbTerms)

        // A tap toggles the checkbox and then opens the terms dialog. The dialog's buttons then
        // set the final checked state, which replaces the tap's toggle.
        cb_terms.setOnClickListener {
            test()
        }

        // The "inputText" argument controls the company field. "0" hides it, and any other number
        // or a missing argument shows it. A value that is not a number makes Integer.parseInt
        // throw.
        val bundle: Bundle? = arguments
        val inputText = bundle?.getString("inputText")

        if (inputText != null && Integer.parseInt(inputText) == 0) {
            seller_company_name.visibility = View.GONE
        } else {
            seller_company_name.visibility = View.VISIBLE
        }

        // The dialog must exist before callCityCountryCodeApi runs, because that method sets its
        // text and shows it.
        alert = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        if (CommonUtility.isNetworkConnected(requireContext())) {
            callCityCountryCodeApi()
        } else {
            showErrorMessage(requireContext().getString(R.string.internet_connection))
        }

        sp_select_city_merchant.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, p3: Long) {
                // The selected label is used as the key into cityListData1. Picking the prompt
                // entry therefore sets cityId to "-1".
                cityId = cityListData1["${parent?.selectedItem}"].toString()
                cityPos = position
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }

        sp_country_code_merchant.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, p3: Long) {
                // Strips the plus sign from the selected key. For example, "+44" gives countryCode
                // "44".
                countryCode = sp_country_code_merchant.selectedItem.toString().replace("+", "")
                countryPos = position
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }

        // On submit, PLAN_ID is read from preferences and parsed to an Int. The category selection
        // is checked before any other field is validated.
        btn_submit.setOnClickListener {

            if (CommonUtility.isNetworkConnected(requireContext())) {
                val planId = PreferenceUtility.getInstance(requireContext()).getString("PLAN_ID", "")!!
                // Joins the selected ids, so ["3", "7"] becomes "3,7". An empty selection gives
                // "".
                val join = if (dataArr.size > 0) {
                    TextUtils.join(",", dataArr)
                } else {
                    ""
                }
                Log.e("test1", join)
                // The company name is read only when inputText is "1". In every other case an
                // empty string is sent.
                if (inputText != null && Integer.parseInt(inputText) == 1) {
                    company_name = company_name_edt.editableText.toString()
                } else {
                    company_name = ""
                }
                // With no category chosen, submission stops here with a toast. No field errors are
                // set.
                if (join == "") {
                    showErrorMessage(requireContext().getString(R.string.choose_category))
                } else {
                    onStepTwoDataSubmit(
                        Integer.parseInt(planId), join, seller_name_edt.editableText.toString(),
                        email_edt.editableText.toString(),
                        address_edt.editableText.toString(),
                        mob_no_edt.editableText.toString(),
                        Integer.parseInt(cityId), company_name,
                        password_edt.editableText.toString(),
                        Integer.parseInt(countryCode), cb_terms.isChecked
                    )

                }
            } else {
                showErrorMessage(requireContext().getString(R.string.internet_connection))
            }
        }

        // Gives accordion behaviour: expanding a group collapses the group expanded before it.
        // previousGroup starts at -1, so the first expansion has no earlier group to collapse.
        // setCategoryData later replaces this listener with an identical one.
        seller_reg_category.setOnGroupExpandListener(object : ExpandableListView.OnGroupExpandListener {
            var previousGroup: Int = -1
            override fun onGroupExpand(groupPosition: Int) {
                if (groupPosition != previousGroup) seller_reg_category.collapseGroup(previousGroup)
                previousGroup = groupPosition
            }
        })

        // The list is resized before the click toggles the group. Returning false lets the
        // ExpandableListView go on with its normal expand or collapse.
        seller_reg_category.setOnGroupClickListener { parent, v, groupPosition, id ->
            setListViewHeight(parent, groupPosition)
            false
        }

        return rootView
    }

    /**
     * Shows the terms HTML in a dialog that cannot be cancelled by back or an outside tap. Apply
     * sets the checkbox to checked and Cancel clears it, so the box ends up checked only through
     * Apply.
     */
    private fun test() {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_terms)
        var cancel_tv = dialog.findViewById(R.id.cancel_tv) as TextView
        var apply_tv = dialog.findViewById(R.id.apply_tv) as TextView
        var tvTerms = dialog.findViewById(R.id.tvTerms) as TextView

        // Uses FROM_HTML_MODE_COMPACT on API 24 and above. Older releases use the one-argument
        // fromHtml.
        tvTerms.setText(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(terms, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(terms)
            }
        )

        apply_tv.setOnClickListener({
            cb_terms.isChecked = true
            dialog.dismiss()
        })
        cancel_tv.setOnClickListener({
            cb_terms.isChecked = false
            dialog.dismiss()
        })

        dialog.show()

        dialog.setOnDismissListener {

        }
    }

    /**
     * Works out the height the list will need once the clicked group has toggled, since the group
     * click listener runs before the toggle. Every group header is counted, plus the children of
     * each group that will be open afterwards. It measures seller_reg_category directly rather
     * than the listView argument.
     */
    private fun setListViewHeight(listView: ExpandableListView, group: Int) {
        val listAdapter = seller_reg_category.expandableListAdapter!!
        var totalHeight = 0
        // An exact width spec equal to the list's current width makes wrapped text measure at the
        // height it will actually be drawn.
        val desiredWidth: Int = View.MeasureSpec.makeMeasureSpec(
            seller_reg_category.width,
            View.MeasureSpec.EXACTLY
        )
        for (i in 0 until listAdapter.groupCount) {
            val groupItem: View
            val groupItemHeight: Int
            var expandableView: View
            var expandableItemHeight: Int
            // Group Items
            groupItem = listAdapter.getGroupView(
                i,
                seller_reg_category.isGroupExpanded(i),
                null,
                seller_reg_category
            )
            if (groupItem != null) {
                // An unspecified height spec gives each header its natural height.
                groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED)
            }
            groupItemHeight = groupItem!!.measuredHeight // Get the Height of the group Item.
            totalHeight += groupItemHeight // Add the height to the total height taken by the ExpandableListView.
            // Children of Group Items.
            if (seller_reg_category.isGroupExpanded(i) && i != group
                || !seller_reg_category.isGroupExpanded(i) && i == group
            ) {
                // Children are counted for groups that are open and were not clicked, and for the
                // clicked group when it is closed. For example, tapping a closed group 2 when
                // nothing is open adds only group 2's children. Tapping an open group 2 leaves its
                // children out, because it is about to close.
                for (j in 0 until listAdapter.getChildrenCount(i)) {
                    expandableView = listAdapter.getChildView(
                        i, j, false, null,
                        seller_reg_category
                    )
                    if (expandableView != null) {
                        expandableView.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED)
                    }
                    expandableItemHeight = expandableView!!.measuredHeight
                    // Get the Height of the Child Items.
                    totalHeight += expandableItemHeight // Add their heights to the total height of the ExpandableListView.
                }
            }
        }
        val params: ViewGroup.LayoutParams = seller_reg_category.layoutParams
        // Dividers are counted only between groups. For example, 4 groups with a 2 px divider add
        // 6 px.
        var height: Int = (totalHeight
                + seller_reg_category.dividerHeight * (listAdapter.groupCount - 1))
        // A total under 10 px, such as for an empty adapter, is replaced with 200 px so the list
        // keeps visible space.
        if (height < 10) height = 200

        params.height = height
        seller_reg_category.layoutParams = params
        seller_reg_category.requestLayout()
    }


    /**
     * A short toast used for validation failures and missing connectivity. It uses context, so it
     * takes the fragment's current host.
     */
    fun showErrorMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Stores both maps and fills the spinners with their keys in TreeSet string order. For
     * example, "+1", "+964" and "+44" display as "+1", "+44", "+964". The prompt city label is
     * sorted among the city names, so it is not necessarily first.
     */
    fun setAdapterData(cityHash: HashMap<String, Int?>, countryHash: HashMap<String, String?>) {
        cityListData1 = cityHash
        countryListData = countryHash


        val city_keys = TreeSet<String>(cityHash.keys).toTypedArray()
        val country_keys = TreeSet<String>(countryHash.keys).toTypedArray()

        val myAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, city_keys)
        val myAdapter1 = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, country_keys)


        sp_select_city_merchant.adapter = myAdapter
        sp_country_code_merchant.adapter = myAdapter1

        // When a city was chosen before, the saved cityPos is restored. Otherwise the first entry
        // is selected and the city state is reset to its "none" values.
        if (cityId != "-1") {
            sp_select_city_merchant.setSelection(cityPos)
            cityId = sp_select_city_merchant.selectedItemId.toString()
        } else {
            sp_select_city_merchant.setSelection(0)
            cityId = "-1"
            cityPos = 0
        }
        // Selects the "+964" entry and sets countryCode to "964" directly. The value is therefore
        // set even before the spinner listener fires.
        sp_country_code_merchant.setSelection(myAdapter1.getPosition("+964"))
        countryCode = "964"
        countryPos = sp_country_code_merchant.selectedItemPosition
    }

    /**
     * Parses category JSON with nested "child" arrays into flat name lists, one per depth. It then
     * copies those lists into arrays and maps and installs a ThirdLevelListAdapter on the
     * expandable list. Only JSONException is caught.
     */
    fun setCategoryData(data: String) {
        try {
            val jsonObject = JSONObject(data)

            var jsonArray = jsonObject.optJSONArray("data")
            for (i in 0 until jsonArray!!.length()) {
                // Stores the top-level name together with its id, converting the id string with
                // toInt.
                listHeaderHash[jsonArray.optJSONObject(i).optString("name")] =
                    jsonArray.optJSONObject(i).optString("id").toInt()


                parent_name.add(jsonArray.optJSONObject(i).optString("name"))

                val thirdLevelArray: JSONArray? = jsonArray.getJSONObject(i).optJSONArray("child")!!
                if (thirdLevelArray != null) {
                    for (x in 0 until thirdLevelArray.length()) {
                        child_name.add(thirdLevelArray.optJSONObject(x).optString("name"))
                        val fourthLevelArray = thirdLevelArray.getJSONObject(x).optJSONArray("child")
                        if (thirdLevelArray != null) {
                            for (y in 0 until fourthLevelArray.length()) {
                                child2.add(fourthLevelArray.optJSONObject(y).optString("name"))
                                val fifthLevelArray = fourthLevelArray.getJSONObject(y).optJSONArray("child")
                                if (thirdLevelArray != null) {
                                    for (z in 0 until fifthLevelArray.length()) {
                                        child3_name.add(fifthLevelArray.optJSONObject(z).optString("name"))
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The cast succeeds because Array<String?> and Array<String> are the same String[]
            // type at runtime. The loop then fills every slot.
            parent = arrayOfNulls<String>(parent_name.size) as Array<String>
            for (i in 0 until parent_name.size) {
                parent[i] = parent_name[i]
            }
            child1 = arrayOfNulls<String>(child_name.size) as Array<String>
            for (i in 0 until child_name.size) {
                child1[i] = child_name[i]
            }
            child4 = arrayOfNulls<String>(child3_name.size) as Array<String>
            for (i in 0 until child3_name.size) {
                child4[i] = child3_name[i]
            }
            // secondLevel receives a single entry that holds all second-level names from every
            // parent.
            secondLevel.add(child1)

            // last_child is one array shared by every thirdLevelData entry, and it is filled as
            // the loop runs. For example, with child_name A, B, C and child2 x, y, keys A and B
            // both point to the same array containing x and y, while C gets an empty array.
            last_child = arrayOfNulls(child2.size)
            fourth_child = arrayOfNulls(child3_name.size)


            for (i in 0 until child_name.size) {
                try {
                    if (i < child2.size) {
                        last_child[i] = child2[i]
                        thirdLevelData[child1[i]] = last_child
                    } else {
                        thirdLevelData[child1[i]] = arrayOf()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    thirdLevelData[child1[i]] = arrayOf()
                }
            }
            // child4 has the same length as child3_name, so each third-level name is mapped to the
            // shared fourth_child array. That array ends up holding all of their names.
            for (i in 0 until child3_name.size) {
                try {
                    if (i < child4.size) {
                        fourth_child[i] = child4[i]
                        fourthLevelData[child3_name[i]] = fourth_child
                    } else {
                        fourthLevelData[child3_name[i]] = arrayOf()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    fourthLevelData[child3_name[i]] = arrayOf()
                }
            }
            // data1 and dataLast each receive one map. Only data1 is passed to the adapter below.
            data1.add(thirdLevelData)
            dataLast.add(fourthLevelData)


            val adapter = ThirdLevelListAdapter(
                context,
                parent,
                secondLevel,
                data1,
                this@SellerRegStepTwoFragment
            )
            seller_reg_category.setAdapter(adapter)

            // Installs a new accordion listener, which restarts previousGroup at -1, in place of
            // the one set in onCreateView.
            seller_reg_category.setOnGroupExpandListener(object : ExpandableListView.OnGroupExpandListener {
                var previousGroup: Int = -1
                override fun onGroupExpand(groupPosition: Int) {
                    if (groupPosition != previousGroup) seller_reg_category.collapseGroup(previousGroup)
                    previousGroup = groupPosition
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Shows the shared progress dialog and requests sign-up data. On HTTP 200 it rebuilds the city
     * and phone-code maps, fills the spinners and starts the category request, leaving the dialog
     * open for that request to close. Any other status, or a failure, closes the dialog and shows
     * an error.
     */
    fun callCityCountryCodeApi() {
        alert.setContentText(requireContext().getString(R.string.please_wait))
        alert!!.setCancelable(false)
        alert!!.show()
        ApiClient.getCLient.signUpData().enqueue(object : Callback<SignUpDataResponse> {
            override fun onResponse(call: Call<SignUpDataResponse>, response: Response<SignUpDataResponse>) {
                // If the fragment is no longer attached, it stops here, since requireContext would
                // throw.
                if (!isAdded) return
                if (response.code() == 200) {
                    // The maps are cleared before refilling, so a repeated call does not mix old
                    // and new entries.
                    if (cityListData1.size > 0)
                        cityListData1.clear()
                    if (countryCodeData.size > 0)
                        countryCodeData.clear()


                    // The prompt entry goes in first with id -1, then the city names in the app's
                    // language. Two cities with the same name keep only the later id, because the
                    // HashMap overwrites the key.
                    if (!CommonUtility.isLangArabic(requireContext())) {
                        cityListData1[requireContext().getString(R.string.select_city)] = -1
                        for (i in 0 until response.body()?.citylist!!.size) {
                            val list = response.body()
                                ?.citylist!!.get(i)
                            cityListData1[list.city_name_english] = list.id
                        }
                    } else {
                        cityListData1[requireContext().getString(R.string.select_city)] = -1
                        for (i in 0 until response.body()?.citylist!!.size) {
                            val list = response.body()
                                ?.citylist!!.get(i)
                            cityListData1[list.city_name_arabic] = list.id
                        }
                    }
                    for (i in 0 until response.body()?.countries!!.size) {
                        val list = response.body()
                            ?.countries!!.get(i)
                        // Countries that share a phone code collapse into one key, which keeps the
                        // last country name.
                        countryCodeData["+${list.phonecode}"] = list.name
                    }
                    setAdapterData(cityListData1, countryCodeData)

                    // The merchant type and plan are read from preferences and default to empty
                    // strings. The device id is unwrapped with !!.
                    val merchantId =
                        PreferenceUtility.getInstance(requireContext()).getString("MERCHANT_ID", "")!!
                    val planId =
                        PreferenceUtility.getInstance(requireContext()).getString("PLAN_ID", "")!!
                    callPlanCategoryDatApi(
                        CommonUtility.getDeviceId(requireContext())!!,
                        "android",
                        merchantId,
                        planId
                    )
                } else {
                    alert.cancel()
                    showErrorDialog(requireContext().getString(R.string.something_went_wrong))
                }
            }

            override fun onFailure(call: Call<SignUpDataResponse>, t: Throwable) {
                alert.cancel()
                showErrorDialog(requireContext().getString(R.string.something_went_wrong))
            }
        })
    }

    /**
     * Requests the categories for a device, platform, merchant type and plan. Every branch cancels
     * the shared progress dialog. A non-empty successful body goes to setCategoryDataNew as JSON
     * text.
     */
    fun callPlanCategoryDatApi(
        device_id: String, device_type: String, type_of_marchent: String, selected_plan: String,
    ) {
        ApiClient.getCLient
            .getPlanCategoriesData(device_id, device_type, type_of_marchent, selected_plan)
            .enqueue(object : Callback<JsonObject> {

                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            alert.cancel()
                            // The Gson JsonObject is turned back into text so that org.json can
                            // parse it in setCategoryDataNew.
                            Log.i("onSuccess", response.body().toString())
                            val jsonresponse = response.body().toString()
                            setCategoryDataNew(jsonresponse)
                        } else {
                            alert.cancel()
                            showErrorDialog(requireContext().getString(R.string.error))
                        }
                    } else {
                        alert.cancel()
                        showErrorDialog(requireContext().getString(R.string.something_went_wrong))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    call.cancel()
                    alert.cancel()
                    showErrorDialog(requireContext().getString(R.string.something_went_wrong))
                }
            })
    }

    /**
     * Chooses the English or Arabic terms text by app language before checking "success", so the
     * terms are stored even when the list is not built. When success equals "1", Gson turns "data"
     * into a List<Data> and the RecyclerView gets a SellerparentCategoryAdapter that reports back
     * to this fragment. Any exception is printed and leaves the list as it was.
     */
    private fun setCategoryDataNew(
        jsonresponse: String,
    ) {
        try {
            var obj = JSONObject(jsonresponse)
            if (!CommonUtility.isLangArabic(requireContext())) {
                terms = CommonUtility.nullChecked(obj, "terms_condition").toString()
            } else {
                terms = CommonUtility.nullChecked(obj, "terms_condition_ar").toString()
            }
            val success = CommonUtility.nullChecked(obj, "success")
            if (success.equals("1")) {

                val gson = Gson()
                val listType = object : TypeToken<List<Data>>() {}.type
                categoryArr = gson.fromJson(
                    obj.getJSONArray("data").toString(),
                    listType
                )
                // requireView throws once the fragment's view is destroyed, and the catch below
                // absorbs that.
                val rvCategories = requireView().findViewById<RecyclerView>(R.id.rvSellerCategory)
                rvCategories.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

                var mCategoryAdapter: SellerparentCategoryAdapter? = null
                if (categoryArr != null) {
                    mCategoryAdapter = SellerparentCategoryAdapter(
                        requireContext(),
                        categoryArr!!,
                        this@SellerRegStepTwoFragment
                    )
                }
                val rvSellercategories = requireView().findViewById<RecyclerView>(R.id.rvSellerCategory)
                rvSellercategories.adapter = mCategoryAdapter

            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts as a gate between the form and the network. The checked flag is used only for
     * validation and is not sent to the server.
     */
    fun onStepTwoDataSubmit(
        membership_id: Int,
        categories: String,
        name: String,
        email: String,
        address: String,
        mobileno: String,
        city: Int,
        companyname: String,
        password: String,
        countrycode: Int,
        checked: Boolean,
    ) {
        if (isValidSellerRegData(
                categories,
                name,
                email,
                address,
                mobileno,
                city,
                companyname,
                password,
                countrycode,
                checked
            )
        ) {
            callSellerRegStepTwoApi(
                membership_id,
                categories,
                name,
                email,
                address,
                mobileno,
                city,
                companyname,
                password,
                countrycode
            )
        }
    }

    /**
     * Clears old field errors and then checks the fields in a fixed order, stopping at the first
     * failure. Each failure shows a toast, and text-field failures also set an error and request
     * focus. The company name is never checked. The result is true only when every check passes.
     */
    fun isValidSellerRegData(
        categories: String,
        name: String,
        email: String,
        address: String,
        mobileno: String,
        city: Int,
        companyname: String,
        password: String,
        countrycode: Int,
        checked: Boolean,
    ): Boolean {
        var isValid: Boolean = false

        seller_name.error = null
        txt_email_address.error = null
        txt_address.error = null
        txt_mobile_no.error = null
        seller_company_name.error = null
        txt_password.error = null
        if (name.length == 0) {
            showErrorMessage(requireContext().getString(R.string.enter_name))
            seller_name.error = requireContext().getString(R.string.enter_name)
            seller_name.requestFocus()
        } else if (countrycode == -1) {
            showErrorMessage(requireContext().getString(R.string.enter_country_code))
        } else if (mobileno.length == 0 || mobileno.length < 11) {
            showErrorMessage(requireContext().getString(R.string.enter_mobile))
            txt_mobile_no.error = requireContext().getString(R.string.enter_mobile)
            txt_mobile_no.requestFocus()
        } else if (email.length == 0) {
            showErrorMessage(requireContext().getString(R.string.enter_email))
            txt_email_address.error = requireContext().getString(R.string.enter_email)
            txt_email_address.requestFocus()
        } else if (email.length > 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showErrorMessage(requireContext().getString(R.string.enter_valid_email))
            txt_email_address.error = requireContext().getString(R.string.enter_valid_email)
            txt_email_address.requestFocus()
        } else if (password.length == 0) {
            showErrorMessage(requireContext().getString(R.string.enter_password))
            txt_password.error = requireContext().getString(R.string.enter_password)
            txt_password.requestFocus()
        } else if (password.length < 6) {
            showErrorMessage(requireContext().getString(R.string.short_password))
            txt_password.error = requireContext().getString(R.string.short_password)
            txt_password.requestFocus()
        } else if (password.length > 16) {
            showErrorMessage(requireContext().getString(R.string.long_password))
            txt_password.error = requireContext().getString(R.string.long_password)
            txt_password.requestFocus()
        } else if (city == -1) {
            showErrorMessage(requireContext().getString(R.string.select_city))
        } else if (address.length == 0) {
            showErrorMessage(requireContext().getString(R.string.enter_address))
            txt_address.error = requireContext().getString(R.string.enter_address)
            txt_address.requestFocus()
        } else if (categories.length == 0) {
            showErrorMessage(requireContext().getString(R.string.choose_category))
        } else if (!checked) {
            showErrorMessage(requireContext().getString(R.string.choose_terms))
        } else {
            isValid = true
        }
        return isValid

    }

    /**
     * Uses its own progress dialog, separate from the shared field, and a RestClient service. On
     * HTTP 200 with success 1, it stores SELLER_ID and SHOP_USER_ID and moves to step three. Every
     * other outcome resets both preferences to empty strings and shows an error dialog.
     */
    fun callSellerRegStepTwoApi(
        membership_id: Int,
        categories: String,
        name: String,
        email: String,
        address: String,
        mobileno: String,
        city: Int,
        companyname: String,
        password: String,
        countrycode: Int,
    ) {
        val alert = SweetAlertDialog(requireContext(), SweetAlertDialog.PROGRESS_TYPE)
        alert.setContentText(requireContext().getString(R.string.please_wait))
        alert!!.show()
        val restClient = RestClient.getClient().create(ApiInterface::class.java)
        val call = restClient.callSellerRegStepTwoApi(
            membership_id,
            categories,
            name,
            email,
            address,
            mobileno,
            city,
            companyname,
            password,
            countrycode
        )


        call.enqueue(object : Callback<SellerRegStepTwoSubmitResponse?> {
            override fun onResponse(
                call: Call<SellerRegStepTwoSubmitResponse?>,
                response: Response<SellerRegStepTwoSubmitResponse?>,
            ) {
                if (response.code() == 200) {
                    // success must be exactly 1. Any other value shows the server's msg text.
                    if (response.body()?.success != null && response.body()?.success == 1) {
                        alert.cancel()
                        PreferenceUtility.getInstance(requireContext())
                            .saveString("SELLER_ID", response.body()?.sellerId!!)
                        PreferenceUtility.getInstance(requireContext())
                            .saveString("SHOP_USER_ID", response.body()?.shopUserId!!)
                        alert.cancel()
                        // Step three replaces this fragment in seller_host_fragment and is added
                        // to the back stack under TAG, so back returns to this form.
                        fragmentManager!!.beginTransaction()
                            .replace(R.id.seller_host_fragment, SellerRegStepThreeFragment())
                            .addToBackStack(TAG)
                            .commit()
                    } else {
                        PreferenceUtility.getInstance(requireContext()).saveString("SELLER_ID", "")
                        PreferenceUtility.getInstance(requireContext()).saveString("SHOP_USER_ID", "")
                        alert.cancel()
                        showErrorDialog(response.body()!!.msg.toString())
                    }
                } else {
                    PreferenceUtility.getInstance(requireContext()).saveString("SELLER_ID", "")
                    PreferenceUtility.getInstance(requireContext()).saveString("SHOP_USER_ID", "")
                    alert.cancel()
                    showErrorDialog(requireContext().getString(R.string.something_went_wrong))
                }
            }

            override fun onFailure(call: Call<SellerRegStepTwoSubmitResponse?>, t: Throwable) {
                Log.e("ERROR", t.toString())
                call.cancel()
                PreferenceUtility.getInstance(requireContext()).saveString("SELLER_ID", "")
                PreferenceUtility.getInstance(requireContext()).saveString("SHOP_USER_ID", "")
                alert.cancel()
                showErrorDialog(requireContext().getString(R.string.something_went_wrong))
            }

        })
    }

    /**
     * Builds a dialog only when the fragment has an activity; otherwise nothing is shown. The OK
     * button cancels the dialog.
     */
    private fun showErrorDialog(error_msg: String) {
        val builder: AlertDialog.Builder? = activity?.let { AlertDialog.Builder(it) }
        builder?.setMessage(error_msg)
            ?.setPositiveButton(android.R.string.yes, DialogInterface.OnClickListener { dialog, id ->
                dialog.cancel()
            })
        val alertDialog = builder?.create()
        alertDialog?.show()
    }

    /**
     * Adds the id when it is checked and absent, and removes it when it is unchecked. For example,
     * checking "5" twice leaves ["5"], and unchecking it then leaves [].
     */
    override fun setCategoryId(id: String, checked: Boolean) {
        if (!dataArr.contains(id)) {
            if (checked) {
                dataArr.add(id)
            }
        }
        if (!checked) {
            if (dataArr.contains(id)) {
                dataArr.remove(id)
            }
        }
        Log.e("test", TextUtils.join(",", dataArr))
    }

    /**
     * Shows a success-style prompt asking the user to proceed to payment. Confirm closes it and
     * opens step three the same way a successful submit does. Cancel only closes it, and touching
     * outside does not.
     */
    fun createCustomDialog() {

        var pDialog: SweetAlertDialog = SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
        pDialog.setTitleText(requireContext().getString(R.string.proceed_payment))
        pDialog.setConfirmText(requireContext().getString(R.string.proceed))
        pDialog.setCancelText(requireContext().getString(R.string.cancel))
        pDialog.setCanceledOnTouchOutside(false)
        pDialog.setConfirmClickListener {
            pDialog.cancel()
            fragmentManager!!.beginTransaction()
                .replace(R.id.seller_host_fragment, SellerRegStepThreeFragment())
                .addToBackStack(TAG)
                .commit()
        }
        pDialog.setCancelClickListener {
            pDialog.cancel()
        }.show()
    }
}
