/*
 * Shows category top banners in a RecyclerView. The layout of every row depends on how many
 * banners the list holds. Glide loads each image from the item's image base joined with its banner
 * path. Tapping a row records the banner click first, then passes the banner's redirection fields
 * to PageRedirection.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.norratec.response.category.parentCategory.CategorylistTopbanner

class CategoryTopBannerAdapter
    (
    val context: Context,
    val topBannerArr: List<CategorylistTopbanner>?
) : RecyclerView.Adapter<CategoryTopBannerAdapter.ViewHolder>() {

    // Each row holds two card/image pairs: cardView1 goes with category_banner_img2, and
    // cardView2, found by R.id.cardView, goes with category_banner_img.
    class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        val category_banner_img = itemView.findViewById<View>(R.id.category_banner_img) as ImageView
        val category_banner_img2 = itemView.findViewById<View>(R.id.category_banner_img2) as ImageView

        val cardView1=itemView.findViewById<View>(R.id.cardView1) as CardView
        val cardView2=itemView.findViewById<View>(R.id.cardView) as CardView

    }


    override fun onCreateViewHolder(parent: ViewGroup,  viewType: Int): ViewHolder {

        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_row_category_banner, parent, false)

        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // The list has to be non-null by the time the adapter is counted, or this throws; an empty
        // list gives no rows.
        return topBannerArr!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The branch depends on the total size, not on the position. A list of exactly one banner
        // uses cardView1 and category_banner_img2, while a list of 3 shows cardView2 in all three
        // rows.
        if (topBannerArr?.size==1){

            holder.cardView1.visibility=View.VISIBLE
            holder.cardView2.visibility=View.GONE
            Glide.with(context).load(topBannerArr?.get(position)?.categorylistTopbannerImage+""+topBannerArr?.get(position)?.banner)
                .placeholder(R.drawable.image_placeholder) // Optional: Show a placeholder while loading
                .error(R.drawable.image_placeholder)
                .into(holder.category_banner_img2)
        }

        else{

            // Both visibilities are set in each branch, so a recycled row shows only one pair.
            holder.cardView1.visibility=View.GONE
            holder.cardView2.visibility=View.VISIBLE

            Glide.with(context).load(topBannerArr?.get(position)?.categorylistTopbannerImage+""+""+topBannerArr?.get(position)?.banner)
                .placeholder(R.drawable.image_placeholder) // Optional: Show a placeholder while loading
                .error(R.drawable.image_placeholder)
                .into(holder.category_banner_img)
        }

        holder.itemView.setOnClickListener(
            object: View.OnClickListener{

                override fun onClick(view: View) {

                   // Uses the position captured at bind time; if there is no banner there, the tap
                   // is ignored before any click is recorded.
                   var topbanner= topBannerArr?.get(position) ?: return

                    CommonUtility.updateBannerClick(topBannerArr?.get(position)!!.bannerId,3,"1")

                    // redirectionType is converted with ?.toInt(), so a null stays null; brand,
                    // group and seller names go in both plain and _ar forms.
                    PageRedirection.redirectionSection(
                        holder.itemView.context!!,topbanner.redirectionType?.toInt(), topbanner.brandname,topbanner.brandname_ar,null,null,"",null,topbanner.group_name,topbanner.group_name_ar,topbanner.sellerid,topbanner.sellername,topbanner.sellername_ar)
                }

            })

    }
}
