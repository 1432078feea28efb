/*
 * Backs a ViewPager with one page per image URL in imageUrlList. Each page inflates a slider
 * layout, loads its image with Glide and adds itself to the container. destroyItem removes the
 * page again. Every page's tap sends the whole imageList string to the zoom screen.
 */
package com.cyriren.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.cyriren.R
import com.utils.PageRedirection
import com.utils.ProportionalImageView

/**
 * One slider page per product image URL. imageList is the raw comma-separated imgname string the
 * URLs were built from; tapping an image hands it to the zoom screen.
 */
class ProductDetailsAutoSliderAdapter(
    val imageUrlList: ArrayList<String>,
    val activity: Activity,
    val imageList: String
) : PagerAdapter() {

    override fun getCount(): Int {
        return imageUrlList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as the key, so an identity-style match is
        // enough here.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        // The page is inflated without a parent. It is attached by the addView call below.
        val v = inflater.inflate(R.layout.view_row_auto_slider_banner, null) as LinearLayout
        val sliderImage = v.findViewById<ProportionalImageView>(R.id.slider_img)

        Glide.with(container.context)
            .load(imageUrlList[position])
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder)
            .into(sliderImage)

        // The page has to be in the container before it is returned, or the pager would have a key
        // with no visible view.
        container.addView(v)

        sliderImage.setOnClickListener {
            // The same full imageList string is passed whichever page is tapped. The tapped
            // position is not sent.
            PageRedirection.redirectToZoomActivity(activity, imageList)
        }

        return v
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because instantiateItem always returns the inflated LinearLayout as the
        // key.
        container.removeView(`object` as LinearLayout)
    }
}
