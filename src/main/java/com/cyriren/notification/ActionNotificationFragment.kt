/*
 * Shows a paged list of notifications and marks them all read after each page arrives.
 * onCreateView builds the view model, then runs initCode to request the first page at offset 0,
 * then runs eventListner to wire the observers and the scroll listener. Each list response either
 * builds a new adapter (offset 0) or appends to notiListData. Scrolling near the end raises offset
 * by limit and asks for the next page. Deletes requested through notiItemRemove come back on a
 * separate observer that redraws the list.
 */
package com.cyriren.notification

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.pnikosis.materialishprogress.ProgressWheel
import com.cyriren.R
import com.cyriren.adapters.NotificationListAdapter
import com.utils.CommonUtility
import com.utils.EndlessRecyclerViewScrollListener
import com.utils.PreferenceUtility
import com.utils.ViewDialog
import com.norratec.response.Notification.Datum
import com.norratec.response.Notification.NotilistResponsePojo

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import com.norratec.ApiConstant

class ActionNotificationFragment : Fragment(), KodeinAware, NotificationListner {

    lateinit var viewModel: NotificationViewModel
    /**
     * Page size sent with every request: with 10, successive requests use offsets 0, 10, 20 and so
     * on.
     */
    var limit = 10
    var isArabic = false
    override val kodein by kodein()
    /**
     * The data observer reads offset to decide whether a response replaces the list (0) or extends
     * it (anything else).
     */
    var offset = 0
    /**
     * Set true once any scroll load starts, so a later failed page does not swap the visible list
     * for the empty message.
     */
    var alreadyHaveData = false
    private val factory: NotificationViewModelFactory by instance()
    lateinit var root: View
    lateinit var viewDialog: ViewDialog
    var userId = ""
    lateinit var layoutManager: LinearLayoutManager
    lateinit var notificationResponse: NotilistResponsePojo
    lateinit var notiListData: ArrayList<Datum>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.fragment_action_notification, container, false)
        viewModel = ViewModelProvider(this, factory).get(NotificationViewModel::class.java)
        isArabic = CommonUtility.isLangArabic(context)
        // initCode has to run before eventListner, because the scroll listener is built with
        // layoutManager, which initCode assigns.
        initCode()
        eventListner()
        return root
    }


    private fun eventListner() {

        viewModel.notificationReadAll.observe(viewLifecycleOwner, Observer {

            Log.e("readallresponse", it.toString())
            // The stored notification count is cleared once the read-all response arrives,
            // whatever that response contains.
            PreferenceUtility.getInstance(activity!!).saveString("NOTIFICATIONCOUNT","")
            Log.e("noticountsplash",PreferenceUtility.getInstance(activity!!).getString("NOTIFICATIONCOUNT",""))

        })



        root.findViewById<RecyclerView>(R.id.rv_notiList).addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, firstVisibleItem: Int) {
                // Request the next page of notifications
                alreadyHaveData = true
                if (CommonUtility.isConnectingToInternet(activity)) {
                    // Offset grows before the request is sent, so the first scroll load asks for
                    // offset 10 when limit is 10. The offset stays raised even if that request
                    // fails.
                    offset += limit
                    root.findViewById<ProgressWheel>(R.id.progresswheel).visibility = View.VISIBLE


                    viewModel.getNotificationListData(offset.toString(), limit.toString())


                } else {
                    activity?.let {
                        it.toast(getString(R.string.internet_connection))
                    }
                }

            }
        })


        viewModel.notificationData.observe(viewLifecycleOwner, Observer {

            var jsonObj = JSONObject(it.toString()!!)
            root.findViewById<ProgressWheel>(R.id.progresswheel).visibility = View.GONE

            // Success is the string "1" read from the response JSON; any other value takes the
            // failure branch.
            if (CommonUtility.nullChecked(jsonObj, "success") == "1") {

                val gson = Gson()
                notificationResponse = gson.fromJson(jsonObj.toString(), NotilistResponsePojo::class.java)

                if (offset == 0) {
                    // On the first page, the adapter is given this same list object, so later
                    // addAll calls followed by notifyDataSetChanged show the appended rows.
                    notiListData = notificationResponse?.data as ArrayList<Datum>
                    root.findViewById<RecyclerView>(R.id.rv_notiList).layoutManager = layoutManager
                    root.findViewById<RecyclerView>(R.id.rv_notiList).adapter =
                        NotificationListAdapter(
                            activity,
                            notiListData,
                            this
                        )
                } else {
                    // Later pages are appended to the existing list, and the whole adapter is
                    // redrawn rather than only the inserted range.
                    notiListData.addAll(notificationResponse!!.data)
                    root.findViewById<RecyclerView>(R.id.rv_notiList).adapter!!.notifyDataSetChanged()

                }
            } else {
                // The empty message replaces the list only when no scroll load has ever run, which
                // means only when the first page failed.
                if (!alreadyHaveData) {
                    root.findViewById<TextView>(R.id.empty_tv).visibility = View.VISIBLE
                    root.findViewById<RecyclerView>(R.id.rv_notiList).visibility = View.GONE

                }
            }

            // Read-all is requested after every list response, whether it succeeded or failed, and
            // the same happens again for each page.
            if (CommonUtility.isNetworkConnected(activity!!)) {
                viewModel.readallNotifications()
            } else {
                Toast.makeText(
                    activity,
                    getString(R.string.error_msg_no_internet),
                    Toast.LENGTH_SHORT
                ).show()
            }

        })


        viewModel.notificationDeleteData.observe(viewLifecycleOwner, Observer {
            var jsonObj = JSONObject(it.toString()!!)
            Log.e("resposne", it.toString())

            root.findViewById<ProgressWheel>(R.id.progresswheel).visibility = View.GONE
            if (CommonUtility.nullChecked(jsonObj, "success") == "1") {
                // A successful delete only redraws the adapter from notiListData as it stands;
                // this observer does not change the list itself.
                root.findViewById<RecyclerView>(R.id.rv_notiList).adapter?.notifyDataSetChanged()
            } else {
                CommonUtility.showMessage(
                    root.findViewById<ProgressWheel>(R.id.progresswheel),
                    activity?.resources?.getString(R.string.try_again_later)!!,
                    ApiConstant.SNACK_ERROR,
                    null
                )
            }
        })

    }


    private fun initCode() {
        viewDialog = ViewDialog(activity!!)
        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        userId = PreferenceUtility.getInstance(context!!).getString("USER_ID", "").toString()
        // The user id is put into the view model before the first list request goes out.
        viewModel.user_id.value = userId

        root.findViewById<ProgressWheel>(R.id.progresswheel).visibility = View.VISIBLE

        if (CommonUtility.isConnectingToInternet(activity)) {
            viewModel.getNotificationListData(offset.toString(), limit.toString())

        } else {
            activity?.let {
                it.toast(getString(R.string.internet_connection))
            }
        }
    }

    /**
     * The adapter calls this when a row is removed, because the fragment passes itself to the
     * adapter as its listener.
     */
    override fun notiItemRemove(notiId: String) {

        if (CommonUtility.isConnectingToInternet(activity)) {
            viewModel.notificationItemDelete(notiId)

        } else {
            activity?.let {
                it.toast(getString(R.string.internet_connection))
            }
        }

    }


}
