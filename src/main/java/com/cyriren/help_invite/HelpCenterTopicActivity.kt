/*
 * Shows the help topics of the category named in the launching intent, and opens a tapped topic's
 * page in a web view. onCreate builds the ProfileViewModel from the injected factory, reads the
 * device id and sets up the toolbar, then asks for the topic list. The observer on the list
 * response fills the RecyclerView with a HelpTopicAdapter, which reports taps back through
 * helpTopicClicked. A tap asks for that topic's details and opens the first entry, using Arabic or
 * English fields based on the app language. When offline, neither request is made and a toast is
 * shown instead.
 */
package com.cyriren.help_invite

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.cyriren.adapters.HelpTopicAdapter
import com.cyriren.myProfile.ProfileViewModel
import com.cyriren.myProfile.ProfileViewModelFactory
import com.utils.CommonUtility
import com.utils.PageRedirection

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class HelpCenterTopicActivity : AppCompatActivity(), KodeinAware, HelpListener {
    override val kodein by closestKodein()
    private val factory: ProfileViewModelFactory by instance()
    var category_id: Int? = null
    var category_title: String? = null
    lateinit var viewModel: ProfileViewModel
    lateinit var device_id: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        viewModel = ViewModelProvider(this, factory).get(ProfileViewModel::class.java)
        // The !! throws if no device id comes back, and both requests below need device_id to be
        // set first.
        device_id = CommonUtility.getDeviceId(this@HelpCenterTopicActivity)!!
        initToolbar()
        observeHelpCentre()
    }

    private fun observeHelpCentre() {
        // A missing extra gives 0, so category_id is never null here and the let below always
        // runs, even sending 0 as the id.
        category_id = intent.getIntExtra(getString(R.string.category_id), 0)
        if (CommonUtility.isConnectingToInternet(this@HelpCenterTopicActivity)) {
            findViewById<ProgressBar>(R.id.pbHelp).visibility = View.VISIBLE
            category_id?.let {
                viewModel.helpTopicList(deviceId = device_id, category_id = it)
            }
            // The observer is only registered when online, so an offline start never fills the
            // list.
            viewModel.helpTopicListResponse.observe(this, Observer {
                findViewById<ProgressBar>(R.id.pbHelp).visibility = View.GONE
                // A null topic list only hides the progress bar and leaves the RecyclerView as it
                // is.
                if (it.topic != null) {
                    findViewById<RecyclerView>(R.id.rvhelpCategory).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvhelpCategory).layoutManager =
                        LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                    findViewById<RecyclerView>(R.id.rvhelpCategory).adapter =
                        HelpTopicAdapter(this, it.topic!!, this@HelpCenterTopicActivity)
                }
            })
        } else {
            toast(getString(R.string.internet_connection))
        }
    }

    private fun initToolbar() {
        category_title = intent.getStringExtra(getString(R.string.category_title))
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarHelp))
        // This call replaces all display options with the custom-view flag, so the action_bar_text
        // layout is shown in place of the standard title.
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        // Both branches set the same text, and a missing title extra leaves the title empty.
        if (CommonUtility.isLangArabic(this@HelpCenterTopicActivity)) {
            findViewById<TextView>(R.id.toolbarTitle).text = category_title
        } else {
            findViewById<TextView>(R.id.toolbarTitle).text = category_title
        }
        findViewById<Toolbar>(R.id.toolbarHelp).setNavigationOnClickListener { onBackPressed() }
    }

    override fun helpTopicClicked(topic_id: Int) {
        if (CommonUtility.isConnectingToInternet(this@HelpCenterTopicActivity)) {
            findViewById<ProgressBar>(R.id.pbHelp).visibility = View.VISIBLE
            // LiveData hands its stored value to a new observer right away, so keeping it here
            // lets the observer skip an earlier topic's details.
            val previous = viewModel.helpCentreDetailsResponse.value
            viewModel.helpcentreDetails(deviceId = device_id, topic_id = topic_id)
            // Dropping earlier observers stops each previous tap's observer from also opening a
            // page when this response arrives.
            viewModel.helpCentreDetailsResponse.removeObservers(this)
            viewModel.helpCentreDetailsResponse.observe(this, Observer {
                if (it === previous) return@Observer
                findViewById<ProgressBar>(R.id.pbHelp).visibility = View.GONE
                // Only the first entry is opened, and empty or null data just hides the progress
                // bar.
                if (it.data != null && it.data.size > 0) {
                    if (CommonUtility.isLangArabic(this@HelpCenterTopicActivity)) {
                        PageRedirection.redirectToWebviewAcitivity(
                            this@HelpCenterTopicActivity,
                            it.data[0].pageDescriptionArabic,
                            getString(R.string.help_key),
                            it.data[0].pageTitleArabic
                        )
                    } else {
                        PageRedirection.redirectToWebviewAcitivity(
                            this@HelpCenterTopicActivity,
                            it.data[0].pageDescriptionEnglish,
                            getString(R.string.help_key),
                            it.data[0].pageTitleEnglish
                        )
                    }
                }
            })
        } else {
            toast(getString(R.string.internet_connection))
        }
    }

}
