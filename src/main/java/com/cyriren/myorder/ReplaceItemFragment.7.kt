package com.cyriren.myorder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyriren.R
import com.cyriren.adapters.VariantAdapterColorReplaceUpdated
import com.squareup.picasso.Picasso
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein

/**
 * Every callback casts the host activity to ReplaceActivity and keeps the selection state there,
 * so this fragment must only be attached to a ReplaceActivity, or the cast throws.
 */
class ReplaceItemFragment : Fragment(), KodeinAware, ReplaceListner {


    override val kodein: Kodein by closestKodein()

    /**
     * Must be assigned before any selection callback runs; the callback reads it, and an unset
     * lateinit throws.
     */
    lateinit var root: View
    private var adapterOneNew: VariantAdapterColorReplaceUpdated? = null
    private var adaptertwoNew: VariantAdapterColorReplaceUpdated? = null


    // Handles a selection in the first variant group: clears the dependent selections and
    // checked flags, then shows the next variant group by priority, or the variant's image
    // when no other group exists.
    override fun onFirstSelectionNewUpdated(pos: Int) {
        (activity as ReplaceActivity).requiredColor = true
        (activity as ReplaceActivity).secondVariantArray!!.clear()
        (activity as ReplaceActivity).thirdVariantArray!!.clear()

        root.findViewById<TextView>(R.id.tag_size).visibility = View.GONE
        root.findViewById<TextView>(R.id.tag_type).visibility = View.GONE

        // The check flags are reset only for groups whose adapter exists, and each adapter is
        // refreshed so the cleared marks disappear.
        if (adaptertwoNew != null) {
            for (k in (activity as ReplaceActivity).variantList!!) {
                if (k.isIs_check) {
                    k.isIs_check = false
                }
            }
            adaptertwoNew!!.notifyDataSetChanged()
        }
        if (adapterOneNew != null) {
            for (k in (activity as ReplaceActivity).variantList!!) {
                if (k.isIs_size_check) {
                    k.isIs_size_check = false
                }
            }
            adapterOneNew!!.notifyDataSetChanged()
        }

        (activity as ReplaceActivity).select_pos_first = pos
        // The next group is chosen by the selected variant's priority: "1" tries "2" and then "0",
        // "2" tries "1" and then "0", and any other value tries "1" and then "2".
        if ((activity as ReplaceActivity).firstVariantArray!![pos].attribute_priority.equals("1")) {
            val tempArray = ArrayList<VariantReplace>()
            for (k in (activity as ReplaceActivity).variantList!!) {
                if (k.attribute_priority.equals("2")) {
                    tempArray.add(k)
                }
            }
            // Only one candidate group is passed on, and only when it is non-empty.
            if(tempArray.size>0){
                createVariantSecondArrayNewUpdated(tempArray, pos)
            }else{
                val tempArray = ArrayList<VariantReplace>()
                for (k in  (activity as ReplaceActivity).variantList!!) {
                    if (k.attribute_priority.equals("0")) {
                        tempArray.add(k)
                    }
                }
                if (tempArray.size>0) {
                    createVariantSecondArrayNewUpdated(tempArray, pos)
                } else {

                    // With no other group to pick from, the selected variant's image is shown; the
                    // placeholder is used if loading fails.
                    root.findViewById<TextView>(R.id.tag_size).visibility = View.GONE

                    Picasso.with(context).load((activity as ReplaceActivity).firstVariantArray!![pos].attr_img)
                        .error(R.drawable.image_placeholder)
                        .into(view!!.findViewById<ImageView>(R.id.product_img))
                }
            }
        } else if ((activity as ReplaceActivity).firstVariantArray!![pos].attribute_priority.equals("2")) {
            val tempArray = ArrayList<VariantReplace>()
            for (k in  (activity as ReplaceActivity).variantList!!) {
                if (k.attribute_priority.equals("1")) {
                    tempArray.add(k)
                }
            }
                // Same fallback as for "1", except that "1" is tried before "0".
                if (tempArray.size>0){
                    createVariantSecondArrayNewUpdated(tempArray, pos)
                }else{
                    val tempArray = ArrayList<VariantReplace>()
                    for (k in (activity as ReplaceActivity).variantList!!) {
                        if (k.attribute_priority.equals("0")) {
                            tempArray.add(k)
                        }
                    }
                    if (tempArray.size>0) {
                        createVariantSecondArrayNewUpdated(tempArray, pos)
                    } else {

                        root.findViewById<TextView>(R.id.tag_size).visibility = View.GONE

                        Picasso.with(context).load((activity as ReplaceActivity).firstVariantArray!![pos].attr_img)
                            .error(R.drawable.image_placeholder)
                            .into(view!!.findViewById<ImageView>(R.id.product_img))
                     }
                }

        }else{
            // Anything other than "1" or "2", "0" included, lands here, so "0" is never looked up
            // in this branch.
            val tempArray = ArrayList<VariantReplace>()
            for (k in  (activity as ReplaceActivity).variantList!!) {
                if (k.attribute_priority.equals("1")) {
                    tempArray.add(k)
                }
            }
            if(tempArray.size>0){
                createVariantSecondArrayNewUpdated(tempArray, pos)
            }else{
                val tempArray = ArrayList<VariantReplace>()
                for (k in  (activity as ReplaceActivity).variantList!!) {
                    if (k.attribute_priority.equals("2")) {
                        tempArray.add(k)
                    }
                }
                if (tempArray.size>0) {
                    createVariantSecondArrayNewUpdated(tempArray, pos)
                } else {

                    root.findViewById<TextView>(R.id.tag_size).visibility = View.GONE

                    Picasso.with(context).load((activity as ReplaceActivity).firstVariantArray!![pos].attr_img)
                        .error(R.drawable.image_placeholder)
                        .into(view!!.findViewById<ImageView>(R.id.product_img))
                 }
            }
        }
    }
}
