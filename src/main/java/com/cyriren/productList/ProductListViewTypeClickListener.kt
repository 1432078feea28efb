/*
 * Switches the product RecyclerView between a one-column list and a two-column grid each time the
 * bound view is clicked. It reads and writes state owned by ProductListActivity: it flips isGrid,
 * changes the toggle button's background, installs a new layout manager, then builds a new
 * ProductListAdapter from the shared allProductDataList plus the activity's banner and brand
 * fields and attaches it. A click does nothing until the activity has an adapter.
 */
package com.cyriren.productList

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.cyriren.adapters.ProductListAdapter

class ProductListViewTypeClickListener(private val activity: ProductListActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        when {
            // While the activity has no adapter, the click is ignored.
            activity.adapProductList != null -> when {
                activity.isGrid -> {

                    activity.isGrid = false

                    activity.findViewById<ImageView>(R.id.buttonViewType)
                        .setBackgroundResource(R.drawable.gridmenu_icon)


                    activity.findViewById<RecyclerView>(R.id.rvProductList).layoutManager =
                        LinearLayoutManager(activity)

                    // A new adapter is built because isGrid is a constructor argument, so the
                    // previous adapter would still hold the old mode.
                    activity.adapProductList = ProductListAdapter(
                        activity,
                        ProductListActivity.allProductDataList!!,
                        activity.isGrid,
                        activity.dummyBannerImage,
                        activity.brandDataList,
                        activity.static_image_url,
                        activity.bannerList,
                        activity.category_name,
                        activity.brand_list_position,
                        activity.plus_brand_bar_status
                    )

                    activity.adapProductList!!.notifyDataSetChanged()

                    activity.findViewById<RecyclerView>(R.id.rvProductList).adapter =
                        activity.adapProductList

                }
                else -> {

                    activity.isGrid = true
                    activity.findViewById<ImageView>(R.id.buttonViewType)
                        .setBackgroundResource(R.drawable.format_list_bulleted_24)



                    activity.findViewById<RecyclerView>(R.id.rvProductList).layoutManager =
                        GridLayoutManager(activity, 2)

                    // The span lookup is installed only when there is a banner image or a
                    // non-empty brand list. Otherwise the new GridLayoutManager keeps its default
                    // of one column per item.
                    if (!activity.dummyBannerImage.equals("") || activity.brandDataList?.isEmpty() == false) {


                        val manager =
                            activity.findViewById<RecyclerView>(R.id.rvProductList).layoutManager as GridLayoutManager
                        // Banner and brand bar rows span both grid columns
                        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                val banintabposition: Int
                                // brandCount is reset on every call, so a brand position from an
                                // earlier call cannot widen a row once the brand-bar condition no
                                // longer holds.
                                activity.brandCount = -1
                                // With a banner, position 10 stays 10, position 20 stays 20, and
                                // position 15 or 5 gives 10. So positions 10, 20, 30 and so on
                                // span both columns, and position 0 never does. Without a banner
                                // the value is -1, which matches no position.
                                banintabposition = if (!activity.dummyBannerImage.equals(""))
                                    if (position % 10 == 0 && position > 9)
                                        position
                                    else
                                        10
                                else
                                    -1

                                // The brand row is widened only when brands exist and
                                // plus_brand_bar_status is 1. In that case brand_list_position
                                // must be non-null, or the !! throws.
                                if (activity.brandDataList?.isEmpty() == false && activity.plus_brand_bar_status == 1)
                                    activity.brandCount = activity.brand_list_position!!

                                // A span of 2 makes the row fill both grid columns.
                                return if (position == activity.brandCount || position == banintabposition) 2 else 1

                            }
                        }
                    }

                    activity.adapProductList =
                        ProductListAdapter(
                            activity,
                            ProductListActivity.allProductDataList!!,
                            activity.isGrid,
                            activity.dummyBannerImage,
                            activity.brandDataList,
                            activity.static_image_url,
                            activity.bannerList,
                            activity.category_name,
                            activity.brand_list_position,
                            activity.plus_brand_bar_status
                        )

                    activity.adapProductList!!.notifyDataSetChanged()
                    activity.findViewById<RecyclerView>(R.id.rvProductList).adapter =
                        activity.adapProductList
                }
            }
        }
    }
}
