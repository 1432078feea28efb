/*
 * Shows the signed-in user's orders in a paged list. Pages are requested one at a time through the
 * view model, and each page is added as the user scrolls to the bottom. Paging state lives in
 * pageRequest, loadMore and flag_loading: the scroll listener raises the page number and sets
 * flag_loading, and the myorder_data observer clears it and then either replaces the list (page 1)
 * or appends to it. A countdown ticks every second, writes the elapsed time into each loaded order
 * and redraws the list. Cancelling an order goes through a confirmation dialog and records the
 * row, and the orderCancelData observer marks that row cancelled on success.
 */
package com.cyriren.myorder

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.AbsListView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.JsonObject
import com.cyriren.R
import com.cyriren.adapters.OrderListAdapter
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.myorders.Data
import com.norratec.response.myorders.MyorderResponse
import kotlinx.android.synthetic.main.activity_myorder.*
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import com.norratec.ApiConstant

class MyOrderActivity : AppCompatActivity(), KodeinAware, OrderListListner {

    override val kodein by kodein()
    /**
     * Resolved lazily from the Kodein container on first access, which happens in onCreate when
     * the view model is built.
     */
    private val factory: MyOrderViewModelFactory by instance()
    lateinit var viewModel: MyOrderViewModel
    var user_id: String = ""
    var pageid = 1
    /**
     * Backing list shared with the adapter; page 1 replaces it and later pages are added to it in
     * place so the existing adapter sees them.
     */
    var myOrderDataList: ArrayList<Data>? = ArrayList<Data>()
    /**
     * Countdown length in milliseconds for the tick timer: 1,800,000 ms is 30 minutes.
     */
    private val screentime = 1800000L
    private var empty: TextView? = null
    /**
     * Page number sent with the next request; set to 1 in onCreate and raised by one for each
     * scroll-triggered load.
     */
    private var pageRequest = 0
    private var adapter: OrderListAdapter? = null
    /**
     * Cleared once the server answers with success "0", after which reaching the bottom no longer
     * requests pages.
     */
    private var loadMore = false
    /**
     * True while a scroll-triggered page request is outstanding; it blocks further bottom-of-list
     * loads and pauses the timer's list updates.
     */
    private var flag_loading = false
    private var countdownTimer: CountDownTimer? = null
    private var isArabic = false
    lateinit var return_alert_text: String
    lateinit var replace_alert_text: String
    /**
     * Row index of the order awaiting cancellation, set in onDelClick and read when the cancel
     * response arrives; -1 until a row is chosen.
     */
    var cancelOrderPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_myorder)
        viewModel = ViewModelProvider(this, factory).get(MyOrderViewModel::class.java)
        return_alert_text = ""
        replace_alert_text = ""
        // Both views stay hidden until a request starts or the first response arrives.
        progressWheel.visibility = View.INVISIBLE
        myOrderList.visibility = View.INVISIBLE
        isArabic = CommonUtility.isLangArabic(this@MyOrderActivity)
        pageRequest = 1
        loadMore = true
        // user_id stays empty unless the stored login flag is exactly "true".
        if (PreferenceUtility.getInstance(this@MyOrderActivity)
                .getString("IS_LOGGED_IN", "") == "true"
        ) {
            user_id = PreferenceUtility.getInstance(this@MyOrderActivity)
                .getString("USER_ID", "").toString()
        }
        initToolbar()
        // First request, for page 1; flag_loading is still false here, so a failed connection
        // leaves pageRequest at 1.
        observeMyordersData()
        myOrderList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(absListView: AbsListView, i: Int) {
            }

            override fun onScroll(
                absListView: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Fires when the last row is visible; for example, 5 visible rows starting at row
                // 5 of 10 gives 5 + 5 == 10. The totalItemCount check skips an empty list, and
                // flag_loading stops repeated scroll callbacks from requesting the same page
                // twice.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && !flag_loading) {
                    if (loadMore) {
                        flag_loading = true
                        pageRequest = pageRequest + 1
                        observeMyordersData()
                    } else {
                        // With no more pages and nothing loaded, the adapter is detached and a
                        // no-orders message is shown.
                        if (myOrderDataList != null && myOrderDataList!!.size == 0) {
                            myOrderList.adapter = null
                            CommonUtility.showMessage(
                                findViewById(android.R.id.content),
                                getString(R.string.no_order_found),
                                ApiConstant.SNACK_MSG,
                                null
                            )
                        }
                    }
                }
            }
        })
        // Ticks once per second for the full screentime; onFinish does nothing, so the updates
        // stop when the countdown ends.
        countdownTimer = object : CountDownTimer(screentime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (!flag_loading) {
                    // Push the elapsed time into every order so the list can refresh its timers
                    val count: Long = screentime - millisUntilFinished
                    var ii = 0
                    val ll = myOrderDataList!!.size
                    while (ii < ll) {
                        myOrderDataList!![ii].extraTime = count
                        ii++
                    }
                    if (adapter != null) {
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }

            override fun onFinish() {}
        }
        (countdownTimer as CountDownTimer).start()
        // Observers attached after the first request still receive its result, because LiveData
        // hands its latest value to an observer once it is active.
        eventListner()
    }

    private fun eventListner() {
        viewModel.myorder_data.observe(this@MyOrderActivity, object : Observer<MyorderResponse?> {
            override fun onChanged(myorderResponse: MyorderResponse?) {
                myOrderList.visibility = View.VISIBLE
                // Only "1" and "0" change paging state; any other value leaves flag_loading and
                // loadMore unchanged.
                if (myorderResponse!!.success.equals("1")) {
                    flag_loading = false
                    // Page 1 replaces the list and builds a new adapter around it; the cast
                    // requires the response data to be an ArrayList.
                    if (pageRequest == 1) {
                        myOrderDataList = myorderResponse.data as ArrayList<Data>
                        adapter = OrderListAdapter(
                            this@MyOrderActivity,
                            myOrderDataList,
                            myOrderList, isArabic
                        )
                        myOrderList.adapter = adapter
                    } else {
                        // Later pages are appended to the shared list, and the existing adapter is
                        // told to redraw.
                        if (myOrderDataList != null) {
                            myOrderDataList!!.addAll(myorderResponse.data as ArrayList<Data>)
                        }
                        if (adapter != null) {
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    // The late-delivery banner is shown only when ocassion is "1", with text in
                    // the current language.
                    if (myorderResponse.ocassion.toString() == "1") {
                        late_delivery_message.visibility = View.VISIBLE
                        if (isArabic) {
                            late_delivery_message.text =
                                myorderResponse.ocassionTextArabik
                        } else {
                            late_delivery_message.text =
                                myorderResponse.ocassionTextEnglish
                        }
                    }

                    // The return and replace terms are taken in the current language; on success
                    // these response fields must be non-null, because the !! operator throws
                    // otherwise.
                    if (isArabic) {
                        myorderResponse.reviewTextArabik
                        return_alert_text = myorderResponse.returnTermsAr!!
                        replace_alert_text = myorderResponse.replaceTermsAr!!
                    } else {
                        myorderResponse.reviewTextEng
                        return_alert_text = myorderResponse.returnTermsEng!!
                        replace_alert_text = myorderResponse.replaceTermsEng!!
                    }
                    if (pageRequest == 1 && myOrderDataList!!.size > 0) {
                    }
                } else if (myorderResponse.success.equals("0")) {
                    // A failure response ends paging: no further pages are requested on scroll.
                    flag_loading = false
                    loadMore = false
                }
                // Runs after every response, so an empty list switches to the empty-orders view
                // whether the request succeeded or not.
                if (myOrderDataList!!.size == 0) {
                    Log.e("debug1", "yes")
                    emptyOrderLl.visibility = View.VISIBLE
                    myOrderList.visibility = View.GONE
                }
                progressWheel.visibility = View.GONE
            }
        })
        // Handles the cancel result for the row stored in cancelOrderPosition.
        viewModel.orderCancelData.observe(this@MyOrderActivity, object : Observer<JsonObject?> {
            override fun onChanged(jsonObject: JsonObject?) {
                Log.e("resposne", jsonObject!!.toString())
                val response = JSONObject(jsonObject.toString())
                // Only a success of "1" updates the row: its status becomes "cancelled", its
                // cancelLink becomes "no", and the list redraws. The server message is shown in
                // either case.
                if (CommonUtility.nullChecked(response, "success") == "1") {
                    myOrderDataList!![cancelOrderPosition].orderStatus = "cancelled"
                    myOrderDataList!![cancelOrderPosition].cancelLink = "no"
                    adapter!!.notifyDataSetChanged()
                }
                // The message key is chosen by language: "message_ar" for Arabic, otherwise
                // "message".
                if (isArabic) {
                    CommonUtility.showMessage(
                        progressWheel,
                        CommonUtility.nullChecked(
                            response,
                            "message_ar"
                        ).toString(), ApiConstant.SNACK_MSG, null
                    )
                } else {
                    CommonUtility.showMessage(
                        progressWheel,
                        CommonUtility.nullChecked(
                            response,
                            "message"
                        ).toString(), ApiConstant.SNACK_MSG, null
                    )
                }
            }
        })
        // The empty-orders button goes to the home screen and closes this activity.
        btn_continue.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                PageRedirection.redirectToHome(
                    this@MyOrderActivity,
                    this@MyOrderActivity.getString(R.string.menu_home)
                )
                finish()
            }
        })
    }

    /**
     * Without a connection no request is sent, so a pending scroll load is cleared and its page
     * number is restored to allow a later retry.
     */
    private fun observeMyordersData() {
        if (CommonUtility.isConnectingToInternet(this@MyOrderActivity)) {
            progressWheel.visibility = View.VISIBLE
            // The result arrives through myorder_data and is handled by the observer set up in
            // eventListner.
            viewModel.getMyoderListData(user_id, pageRequest)
        } else {
            toast(this, getString(R.string.internet_connection))
            if (flag_loading) {
                flag_loading = false
                pageRequest = pageRequest - 1
            }
        }
    }

    private fun initToolbar() {
        setSupportActionBar(toolbarMyorder)
        val mTitleTextView: TextView
        val actionBar = supportActionBar
        // Only the custom view is shown, so the title comes from the toolbarTitle view inside
        // action_bar_text.
        actionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        actionBar.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        mTitleTextView = findViewById(R.id.toolbarTitle)
        mTitleTextView.text = getString(R.string.my_order)
        toolbarMyorder.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
    }

    /**
     * Called with the tapped row. The position is stored before the dialog opens so the cancel
     * observer knows which row to update; only the positive button sends the request, and the
     * negative button just dismisses the dialog.
     */
    fun onDelClick(
        id: String?,
        position: Int,
        orderNo: String
    ) {
        PreferenceUtility.getInstance(this@MyOrderActivity).getString("IS_LOGGED_IN", "")
        cancelOrderPosition = position
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.confirm_remove_order))
            .setMessage(getString(R.string.order_no) + ": " + orderNo)
            .setPositiveButton(
                getString(R.string.yes),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        removeFromOrderList(id.toString())
                    }
                })
            .setNegativeButton(
                getString(android.R.string.no),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {}
                }).show()
    }

    /**
     * Sends the cancel request; the outcome is delivered through orderCancelData.
     */
    private fun removeFromOrderList(orderId: String) {
        viewModel.cancelOrder(orderId, user_id)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its ticks no longer touch the list after the activity is
        // destroyed.
        countdownTimer!!.cancel()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        // When the review-success flag is set, it is cleared first so the reload happens once,
        // then the activity relaunches with the same intent; the zero transitions hide the swap.
        if (PreferenceUtility.ADDREVIEWSUCCESS) {
            PreferenceUtility.ADDREVIEWSUCCESS = false
            finish()
            overridePendingTransition(0, 0)
            startActivity(getIntent())
            overridePendingTransition(0, 0)
        }
    }

    override fun scollpositionrv(position: Int) {
    }
}
