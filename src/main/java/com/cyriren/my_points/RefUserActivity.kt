/*
 * Shows the signed-in user's referred users in a list that loads more pages as it scrolls.
 * onCreate reads the login flag and user id from preferences, sets up the toolbar, then asks
 * ProfileViewModel for the first page and observes its refUserResponse LiveData. Each successful
 * response goes to setReviewDatatoAdapter. The shared offset start decides whether that response
 * replaces the list or is appended to it, and the scroll listener advances it before requesting
 * the next page.
 */
package com.cyriren.my_points

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.cyriren.adapters.ReferredUserAdapter
import com.cyriren.myProfile.ProfileViewModel
import com.cyriren.myProfile.ProfileViewModelFactory
import com.utils.CommonUtility
import com.utils.EndlessRecyclerViewScrollListener
import com.utils.PreferenceUtility
import com.norratec.response.point.ref_user.Data

import kotlinx.android.synthetic.main.activity_ref_user.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

import net.simplifiedcoding.mvvmsampleapp.util.toast

class RefUserActivity : AppCompatActivity(), KodeinAware {
    override val kodein by kodein()
    private val factory: ProfileViewModelFactory by instance()
    lateinit var viewModel: ProfileViewModel

    /**
     * On the first page this becomes the response list itself, which is also the adapter's list,
     * so later addAll calls show up after notifyDataSetChanged.
     */
    var refUserList: MutableList<Data>? = mutableListOf()
    var adapter: ReferredUserAdapter? = null
    var islogin: String? = null
    var user_id: String = ""
    /**
     * Page size sent as the API limit and also the step by which start grows per scroll load.
     */
    val limit: Int = 20
    /**
     * Offset of the next page: 0 for the first request, then 20, 40 and so on.
     */
    var start: Int = 0
    lateinit var layoutManager: LinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ref_user)

        viewModel = ViewModelProvider(this, factory).get(ProfileViewModel::class.java)

        islogin = PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "")
        if (islogin == "true") {
            // Stays "" when the login flag is not "true".
            user_id = PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()
            layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        }
        initToolbar()
        observeMyPoints()
    }

    /**
     * Requests the referred users and observes the response
     */
    private fun observeMyPoints() {
        if (CommonUtility.isConnectingToInternet(this)) {
            pbRefUser.visibility = View.VISIBLE
            viewModel.ref_userApi(user_id, start, limit)
            // Registered once with this activity as owner. Each later ref_userApi call from
            // scrolling delivers through this same observer, so paging depends on refUserResponse
            // being reused. Responses whose success is not "1", or whose data is null, only hide
            // the progress bar.
            viewModel.refUserResponse.observe(this, Observer { response ->
                pbRefUser.visibility = View.GONE
                if (response?.success == "1" && response.data != null) {
                    rvRefUser.visibility = View.VISIBLE
                    setReviewDatatoAdapter(response.data!!)
                }
            })
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    /**
     * Shows the referred users in the list and loads more pages on scroll
     */
    private fun setReviewDatatoAdapter(response: List<Data>) {
        if (start == 0) {
            refUserList = response as MutableList<Data>
            rvRefUser.layoutManager = layoutManager
            adapter = ReferredUserAdapter(refUserList!!, this)
            rvRefUser.adapter = adapter
        } else {
            refUserList?.addAll(response)
            adapter?.notifyDataSetChanged()
        }

        if (refUserList!!.size > 0) {

        }

        // Added only while start is 0, so one scroll listener exists per screen rather than one
        // per page.
        if (start == 0) {
            rvRefUser.addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, firstVisibleItem: Int) {
                    // Advances the offset before the request, so the response handler sees a
                    // non-zero start and appends instead of rebuilding.
                    start += limit
                    pbRefUser.visibility = View.VISIBLE
                    viewModel.ref_userApi(user_id, start, limit)
                }
            })
        }
    }

    /**
     * Initialize toolbar
     */
    private fun initToolbar() {
        setSupportActionBar(toolbarRef)
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        if (CommonUtility.isLangArabic(this)) {
            findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.referred_users)
        } else {
            findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.referred_users)
        }
        // The back arrow behaves like the system back key.
        toolbarRef.setNavigationOnClickListener(View.OnClickListener {
            onBackPressed()
        })
    }
}
