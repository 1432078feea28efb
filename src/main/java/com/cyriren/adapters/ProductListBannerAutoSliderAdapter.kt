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
import com.norratec.response.productList.TopBanner

/**
 * One slider page per TopBanner; the list is read by position and never changed here.
 */
class ProductListBannerAutoSliderAdapter(
    val categoryList: List<TopBanner>
) : PagerAdapter() { // PagerAdapter is the base class for sliders

    override fun getCount(): Int {
        // Return the total number of pages in the slider
        return categoryList.size
    }

    /**
     * instantiateItem returns the page view itself as its key, so a plain equality check matches
     * page to key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Check if the view is associated with the object
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Create a new slide view
        val inflater = LayoutInflater.from(container.context)
        // Inflated without a parent; the view is attached to the container by addView below.
        // The layout root must be a LinearLayout; destroyItem casts the key back the same way.
        val v = inflater.inflate(R.layout.view_row_auto_slider_banner, null) as LinearLayout
        val sliderImage = v.findViewById<ProportionalImageView>(R.id.slider_img)

         Glide.with(container.context)
            .load(categoryList[position].image)
            .placeholder(R.drawable.image_placeholder)
             .error(R.drawable.image_placeholder)
            .into(sliderImage)

        // Add the view to the container
        container.addView(v)

        // Records the banner click with fixed arguments 6 and "1" before redirecting to the
        // banner's target.
        sliderImage.setOnClickListener  {
            val banner = categoryList[position]
            if (banner != null) {
                CommonUtility.updateBannerClick(categoryList[position].bannerId, 6, "1")
                PageRedirection.redirectionSection(container.context,banner?.redirectionType?.toInt(),null,null,null,null,"",
                    banner?.link,banner.group_name,banner.group_name_ar,banner.sellerid,banner.sellername,banner.sellername_ar)
            }
        }

        return v
    }

    /**
     * The object here is the view returned by instantiateItem for this position.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Remove the view from the container
        container.removeView(`object` as LinearLayout)
    }
}
