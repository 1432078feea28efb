/*
 * Shows a list of reviews passed in through an intent extra. onCreate inflates the layout first,
 * because both helpers look up views with findViewById. The extra is a JSON string that Gson
 * parses into a list of AllReview, which is bound to a vertical RecyclerView. The toolbar uses a
 * custom title view and a back arrow that leaves the screen.
 */
package com.cyriren.reviews

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyriren.R
import com.cyriren.adapters.ReviewRatingAdapter1
import com.utils.CommonUtility
import com.norratec.response.productDetails.AllReview

class ReviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review)
        //set toolbar
        initToolbar()
        getIntentData()
    }

    private fun getIntentData() {
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic List<AllReview> type, which would
        // otherwise be lost to type erasure.
        val listType = object : TypeToken<List<AllReview>>() {}.type
        // The review list arrives as a JSON string extra; it may be missing
        val mReviewList = gson.fromJson<List<AllReview>?>(
            intent.getStringExtra(
                getString(
                    R.string.review_list
                )
            ),
            listType
        )
        // Gson returns null when the extra is missing, so a missing or empty list leaves the
        // RecyclerView without an adapter.
        if (mReviewList != null && mReviewList.size > 0) {
            val rvReviewList = findViewById<RecyclerView>(R.id.rvReviewList)
            rvReviewList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            rvReviewList.adapter = ReviewRatingAdapter1(this, mReviewList)
        }
    }

    private fun initToolbar() {
        val reviewToolbar = findViewById<Toolbar>(R.id.reviewToolbar)
        // supportActionBar is only non-null after this call, which is what the !! uses below rely
        // on.
        setSupportActionBar(reviewToolbar)
        // setDisplayOptions replaces every display flag, so this hides the default title in favour
        // of the custom view. The next lines then turn the up arrow back on.
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)

        val toolbarTitle = findViewById<TextView>(R.id.toolbarTitle)
        if (CommonUtility.isLangArabic(this)) {
            toolbarTitle.text = getString(R.string.All_Reviews)
        } else {
            toolbarTitle.text = getString(R.string.All_Reviews)
        }

        // Tapping the navigation arrow behaves like the system back button.
        findViewById<Toolbar>(R.id.reviewToolbar).setNavigationOnClickListener { onBackPressed() }

    }

}
