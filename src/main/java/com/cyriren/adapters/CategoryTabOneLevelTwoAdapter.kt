/*
 * Shows one row per second-level category, each with a localized title, a horizontal nested list
 * of that category's third-level entries and a "see all" action that opens the product list for
 * it. The banner and brand lists passed to the constructor do not add rows: each is drawn as a
 * horizontal strip inside one chosen row and hidden elsewhere. Nested adapters and layout managers
 * are rebuilt on every bind, so a recycled holder gets its third-level list replaced or cleared
 * for the row it now shows.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.R
import com.cyriren.fragments.CategoryTabOneFragment
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.norratec.response.category.subCategory.Banner
import com.norratec.response.category.subCategory.Brand
import com.norratec.response.category.subCategory.Data

/**
 * childCatDataArr alone sets the row count and order; childCatBanner and childCatBrand are whole
 * lists, each shown in full inside a single row.
 */
class CategoryTabOneLevelTwoAdapter(val context: Context, var childCatDataArr: List<Data>, var parentId: Int,
                                    var parentName: String?, var parentArabicName: String?, var categoryTabOneFragment1: CategoryTabOneFragment,
                                    var childCatBanner: List<Banner>?, var childCatBrand: List<Brand>?):
        RecyclerView.Adapter<CategoryTabOneLevelTwoAdapter.ViewHolder>()  {



    /**
     * Caches the row's title, "see all" link and the three nested lists so binding does not repeat
     * the view lookups.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        var cattile_tv: TextView = itemView.findViewById(R.id.cattile_tv)
        var catSeeAll: TextView = itemView.findViewById(R.id.catSeeAll)
        var thirdlvlcat_rv: RecyclerView = itemView.findViewById(R.id.thirdlvlcat_rv)
        var rvCategoryBanner: RecyclerView = itemView.findViewById(R.id.rvCategoryBanner)
        var rvCategoryBrand: RecyclerView = itemView.findViewById(R.id.rvCategoryBrand)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is passed only so layout params are resolved.
        val root = LayoutInflater.from(parent.context).inflate(
            R.layout.view_row_tab_one_second_level_category,
            parent,
            false)
        return ViewHolder(root)
    }


    /**
     * Banners and brands add no rows, so this equals the number of second-level categories.
     */
    override fun getItemCount(): Int {
        return childCatDataArr.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The language check runs on every bind, so rows bound after a locale change show the
        // matching name field.
        if (CommonUtility.isLangArabic(context)) {
            holder.cattile_tv.text = childCatDataArr[position].nameArabic
        } else {
            holder.cattile_tv.text = childCatDataArr[position].name
        }

        // When levelSubcategory is null, the third-level list is cleared of any adapter the recycled
        // holder last had.
        if(childCatDataArr[position].levelSubcategory!=null) {
            // A new horizontal layout manager and adapter are created on each bind, so scroll
            // state inside the nested list is not kept across recycling.
            holder.thirdlvlcat_rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            holder.thirdlvlcat_rv.adapter = ThirdLelvelSubCatAdapter(context, childCatDataArr[position].levelSubcategory!!)
        } else {
            holder.thirdlvlcat_rv.adapter = null
        }

        if (childCatBanner != null) {
            if (!childCatBanner.isNullOrEmpty()) {
                // Placement uses only the first banner's position field, and the whole list is
                // shown there; for example, a first banner with position 2 puts every banner
                // inside the third row.
                if (childCatBanner?.get(0)?.position == position) {
                    holder.rvCategoryBanner.visibility = View.VISIBLE
                    holder.rvCategoryBanner.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
                    holder.rvCategoryBanner.adapter = SubCategoryBannerAdapter(context, childCatBanner)
                } else {
                    holder.rvCategoryBanner.visibility = View.GONE
                }
            } else {
                holder.rvCategoryBanner.visibility = View.GONE
            }
        }

        if (childCatBrand!=null) {
            if (!childCatBrand.isNullOrEmpty()) {
                // Brands always go in the last row: with 5 categories they appear under the row at
                // index 4, and every other row hides the strip.
                if (childCatDataArr.size - 1 == position) {
                    holder.rvCategoryBrand.visibility = View.VISIBLE
                    holder.rvCategoryBrand.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
                    holder.rvCategoryBrand.adapter = SubCategoryBrandsAdapter(context, childCatBrand)
                } else {
                    holder.rvCategoryBrand.visibility = View.GONE
                }
            } else {
                holder.rvCategoryBrand.visibility = View.GONE
            }
        }

        // The listener captures the position from this bind; a null id makes the tap do nothing,
        // otherwise the id is narrowed with toInt() before redirecting.
        holder.catSeeAll.setOnClickListener {
            if (childCatDataArr[position].id != null) {
                PageRedirection.redirectToProductList(context, childCatDataArr[position].id!!.toInt(),
                    childCatDataArr[position].name, childCatDataArr[position].nameArabic, null, null, null)
            }
        }
    }
}
