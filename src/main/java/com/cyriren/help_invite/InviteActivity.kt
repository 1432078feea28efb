/*
 * Screen that lets the user send app invitations and open a help page. On creation it gets a
 * ProfileViewModel through the Kodein-supplied factory, reads the device id and sets up the
 * toolbar. It then calls termsNcondition on the view model when a connection is available. The
 * invite button starts the Play services invitation flow, whose result returns to
 * onActivityResult. Tapping the terms text observes helpCentreDetailsResponse and opens the first
 * entry, in Arabic or English, in a web view screen.
 */
package com.cyriren.help_invite

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.appinvite.AppInviteInvitation
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.cyriren.R
import com.cyriren.myProfile.ProfileViewModel
import com.cyriren.myProfile.ProfileViewModelFactory
import com.utils.CommonUtility
import com.utils.PageRedirection

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class InviteActivity : AppCompatActivity(), KodeinAware {
    lateinit var device_id: String
    override val kodein by kodein()
    private val factory: ProfileViewModelFactory by instance()
    lateinit var viewModel: ProfileViewModel
    private var btnInvite: Button? = null
    private var txtTerms: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite)
        viewModel = ViewModelProvider(this, factory).get(ProfileViewModel::class.java)
        // The !! throws if getDeviceId returns null, so the screen cannot start without a device
        // id, which termsNcondition needs later.
        device_id = CommonUtility.getDeviceId(this)!!
        setSupportActionBar(findViewById<View>(R.id.version_toolbar) as Toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        supportActionBar!!.setTitle(R.string.action_invite_your_friends)

        btnInvite  = findViewById<View>(R.id.btnInvite) as Button
        txtTerms  = findViewById<View>(R.id.txtTerms) as TextView

        btnInvite!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val googleApiAvailability = GoogleApiAvailability.getInstance()
                val status =
                    googleApiAvailability.isGooglePlayServicesAvailable(this@InviteActivity)
                // The invitation intent is built only when Play services report SUCCESS; for any
                // other status the library's error dialog is shown for that status, with request
                // code 1.
                if (status == ConnectionResult.SUCCESS) {
                    val intent =
                        AppInviteInvitation.IntentBuilder(getString(R.string.invitation_title))
                            .setMessage(getString(R.string.invitation_message))
                            .setCustomImage(Uri.parse(getString(R.string.invitation_custom_image)))
                            .setCallToActionText(getString(R.string.invitation_cta))
                            .build()
                    // REQUEST_INVITE lets onActivityResult tell this launch apart from other
                    // results.
                    startActivityForResult(intent, REQUEST_INVITE)
                } else { // show the Play services error dialog to let the user resolve it
                    googleApiAvailability.getErrorDialog(this@InviteActivity, status, 1).show()
                }

            }

        })


        txtTerms!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The progress bar stays visible until the observer below receives a response.
                val progressBar  = findViewById<ProgressBar>(R.id.pbInvite)
                progressBar.visibility = View.VISIBLE
                // Removing earlier observers first stops repeated taps from stacking observers,
                // each of which would open the web view again for the same response.
                viewModel.helpCentreDetailsResponse.removeObservers(this@InviteActivity)
                viewModel.helpCentreDetailsResponse
                    .observe(
                        this@InviteActivity,
                        Observer { response ->
                            progressBar.visibility = View.GONE
                            // Only the first entry of a non-empty list is used; a null or empty
                            // list just hides the progress bar and opens nothing.
                            if(response.data!=null && response.data!!.size>0) {
                                // Arabic devices get the Arabic description and title, all others
                                // the English ones, with help_key as the third argument in both
                                // cases.
                                if (CommonUtility.isLangArabic(this@InviteActivity))
                                    PageRedirection.redirectToWebviewAcitivity(
                                        this@InviteActivity,
                                        response.data!!.get(0).pageDescriptionArabic,
                                        getString(R.string.help_key),
                                        response.data!!.get(0).pageTitleArabic
                                    )
                                else
                                    PageRedirection.redirectToWebviewAcitivity(
                                        this@InviteActivity,
                                        response.data!!.get(0).pageDescriptionEnglish,
                                        getString(R.string.help_key),
                                        response.data!!.get(0).pageTitleEnglish
                                    )
                            }
                        })
            }

        })
        observeTermsNcondition()
    }
    /**
     * Sends the request only when online, passing the device id read in onCreate; when offline it
     * shows a toast and sends nothing.
     */
    private fun observeTermsNcondition() {
        if (CommonUtility.isConnectingToInternet(this))
             viewModel.termsNcondition(device_id)
        else toast(this, getString(R.string.internet_connection))


    }

    /**
     * No menu resource is inflated; returning true still lets the menu be displayed, so only the
     * up button in the toolbar acts.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.getItemId()) {
            // The toolbar's up arrow, enabled in onCreate, arrives as android.R.id.home and is
            // handled as a back press.
            android.R.id.home ->
            {
                this.onBackPressed()
                true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }

        }
    }

    companion object {
        private val REQUEST_INVITE: Int = 0
        private val TAG = "Invite"
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Asks the system to rebuild the options menu, which calls onCreateOptionsMenu again.
        invalidateOptionsMenu()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results for the invite request with RESULT_OK are handled, and in that case data
        // must be non-null or the !! throws.
        if (requestCode == REQUEST_INVITE) {
            if (resultCode == Activity.RESULT_OK) {
                AppInviteInvitation.getInvitationIds(resultCode, data!!)
            }
        }
    }
}
