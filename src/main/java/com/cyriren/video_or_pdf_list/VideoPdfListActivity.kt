/*
 * Shows one product's videos or PDFs in a two-column grid. onCreate builds the view model from the
 * Kodein-injected factory, reads the stored user id if logged in, sets up the toolbar, then reads
 * the intent. The intent's type picks one of two paths; each starts a view-model request and
 * observes the matching LiveData. An observer builds a VideoListAdapter only for a successful,
 * non-empty response. When offline, a toast is shown and no request is made.
 */
package com.cyriren.video_or_pdf_list

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.cyriren.R
import com.cyriren.adapters.VideoListAdapter
import com.cyriren.productDetails.ProductDeatilsViewModelFactory
import com.cyriren.productDetails.ProductDetailsViewModel
import com.norratec.network.ApiException
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import kotlinx.android.synthetic.main.activity_video_pdf_list.*
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class VideoPdfListActivity : AppCompatActivity(), KodeinAware {

    /**
     * Assigned in onCreate before getIntentData runs, since both request paths use it.
     */
    lateinit var viewModel: ProductDetailsViewModel
    override val kodein by kodein()
    private val factory: ProductDeatilsViewModelFactory by instance()
    /**
     * Stays empty when the user is not logged in, and that empty id is still sent with each
     * request.
     */
    var user_id = ""
    var type = ""
    var isArabic = false
    var product_id: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_pdf_list)

        viewModel = ViewModelProvider(this, factory).get(ProductDetailsViewModel::class.java)

        // The login flag is stored as the string "true", so any other value, including a missing
        // one, counts as logged out.
        if (PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "") == "true"
        ) {
            user_id =
                PreferenceUtility.getInstance(this).getString("USER_ID", "")
                    .toString()
            Log.e("Userid=", PreferenceUtility.getInstance(this).getString("USER_ID", ""))
        }
        initToolbar()
        // Runs last because it starts the request, which needs the view model and user_id set
        // above.
        getIntentData()
    }

    private fun getIntentData() {
        // getIntExtra returns 0 when the extra is absent, so product_id is never null here and the
        // later !! cannot throw.
        product_id = intent.getIntExtra(getString(R.string.product_id), 0)
        // Throws if the type extra is missing, and any value other than "video" takes the PDF
        // path.
        type = intent.getStringExtra(getString(R.string.type_key))!!

        if (type == "video") {
            observeVideoDetailsDataFromApi()
        } else {
            observePdfDataFromApi()
        }
    }

    private fun observePdfDataFromApi() {
        if (CommonUtility.isConnectingToInternet(this)) {
            try {
                // The request is started before observing, and the observer is added again on each
                // call.
                viewModel.getProductPdfData(user_id, product_id!!)
                viewModel.productPdfData.observe(this, Observer {
                    // A response with success other than 1 or no pdf list leaves the grid as it
                    // was.
                    if (it != null && it.success == 1 && it.pdf != null) {

                        val videoList = VideoListAdapter(
                            this,
                            type,
                            it
                        )

                        rvVideoPdfList.layoutManager = GridLayoutManager(this, 2)
                        rvVideoPdfList.adapter = videoList
                    }
                })

            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else {
            toast(getString(R.string.internet_connection))
        }
    }


    private fun observeVideoDetailsDataFromApi() {
        if (CommonUtility.isConnectingToInternet(this)) {
            try {
                viewModel.getProductVideosData(user_id, product_id!!)
                viewModel.productVideosData.observe(this, Observer {
                    // Same check as the PDF path, but on the videos list.
                    if (it != null && it.success == 1 && it.videos != null) {

                        val videoList = VideoListAdapter(
                            this, type,
                            it
                        )

                        rvVideoPdfList.layoutManager = GridLayoutManager(this, 2)
                        rvVideoPdfList.adapter = videoList
                    }
                })

            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else {
            toast(getString(R.string.internet_connection))
        }
    }

    private fun initToolbar() {
        setSupportActionBar(pdfToolbar)
        // Setting displayOptions directly clears the other flags, such as the title; the next line
        // turns home-as-up back on.
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        // The toolbar's navigation icon behaves like the system back button.
        pdfToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }
}
