/*
 * Lists third-level seller categories as checkable rows, showing the Arabic or default name by app
 * language. Each row's checked state is read from the fragment's dataArr using the category id as
 * a string, and changes go back through the fragment's setCategoryId. The fragment passed in is
 * shared by every row, so it holds the single selection state this adapter reads and writes.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.cyriren.fragments.SellerRegStepTwoFragment
import com.utils.CommonUtility
import com.norratec.response.sellerRegistration.ChildX

class SellerSubChildCategoryAdapter(val context: Context, val childCat: List<ChildX>,var sellerRegStepTwoFragment: SellerRegStepTwoFragment) :
    RecyclerView.Adapter<SellerSubChildCategoryAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.expandable_row_third, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return childCat.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(childCat[position], context,sellerRegStepTwoFragment)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(parentCat: ChildX, context: Context,sellerRegStepTwoFragment: SellerRegStepTwoFragment) {
            // Views are looked up on every bind rather than cached in the holder.
            val title = itemView.findViewById<View>(R.id.rowThirdText) as TextView
            if (CommonUtility.isLangArabic(context!!)) {
                title.text = parentCat.nameArabic
            } else {
                title.text = parentCat.name
            }
            val checkBox = itemView.findViewById<CheckBox>(R.id.seller_thirdcategory_chk)
            // The old listener is removed first so that restoring the checked state of a recycled
            // row does not report a change through the previous row's listener and id.
            checkBox.setOnCheckedChangeListener(null)
            // The id goes through a string template, so dataArr must hold ids as strings; id 42
            // matches only "42".
            checkBox.isChecked = sellerRegStepTwoFragment.dataArr.contains("${parentCat.id}")

            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                sellerRegStepTwoFragment.setCategoryId("${parentCat.id}",isChecked)
            }
            // A row tap only ever selects, passing true, and does not change the checkbox itself.
            itemView.setOnClickListener {
                sellerRegStepTwoFragment.setCategoryId("${parentCat.id}",true)
            }

        }
    }

}
