/*
 * Runs the first step of seller registration. It loads merchant types from the server into a
 * spinner, then loads the chosen type's membership plans and shows them on a toggle with a price,
 * a name and a list of package items. Data moves from callGetMerchantTypeApi to
 * setMerchantTypeAdapterData, then from a spinner selection to callGetMemberShipPlan, whose result
 * feeds setMerchantMembershipSuccess and setMerchantMembershipPlanData. The selected merchant id,
 * plan index, plan id and company flag live in fields shared by these callbacks. onCreateView
 * binds every lateinit view before starting the first request, which the callbacks depend on
 * because they write to those views.
 */
package com.cyriren.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch
import belka.us.androidtoggleswitch.widgets.ToggleSwitch

import cn.pedant.SweetAlert.SweetAlertDialog

import com.cyriren.R
import com.cyriren.adapters.SellerRegistrationPackageItemAdapter
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import com.norratec.ApiInterface
import com.norratec.RestClient
import com.norratec.response.MembershipPlanDataResponse
import com.norratec.response.MerchantSellerGroupResponse

import java.util.TreeMap
import java.util.TreeSet

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Step state is kept in plain fields, not in a saved Bundle. The spinner listener reads and writes
 * them through the getter and setter pairs below.
 */
class SellerRegStepOneFragment : Fragment() {

    private val TAG = "SellerStepOneFragment"
    lateinit var spn_merchant: Spinner
    lateinit var plan_toggle: ToggleSwitch
    lateinit var monthly_price_tv: TextView
    lateinit var plan_txt: TextView
    lateinit var btn_next: AppCompatButton
    lateinit var details_ll: LinearLayout
    lateinit var toggle_ll: LinearLayout
    lateinit var package_item: RecyclerView
    lateinit var scrollPartition: HorizontalScrollView

    /**
     * Maps a spinner label to its server id. After the merchant-type response,
     * setMerchantTypeAdapterData points this at the same map as merchantTypeData. A label missing
     * from the map makes the spinner listener store the text "null" as the id.
     */
    private var merchantGroupData = TreeMap<String, Int>()
    /**
     * Server id of the selected merchant type, held as text. "-1" means none is chosen: it matches
     * the placeholder entry, the Next button refuses to advance on it, and no plan request is made
     * for it.
     */
    private var merchantTypeId: String = "-1"
    /**
     * Rebuilt on each successful merchant-type response. It holds the placeholder label mapped to
     * -1 plus every server name mapped to its id, with keys kept in sorted order by the TreeMap.
     */
    private var merchantTypeData = TreeMap<String, Int>()
    /**
     * Spinner labels in response order. The placeholder label is put only in the map, never here,
     * so the spinner lists only real merchant types.
     */
    private var merchantdata: ArrayList<String> = ArrayList()
    /**
     * Index of the checked plan in the current plan list. The toggle listener sets it, and it is
     * reused when plans reload for another merchant.
     */
    private var planPos: Int = 0;
    /**
     * Spinner position, restored with setSelection whenever the adapter is rebuilt.
     */
    private var merchantPos: Int = 0;
    /**
     * 1 unless the selected merchant id equals not_company_id, in which case it is 0. The value is
     * passed to step two.
     */
    private var company: Int = 1
    /**
     * Id of the response entry whose company field is 0. If several entries have that value, the
     * last one in the response wins, because the loop overwrites this field.
     */
    private var not_company_id: Int? = null;

    /**
     * Server id of the plan on screen, held as text and saved under "PLAN_ID".
     */
    var planId:String=""

    fun getTAG(): String {
        return TAG
    }

    fun getMerchantGroupData(): TreeMap<String, Int> {
        return merchantGroupData
    }

    fun setMerchantGroupData(merchantGroupData: TreeMap<String, Int>) {
        this.merchantGroupData = merchantGroupData
    }

    fun getMerchantTypeId(): String {
        return merchantTypeId
    }

    fun setMerchantTypeId(merchantTypeId: String) {
        this.merchantTypeId = merchantTypeId
    }

    fun getMerchantTypeData(): TreeMap<String, Int> {
        return merchantTypeData
    }

    fun setMerchantTypeData(merchantTypeData: TreeMap<String, Int>) {
        this.merchantTypeData = merchantTypeData
    }

    fun getMerchantdata(): ArrayList<String> {
        return merchantdata
    }

    fun setMerchantdata(merchantdata: ArrayList<String>) {
        this.merchantdata = merchantdata
    }

    fun getPlanPos(): Int {
        return planPos
    }

    fun setPlanPos(planPos: Int) {
        this.planPos = planPos
    }

    fun getMerchantPos(): Int {
        return merchantPos
    }

    fun setMerchantPos(merchantPos: Int) {
        this.merchantPos = merchantPos
    }

    fun getCompany(): Int {
        return company
    }

    fun setCompany(company: Int) {
        this.company = company
    }

    fun getNot_company_id(): Int? {
        return not_company_id
    }

    fun setNot_company_id(not_company_id: Int?) {
        this.not_company_id = not_company_id
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_seller_registration_part_one, container, false)
        toggle_ll = view.findViewById(R.id.toggle_ll)
        details_ll = view.findViewById(R.id.details_ll)
        btn_next = view.findViewById(R.id.btn_next)
        package_item = view.findViewById(R.id.package_item)
        spn_merchant = view.findViewById(R.id.spn_merchant)
        plan_toggle = view.findViewById(R.id.plan_toggle)
        monthly_price_tv = view.findViewById(R.id.monthly_price_tv)
        plan_txt = view.findViewById(R.id.plan_txt)
        scrollPartition = view.findViewById(R.id.scrollPartition)
        // The toggle, details and Next button stay hidden until a plan response succeeds, which
        // makes them visible again.
        toggle_ll.visibility = View.GONE
        details_ll.visibility = View.GONE
        btn_next.visibility = View.GONE
        package_item.layoutManager = LinearLayoutManager(context)
        // Both ids are written to preferences before the check, so "-1" is stored even when the
        // step does not advance.
        btn_next.setOnClickListener {
            PreferenceUtility.getInstance(context!!).saveString("PLAN_ID", planId)
            PreferenceUtility.getInstance(context!!).saveString("MERCHANT_ID", merchantTypeId)
            if (merchantTypeId == "-1")
                showErrorMessage(this.getString(R.string.choose_merchant))
            else {
                // The company flag reaches step two as text under "inputText". For example,
                // picking the non-company merchant type sends "0".
                val bundle=Bundle()
                bundle.putString("inputText",company.toString())
                // Replacing the host container and adding the change to the back stack means Back
                // returns to this step.
                fragmentManager!!.beginTransaction()
                    .replace(R.id.seller_host_fragment, SellerRegStepTwoFragment()
                        .apply {
                            arguments=bundle
                        })
                    .addToBackStack(SellerRegStepTwoFragment().TAG)

                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit()
            }
        }

        // Merchant types load only while a network is connected. Otherwise a toast appears and the
        // spinner stays empty.
        if (CommonUtility.isNetworkConnected(context!!)) {
            val device_id = CommonUtility.getDeviceId(context!!)
            callGetMerchantTypeApi(device_id!!, "android")
        } else {
            showErrorMessage(context!!.resources.getString(R.string.internet_connection))
        }
        return view
    }

    fun showErrorMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun setMerchantTypeAdapterData(
        merchantTypeHash: TreeMap<String, Int>,
        merchant: ArrayList<String>
    ) {
        merchantGroupData = merchantTypeHash
        val arraySpaArray = TreeSet(merchantGroupData.keys).toTypedArray()
        val merchantArrayAdapter = ArrayAdapter<String>(
            context!!,
            android.R.layout.simple_spinner_dropdown_item, merchant
        )
        spn_merchant.adapter = merchantArrayAdapter
        // Restores the earlier spinner position after the adapter is replaced, so a reload keeps
        // the user's choice when the list is unchanged.
        spn_merchant.setSelection(merchantPos)
        // When a real merchant id is already known, its plans are requested at once, before the
        // listener is attached.
        if (merchantTypeId != "null")
            if (merchantTypeId != "-1") {
                val device_id = CommonUtility.getDeviceId(context!!)
                callGetMemberShipPlan(merchantTypeId, device_id!!, "android")
            }
        spn_merchant.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Resolves the id through the selected label. For example, a label mapped to 12
                // gives merchantTypeId "12".
                merchantTypeId = getMerchantGroupData().get(parent!!.getItemAtPosition(position).toString()).toString()
                setMerchantPos(position)

                // If not_company_id is 7, picking id 7 sets company to 0. Any other id, or a
                // response with no such entry, sets it to 1.
                val merchant_id: Int = getMerchantTypeId().toInt()
                if (getNot_company_id() != null && merchant_id == getNot_company_id())
                    setCompany(0)
                else
                    setCompany(1)


                if (getMerchantTypeId() != "-1") {
                    val merchantType = getMerchantTypeId()
                    val device_id = CommonUtility.getDeviceId(context!!)
                    callGetMemberShipPlan(merchantType, device_id!!, "android")
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

    }

    fun setMerchantMembershipPlanData(membershipData: MembershipPlanDataResponse) {
        // For Arabic, the plan row is scrolled to its right end 100 ms later, through a task
        // posted to the scroll view.
        if (CommonUtility.isLangArabic(context)!!)
            scrollPartition.postDelayed(
                Runnable { scrollPartition.fullScroll(View.FOCUS_RIGHT) },
                100
            )
        // Plan names become toggle labels in dataPlan order. data is read at the same index, so
        // data[i] supplies the package items of dataPlan[i].
        val plan_list=ArrayList<String>()
        for (plan in membershipData.dataPlan!!){
            plan_list.add(plan!!.name!!)
        }
        plan_toggle.setLabels(plan_list)
        details_ll.visibility = View.VISIBLE
        btn_next.visibility = View.VISIBLE
        // planPos survives a merchant change. When the new plan list is too short for it, the
        // first plan is chosen instead.
        if (planPos >= plan_list.size) planPos = 0
        // Price, name, package items and planId are all read at planPos. For example, with planPos
        // 2 and three plans, the third plan is shown.
        plan_toggle.checkedTogglePosition = planPos
        monthly_price_tv.text = getString(R.string.demo_price, membershipData.dataPlan!![planPos]!!.balance)
        plan_txt.text = membershipData.dataPlan!![planPos]!!.name.toString()
        val data = SellerRegistrationPackageItemAdapter(context!!, membershipData.data!!.get(planPos))
        package_item.adapter = data
        planId= membershipData.dataPlan!![planPos]!!.id.toString()
        // Only the first plan shown is saved here. Later toggle changes update planId in memory,
        // and the Next button saves that value.
        PreferenceUtility.getInstance(context!!).saveString("PLAN_ID", planId)
        // The listener is replaced on every reload and captures this response, so toggle positions
        // index the newest plan list.
        plan_toggle.setOnToggleSwitchChangeListener(object :
            BaseToggleSwitch.OnToggleSwitchChangeListener{
            override fun onToggleSwitchChangeListener(position: Int, isChecked: Boolean) {
                monthly_price_tv.text = getString(R.string.demo_price, membershipData.dataPlan!![position]!!.balance)
                plan_txt.text = membershipData.dataPlan!![position]!!.name.toString()
                val data = SellerRegistrationPackageItemAdapter(context!!, membershipData.data!!.get(position))
                package_item.adapter = data
                planId= membershipData.dataPlan!![position]!!.id.toString()
                setPlanPos(position)
            }

        })
    }

    /**
     * 1 shows the toggle, details and Next button. Any other value hides all three.
     */
    fun setMerchantMembershipSuccess(success: Int) {
        if (success == 1) {
            toggle_ll.visibility = View.VISIBLE
            details_ll.visibility = View.VISIBLE
            btn_next.visibility = View.VISIBLE
        } else {
            toggle_ll.visibility = View.GONE
            details_ll.visibility = View.GONE
            btn_next.visibility = View.GONE
        }
    }

    fun callGetMerchantTypeApi(device_id: String, device_type: String) {
        // Each call opens its own progress dialog that cannot be cancelled. Only the success path
        // and the success-not-1 path close it.
        val alert = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        alert.setContentText(context!!.getString(R.string.please_wait))
        alert.setCancelable(false)
        alert.show()

        // The language sent to the server comes from the "ISARABIC" preference and falls back to
        // "ar" when it is unset.
        val language = PreferenceUtility.getInstance(context!!).getString("ISARABIC", "ar")
        val apiInterface = RestClient.getClient().create(ApiInterface::class.java)
        val call =
            apiInterface.merchantTypeData(device_id!!, language!!, device_type!!)
        call.enqueue(object : Callback<MerchantSellerGroupResponse> {
            override fun onResponse(
                call: Call<MerchantSellerGroupResponse>,
                response: Response<MerchantSellerGroupResponse>
            ) {
                // Only HTTP 200 with success 1 fills the spinner. A 200 with any other success
                // value closes the dialog silently, and any other code turns the dialog into an
                // error message.
                if (response.code() == 200) {
                    val success = response.body()!!.success
                    if (success != null && success == 1) {
                        // Both collections are cleared so a repeated call rebuilds the list from
                        // scratch instead of adding to old entries.
                        if (merchantTypeData.size > 0)
                            merchantTypeData.clear()
                        val data = response.body()
                        val data_array = data?.data
                        merchantdata.clear()
                        merchantTypeData[context!!.getString(R.string.select_merchant)] = -1
                        for (i in 0..(data_array!!.size - 1)) {
                            // With duplicate names, the later id overwrites the earlier one in the
                            // map, while the label list keeps both copies. Both labels then
                            // resolve to the last id.
                            merchantTypeData[data_array.get(i)!!.name!!] = data_array.get(i)!!.id!!
                            val name = data_array.get(i)!!.name
                            if (name != null)
                                merchantdata.add(name)
                            // Records the id of the entry whose company is 0, which the spinner
                            // listener compares against to set company.
                            if(data_array.get(i)?.company!=null && data_array.get(i)?.company==0)
                                setNot_company_id(data_array.get(i)?.id)
                        }
                        setMerchantTypeAdapterData(getMerchantTypeData(), getMerchantdata())
                        alert.dismiss()
                    } else {
                        alert.cancel()
                    }
                } else {
                    alert.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                    alert.setContentText(context!!.getString(R.string.something_went_wrong))
                }
            }

            // The error text is read through the dialog's own context.
            override fun onFailure(call: Call<MerchantSellerGroupResponse>, t: Throwable) {
                call.cancel()
                alert.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                alert.setContentText(alert.context.getString(R.string.something_went_wrong))
            }

        })
    }

    fun callGetMemberShipPlan(
        type_of_marchent: String,
        device_id: String,
        device_type: String
    ) {
        // Opens a fresh progress dialog per request, so each spinner change that triggers a
        // request shows one more dialog.
        val alert = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        alert.setContentText(context!!.getString(R.string.please_wait))
        alert.setCancelable(false)
        alert.show()
        val language = PreferenceUtility.getInstance(context!!).getString("ISARABIC", "ar")
        val apiInterface = RestClient.getClient().create(ApiInterface::class.java)
        val call = apiInterface.getMemberShipPlanData(
            type_of_marchent!!,
            device_id!!,
            device_type!!,
            language!!
        )
        // Every failure path hides the plan area and the Next button, so Next cannot be pressed
        // for a merchant whose plans did not load.
        call.enqueue(object : Callback<MembershipPlanDataResponse> {
            override fun onFailure(call: Call<MembershipPlanDataResponse>, t: Throwable) {
                call.cancel()
                setMerchantMembershipSuccess(0)
                alert.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                alert.setContentText(context!!.getString(R.string.something_went_wrong))

            }

            override fun onResponse(
                call: Call<MembershipPlanDataResponse>,
                response: Response<MembershipPlanDataResponse>
            ) {
                if (response.code() == 200) {
                    val success = response.body()!!.success
                    if (success != null && success == 1) {
                        // The views are made visible first, then filled from the response, and
                        // only after that is the progress dialog closed.
                        setMerchantMembershipSuccess(1)
                        setMerchantMembershipPlanData(response.body()!!)

                        alert.dismiss()
                    } else {
                        setMerchantMembershipSuccess(0)
                        alert.cancel()
                    }
                } else {
                    setMerchantMembershipSuccess(0)
                    alert.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                    alert.setContentText(context!!.getString(R.string.something_went_wrong))
                }
            }

        })
    }
}
