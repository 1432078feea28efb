/*
 * Hosts a two-page category screen whose tabs drive a non-swiping pager, and loads a horizontal
 * strip of top banners from the server. onCreateView binds the views first, then builds the pager
 * adapter, attaches the page and tab listeners, and finally starts the network request. getCatList
 * builds its own Retrofit client with version and auth headers, and fills the banner RecyclerView
 * asynchronously from the response. The lateinit view fields are shared between onCreateView and
 * the network callback, so they must be assigned before any request is made.
 */
package com.cyriren.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.pnikosis.materialishprogress.ProgressWheel
import com.cyriren.R
import com.cyriren.adapters.CategoryStatePagerAdapter
import com.cyriren.adapters.CategoryTopBannerAdapter
import com.utils.CommonUtility
import com.utils.CustomViewPager
import com.utils.PreferenceUtility
import com.norratec.ApiInterface
import com.norratec.response.category.parentCategory.CategorylistTopbanner

import net.simplifiedcoding.mvvmsampleapp.util.toast

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CategoriesFragment : Fragment() {
    val TAG = "CategoryFragment"
    lateinit var root: View
    lateinit var pager : CustomViewPager
    lateinit var tabs: TabLayout
    lateinit var progressWheel: ProgressWheel
    lateinit var categoryRv: RecyclerView
    /**
     * Stays null until a successful response carries a non-empty banner array; the RecyclerView is
     * only given an adapter once this is set.
     */
    var topBannerArr: List<CategorylistTopbanner>? = null
    /**
     * Read from preferences in onCreateView, defaulting to an empty string when no user id is
     * stored.
     */
    var user_id = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // All lateinit views are assigned here before any later step uses them; reading one before
        // assignment throws UninitializedPropertyAccessException.
        root = inflater.inflate(R.layout.fragment_category, container, false)
        progressWheel = root.findViewById(R.id.progress_wheel)
        categoryRv = root.findViewById(R.id.category_rv)
        pager = root.findViewById(R.id.pager)
        tabs = root.findViewById(R.id.tabs)

        val bottomNavigationView = activity!!.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val toolbar = activity!!.findViewById<Toolbar>(R.id.toolbar)
        bottomNavigationView.visibility = View.VISIBLE
        toolbar.visibility = View.VISIBLE
        //Get wishlist count
        user_id = PreferenceUtility.getInstance(context!!).getString("USER_ID", "").toString()
        CommonUtility.getWishlistCount(context!!, user_id)

        setStatePageAdapter()
        // Tab selection below sets currentItem directly, so page changes go through the tab
        // listener.
        pager.setPagingEnabled(false)

        // The flag is consumed once: it is reset before jumping, so only the next opening lands on
        // page 1, the newly-arrived tab added second in setStatePageAdapter.
        if (PreferenceUtility.isNewlyArriveSelected){
            PreferenceUtility.isNewlyArriveSelected = false
            pager.currentItem = 1
        }

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Re-measures the pager for the newly selected page index each time the selection
            // changes.
            override fun onPageSelected(position: Int) {
                pager.reMeasureCurrentPage(pager.currentItem)
            }
        })

        tabs.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            // Moves the pager to the tab's index (0 for all, 1 for newly arrived), then pops one
            // child back stack entry if at least one exists; the committed transaction itself
            // holds no operations.
            override fun onTabSelected(tab: TabLayout.Tab) {
                pager.currentItem = tab!!.position
                val fm = childFragmentManager
                val ft = fm.beginTransaction()
                if (fm.backStackEntryCount >= 1) {
                    childFragmentManager.popBackStack()
                }
                ft.commit()
            }
        })

        // getCatList is only called from here, and always with parent id "0", so the top-banner
        // branch in its callback is the one taken.
        if (CommonUtility.isConnectingToInternet(context))
            getCatList("0")
        else {
            context?.apply {
                toast(this, getString(R.string.internet_connection))
            }
        }

        return root
    }

    private fun setStatePageAdapter() {
        // The tabs are bound before the adapter exists; they take their entries from the adapter
        // assigned at the end of this method.
        tabs.setupWithViewPager(pager)
        val adapter = CategoryStatePagerAdapter(childFragmentManager)
        // The order of addFragment calls fixes the page indices: all is 0, newly arrived is 1,
        // which the newly-arrived jump and tab positions depend on.
        adapter.addFragment(CategoryTabOneFragment(), context?.getString(R.string.all)!!)
        adapter.addFragment(CategoryTabThreeFragment(), context?.getString(R.string.newlyArrived)!!)
        pager.adapter = adapter
    }

    private fun getCatList(parentId: String){
        // Read once when the request is built and captured by the interceptor below.
        val authHeader : String = PreferenceUtility.getInstance(context!!).getString("",  "")!!
        // Stays null when the fragment has no activity, in which case the version header carries
        // the text "null".
        val versionCode = activity?.let { CommonUtility.getVersionCode(it) }

        val httpClient = OkHttpClient.Builder()
        // Every request sent through this client gets the version and auth headers added before it
        // proceeds.
        httpClient.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                val request = chain.request()
                val builder = request.newBuilder()
                builder.addHeader("version", versionCode.toString())
                builder.addHeader("Authorizationheader", authHeader)
                return chain.proceed(builder.build())
            }
        })

        // A fresh client and Retrofit instance are built on each call to this method.
        val retrofit : Retrofit  = Retrofit.Builder()
            .baseUrl("https://www.storefront.example/api/v2/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient.build())
            .build()

        val ai: ApiInterface = retrofit.create<ApiInterface>(ApiInterface::class.java!!)

        // Falls back to "0" unless the IS_LOGGED_IN preference is exactly "true", in which case
        // the stored shop user id is sent.
        var shopUserId = "0"
        if (PreferenceUtility.getInstance(context!!).getString("IS_LOGGED_IN","") == "true") {
            shopUserId = PreferenceUtility.getInstance(context!!).getString("SHOP_USER_ID", "")!!
        }

        //Prepare the Retrofit call object
        val call : Call<JsonObject> = ai.getCategoryParentList(shopUserId , parentId)

        // The request runs asynchronously, and the callbacks below touch views, so root and
        // categoryRv must still be the ones inflated by this fragment.
        call.enqueue(object : Callback<JsonObject>{
            // A failed request is only logged; the banner list and no-item text are left
            // unchanged.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.e("ERROR",t.toString())
                call.cancel()
            }
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A null body becomes the text "null", which JSONObject rejects, landing in the
                // catch below.
                val jsonStr = response.body().toString()
                try {
                    val mainObject = JSONObject(jsonStr)
                    if (CommonUtility.nullChecked(mainObject, "success") == "1") {
                        val gson = Gson()
                        if (parentId == "0"){
                            //Top Banner
                            val topBannerInfoListType = object : TypeToken<List<CategorylistTopbanner>>() {}.type
                            // getJSONArray throws if the key is missing, which is caught below; an
                            // empty array leaves topBannerArr at its earlier value.
                            if (mainObject.getJSONArray("categorylist_topbanner") != null && mainObject.getJSONArray("categorylist_topbanner").length() > 0) {
                                topBannerArr = gson.fromJson(mainObject.getJSONArray("categorylist_topbanner").toString(), topBannerInfoListType)
                            }
                            if (topBannerArr != null) {
                                // Banners scroll horizontally in a single row.
                                categoryRv.layoutManager = (LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
                                categoryRv.adapter = CategoryTopBannerAdapter(context!!, topBannerArr!!)
                            }
                        }
                    } else {
                        // When success is not "1", the no-item text is shown only if the data
                        // array is empty; a missing data key throws and is caught.
                        if (mainObject.getJSONArray("data").length() == 0){
                            root.findViewById<TextView>(R.id.noitem_tv).visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    // Any parse or mapping error is printed and the screen is left as it was.
                    e.printStackTrace()
                }
            }
        })
    }
}
