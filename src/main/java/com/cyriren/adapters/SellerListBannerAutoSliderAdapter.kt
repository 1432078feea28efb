/*
 * Supplies pages for a ViewPager slider of seller top banners. instantiateItem inflates a row,
 * loads the banner with Glide, adds the layout to the container and returns that same layout as
 * the page key. Because of this, isViewFromObject compares by identity and destroyItem casts the
 * key back to LinearLayout to remove it. Tapping an image records the click and passes the
 * banner's redirection fields to PageRedirection.
 */
package com.cyriren.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.cyriren.R
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.ProportionalImageView
import com.norratec.response.sellerlist.SellerTopBanner

class SellerListBannerAutoSliderAdapter(val bannerList: List<SellerTopBanner>) :
    PagerAdapter() {

    override fun getCount(): Int {
        return bannerList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        // The row is inflated without a parent because it is added to the container by hand below,
        // as PagerAdapter expects.
        val layout =
            inflater.inflate(R.layout.view_row_auto_slider_banner, null) as LinearLayout
        val imgSlider = layout.findViewById<ProportionalImageView>(R.id.slider_img)
        Glide.with(container.context).load(bannerList[position].banner)
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder).into(imgSlider)
        container.addView(layout)

        imgSlider.setOnClickListener {
            if (bannerList[position] != null) {
                // Clicks are tagged 5 and "1", while the inner banner in the seller list uses "2".
                CommonUtility.updateBannerClick(bannerList[position].bannerId, 5,"1")
                PageRedirection.redirectionSection(
                    container.context, bannerList[position].redirectionType?.toInt(), null, null, null,
                    bannerList[position].productId, "", bannerList[position].link,bannerList[position].group_name,
                    bannerList[position].group_name_ar,bannerList[position].sellerid,bannerList[position].sellername,
                    bannerList[position].sellername_ar
                )
            }
        }
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object here is the layout that instantiateItem returned for this page.
        container.removeView(`object` as LinearLayout)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
