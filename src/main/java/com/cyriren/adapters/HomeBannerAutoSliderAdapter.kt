/*
 * Supplies the pages of a ViewPager banner carousel, one page per BannerData entry.
 * instantiateItem inflates a page, has Glide load its image, adds the page to the container and
 * returns it. destroyItem and isViewFromObject both rely on that returned layout being the page's
 * key object. Tapping a page records the click and passes the banner's redirection fields to
 * PageRedirection.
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
import com.norratec.response.home.BannerData

/*
============Methods for Auto Sliding Banners============

*/
class HomeBannerAutoSliderAdapter(val categoryList: List<BannerData>,val imgPath: String) : PagerAdapter(){

    override fun getCount(): Int {
        // An empty list gives zero pages.
        return categoryList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val layout = inflater.inflate(R.layout.view_row_auto_slider_banner,null) as LinearLayout
        val slider_img = layout.findViewById<View>(R.id.slider_img) as ProportionalImageView

        // The URL is imgPath, a slash and the banner name, so "img" and "a.jpg" give "img/a.jpg".
        // The placeholder shows while loading and on error.
        Glide.with(container.context)
            .load(imgPath + "/" + categoryList[position].banner)
            .placeholder(R.drawable.image_placeholder).
            error(R.drawable.image_placeholder).
            into(slider_img)

        // The page must be in the container before it is returned, because the pager expects
        // instantiateItem to have added it.
        container.addView(layout)
        slider_img.setOnClickListener {
            categoryList?.get(position)?.let { it1 ->
                CommonUtility.updateBannerClick(categoryList!![position]!!.bannerId,2,"1")
                // redirectionType is text converted with toInt. Null stays null, and non-numeric
                // text throws NumberFormatException.
                PageRedirection.redirectionSection(container.context!!, it1.redirectionType?.toInt(), it1.catName,it1.catNameAr,it1.catId,it1.productId,"",it1.link,it1.group_name,it1.group_name_ar,it1.sellerid,it1.sellername,it1.sellernameAr);
            }
        }
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because instantiateItem always returns the inflated LinearLayout.
        container.removeView(`object` as LinearLayout)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
