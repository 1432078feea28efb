/*
 * Shows a single-row list whose row is an auto-sliding, endlessly looping banner carousel fed by
 * productList.topBanners. View type 0 inflates the carousel layout, and any other type gets a
 * blank row. getItemViewType is not overridden, so RecyclerView's default of 0 always selects the
 * carousel. On bind, the pager gets a new slider adapter, its indicator is created and built,
 * looping and auto-scroll are switched on, and the indicator is then styled and placed.
 */
package com.cyriren.adapters

import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.tmall.ultraviewpager.UltraViewPager
import com.norratec.response.productList.BannerProductListResponse

class ProductListMainAdapter(var mContext: Context, val productList: BannerProductListResponse) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    class BannerTypeDefViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    class BannerType1ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ultraViewPager = itemView.findViewById<View>(R.id.ultra_viewpager) as UltraViewPager
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Log.e("TYPEdfddffd", viewType.toString())

        // Type 0 is the only value the inherited getItemViewType returns, so the else branch is
        // reached only if a subclass or caller supplies another type.
        return when (viewType) {
            0 -> {
                val view =
                        LayoutInflater.from(parent.context).inflate(R.layout.layout_auto_sliding_banner, parent, false)
                BannerType1ViewHolder(view)
            }

            else -> {
                val view =
                        LayoutInflater.from(parent.context).inflate(R.layout.view_row_blank_layout, parent, false)
                BannerTypeDefViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        // There is exactly one row, which holds the banner carousel.
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BannerType1ViewHolder -> {
                // With an empty topBanners list the pager is left unconfigured, with no adapter
                // and no indicator.
                if (productList.topBanners.size > 0) {
                    holder.ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)


                    // A new slider adapter is created on every bind, so rebinding replaces any
                    // earlier one.
                    val adapter = ProductListBannerAutoSliderAdapter(productList.topBanners)

                    holder.ultraViewPager.adapter = adapter
                    //internal indicator: positioning and setting parameters
                    holder.ultraViewPager.initIndicator()
                    //build the internal indicator
                    holder.ultraViewPager.getIndicator().build()

                    //set up infinite loop
                    holder.ultraViewPager.setInfiniteLoop(true);
                    // Pages advance automatically every 4000 ms.
                    holder.ultraViewPager.setAutoScroll(4000);
                    holder.ultraViewPager.refresh()
                    //internal indicator settings
                    holder.ultraViewPager.getIndicator()
                            .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                            .setFocusColor(ContextCompat.getColor(mContext, R.color.colorFab))
                            .setNormalColor(ContextCompat.getColor(mContext, R.color.colorGrey))
                            .setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, holder.itemView.context.resources.displayMetrics).toInt())
                    // The indicator is pinned to the bottom centre of the pager.
                    holder.ultraViewPager.getIndicator().setGravity(Gravity.BOTTOM or Gravity.CENTER)
                    // Only the last of the four item margins is non-zero (40).
                    holder.ultraViewPager.setItemMargin(0, 0, 0, 40)

                }
            }


        }
    }
}
