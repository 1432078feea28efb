/*
 * Shows top-level seller categories as checkable rows that expand, on tap, into a nested list of
 * their children. Selection lives in the fragment: dataArr is read to restore each checkbox, and
 * setCategoryId is called on check changes and taps. On expand, a SellerChildCategoryAdapter is
 * built with the same fragment and the parent id, so all category levels share one selection
 * state.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.cyriren.fragments.SellerRegStepTwoFragment
import com.utils.CommonUtility
import com.norratec.response.sellerRegistration.Data

import net.simplifiedcoding.mvvmsampleapp.util.toast

class SellerparentCategoryAdapter(val context: Context, val parentCategory: List<Data>, var sellerRegStepTwoFragment:SellerRegStepTwoFragment) :
    RecyclerView.Adapter<SellerparentCategoryAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.view_row_seller_category, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return parentCategory.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(parentCategory[position], context,sellerRegStepTwoFragment)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(parentCat: Data, context: Context,sellerRegStepTwoFragment: SellerRegStepTwoFragment) {
            val title: TextView = itemView.findViewById(R.id.seller_category_tv)
            val checkBox: CheckBox = itemView.findViewById(R.id.seller_category_chk)
            val rvList: RecyclerView = itemView.findViewById(R.id.rvChildSellerCat)
            // Each bind collapses the nested list, so a recycled holder never shows another row's
            // children; expansion is lost when a row scrolls away.
            rvList.visibility = View.GONE
            if (CommonUtility.isLangArabic(context!!)) {
                title.text = parentCat.nameArabic
            } else {
                title.text = parentCat.name
            }

            // The listener is detached before the restored state is set, so rebinding does not
            // call setCategoryId with a stale listener.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = sellerRegStepTwoFragment.dataArr.contains("${parentCat.id}")
            // This reports the new checked state on both check and uncheck.
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                sellerRegStepTwoFragment.setCategoryId("${parentCat.id}",isChecked)
            }

            // A tap on an expanded row only collapses it and keeps the selection; a tap on a
            // collapsed row selects the parent, then expands it if it has children.
            itemView.setOnClickListener {
                if (rvList.isVisible) {
                    rvList.visibility = View.GONE
                } else {
                    sellerRegStepTwoFragment.setCategoryId("${parentCat.id}",true)
                    // With no children the list stays hidden and the toast shows name, not
                    // nameArabic.
                    if (parentCat.child.size==0){
                        rvList.visibility = View.GONE
                        context.toast(parentCat.name)
                    }else{
                        // If the box was unchecked, this fires the listener above, so
                        // setCategoryId(id, true) runs a second time; if it was already checked,
                        // no change is reported.
                        checkBox.isChecked = true
                        rvList.visibility = View.VISIBLE
                        // A new layout manager and child adapter are created on every expand; the
                        // parent id is passed in the same string form that dataArr uses.
                        rvList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        val adapter = SellerChildCategoryAdapter(context, parentCat.child,sellerRegStepTwoFragment,"${parentCat.id}" )
                        rvList.adapter = adapter
                    }

                }
            }
        }
    }

}
