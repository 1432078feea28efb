/*
 * Binds each inner list of Data as one home-page row holding a vertical list of that group's
 * entries and, when the first entry has banners, a banner list laid out by that entry's showType.
 * Rows start hidden on every bind and are shown only when the group's first entry carries product
 * data. Both nested adapters are rebuilt on every bind, and the banner list's old decorations are
 * removed before new ones are added, because recycled rows keep them.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rd.utils.DensityUtils
import com.cyriren.R
import com.cyriren.fragments.home.DashboardTestFragment
import com.utils.GridSpacingItemDecoration
import com.norratec.response.home.Data

/**
 * homeTestFragment is passed on to every HomeCategoryListAdapter this adapter creates.
 */
class HomePageCategoriesAdapter(
    var mContext: Context, var homeMainDataList: MutableList<MutableList<Data>>,
    val imgPath: String, var homeTestFragment: DashboardTestFragment
) : RecyclerView.Adapter<HomePageCategoriesAdapter.ViewHolder>() {

    /**
     * Holds one inflated layout_simple_list_rv row; onBindViewHolder finds the row's views through
     * itemView.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(categoryDataModel: MutableList<Data>, imgPath: String, context: Context) {


            val categoryImg = itemView.findViewById<View>(R.id.category_img) as ImageView
            val categoryTv = itemView.findViewById<View>(R.id.category_tv) as TextView

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // attachToRoot is false because RecyclerView attaches the row itself.
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_simple_list_rv,
                parent, false
            )
        )
    }

    /**
     * One row per inner list, so three groups give three rows whatever their sizes.
     */
    override fun getItemCount() = homeMainDataList.size


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        // Hidden first because holders are recycled: a row shown for an earlier position would
        // otherwise stay visible for a group that fails the check below.
        holder.itemView.findViewById<LinearLayout>(R.id.llHomeParent).visibility = View.GONE
        // The header stays hidden for every row; nothing below shows it again.
        holder.itemView.findViewById<LinearLayout>(R.id.header_ll).visibility = View.GONE


        // Built before the check and receives the whole inner list, not only its first entry.
        val homeCategoryListAdapter = HomeCategoryListAdapter(
            mContext,
            homeMainDataList[position],homeTestFragment
        )

        // Only the first entry decides visibility: a group whose first Data has products.data set
        // is shown even if later entries lack it.
        if (homeMainDataList[position] != null && homeMainDataList[position][0] != null && homeMainDataList[position][0].products != null && homeMainDataList[position][0].products.data != null) {
            holder.itemView.findViewById<LinearLayout>(R.id.llHomeParent).visibility = View.VISIBLE

            /*---------------------------------  Category   ----------------------------------------*/
            holder.itemView.findViewById<RecyclerView>(R.id.gen_rv).layoutManager =
                LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

            holder.itemView.findViewById<RecyclerView>(R.id.gen_rv).adapter = homeCategoryListAdapter
            /*---------------------------------    Banners  ----------------------------------------*/
            if (homeMainDataList[position][0].categoryAppBanners.data.isNotEmpty()) {
                // Without this loop each rebind of a recycled row would stack another spacing
                // decoration, widening the gaps every time.
                while (holder.itemView.findViewById<RecyclerView>(R.id.gen_rv_banner).itemDecorationCount > 0) {
                    holder.itemView.findViewById<RecyclerView>(R.id.gen_rv_banner).removeItemDecorationAt(0)
                }

                // showType "0" gives three columns with 8 dp spacing; "1" a vertical list with no
                // spacing; "2" and any other value two columns with 8 dp spacing.
                if (homeMainDataList[position][0].categoryAppBanners.showType == "0") {

                    val manager = GridLayoutManager(mContext, 3)
                    holder.itemView.findViewById<RecyclerView>(R.id.gen_rv_banner).layoutManager =
                        manager
                    holder.itemView.findViewById<RecyclerView>(R.id.gen_rv_banner).addItemDecoration(
                        GridSpacingItemDecoration(
                            3,
                            DensityUtils.dpToPx(8),
                            true
                        )
                    )


                } else if (homeMainDataList[position][0].categoryAppBanners.showType == "1") {

                    holder.itemView.findViewById<RecyclerView>(R.id.gen_rv_banner).layoutManager =
                        LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

                } else if (homeMainDataList[position][0].categoryAppBanners.showType == "2") {
                    val manager = GridLayoutManager(mContext, 2)
                    holder.itemView.findViewById<RecyclerView>(R.id.gen_rv_banner).addItemDecoration(
                        GridSpacingItemDecoration(
                            2,
                            DensityUtils.dpToPx(8),
                            true
                        )
                    )
                    holder.itemView.findViewById<RecyclerView>(R.id.gen_rv_banner).layoutManager =
                        manager

                } else {
                    // Fallback for values such as "5", laid out like "2".
                    val manager = GridLayoutManager(mContext, 2)
                    holder.itemView.findViewById<RecyclerView>(R.id.gen_rv_banner).addItemDecoration(
                        GridSpacingItemDecoration(
                            2,
                            DensityUtils.dpToPx(8),
                            true
                        )
                    )
                    holder.itemView.findViewById<RecyclerView>(R.id.gen_rv_banner).layoutManager =
                        manager
                }


                // Gets the whole categoryAppBanners object, not only its data list.
                val bannerHomeCategoryAdapter = BannerHomeCategoryAdapter(
                    homeMainDataList[position][0].categoryAppBanners
                )

                holder.itemView.findViewById<RecyclerView>(R.id.gen_rv_banner).adapter =
                    bannerHomeCategoryAdapter
            }
        }
    }

}
