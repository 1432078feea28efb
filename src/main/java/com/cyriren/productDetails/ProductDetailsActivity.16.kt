package com.cyriren.productDetails

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.mikepenz.actionitembadge.library.ActionItemBadge
import com.mikepenz.actionitembadge.library.utils.BadgeStyle
import com.cyriren.R
import com.cyriren.adapters.PurchaseProductListAdapter
import com.utils.AuthListner
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class ProductDetailsActivity : AppCompatActivity(), KodeinAware,
    NumberPicker.OnValueChangeListener, AuthListner {

    override val kodein: Kodein by kodein()
    private val factory: ProductDeatilsViewModelFactory by instance()


    private var mCartItemCount = 0
    private var textCartItemCount: TextView? = null
    private lateinit var menuItemNoti: MenuItem
    lateinit var islogin: String


    private fun addDummyView() {

        val layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        findViewById<RecyclerView>(R.id.rvPurchasedProd)!!.layoutManager = layoutManager
        val PurchaseProductListAdapter = PurchaseProductListAdapter(this)
        findViewById<RecyclerView>(R.id.rvPurchasedProd)!!.adapter = PurchaseProductListAdapter

    }

    private fun initToolbar() {

        setSupportActionBar(findViewById(R.id.toolbarProductDetails))
        // setDisplayOptions(int) replaces every display flag, so home-as-up must be enabled after
        // it or the flag would be cleared.
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        offSet()
        CommonUtility.isLangArabic(this)

        findViewById<Toolbar>(R.id.toolbarProductDetails).setNavigationOnClickListener { onBackPressed() }
        findViewById<RelativeLayout>(R.id.imageBack).setOnClickListener { onBackPressed() }
        findViewById<RelativeLayout>(R.id.imageSearch).setOnClickListener { PageRedirection.redirectToSearchlistActivity(this, "") }
        val is_used_product = PreferenceUtility.is_used_product()

        if (is_used_product != null) {
            val used = is_used_product.toInt()
            findViewById<FrameLayout>(R.id.tagFl).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.prodTagIv).setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.passwordToggleColor
                )
            )
            findViewById<TextView>(R.id.prodtagTv).text = resources.getString(R.string.usedtxt)

            val isUsed = PreferenceUtility.is_used_product()

            // The tag is shown whenever a value is stored. "0" shows the used text, and any other
            // number shows the new text. toInt throws NumberFormatException on a non-numeric
            // value.
            if (isUsed != null && isUsed.toInt() == 0) {
                findViewById<ImageView>(R.id.prodTagIv).setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.passwordToggleColor
                    )
                )
                findViewById<TextView>(R.id.prodtagTv).text = resources.getString(R.string.usedtxt)
            } else {
                findViewById<ImageView>(R.id.prodTagIv).setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.cart_gray1
                    )
                )
                findViewById<TextView>(R.id.prodtagTv).text = resources.getString(R.string.newtxt)
            }
        }

    }
    private fun offSet() {
        // Collapses when the visible height drops below twice the minimum height. With height 600
        // and minimum height 100, the compact toolbar shows once verticalOffset is below -400.
        findViewById<AppBarLayout>(R.id.appBarDetails).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            // Collapsed app bar: show the compact toolbar instead of the detail header
            if (findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).height + verticalOffset < 2 * ViewCompat.getMinimumHeight(
                    findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout)
                )
            ) {
                findViewById<Toolbar>(R.id.toolbarProductDetails).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llDetails).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.imageBack).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlDetailsToolbar).visibility = View.GONE

                supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)

            } else {
                // This runs on every offset change while expanded. setupBadge does nothing until
                // onCreateOptionsMenu has set textCartItemCount.
                setupBadge()
                findViewById<Toolbar>(R.id.toolbarProductDetails).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llDetails).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.imageBack).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlDetailsToolbar).visibility = View.VISIBLE
            }
        })


    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.product_list_menu, menu)

        menuItemNoti = menu.findItem(R.id.action_noti)
        val menuItemCart = menu.findItem(R.id.action_cart)
        val iconActionView = menuItemCart.actionView
        // An action view takes the click itself, so it is forwarded to onOptionsItemSelected by
        // hand.
        iconActionView.setOnClickListener { onOptionsItemSelected(menuItemCart) }

        val iconActionViewNoti = MenuItemCompat.getActionView(menuItemNoti)

        var itemNotCount = PreferenceUtility.getInstance(this).getString("NOTIFICATIONCOUNT", "")

        Log.e("notiss", itemNotCount)
        // An empty or "0" count is passed as null, so the badge shows no number.
        if (itemNotCount == "" || itemNotCount == "0") itemNotCount = null
        val style = BadgeStyle(
            BadgeStyle.Style.DEFAULT,
            R.layout.menu_action_item_badge,
            Color.parseColor("#fe0032"),
            Color.parseColor("#3e3e3e"),
            Color.WHITE
        )


        // islogin is lateinit and must be assigned before the menu is created, or reading it
        // throws.
        if (islogin == "true") {
            ActionItemBadge.update(
                this,
                menu.findItem(R.id.action_noti),
                ContextCompat.getDrawable(this, R.drawable.notification),
                style,
                itemNotCount
            )
        } else {
            ActionItemBadge.update(
                this,
                menu.findItem(R.id.action_noti),
                ContextCompat.getDrawable(this, R.drawable.ic_baseline_notifications_none_24),
                style,
                null
            )
        }
        iconActionViewNoti.setOnClickListener { _ -> onOptionsItemSelected(menuItemNoti) }
        textCartItemCount = iconActionView.findViewById<View>(R.id.cart_badge) as TextView
        setupBadge()
        return true
    }

    private fun setupBadge() {
        if (textCartItemCount != null) {
            // Both the toolbar badge and the header badge pd_cart_badge follow mCartItemCount. At
            // zero, both are hidden.
            if (mCartItemCount == 0) {
                if (textCartItemCount!!.visibility != View.GONE) {
                    textCartItemCount!!.visibility = View.GONE
                }

                findViewById<TextView>(R.id.pd_cart_badge).visibility = View.GONE
            } else {
                textCartItemCount!!.text = mCartItemCount.toString()
                if (textCartItemCount!!.visibility != View.VISIBLE) {
                    textCartItemCount!!.visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.pd_cart_badge).visibility = View.VISIBLE
                findViewById<TextView>(R.id.pd_cart_badge).setText(mCartItemCount.toString())

            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_cart -> {
                PageRedirection.redirectToCartctivity(this, "0", "0", 0)
            }
            R.id.action_search -> {
                PageRedirection.redirectToSearchlistActivity(this, "")
            }

            R.id.action_noti -> {
                PageRedirection.redirectToNotificationActivity(this)
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onSuccess(value: String) {
    }

    /**
     * Failure hides the progress bar and all detail content, leaving only the no-details view.
     */
    override fun onFailure(value: String) {
        findViewById<ProgressBar>(R.id.pbDetails).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlNoDetailsView).visibility = View.VISIBLE
        findViewById<AppBarLayout>(R.id.appBarDetails).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.nvDetails).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlBottomView).visibility = View.GONE
    }

    override fun onBegin() {
    }


    private fun scrollToView(
        scrollViewParent: NestedScrollView,
        view: View
    ) {

        val childOffset = Point()
        // The walk starts from view.parent so that the view's own top is added first.
        getDeepChildOffset(scrollViewParent, view.parent, view, childOffset)

        // Only y is used, because the scroll is vertical. The x sum is collected but ignored.
        scrollViewParent.smoothScrollTo(0, childOffset.y)


    }

    // Sums the child's offsets up the view hierarchy until mainParent is reached
    private fun getDeepChildOffset(
        mainParent: ViewGroup,
        parent: ViewParent,
        child: View, accumulatedOffset: Point
    ) {
        // The cast throws ClassCastException if the walk reaches a parent that is not a ViewGroup
        // before mainParent, so the view must be a descendant of mainParent.
        val parentGroup = parent as ViewGroup
        accumulatedOffset.x += child.left
        // Example: a child at top 40 inside a layout at top 300 within mainParent gives y = 340.
        // The offsets of mainParent itself are never added.
        accumulatedOffset.y += child.top

        if (parentGroup == mainParent) {
            return
        }
        getDeepChildOffset(mainParent, parentGroup.parent, parentGroup, accumulatedOffset)
    }

}
