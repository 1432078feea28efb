/*
 * Hosts two notification tabs, promotional and action, and swaps fragments in frameLayout.
 * onCreate runs initCode to set up the custom toolbar and read the login flag, wires the click
 * handlers, then loads the promotional tab. Each tab click restyles both tab labels and replaces
 * the frame with a new fragment instance. The action tab opens only when the stored login flag is
 * "true"; otherwise a message asks the user to log in.
 */
package com.cyriren.notification

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.cyriren.R
import com.cyriren.myorder.MyOrderViewModelFactory
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import com.norratec.ApiConstant

class NotificationListActivity : AppCompatActivity(), KodeinAware {
    override val kodein by kodein()

    private var addsNotificationFragment: AddsNotificationFragment? = null
    private var actionNotificationFragment : ActionNotificationFragment?= null
    private val factory: MyOrderViewModelFactory by instance()
    lateinit var viewModel: NotificationViewModel
    /**
     * Login flag held as a string, read from preferences in initCode; the click handlers compare
     * it exactly to "true".
     */
    var islogin = "false"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notificationlist)
        initCode()
        eventLisner()
        defaultLoadFragment()
    }

    private fun initCode() {
        setSupportActionBar(findViewById(R.id.toolbar));
        // DISPLAY_SHOW_CUSTOM lets the action_bar_text layout set with setCustomView be shown in
        // the action bar.
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        findViewById<TextView>(R.id.toolbarTitle).setText(getString(R.string.title_notifications));
        // A missing key yields "", so any stored value other than "true" counts as logged out.
        islogin = PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "").toString()
    }

    private fun defaultLoadFragment() {

        // The selected tab gets the drawable and white text; resource 0 clears the other tab's
        // background.
        findViewById<TextView>(R.id.adds_notification).setBackgroundResource(R.drawable.notification_drawable)
        findViewById<TextView>(R.id.action_notification).setBackgroundResource(0)
        findViewById<TextView>(R.id.adds_notification).setTextColor(resources.getColor(R.color.White))
        findViewById<TextView>(R.id.action_notification).setTextColor(resources.getColor(R.color.SlateGray))

        addsNotificationFragment = AddsNotificationFragment()
        // commitAllowingStateLoss commits even after the state is saved, so the transaction may be
        // lost if the activity is restored.
        supportFragmentManager.beginTransaction()
                .replace(R.id.frameLayout, addsNotificationFragment!!)
                .commitAllowingStateLoss();
    }

    private fun eventLisner() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
           finish()
        }

        findViewById<TextView>(R.id.adds_notification).setOnClickListener {

            findViewById<TextView>(R.id.adds_notification).setBackgroundResource(R.drawable.notification_drawable)
            findViewById<TextView>(R.id.action_notification).setBackgroundResource(0)
            findViewById<TextView>(R.id.adds_notification).setTextColor(resources.getColor(R.color.White))
            findViewById<TextView>(R.id.action_notification).setTextColor(resources.getColor(R.color.SlateGray))

            if (actionNotificationFragment != null)
                // Calls the other fragment's onDetach callback directly before the replace.
                actionNotificationFragment!!.onDetach()

            // A new instance on each click runs its initCode again, pruning and reloading the
            // stored list.
            addsNotificationFragment = AddsNotificationFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.frameLayout, addsNotificationFragment!!)
                .commitAllowingStateLoss();
        }

        findViewById<TextView>(R.id.action_notification).setOnClickListener {

            if (islogin == "true") {
                findViewById<TextView>(R.id.adds_notification).setBackgroundResource(0)
                findViewById<TextView>(R.id.action_notification).setBackgroundResource(R.drawable.notification_drawable)
                findViewById<TextView>(R.id.adds_notification).setTextColor(resources.getColor(R.color.SlateGray))
                findViewById<TextView>(R.id.action_notification).setTextColor(resources.getColor(R.color.White))


                if (addsNotificationFragment!= null)
                    addsNotificationFragment!!.onDetach()

            actionNotificationFragment = ActionNotificationFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.frameLayout, actionNotificationFragment!!)
                .commitAllowingStateLoss();
            } else {

                // A logged-out user stays on the current tab, and the message is shown against
                // card_item111.
                CommonUtility.showMessage(findViewById(R.id.card_item111),getString(R.string.login_to_perform_action),ApiConstant.SNACK_MSG,null)
            }
        }

    }
}
