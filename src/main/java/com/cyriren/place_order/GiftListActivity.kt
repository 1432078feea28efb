/*
 * Shows a gift list screen with a horizontal category strip and a two-column product grid, both
 * filled from the gift list response of the cart view model. onCreate reads the total price, cart
 * details, goods and payment model from the intent, then fetches the first page only when the
 * stored login flag is "true". The response observer builds the category adapter and, for page 1,
 * a new product adapter; for later pages it appends products to the same list. The scroll listener
 * and the observer share pageid, isPageLoading and isLastPage: the listener sets the loading flag
 * and bumps the page, and the observer clears the flag when data arrives.
 */
package com.cyriren.place_order

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyriren.R
import com.cyriren.adapters.GiftListCategoryAdapter
import com.cyriren.adapters.GiftlistProductAdapter
import com.cyriren.cart.CartViewModel
import com.cyriren.cart.CartViewModelFactory
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import com.norratec.response.cart.Good
import com.norratec.response.cart.SplitOrderSellerShipping
import com.norratec.response.giftlist.Category
import com.norratec.response.giftlist.Productlist
import com.norratec.response.payment.PaymentDetailsModel
import kotlinx.android.synthetic.main.action_bar_text.*
import kotlinx.android.synthetic.main.activity_gift_list.*
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class GiftListActivity : AppCompatActivity(), KodeinAware {

    override val kodein: Kodein by kodein()
    private val factory: CartViewModelFactory by instance()

    lateinit var viewModel: CartViewModel
    var categoryAdapter: GiftListCategoryAdapter? = null
    var prodGiftAdapter: GiftlistProductAdapter? = null

    var user_id: String = ""
    var image_link: String = ""
    /**
     * Starts at 1; setBrandDatatoAdapter treats page 1 as a fresh list and any higher page as an
     * append.
     */
    var pageid: Int = 1
    var show_cat: Int = 1
    var is_first_time: Boolean = false
    var category_id: Int = 0
    var total_price: Double = 0.0
    var isArabic = false

    var pastVisiblesItems: Int = 0
    var visibleItemCount: Int = 0
    var totalItemCount: Int = 0
    var pageNumber: Int = 0
    private var isPageLoading: Boolean = false
    /**
     * Set only when a later page comes back empty, and reset whenever page 1 is loaded, so the
     * scroll listener stops asking for more pages.
     */
    private var isLastPage: Boolean = false
    var prodGiftList: MutableList<Productlist>? = mutableListOf()

    var good_deatils: List<Good>? = null
    var cart_details: List<SplitOrderSellerShipping>? = null
    var paymentModel: PaymentDetailsModel? = null

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance of this activity and
         * outlives any one of them; each category response replaces it.
         */
        var categoryGiftList: MutableList<Category>? = mutableListOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_list)
        viewModel = ViewModelProvider(this, factory).get(CartViewModel::class.java)
        // Falls back to 0.0 when the extra is absent, and that value is sent with every request.
        total_price = intent.getDoubleExtra(getString(R.string.total_price_key), 0.0)
        // The safe cast gives null when the extra is missing or is not a list; the element type is
        // not checked at runtime.
        cart_details =
            intent.getSerializableExtra(getString(R.string.cart_details)) as? MutableList<SplitOrderSellerShipping>
        good_deatils = intent.getSerializableExtra(getString(R.string.good_deatils)) as? MutableList<Good>
        paymentModel =
            intent.getParcelableExtra<PaymentDetailsModel>(getString(R.string.payment_details))

        if (PreferenceUtility.getInstance(this)
                .getString("IS_LOGGED_IN", "") == "true"
        ) {
            user_id =
                PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()
            is_first_time = true
            // category_id is still 0 here, so the first request is for category 0.
            observeGiftListData(category_id)

        }

        initToolbar()

        giftProductListPagination()
    }


    /**
     * Shows the spinner, asks the view model for page pageid of the given category, and handles
     * the result in the observer. Without a connection it only shows a toast.
     */
    public fun observeGiftListData(categoryId: Int) {
        if (CommonUtility.isConnectingToInternet(this)) {
            pbGift.visibility = View.VISIBLE
            viewModel.getGiftlistData(user_id, pageid, categoryId, show_cat, total_price)
            viewModel.giftlistResponse.observe(this, Observer { response ->

                pbGift.visibility = View.GONE
                // Clearing this flag lets the scroll listener request the next page; the listener
                // sets it to true before each request.
                isPageLoading = false
                // Any value other than "1" leaves both lists as they were, though the spinner is
                // still hidden.
                if (response.success == "1") {

                    response.category?.let {
                        // Assigned before setCategory because the category adapter is built with
                        // image_link.
                        image_link = response.catImageLink
                        setCategory(it)
                    }
                    response.productlist?.let {
                        setBrandDatatoAdapter(it)

                    }

                }

            })
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }


    private fun setCategory(category: List<Category>) {
        // The cast requires the response list to be mutable.
        categoryGiftList = category as MutableList<Category>
        categoryAdapter =
            GiftListCategoryAdapter(
                this,
                categoryGiftList!!,
                image_link,
                user_id,
                show_cat,
                total_price,
                viewModel
            )
        rvGiftCategory.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvGiftCategory.adapter = categoryAdapter
        is_first_time = false
        show_cat = 1
    }

    private fun setBrandDatatoAdapter(giftData: List<Productlist>) {
        // Example: page 1 returns 10 items, so the grid shows 10. Page 2 returns 6, giving 16
        // items and a redraw. An empty page 3 sets isLastPage.
        if (pageid == 1) {
            isLastPage = false
            prodGiftList = giftData as MutableList<Productlist>
            prodGiftAdapter = GiftlistProductAdapter(
                prodGiftList!!,
                this@GiftListActivity,
                cart_details,
                good_deatils,
                paymentModel
            )
            rvGiftProduct.layoutManager = GridLayoutManager(this, 2)
            rvGiftProduct.adapter = prodGiftAdapter
        } else {
            if (giftData.isEmpty()) isLastPage = true
            prodGiftList?.addAll(giftData)
            prodGiftAdapter?.notifyDataSetChanged()
        }
    }

    private fun giftProductListPagination() {

        nvGift.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {

                if (v.getChildAt(v.childCount - 1) != null) {

                    // This is the bottom test, and it only counts on downward scrolls. With a 3000
                    // px child in a 1200 px view, it fires once scrollY reaches 1800.
                    if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight &&
                        scrollY > oldScrollY
                    ) {

                        // Stops duplicate requests while a page is in flight, and stops all
                        // requests after the last page.
                        if (isPageLoading || isLastPage) return
                        pastVisiblesItems =
                            (rvGiftProduct.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                        visibleItemCount = rvGiftProduct.layoutManager!!.childCount
                        totalItemCount = rvGiftProduct.layoutManager!!.itemCount

                        // Example: the first visible position is 14 and 6 items are visible out of
                        // 20 total. Since 14 + 6 >= 20, the next page is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                            pageid++
                            isPageLoading = true
                            // The result comes back through the observer registered in
                            // observeGiftListData, which appends it because pageid is now above 1.
                            viewModel.getGiftlistData(
                                user_id,
                                pageid,
                                category_id,
                                show_cat,
                                total_price
                            )
                            pbGift.visibility = View.VISIBLE

                        } else {
                            pbGift.visibility = View.GONE

                        }
                    }

                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // isArabic is refreshed here, which is after onCreate has already called initToolbar.
        isArabic = CommonUtility.isLangArabic(this)
    }

    private fun initToolbar() {

        setSupportActionBar(giftToolbar)
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)

        if (isArabic) {
            toolbarTitle.setText(getString(R.string.gift_list))
        } else {
            toolbarTitle.setText(getString(R.string.gift_list))
        }

        // The back arrow behaves like the system back button.
        giftToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }


}
