/*
 * Shows help-centre categories in a vertical list and offers a chat action in the toolbar.
 * onCreate builds the ProfileViewModel from the Kodein-injected factory, reads the login flag and
 * the device id, sets up the toolbar, and then requests the category list. The response arrives
 * through the helpCategoryListResponse LiveData and fills the RecyclerView. The chat item opens
 * the chat screen for a logged-in user, or the guest info screen otherwise.
 */
package com.cyriren.help_invite

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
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
import com.cyriren.adapters.HelpCategoryListAdapter
import com.cyriren.myProfile.ProfileViewModel
import com.cyriren.myProfile.ProfileViewModelFactory
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.help.HelpCategoryResponse
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class HelpActivity : AppCompatActivity(), KodeinAware {
    lateinit var viewModel: ProfileViewModel
    override val kodein by kodein()
    /**
     * Resolved lazily from kodein, so it is first read inside onCreate, when the ViewModel is
     * built.
     */
    private val factory : ProfileViewModelFactory by instance()

    lateinit var device_id : String
    /**
     * Only the exact stored string "true" counts as logged in; the empty default, null or any
     * other value selects the guest flow.
     */
    var isLogIn : String? = ""
    private var menuItemNoti : MenuItem? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        viewModel = ViewModelProvider(this, factory).get(ProfileViewModel::class.java)
        isLogIn = PreferenceUtility.getInstance(this).getString(
            "IS_LOGGED_IN",
            ""
        )
        // The !! throws a NullPointerException and aborts onCreate if no device id is returned.
        device_id = CommonUtility.getDeviceId(this)!!
        initToolbar()
        observeHelpCentre()

    }

    private fun observeHelpCentre() {
        // With no connection, nothing is requested or observed; only a toast is shown.
        if(CommonUtility.isConnectingToInternet(this)) {
            findViewById<ProgressBar>(R.id.pbHelp).visibility = View.VISIBLE
            viewModel.helpCategoryList(device_id)
            // The observer is bound to this activity's lifecycle, and each emission hides the
            // spinner, whether or not categories arrived.
            viewModel.helpCategoryListResponse.observe(this, Observer<HelpCategoryResponse> {
                findViewById<ProgressBar>(R.id.pbHelp).visibility = View.GONE

                // A null category leaves the list unchanged. Otherwise every emission sets a fresh
                // layout manager and adapter.
                if (it.category != null) {
                    findViewById<RecyclerView>(R.id.rvhelpCategory).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvhelpCategory).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                    findViewById<RecyclerView>(R.id.rvhelpCategory).adapter =
                        HelpCategoryListAdapter(
                            this, it.category!!,
                            it.imageLink
                        )
                }
            })
        }
        else {
            toast(getString(R.string.internet_connection))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_chat -> {
                if (isLogIn.equals("true")) {
                    PageRedirection.redirectToChatDetailsActivity(this, "Help Center")
                } else {
                    PageRedirection.redirectToAddGuestUserInfoActivity(this, "Help Center")
                }
            }
        }
        // The superclass result is returned for every item, including after the chat redirect.
        return super.onOptionsItemSelected(item)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        val inflater = menuInflater
        inflater.inflate(R.menu.help_menu, menu)
        // Returning true makes the inflated menu visible.
        return true
    }



    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarHelp))
        // Replaces all display flags with the custom-view flag alone, which hides the default
        // title. The next calls add the up button back.
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar!!.setCustomView(R.layout.action_bar_text)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        if (CommonUtility.isLangArabic(this)) {
            findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.help_center)
        } else {
            findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.help_center)
        }
        // The toolbar navigation icon behaves like the back key.
        findViewById<Toolbar>(R.id.toolbarHelp).setNavigationOnClickListener(View.OnClickListener { onBackPressed() })
    }

}
