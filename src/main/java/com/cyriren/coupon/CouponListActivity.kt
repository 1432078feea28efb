/*
 * Shows the stored user's coupons as a list that loads more pages as the user scrolls. onCreate
 * creates the view model first, because both setup methods use it. initCode sets up the toolbar,
 * reads the user id and login flag from preferences, builds the layout manager and asks for the
 * first page. eventLisner wires the back button, observes each page response, and asks for more
 * pages on scroll. The activity and the scroll listener share offset: it tells the observer
 * whether a response starts the list or extends it.
 */
package com.cyriren.coupon

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.pnikosis.materialishprogress.ProgressWheel
import com.cyriren.R
import com.cyriren.adapters.CouponListAdapter
import com.utils.CommonUtility
import com.utils.EndlessRecyclerViewScrollListener
import com.utils.PreferenceUtility

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class CouponListActivity : AppCompatActivity(), KodeinAware {

    var userId = ""
    var isArabic = false
    var islogin = "false"
    var offset = 0
    var limit = 10
    lateinit var couponListPojo: CouponResponsePojo
    lateinit var layoutManager: LinearLayoutManager
    var couponListData = ArrayList<CouponData>()
    /**
     * Kodein supplies the factory below, so the view model gets its repository without this
     * activity building one.
     */
    override val kodein by kodein()
    private val factory: CouponViewModelFactory by instance()
    lateinit var viewModel: CouponViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_couponlist)
        // ViewModelProvider returns the same view model across configuration changes, so LiveData
        // and the user id survive a rotation.
        viewModel = ViewModelProvider(this, factory).get(CouponViewModel::class.java)
        initCode()
        eventLisner()

    }

    private fun initCode() {
        isArabic = CommonUtility.isLangArabic(this)
        setSupportActionBar(findViewById(R.id.coupontoolbar))
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.coupon)
        userId = PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()
        // This must be set before any getCouponList call, because the request reads user_id from
        // the view model.
        viewModel.user_id.value = userId
        islogin = PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "").toString()
        // It is built here, before eventLisner runs, because the scroll listener needs it.
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        if (CommonUtility.isConnectingToInternet(this)) {
            if (islogin != "false") {
                findViewById<ProgressWheel>(R.id.progresswheel).visibility = View.VISIBLE

                // The first request uses offset 0 and limit 10, which the observer treats as the
                // start of the list.
                viewModel.getCouponList(offset.toString(), limit.toString())
            }
        } else {

            toast(this, getString(R.string.internet_connection))
        }

    }

    private fun eventLisner() {
        findViewById<Toolbar>(R.id.coupontoolbar).setNavigationOnClickListener {
            finish()
        }
        // Each emission is one page response as raw JSON; the success field decides whether the
        // page is shown.
        viewModel.couponListData.observe(this, Observer {
            findViewById<ProgressWheel>(R.id.progresswheel).visibility = View.GONE
            val mainObject = JSONObject(it.toString())
            findViewById<ProgressWheel>(R.id.progresswheel).visibility = View.GONE

            if (CommonUtility.nullChecked(mainObject, "success") == "1") {
                val gson = Gson()
                couponListPojo = gson.fromJson(mainObject.toString(), CouponResponsePojo::class.java)
                // First page sets up the list, later pages are appended to it
                if (offset == 0) {
                    // The adapter keeps this same list, so the in-place addAll for later pages
                    // shows after notifyDataSetChanged.
                    couponListData = couponListPojo.data!!
                    findViewById<RecyclerView>(R.id.rv_couponlist).layoutManager = layoutManager
                    findViewById<RecyclerView>(R.id.rv_couponlist).adapter =
                        CouponListAdapter(this, couponListData, isArabic)
                } else {
                    couponListData.addAll(couponListPojo.data!!)
                    findViewById<RecyclerView>(R.id.rv_couponlist).adapter?.notifyDataSetChanged()

                }
            } else {

                // The empty text replaces the list only if nothing has loaded yet; a failed later
                // page keeps the loaded coupons visible.
                if (couponListData.size == 0) {
                    findViewById<TextView>(R.id.empty_tv).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_couponlist).visibility = View.GONE

                }

            }

        })
        findViewById<RecyclerView>(R.id.rv_couponlist).addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, firstVisibleItem: Int) {
                if (CommonUtility.isConnectingToInternet(this@CouponListActivity)) {
                    // The offset moves forward before the request, so pages ask for 0, 10, 20 and
                    // so on. A nonzero offset makes the observer append instead of resetting.
                    offset += limit
                    findViewById<ProgressWheel>(R.id.progresswheel).visibility = View.VISIBLE
                    viewModel.getCouponList(offset.toString(), limit.toString())

                } else {
                    toast(this@CouponListActivity, getString(R.string.internet_connection))
                }

            }

        })

    }


}
