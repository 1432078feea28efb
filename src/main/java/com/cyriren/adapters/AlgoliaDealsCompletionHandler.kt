/*
 * Handles the reply to an Algolia search for the day's deals and fills one row of HomeTestAdapter
 * with it. The reply's "hits" array is parsed by Gson into HomeAlgoliaResponseItem objects and
 * stored on the adapter's dealsDataLists, where other adapter code can read it. Only a non-empty
 * list changes the row: the header and show-more button are shown, and a horizontal RecyclerView
 * gets a DealsDayAdapter built from that same list. An empty list or a caught error leaves the row
 * unchanged.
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
import com.utils.CommonUtility
import com.utils.NoInternetException
import com.utils.PageRedirection
import com.norratec.response.home.Algolia.HomeAlgoliaResponseItem
import org.json.JSONException
import org.json.JSONObject

internal class AlgoliaDealsCompletionHandler(
    private val adapter: HomeTestAdapter,
    private val dealsDayVh: HomeTestAdapter.DealsDayViewHolder
) : CompletionHandler {
    override fun requestCompleted(jsonObject: JSONObject?, e: AlgoliaException?) {
        try {
            // A failed search (no result) or a result with no "hits" array leaves the row as it is.
            val jsonArray = CommonUtility.nullCheckedArray(jsonObject, "hits") ?: return
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic element type, which erasure would
            // otherwise lose, so Gson builds HomeAlgoliaResponseItem objects instead of generic
            // maps.
            val type = object : TypeToken<List<HomeAlgoliaResponseItem?>?>() {}.type
            adapter.dealsDataLists = gson.fromJson(jsonArray.toString(), type)
            if (adapter.dealsDataLists != null && !adapter.dealsDataLists!!
                    .isEmpty()) {
                dealsDayVh.headerTitleImg.visibility = View.VISIBLE
                dealsDayVh.headerTitle.visibility = View.VISIBLE
                dealsDayVh.dealsDayIcon.visibility = View.GONE
                // INVISIBLE keeps the timer's space in the layout, unlike the GONE views around
                // it.
                dealsDayVh.dealTimer.visibility = View.INVISIBLE
                dealsDayVh.subHeaderTitle.visibility = View.GONE
                dealsDayVh.dealShowMore.visibility = View.VISIBLE
                dealsDayVh.headerTitle.text = adapter.mContext.getString(R.string.txt_day_deals)
                dealsDayVh.headerTitleImg.setImageResource(R.drawable.deals)
                // Each completion sets a new listener on this holder, replacing any earlier one.
                dealsDayVh.dealShowMore.setOnClickListener {
                    PageRedirection.redirectToPointProductActivity(
                        adapter.mContext,
                        "home_deal"
                    )
                }
                val mAdapter =
                    DealsDayAdapter(adapter.dealsDataLists!!, adapter.homeTestFragment, adapter.mContext)
                dealsDayVh.genRv.layoutManager = LinearLayoutManager(
                    adapter.mContext,
                    LinearLayoutManager.HORIZONTAL, false
                )
                dealsDayVh.genRv.adapter = mAdapter
            }
        } catch (ex: JSONException) {
            // Both the parse error and the search's own error, if any, are logged, and the row is
            // not changed.
            Log.e("JSON Error", ex.message.toString())
            Log.e("Algolia Error", e?.message.toString())
        } catch (noInternetException: NoInternetException) {
            noInternetException.printStackTrace()
        }
    }

}
