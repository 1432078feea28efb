/*
 * Shows second-level seller categories as rows, each with a localized name, a selection checkbox
 * and a nested list for its own children. Selection state lives in the fragment: the checkbox
 * reads the fragment's dataArr and reports changes through setCategoryId, so the fragment holds
 * the record of chosen ids. Tapping a row expands or collapses it, and expanding fills the nested
 * list with a SellerSubChildCategoryAdapter built from that category's children.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.R
import com.cyriren.fragments.SellerRegStepTwoFragment
import com.utils.CommonUtility
import com.norratec.response.sellerRegistration.Child
import net.simplifiedcoding.mvvmsampleapp.util.toast

class SellerChildCategoryAdapter(
    val context: Context, val childCat: List<Child>, var sellerRegStepTwoFragment: SellerRegStepTwoFragment,
    var parent_id: String
) : RecyclerView.Adapter<SellerChildCategoryAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SellerChildCategoryAdapter.ViewHolder {
        return SellerChildCategoryAdapter.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.expandable_row_second, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return childCat.size
    }

    override fun onBindViewHolder(holder: SellerChildCategoryAdapter.ViewHolder, position: Int) {
        holder.bindItem(childCat[position], context, sellerRegStepTwoFragment, parent_id)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(childCat: Child, context: Context, sellerRegStepTwoFragment: SellerRegStepTwoFragment, parentId: String) {
            val categoryName = itemView.findViewById<TextView>(R.id.rowSecondText)
            val rvChildSellerCat = itemView.findViewById<RecyclerView>(R.id.rvThirdChildSellerCat)
            if (CommonUtility.isLangArabic(context)) {
                categoryName.text = childCat.nameArabic
            } else {
                categoryName.text = childCat.name
            }

            val subCategoryChk = itemView.findViewById<CheckBox>(R.id.seller_subcategory_chk)
            // Holders are recycled, so the old listener is detached first; otherwise setting
            // isChecked below would fire the previous row's listener and call setCategoryId with
            // that row's id.
            subCategoryChk.setOnCheckedChangeListener(null)
            // Ids are compared as strings, so dataArr must hold them in the same toString form: id
            // 42 shows as checked only if "42" is present.
            subCategoryChk.isChecked = sellerRegStepTwoFragment.dataArr.contains(childCat.id.toString())
            subCategoryChk.setOnCheckedChangeListener { buttonView, isChecked ->
                sellerRegStepTwoFragment.setCategoryId(childCat.id.toString(), isChecked)
            }

            itemView.setOnClickListener(View.OnClickListener {
                if (rvChildSellerCat.visibility == View.VISIBLE) {
                    rvChildSellerCat.visibility = View.GONE
                } else {
                    // A category with no children cannot expand, so the tap selects it instead by
                    // reporting its id as checked, and the nested list stays hidden.
                    if (childCat.child.size == 0) {
                        rvChildSellerCat.visibility = View.GONE
                        context.toast(childCat.name)
                        sellerRegStepTwoFragment.setCategoryId(childCat.id.toString(), true)
                    } else {
                        // Each expansion builds a fresh layout manager and adapter, so the nested
                        // list shows the current childCat.child.
                        rvChildSellerCat.visibility = View.VISIBLE
                        rvChildSellerCat.layoutManager =
                            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        val storeCategoryListSubTwoAdapter =
                            SellerSubChildCategoryAdapter(context, childCat.child, sellerRegStepTwoFragment)
                        rvChildSellerCat.adapter = storeCategoryListSubTwoAdapter
                    }
                }
            })

        }
    }
}
