/*
 * Shows the logged-in user's points screen: point total, referral code and count, membership name,
 * and a paged list of point entries. onCreate reads the login flag and user id from preferences,
 * builds the view model, then sets up the toolbar, the click handlers and the first request. Each
 * emission of the view model's myPointsResponse fills the header and passes the entries to
 * setReviewDatatoAdapter, which builds or extends the list. Scrolling near the end raises start
 * and calls myPointsApi again, and that answer comes back through the same observer. referralCode
 * links the response to the copy and share buttons.
 */
package com.cyriren.my_points

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyriren.R
import com.cyriren.adapters.AllReviewRatingAdapter
import com.cyriren.adapters.MypointsAdapter
import com.cyriren.myProfile.ProfileViewModel
import com.cyriren.myProfile.ProfileViewModelFactory
import com.utils.CommonUtility
import com.utils.EndlessRecyclerViewScrollListener
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.point.Data
import kotlinx.android.synthetic.main.action_bar_text.*
import kotlinx.android.synthetic.main.activity_my_point_scroing.*
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class MyPointScroingActivity : AppCompatActivity(), KodeinAware {
    override val kodein by closestKodein()
    private val factory: ProfileViewModelFactory by instance()
    lateinit var viewModel: ProfileViewModel
    var user_id = ""
    var islogin: String? = null
    var adapter: AllReviewRatingAdapter? = null
    /**
     * Offset of the page being requested; 0 marks the first page and it grows by limit on each
     * load.
     */
    var start = 0
    val limit = 20

    /**
     * Holds every entry loaded so far: replaced on the first page and appended to on later ones.
     */
    var pointList: MutableList<Data>? = mutableListOf<Data>()
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Stays empty until a response carries a code; the copy and share buttons do nothing while it
     * is empty.
     */
    var referralCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_point_scroing)
        viewModel = ViewModelProvider(this, factory).get(ProfileViewModel::class.java)
        islogin = PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "")
        // Only the exact string "true" counts as logged in; otherwise user_id stays empty.
        if (islogin == "true") {
            user_id =
                    PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()
            layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        }

        initToolbar()
        clickEvents()
        observeMyPoints()
    }

    private fun observeMyPoints() {
        if (CommonUtility.isConnectingToInternet(this)) {
            pbPoint.visibility = View.VISIBLE
            // The request is started before the observer is attached, because the result is
            // delivered through LiveData.
            viewModel.myPointsApi(user_id, start, limit)
            viewModel.myPointsResponse.observe(this, Observer {
                pbPoint.visibility = View.GONE
                // Success is the string "1"; on any other answer only the progress bar is hidden
                // and the content stays as it was.
                if (it?.success == "1" && it.data != null) {
                    llPoint.visibility = View.VISIBLE
                    tvPointObtain.text = it.totalPoints
                    tvRefCode.text = it.referralCode
                    tvRefCount.text = it.referralCount
                    tvMembership.text = it.membershipName
                    PreferenceUtility.getInstance(this).saveString(
                        "score_point",
                        it.totalPoints.toString()
                    )
                    // A null code keeps the previous value.
                    it.referralCode?.let { code -> referralCode = code }
                    // "N/A" means the user has no referral code to copy or share
                    if (referralCode == "N/A") {
                        ivCopyCode.visibility = View.GONE
                        ivShareCode.visibility = View.GONE
                    }
                    main_points_list.visibility = View.VISIBLE
                    setReviewDatatoAdapter(it.data)

                }
            })
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling and opens the home screen with the profile menu
        // label.
        PageRedirection.redirectToHome(this, getString(R.string.menu_profile))
    }



    private fun setReviewDatatoAdapter(data: List<Data>) {
        // The first page replaces the list and creates a new adapter over it.
        if (start == 0) {
            pointList = data as MutableList<Data>
            main_points_list.layoutManager = layoutManager
            main_points_list.adapter = MypointsAdapter(pointList!!, this)
        } else {
            // Later pages are appended to the shared list, and the adapter is told that its whole
            // data set changed.
            pointList?.addAll(data)
            main_points_list.adapter?.notifyDataSetChanged()
        }
        val totalItemCount = pointList!!.size
        // The scroll listener is added only with the first page, so each later page does not add
        // another.
        if (start == 0) main_points_list.addOnScrollListener(object :
                EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, firstVisibleItem: Int) {
                // With limit 20, offsets run 0, 20, 40 and so on, and each call asks for 20
                // entries from that offset.
                start += limit
                pbPoint.visibility = View.VISIBLE
                viewModel.myPointsApi(user_id, start, limit)
            }
        })

    }

    private fun clickEvents() {
        points_prod_btn.setOnClickListener {
            PageRedirection.redirectToPointProductActivity(this, "point")
        }
        refered_user.setOnClickListener {
            startActivity(Intent(this, RefUserActivity::class.java))
        }
        ivCopyCode.setOnClickListener {
            if (referralCode != "") {
                copyToClipBoard()
            }
        }
        ivShareCode.setOnClickListener {
            if (referralCode != "") {
                CommonUtility.shareText(
                    getString(R.string.ur_referral_code),
                    referralCode,
                    this
                )
            }
        }
    }

    private fun copyToClipBoard() {
        val clipboard =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", referralCode)
        if (clipboard != null && clip != null) {
            clipboard.setPrimaryClip(clip)
            toast(this, getString(R.string.ref_code_copied))
        }
    }

    private fun initToolbar() {
        setSupportActionBar(toolbarPoint)
        // Shows only the custom view, so the title comes from toolbarTitle in action_bar_text.
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back);
        if (CommonUtility.isLangArabic(this)) {
            toolbarTitle.text = getString(R.string.my_point)
        } else {
            toolbarTitle.text = getString(R.string.my_point)
        }
        // The navigation icon goes through onBackPressed, so it takes the same redirect to home.
        toolbarPoint.setNavigationOnClickListener {
            onBackPressed()
        }
    }
}
