/*
 * Shows the logged-in user's own product reviews in a paged list, with buttons to view, edit or
 * delete each one. onCreate reads the login state and user id from preferences. observeReviewList
 * then asks ProfileViewModel for page page_id and observes reviewListResponse. Each reply goes to
 * setReviewDatatoAdapter, which builds the list on page 0 and appends on later pages. An
 * endless-scroll listener there asks for the next page. A confirmed delete goes to
 * viewModel.removeReview, and a successful reviewDeleteData reply reloads the list from page 0.
 */
package com.cyriren.myProfile

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.JsonObject
import com.cyriren.R
import com.cyriren.adapters.AllReviewRatingAdapter
import com.cyriren.myorder.ReviewTakerActivity
import com.utils.CommonUtility
import com.utils.EndlessRecyclerViewScrollListener
import com.utils.PreferenceUtility
import com.norratec.response.review.Data
import com.norratec.response.review.ReviewResponse
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class MyReviewListActivity : AppCompatActivity(), KodeinAware, ReviewListner {
    override val kodein by kodein()
    private val factory: ProfileViewModelFactory by instance()
    lateinit var viewModel: ProfileViewModel
    var adapter: AllReviewRatingAdapter? = null
    var user_id = ""
    private var isArabic = false
    var from = "cart"
    /**
     * Zero-based page index sent to allReviewList; 0 means the reply replaces the list, any higher
     * value means it is appended.
     */
    var page_id = 0
    lateinit var layoutManager: LinearLayoutManager
    var islogin: String? = null
    var removePosition = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_review_list)
        // The view model must exist before eventListner and observeReviewList run, since both
        // subscribe to its LiveData.
        viewModel = ViewModelProvider(this, factory).get(ProfileViewModel::class.java)
        isArabic = CommonUtility.isLangArabic(this)
        islogin = PreferenceUtility.getInstance(this)!!.getString("IS_LOGGED_IN", "")
        // Only a stored value of exactly "true" loads the list; any other value, including the ""
        // default, sends no request.
        if (islogin.equals("true")) {
            user_id =
                PreferenceUtility.getInstance(this)!!.getString("USER_ID", "").toString()
            layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            observeReviewList()
        }
        initToolbar()
        eventListner()
    }

    private fun eventListner() {
        // A delete reply with success "1" shows the Arabic or default message, then reloads from
        // page 0, so the whole list is rebuilt from the server.
        viewModel.reviewDeleteData.observe(this, Observer<JsonObject> {
            val jsonobj = JSONObject(it.toString())
            Log.e("deletereviewResponse", it.toString())
            if (CommonUtility.nullChecked(jsonobj, "success") == "1") {
                if (isArabic) {
                    toast(this, CommonUtility.nullChecked(jsonobj, "message_ar").toString())
                } else {
                    toast(this, CommonUtility.nullChecked(jsonobj, "message").toString())
                }
                // Resetting to 0 makes setReviewDatatoAdapter replace the list instead of
                // appending the fresh first page to the old rows.
                page_id = 0
                observeReviewList()
            }
        })
    }

    private fun observeReviewList() {
        if (CommonUtility.isConnectingToInternet(this)) {
            val progress_bar = findViewById<ProgressBar>(R.id.pbReview)
            progress_bar.visibility = ProgressBar.VISIBLE
            viewModel.allReviewList(user_id, page_id)
            // observeReviewList runs again after every successful delete; clearing old observers
            // first stops each reply from being handled once per earlier call.
            viewModel.reviewListResponse.removeObservers(this)
            viewModel.reviewListResponse.observe(this, Observer<ReviewResponse> {
                val progress_bar = findViewById<ProgressBar>(R.id.pbReview)
                progress_bar.visibility = ProgressBar.GONE
                // A reply without data only hides the progress bar and leaves the shown list as it
                // was.
                if (it.data != null) {
                    val rec_review = findViewById<RecyclerView>(R.id.rvMyReview)
                    rec_review.visibility = RecyclerView.VISIBLE
                    // page_id is read when the reply arrives, so a page requested by onLoadMore is
                    // appended; for example, after two scroll loads page_id is 2 and that reply is
                    // added to the end.
                    setReviewDatatoAdapter(it, page_id)
                }
            })
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    var reviewDataList: MutableList<Data>? = mutableListOf()
    private fun setReviewDatatoAdapter(reviewResponse: ReviewResponse, start: Int) {
        // On page 0 a new adapter is built around reviewDataList; later pages addAll into that
        // same list object, which is why notifyDataSetChanged is enough to show them.
        if (start == 0) {
            reviewDataList = reviewResponse?.data as MutableList<Data>

            val rec_review = findViewById<RecyclerView>(R.id.rvMyReview)
            rec_review.layoutManager = layoutManager
            adapter = AllReviewRatingAdapter(this, reviewDataList!!, this, isArabic)
            rec_review.adapter = adapter
        } else {
            reviewDataList?.addAll(reviewResponse.data)
            adapter?.notifyDataSetChanged()
        }
        // The empty-state text depends on the total list size, so an empty later page keeps it
        // hidden while an empty first page shows it.
        if (reviewDataList!!.size == 0) {
            val no_review = findViewById<TextView>(R.id.noreviewTv)
            no_review.visibility = TextView.VISIBLE
        } else {
            val no_review = findViewById<TextView>(R.id.noreviewTv)
            no_review.visibility = TextView.GONE
        }
        val rec_review = findViewById<RecyclerView>(R.id.rvMyReview)
        // Every reply adds a scroll listener; clearing first keeps a single one, so one scroll to
        // the end does not raise page_id several times.
        rec_review.clearOnScrollListeners()
        rec_review.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, firstVisibleItem: Int) {
                // The next page's reply comes back through the reviewListResponse observer
                // registered in observeReviewList, which appends it because page_id is now above
                // 0.
                page_id += 1
                val progress_bar = findViewById<ProgressBar>(R.id.pbReview)
                progress_bar.visibility = ProgressBar.VISIBLE
                viewModel.allReviewList(user_id, page_id)
            }
        })
    }

    private fun initToolbar() {
        // Set a Toolbar to replace the ActionBar.
        val toolbarReview: Toolbar = findViewById(R.id.toolbarReview)
        setSupportActionBar(toolbarReview)
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setCustomView(
            R.layout.action_bar_text
        )
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(
            R.drawable.ic_back
        )
        if (CommonUtility.isLangArabic(this)) {
            val topToolbarTv = findViewById<TextView>(R.id.toolbarTitle)
            topToolbarTv.setText(getString(R.string.review_rating))
        } else {
            val topToolbarTv = findViewById<TextView>(R.id.toolbarTitle)
            topToolbarTv.setText(getString(R.string.review_rating))
        }

        // The toolbar's back arrow behaves like the system back action.
        toolbarReview.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * View and edit open the same ReviewTakerActivity with the same extras; only pageSource
     * ("reviewlistView" or "reviewListEdit") tells them apart.
     */
    override fun viewOnclick(product_id: String, productTitle: String, prodImage: String) {
        val intent = Intent(this, ReviewTakerActivity::class.java);
        intent.putExtra("product_id", product_id)
        intent.putExtra("product_title", productTitle)
        intent.putExtra("prodImage", prodImage)
        intent.putExtra("pageSource", "reviewlistView")
        startActivity(intent)
    }

    override fun editOnclick(product_id: String, productTitle: String, prodImage: String) {
        val intent = Intent(this, ReviewTakerActivity::class.java);
        intent.putExtra("product_id", product_id)
        intent.putExtra("product_title", productTitle)
        intent.putExtra("prodImage", prodImage)
        intent.putExtra("pageSource", "reviewListEdit")
        startActivity(intent)
    }

    override fun deleteOnclick(
        review_id: String,
        productTitle: String,
        position: Int
    ) {
        removePosition = position
        // Yes sends the delete only when a connection is present, and the result arrives in the
        // reviewDeleteData observer from eventListner; No just closes the dialog.
        MaterialAlertDialogBuilder(this)
            .setTitle(productTitle)
            .setMessage(getString(R.string.remove_review))
            .setPositiveButton(
                getString(R.string.yes)
            ) { dialog, which ->
                if (CommonUtility.isConnectingToInternet(this)) {
                    viewModel.removeReview(review_id)
                } else {
                    toast(this, getString(R.string.internet_connection))
                }

            }
            .setNegativeButton(
                getString(android.R.string.no)
            ) { dialog, which -> }
            .show()
    }

    override fun onRestart() {
        super.onRestart()
        // A review was added meanwhile: restart this screen to show the fresh list.
        if (PreferenceUtility.ADDREVIEWSUCCESS) {
            // The flag is cleared before relaunching so the new instance does not restart itself
            // again on its next onRestart.
            PreferenceUtility.ADDREVIEWSUCCESS = false
            // Finishing and starting the same intent makes a fresh instance that loads page 0
            // again; overridePendingTransition(0, 0) around both calls turns off the transition
            // animations.
            finish()
            overridePendingTransition(0, 0)
            startActivity(intent)
            overridePendingTransition(0, 0)
        }
    }
}
