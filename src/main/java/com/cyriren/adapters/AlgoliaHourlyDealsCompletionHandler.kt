/*
 * Handles the reply to an Algolia search for hourly deals and fills a deals row of HomeTestAdapter
 * with it. The "hits" array is parsed by Gson into HomeAlgoliaResponseItem objects and stored on
 * the adapter's hourDataLists. A non-empty list then backs a horizontal DealsDayAdapter under an
 * hourly-deals header. The layout steps match the day-deals handler, but an empty result is
 * handled differently: here the header block is hidden instead of being left alone.
 */
package com.cyriren.adapters

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.CompletionHandler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyriren.R
import com.cyriren.fragments.home.DashboardTestFragment
import com.utils.CommonUtility
import com.utils.NoInternetException
import com.utils.PageRedirection
import com.norratec.response.home.Algolia.HomeAlgoliaResponseItem
import org.json.JSONException
import org.json.JSONObject

internal class AlgoliaHourlyDealsCompletionHandler(
    private val adapter: HomeTestAdapter,
    private val dealsDayVh: HomeTestAdapter.DealsDayViewHolder,
) : CompletionHandler {
    override fun requestCompleted(jsonObject: JSONObject?, e: AlgoliaException?) {
        try {
            // A failed search (no result) or a result with no "hits" array leaves the row as it is.
            val jsonArray = CommonUtility.nullCheckedArray(jsonObject, "hits") ?: return
            Log.e("arrayProducts", jsonArray.toString())
            val gson = Gson()
            val type = object : TypeToken<List<HomeAlgoliaResponseItem?>?>() {}.type
            adapter.hourDataLists = gson.fromJson(jsonArray.toString(), type)
            // Logs DashboardTestFragment's shared hourDataList, which this method does not assign,
            // rather than the list just parsed.
            Log.e("AlgoliaRes", DashboardTestFragment.hourDataList.toString())
            // For example, hits [] parses to an empty list and takes the else branch below; only a
            // null parse result skips both branches.
            if (adapter.hourDataLists != null) {
                if (!adapter.hourDataLists!!.isEmpty()) {
                    dealsDayVh.headerTitleImg.visibility = View.VISIBLE
                    dealsDayVh.headerTitle.visibility = View.VISIBLE
                    dealsDayVh.dealsDayIcon.visibility = View.GONE
                    dealsDayVh.dealTimer.visibility = View.INVISIBLE
                    dealsDayVh.subHeaderTitle.visibility = View.GONE
                    dealsDayVh.dealShowMore.visibility = View.VISIBLE
                    dealsDayVh.headerTitle.text = adapter.mContext.getString(R.string.hourly_deals)
                    dealsDayVh.headerTitleImg.setImageResource(R.drawable.deals)
                    dealsDayVh.dealShowMore.setOnClickListener {
                        PageRedirection.redirectToPointProductActivity(
                            adapter.mContext,
                            "home_hour"
                        )
                    }
                    val mAdapter =
                        DealsDayAdapter(adapter.hourDataLists!!, adapter.homeTestFragment, adapter.mContext)
                    // The list scrolls sideways from left to right, since reverseLayout is false.
                    dealsDayVh.genRv.layoutManager = LinearLayoutManager(
                        adapter.mContext,
                        LinearLayoutManager.HORIZONTAL, false
                    )
                    dealsDayVh.genRv.adapter = mAdapter
                }
                else {
                    // With no deals, the header_ll block is removed from the layout while genRv
                    // stays visible, keeping whatever adapter it already had.
                    dealsDayVh.header_ll.visibility = View.GONE
                    dealsDayVh.genRv.visibility = View.VISIBLE
                }
            }
        }
        catch (ex: JSONException) {
            Log.e("JSON Error", ex.message.toString())
            Log.e("Algolia Error", e?.message.toString())
        } catch (noInternetException: NoInternetException) {
            // A NoInternetException raised in the block is only printed, and the row keeps its
            // earlier state.
            noInternetException.printStackTrace()
        }
    }


}
