package com.cyriren.myorder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.R
import com.cyriren.adapters.VariantAdapterColorReplace
import com.cyriren.adapters.VariantAdapterColorReplaceUpdated
import com.squareup.picasso.Picasso
import org.kodein.di.KodeinAware

class ReplaceItemFragment : Fragment(), KodeinAware, ReplaceListner {
    private var variant_prod_id = ""
    private var index_selection = 0
    private lateinit var color_code_map: Map<String, Int>
    private var adapter_two_new: VariantAdapterColorReplaceUpdated? = null
    private var adapter_one_new: VariantAdapterColorReplaceUpdated? = null
    private var isArabic = false
    lateinit var root: View

    // Handles a selection in the second variant list: rebuilds the priority-based
    // third variant list and the views that display it.
    override fun onSecondSelectionNewUpdated(pos: Int) {
        (activity as ReplaceActivity).requiredSize = true
        (activity as ReplaceActivity).thirdVariantArray!!.clear()
        // The label stays hidden until the rebuild shows whether any third attribute exists.
        root.findViewById<TextView>(R.id.tag_type).visibility = View.GONE
        // Checked flags from earlier size picks are cleared so the first list shows nothing as
        // checked. This is skipped while adapter_one_new is null.
        if (adapter_one_new != null) {
            for (variantReplace in (activity as ReplaceActivity).variantList!!) {
                if (variantReplace.isIs_size_check == true)
                    variantReplace.isIs_size_check = false
            }
            adapter_one_new!!.notifyDataSetChanged()
        }
        (activity as ReplaceActivity).select_pos_second = pos
        // The third attribute priority is the one not used by the first and second selections
        var position = "0"
        // The third priority is whichever of "0", "1" and "2" the first and second selections
        // leave unused. For example, first "0" and second "2" gives "1".
        if ((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].attribute_priority.equals("0") && (activity as ReplaceActivity).secondVariantArray!![pos].attribute_priority.equals("1")
        ) {
            position = "2"
        } else if ((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].attribute_priority.equals("0")
            && (activity as ReplaceActivity).secondVariantArray!![pos].attribute_priority.equals("2")
        ) {
            position = "1"
        } else if ((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].attribute_priority.equals("1")
            && (activity as ReplaceActivity).secondVariantArray!![pos].attribute_priority.equals("0")
        ) {
            position = "2"
        } else if ((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].attribute_priority.equals("1")
            && (activity as ReplaceActivity).secondVariantArray!![pos].attribute_priority.equals("2")
        ) {
            position = "0"
        } else if ((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].attribute_priority.equals("2")
            && (activity as ReplaceActivity).secondVariantArray!![pos].attribute_priority.equals("0")
        ) {
            position = "1"
        } else if ((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].attribute_priority.equals("2")
            && (activity as ReplaceActivity).secondVariantArray!![pos].attribute_priority.equals("1")
        ) {
            position = "0"
        } else {
            position = ""
        }

        // Entries are grouped by productid. A product counts only if its group has an entry named
        // like the first selection, one named like the second, and one at the third priority. The
        // work grows with the square of the list size.
        for (i in (activity as ReplaceActivity).variantList!!.indices) {
            var productidwise = ArrayList<VariantReplace>()
            for (j in (activity as ReplaceActivity).variantList!!.indices) {
                if ((activity as ReplaceActivity).variantList!![i].productid.equals((activity as ReplaceActivity).variantList!![j].productid)) {
                    productidwise.add((activity as ReplaceActivity).variantList!![j])
                }
            }
            var productidandfirst = ArrayList<VariantReplace>()
            if (productidwise.size > 0) {
                for (k in productidwise.indices) {
                    if (productidwise[k].attribute_value_name_eng.equals((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].attribute_value_name_eng)) {
                        productidandfirst.add(productidwise[k])
                    }
                }
                if (productidandfirst.size > 0) {
                    var productidandsecond = ArrayList<VariantReplace>()
                    for (k in productidwise.indices) {
                        if (productidwise[k].attribute_value_name_eng.equals((activity as ReplaceActivity).secondVariantArray!![pos].attribute_value_name_eng)) {
                            productidandsecond.add(productidwise[k])
                        }
                    }
                    if (productidandsecond.size > 0) {
                        var arrayClone = ArrayList<VariantReplace>()
                        for (i in productidwise.indices) {
                            if (productidwise[i].attribute_priority.equals(position)) {
                                arrayClone.add(productidwise[i])
                            }
                        }
                        if (arrayClone.size > 0) {
                            // Only the first matching third-priority entry of each product is
                            // taken.
                            if ((activity as ReplaceActivity).thirdVariantArray!!.size == 0) {
                                (activity as ReplaceActivity).thirdVariantArray!!.add(arrayClone.get(0))
                                // tag_third ends up naming the last entry added, in the language
                                // set by isArabic. A null name throws here.
                                if (isArabic) {
                                    (activity as ReplaceActivity).tag_third = arrayClone[0].attribute_name_ar!!
                                } else {
                                    (activity as ReplaceActivity).tag_third = arrayClone[0].attribute_name_eng!!
                                }
                            } else {
                                // Every index of the same product rebuilds the same group, so this
                                // check stops that product's entry from being added again.
                                if (!(activity as ReplaceActivity).thirdVariantArray!!.contains(arrayClone.get(0))) {
                                    (activity as ReplaceActivity).thirdVariantArray!!.add(arrayClone.get(0))
                                    if (isArabic) {
                                        (activity as ReplaceActivity).tag_third = arrayClone[0].attribute_name_ar!!
                                    } else {
                                        (activity as ReplaceActivity).tag_third = arrayClone[0].attribute_name_eng!!
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // When at least one product offers a third attribute, the third list and its label are
        // shown.
        if ((activity as ReplaceActivity).thirdVariantArray!!.size > 0) {
            (activity as ReplaceActivity).select_pos_third = -1
            val mLayoutManager = LinearLayoutManager(activity as Context, LinearLayoutManager.HORIZONTAL, false)
            root.findViewById<RecyclerView>(R.id.hor_type).layoutManager = mLayoutManager
            VariantAdapterColorReplace( (activity as ReplaceActivity).thirdVariantArray!!, "third", isArabic,
                color_code_map,
                activity, index_selection, variant_prod_id, this)
            root.findViewById<RecyclerView>(R.id.hor_type).adapter = adapter_two_new
            root.findViewById<RecyclerView>(R.id.hor_type).visibility = View.VISIBLE
            adapter_two_new!!.notifyDataSetChanged()
            root.findViewById<TextView>(R.id.tag_type).text = (activity as ReplaceActivity).tag_third
            root.findViewById<TextView>(R.id.tag_type).visibility = View.VISIBLE
        } else {
            // When no product offers a third attribute, the image of the second selection is shown
            // instead. The placeholder is used if loading fails.
            root.findViewById<TextView>(R.id.tag_type).visibility = View.GONE
            Picasso.with(context).load((activity as ReplaceActivity).secondVariantArray!![pos].attr_img).error(R.drawable.image_placeholder).into(view!!.findViewById<ImageView>(R.id.product_img))
        }

    }

}
