/*
 * Runs the main screen: a toolbar with notification, chat and search actions, and a bottom
 * navigation bar that switches among five tab fragments sharing one container. onCreate builds the
 * presenter; initViews then reads the login and language flags from preferences, adds every tab
 * fragment hidden, and shows the tab named by the intent's redirection extra. After that the
 * navigation listener hides the fragment held in active and shows the chosen one, updating active
 * and redirection, and the chat action passes redirection on. The cart tab goes through
 * PageRedirection instead of showing a fragment. On restart the options menu is rebuilt, so the
 * notification badge rereads the stored count.
 */
package com.cyriren.landing

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mikepenz.actionitembadge.library.ActionItemBadge
import com.mikepenz.actionitembadge.library.utils.BadgeStyle
import com.cyriren.R
import com.cyriren.fragments.CartFragment
import com.cyriren.fragments.CategoriesFragment
import com.cyriren.fragments.ProfileFragment
import com.cyriren.fragments.home.DashboardTestFragment
import com.cyriren.landing.contract.LandingContract
import com.cyriren.landing.presenter.LandingPresenter
import com.cyriren.offer.OfferFragment
import com.cyriren.splash.SplashActivity
import com.utils.ActivityController
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import java.util.Locale
import kotlin.system.exitProcess

class LandingActivity : AppCompatActivity(), LandingContract.View {

    /**
     * Set in onCreateOptionsMenu, so it may only be read once the menu has been created, as the
     * action view's click handler does.
     */
    private lateinit var menuItemNoti: MenuItem
    /**
     * Holds the view that addBadgeView inflates into a bottom navigation item.
     */
    private var notificationBadge: View? = null
    lateinit var presenter: LandingPresenter
    /**
     * Name of the current tab, compared with the menu_home, menu_offer, menu_categories, menu_cart
     * and menu_profile strings; initViews overwrites it from the intent, and the chat action
     * forwards it.
     */
    var redirection: String = "Home"
    /**
     * Each activity instance creates its own five tab fragments here, and initViews adds them to
     * the container.
     */
    val fragmentHome: Fragment = DashboardTestFragment()
    val fragmentProfile: Fragment = ProfileFragment()
    val fragmentCart: Fragment = CartFragment()
    val fragmentOffer: Fragment = OfferFragment()
    val fragmentcategory: Fragment = CategoriesFragment()
    val fm: FragmentManager = supportFragmentManager
    val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
    /**
     * The fragment now shown; every tab switch hides it before showing the next one, so it must
     * always name a fragment that is already added.
     */
    var active: Fragment = fragmentHome
    /**
     * Compared only with "true"; an absent preference leaves it empty, which counts as a guest.
     */
    var isLogIn: String? = ""
    var isArabic: Boolean = false

    private val BACK_STACK_ROOT_TAG: String = "DashboardTestFragment"
    /**
     * Set by the first back press and cleared 2000 ms later by a posted runnable.
     */
    private var doubleBackToExitPressedOnce = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing)

        // Created before initViews so the view hooks exist before any tab is shown.
        presenter = LandingPresenter(this, this)
        initViews()
        attachListener()

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.landing, menu)
        menuItemNoti = menu.findItem(R.id.action_noti)
        // The badge library draws this item with a custom action view, which is fetched here to
        // receive clicks.
        val actionView = MenuItemCompat.getActionView(menuItemNoti)
        val context = this@LandingActivity
        var notiCount: String? = PreferenceUtility.getInstance(context)
                .getString("NOTIFICATIONCOUNT", "")
            Log.e("notiss",notiCount)
            // An empty or "0" count becomes null, so the badge shows no number: for example, a
            // stored "0" gives a plain icon, while "3" shows 3.
            if(notiCount.equals(""))
                notiCount = null
            if(notiCount.equals("0"))
                notiCount = null

        val mStyle: BadgeStyle = BadgeStyle(
                BadgeStyle.Style.DEFAULT,
                R.layout.menu_action_item_badge,
                Color.parseColor("#fe0032"),
                Color.parseColor("#3e3e3e"),
                -1
        )

        // Logged-in users get the notification drawable with the stored count; guests get the
        // outline icon with no count.
        if (isLogIn == "true") {
            ActionItemBadge.update(
                    this,
                    menu.findItem(R.id.action_noti),
                    ContextCompat.getDrawable(context, R.drawable.notification),
                    mStyle,
                    notiCount,

            )

        } else {

            ActionItemBadge.update(
                    this,
                    menu.findItem(R.id.action_noti),
                    ContextCompat.getDrawable(context, R.drawable.ic_baseline_notifications_none_24),
                    mStyle,
                    null,

                    )
        }
        // A custom action view takes the touches itself, so clicks are forwarded by hand to
        // onOptionsItemSelected, which opens notifications.
        actionView.setOnClickListener {
            onOptionsItemSelected(menuItemNoti)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
    }


    private fun initViews() {
        val context = this@LandingActivity
        Log.e("user_id",PreferenceUtility.getInstance(context).getString("USER_ID", "").toString())
        // Read once per activity instance; a later login is picked up only when the activity is
        // created again.
        isLogIn = PreferenceUtility.getInstance(context).getString("IS_LOGGED_IN", "")
        isArabic = CommonUtility.isLangArabic(context)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Arabic uses its own toolbar background drawable; every other language uses the default
        // one.
        if (isArabic) {
            toolbar.setBackgroundResource(
                    R.drawable.toolbar_bg_arabic
            )
        } else {
            toolbar.setBackgroundResource(
                    R.drawable.toolbar_bg
            )

        }
        supportActionBar
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        // All five tab fragments are added once and hidden, then switched with hide/show, so each
        // keeps its state between tab changes. The tags "1" to "5" take no part in the switching;
        // they only find copies restored after recreation, which are removed first.
        val staleTabs = fm.beginTransaction()
        for (tag in listOf("1", "2", "3", "4", "5")) fm.findFragmentByTag(tag)?.let { staleTabs.remove(it) }
        staleTabs.commit()
        // Each tab is committed in its own transaction, added and hidden at once, so nothing is
        // visible until the redirection branch below shows one tab.
        fm.beginTransaction().add(R.id.nav_host_fragment, fragmentProfile, "5")
                .hide(fragmentProfile).commit()
        fm.beginTransaction().add(R.id.nav_host_fragment, fragmentCart, "4")
                .hide(fragmentCart).commit()
        fm.beginTransaction().add(R.id.nav_host_fragment, fragmentcategory, "3")
                .hide(fragmentcategory).commit()
        fm.beginTransaction().add(R.id.nav_host_fragment, fragmentOffer, "2")
                .hide(fragmentOffer).commit()
        fm.beginTransaction().add(R.id.nav_host_fragment, fragmentHome, "1")
                .hide(fragmentHome).commit()


        val navView: BottomNavigationView = findViewById(R.id.bottom_navigation)
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)

        // A missing extra makes !! throw, so every caller that starts this activity must supply
        // it.
        redirection = intent.getStringExtra(getString(R.string.redirection))!!
        // At this point active is still fragmentHome. For example, an extra equal to menu_offer
        // hides Home, shows Offer and checks the offer item, while an unmatched value leaves every
        // tab hidden.
        if (redirection == getString(R.string.menu_home)) {
            fm.beginTransaction().hide(active).show(fragmentHome).commit()
            active = fragmentHome
            redirection = getString(R.string.menu_home)
            val bottomNavigationView: BottomNavigationView = findViewById(R.id.bottom_navigation)
            val menuItem = bottomNavigationView.menu.findItem(R.id.action_home)
            menuItem.isChecked = true

        } else if (redirection == getString(R.string.menu_offer)) {
            fm.beginTransaction().hide(active).show(fragmentOffer).commit()
            active = fragmentOffer
            val bottomNavigationView: BottomNavigationView = findViewById(R.id.bottom_navigation)
            val menuItem = bottomNavigationView.menu.findItem(R.id.action_offer)
            menuItem.isChecked = true

        } else if (redirection == getString(R.string.menu_categories)) {
            fm.beginTransaction().hide(active).show(fragmentcategory).commit()
            active = fragmentcategory
            val bottomNavigationView: BottomNavigationView = findViewById(R.id.bottom_navigation)
            val menuItem = bottomNavigationView.menu.findItem(R.id.action_categories)
            menuItem.isChecked = true

        } else if (redirection == getString(R.string.menu_cart)) {
            // The cart branch does not change active or show a fragment; it only redirects and
            // checks the cart item.
            PageRedirection.redirectToCartctivity(this@LandingActivity,"0","0",0)
            val bottomNavigationView: BottomNavigationView = findViewById(R.id.bottom_navigation)
            val menuItem = bottomNavigationView.menu.findItem(R.id.action_cart)
            menuItem.isChecked = true

        } else if (redirection == getString(R.string.menu_profile)) {
            fm.beginTransaction().hide(active).show(fragmentProfile).commit()
            active = fragmentProfile
            redirection = getString(R.string.menu_profile)
            val bottomNavigationView: BottomNavigationView = findViewById(R.id.bottom_navigation)
            val menuItem = bottomNavigationView.menu.findItem(R.id.action_profile)
            menuItem.isChecked = true

        }

    }

    /**
     * Inflates custom_action_item_layout and attaches it to the item view at index 3 inside the
     * menu view found at child index 3 of the navigation bar, relying on that view layout.
     */
    private fun addBadgeView() {
        val navView: BottomNavigationView = findViewById(R.id.bottom_navigation)
        val bottomNavigationMenuView =
            navView.getChildAt(3) as BottomNavigationMenuView
        val v = bottomNavigationMenuView.getChildAt(3)
        val itemView = v as BottomNavigationItemView
        notificationBadge = LayoutInflater.from(this)
            .inflate(R.layout.custom_action_item_layout, bottomNavigationMenuView, false)
        itemView.addView(notificationBadge)
    }

    private val mOnNavigationItemSelectedListener: BottomNavigationView.OnNavigationItemSelectedListener =
        object : BottomNavigationView.OnNavigationItemSelectedListener {
            // Returning true in every branch lets the bar mark the tapped item as selected.
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.action_cart -> {
                        // The cart item becomes checked while the previously shown fragment stays
                        // visible underneath.
                        PageRedirection.redirectToCartctivity(this@LandingActivity,"0","0",0)
                        return true
                    }
                    R.id.action_categories -> {
                        fm.beginTransaction().hide(active).show(fragmentcategory).commit()
                        active = fragmentcategory
                        redirection = getString(R.string.menu_categories)
                        return true
                    }
                    R.id.action_home -> {
                        fm.beginTransaction().hide(active).show(fragmentHome).commit()
                        active = fragmentHome
                        redirection = getString(R.string.menu_home)
                        return true
                    }
                    R.id.action_offer -> {
                        fm.beginTransaction().hide(active).show(fragmentOffer).commit()
                        active = fragmentOffer
                        (fragmentOffer as OfferFragment).initCode()
                        redirection = getString(R.string.menu_offer)
                        return true
                    }
                    R.id.action_profile -> {
                        fm.beginTransaction().hide(active).show(fragmentProfile).commit()
                        active = fragmentProfile
                        redirection = getString(R.string.menu_profile)
                        return true
                    }
                    else -> {
                        // Unmatched items show Home but leave active and redirection unchanged, so
                        // the next switch hides the old active fragment, not Home.
                        fm.beginTransaction().hide(active).show(fragmentHome).commit()
                        return true
                    }
                }
            }
        }

    /**
     * The notification, chat and search cases only redirect, and every item still falls through to
     * the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_noti -> {
                PageRedirection.redirectToNotificationActivity(this)
            }

            R.id.action_chat -> {
                if (isLogIn == "true") {
                    // Guests are sent to the guest info screen instead of chat; both calls carry
                    // the current tab name.
                    PageRedirection.redirectToChatDetailsActivity(this, redirection)
                } else {
                    PageRedirection.redirectToAddGuestUserInfoActivity(this, redirection)
                }
            }
            R.id.action_search -> {
                PageRedirection.redirectToSearchlistActivity(this,"")
            }
        }

        return super.onOptionsItemSelected(item)
    }


    private fun attachListener() {
    }

    /**
     * Replaces whatever the container holds with the given fragment under the given tag, and
     * pushes the change onto the back stack under BACK_STACK_ROOT_TAG, so a back press restores
     * the previous content.
     */
    private fun gotoFragment(fragment: Fragment, title: String) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, fragment, title)
                .addToBackStack(BACK_STACK_ROOT_TAG)
                .commit()
    }


    override fun onRestart() {
        super.onRestart()
        // Makes onCreateOptionsMenu run again, so the badge rereads the count and login state
        // after returning from another screen.
        invalidateOptionsMenu()
    }

    override fun onBackPressed() {
        // A second press within 2000 ms of the first finishes every activity in the task and ends
        // the process; exitProcess does not return.
        if (doubleBackToExitPressedOnce) {
            finishAffinity()
            exitProcess(0)

        }

        doubleBackToExitPressedOnce = true
        showErrorMessage(getString(R.string.press_back))

        // The Handler is created on the main thread, so the reset runs there and never races the
        // flag check.
        Handler().postDelayed(Runnable { doubleBackToExitPressedOnce = false }, 2000)
    }

    override fun showErrorMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun saveAndReloadLanguage(lang: String) {
        // For example, "AR" builds Locale("ar"), but the raw "AR" is what CommonUtility.setLocale
        // receives and what is stored under ISARABIC.
        val holder = lang.toLowerCase()
        val myLocale = Locale(holder)
        Locale.setDefault(myLocale)
        val config = Configuration()
        config.locale = myLocale
        // Updates only the base context's resources; the redirect below builds a new screen that
        // picks up the change, and it opens on the profile tab.
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
        val context: Context = this@LandingActivity
        CommonUtility.setLocale(context, lang)
        PreferenceUtility.getInstance(context)
                .saveString("ISARABIC", lang)
        PageRedirection.redirectToHome(context, getString(R.string.menu_profile))
    }

    public fun saveAndReload(
    ) {
        // Restarts the app flow from SplashActivity.
        ActivityController.startActivity(this@LandingActivity, SplashActivity::class.java, true)
    }
}
