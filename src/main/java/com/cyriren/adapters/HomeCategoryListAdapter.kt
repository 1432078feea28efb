/*
 * Builds the home page category sections, one row per Data entry. Each row shows the category name
 * in Arabic or the default language, a horizontal nested list of that category's products built by
 * HomeSecondCategoryListAdapter, and a "see all" link that opens the category's product list. The
 * fragment reference is only passed on to the nested adapter. Entries in the list are dereferenced
 * with !!, so a null entry throws when its row is bound.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.cyriren.fragments.home.DashboardTestFragment
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.norratec.response.home.Data

class HomeCategoryListAdapter(
    val context: Context,
    var childCatDataArr: List<Data?>,
    var homeTestFragment: DashboardTestFragment
) : RecyclerView.Adapter<HomeCategoryListAdapter.ViewHolder>(){
    /**
    implemented methods from RecyclerView
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.layout_simple_list_rv, parent, false)
        return ViewHolder(inflater)
    }

    override fun getItemCount(): Int {
        return childCatDataArr.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Visibility is set on every bind because holders are recycled. Only the see-all link is
        // shown, and the title image, deal icon and subheader stay hidden.
        holder.catSeeAll.visibility=View.VISIBLE
        holder.header_title_img.visibility=View.GONE
        holder.deals_day_icon.visibility=View.GONE
        holder.subheader_title.visibility=View.GONE

        // Uses nameArabic when the app language is Arabic and name otherwise.
        if(CommonUtility.isLangArabic(context)){
            holder.cattile_tv.text = childCatDataArr[position]!!.nameArabic
        }
        else{
            holder.cattile_tv.text = childCatDataArr[position]!!.name
        }
        // When products is null, the adapter is cleared so a recycled row does not keep the
        // previous category's products. An empty, non-null list still gets an adapter, which shows
        // nothing.
        if(childCatDataArr[position]!!.products!=null){
            // A new layout manager and adapter are created on every bind, so nested scroll
            // position is not kept across recycling.
            holder.thirdlvlcat_rv.layoutManager= LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
            holder.thirdlvlcat_rv.adapter=HomeSecondCategoryListAdapter(context,childCatDataArr[position]!!.products!!,homeTestFragment)

        }
        else{
            holder.thirdlvlcat_rv.adapter=null
        }

        holder.catSeeAll.setOnClickListener {
            // The listener captures the position from this bind. It passes the category id and
            // both names, with the three remaining arguments set to null.
            PageRedirection.redirectToProductList(context,childCatDataArr[position]!!.id,childCatDataArr[position]?.name,childCatDataArr[position]?.nameArabic,null,null,null)
        }
    }
    /**
    ViewHolder
     */
    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        /**
         * The views are looked up once per holder and reused on each bind.
         */
        var cattile_tv: TextView = itemView.findViewById(R.id.header_title)
        var subheader_title: TextView = itemView.findViewById(R.id.subheader_title)
        var catSeeAll: TextView = itemView.findViewById(R.id.deal_show_more)
        var thirdlvlcat_rv: RecyclerView = itemView.findViewById(R.id.gen_rv)

        var header_title_img: ImageView = itemView.findViewById(R.id.header_title_img)
        var deals_day_icon: ImageView = itemView.findViewById(R.id.deals_day_icon)

    }
}
