/*
 * Feeds a ViewPager with banner images, one inflated slide per banner, loading each image with
 * Glide from the shared URL prefix plus that banner's path.
 */
package com.cyriren.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.cyriren.R
import com.utils.ProportionalImageView
import com.norratec.response.sellerlist.seller_details.SellerBanner

class SellerDetailsListBannerAutoSliderAdapter(
    val bannerList: List<SellerBanner>,
    val imageUrl: String
) : PagerAdapter() {

    override fun getCount(): Int {
        return bannerList.size
    }

    /**
     * instantiateItem returns the slide layout itself as the page key, so an identity comparison
     * is enough to match a view to its page.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val layout = inflater.inflate(R.layout.view_row_auto_slider_banner, null) as LinearLayout
        val imageView = layout.findViewById<ProportionalImageView>(R.id.slider_img)
        Glide.with(container.context)
            .load(imageUrl + bannerList[position].banner)
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder)
            .into(imageView)
        container.addView(layout)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as LinearLayout)
    }
}
