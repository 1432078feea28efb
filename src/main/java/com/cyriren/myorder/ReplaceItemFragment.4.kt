package com.cyriren.myorder

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.cyriren.R
import com.norratec.response.myorders.Product
import com.norratec.response.myorders.ReturnReplaceDataModel
import org.kodein.di.KodeinAware

class ReplaceItemFragment : Fragment(), KodeinAware, ReplaceListner {

    lateinit var root: View


    private fun eventListner() {
        root.findViewById<TextView>(R.id.agree_btn).setOnClickListener {
            // An empty variant id means nothing was picked, so the item is not recorded and the
            // user is asked to choose.
            if (!getVariant_prod_id().equals("", true)) {
                // Each variant level that has options must also have a selection (-1 means none).
                // Otherwise the handler exits without saving this item.
                if(((activity as ReplaceActivity).firstVariantArray!!.size>0)&&((activity as ReplaceActivity).select_pos_first==-1)){
                    Toast.makeText(
                        context,
                        getString(R.string.please_select_variant),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                if(((activity as ReplaceActivity).secondVariantArray!!.size>0)&&((activity as ReplaceActivity).select_pos_second==-1)){
                    Toast.makeText(
                        context,
                        getString(R.string.please_select_variant),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                if(((activity as ReplaceActivity).thirdVariantArray!!.size>0)&&((activity as ReplaceActivity).select_pos_third==-1)){
                    Toast.makeText(
                        context,
                        getString(R.string.please_select_variant),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                // "2" marks this item for replacement; the return button stores "1" instead.
                imageMaps?.get(position)?.replace_or_return = "2"
                imageMaps?.get(position)?.quantity =
                    view!!.findViewById<EditText>(R.id.edt_qty).text.toString()
                imageMaps?.get(position)?.variantSelect = getVariant_prod_id()
                // On every product but the last, the fragment is replaced by one for the next
                // position. On the last, all collected entries are submitted together.
                if (position != productArrayList!!.size - 1) {
                    // Incremented before newInstance so the new fragment opens on the next
                    // product.
                    position += 1;
                    val fragment2 =
                        newInstance(
                            productArrayList!!,
                            imageMaps!!,
                            activity!!,
                            variants,
                            position
                        )
                    (activity as ReplaceActivity?)?.reLoadFragment(fragment2)
                } else {
                    (activity as ReplaceActivity?)?.finalReplacerequest(imageMaps!!)

                }
            } else {
                Toast.makeText(
                    activity as Context?,
                    R.string.choose_atleast_once,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }




        root.findViewById<EditText>(R.id.edt_qty).setOnClickListener(EditQtyClickListener(this))
        root.findViewById<CheckBox>(R.id.replace_check)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
                    // Checking the box swaps the single agree button for the two-button row;
                    // unchecking restores it.
                    if (root.findViewById<CheckBox>(R.id.replace_check).isChecked) {
                        root.findViewById<LinearLayout>(R.id.agree_button).visibility = View.GONE
                        view!!.findViewById<LinearLayout>(R.id.double_btn).visibility =
                            View.VISIBLE
                    } else {
                        root.findViewById<LinearLayout>(R.id.agree_button).visibility = View.VISIBLE
                        view!!.findViewById<LinearLayout>(R.id.double_btn).visibility = View.GONE
                    }
                }


            })
        root.findViewById<TextView>(R.id.return_products).setOnClickListener {
            imageMaps?.get(position)?.replace_or_return = "1"
            imageMaps?.get(position)?.quantity =
                view!!.findViewById<EditText>(R.id.edt_qty).text.toString()
            // A returned item carries no variant, so any earlier selection is cleared.
            imageMaps?.get(position)?.variantSelect = ""
            if (position != productArrayList!!.size - 1) {
                position += 1;
                val fragment2 =
                    newInstance(productArrayList!!, imageMaps!!, activity!!, variants, position)
                (activity as ReplaceActivity?)!!.reLoadFragment(fragment2)
            } else {
                (activity as ReplaceActivity?)!!.finalReplacerequest(imageMaps!!)

            }
        }
        // Closes the screen without recording anything for the current item.
        root.findViewById<TextView>(R.id.replace_products).setOnClickListener {
            activity?.finish()
        }
    }

    /**
     * Rebuilds the activity's first variant list from one group only, by priority: value_type "1",
     * else "2", else "0". Entries are deduplicated by defaultfieldvalue, keeping the first one
     * seen. For "1" entries Red, Red, Blue, the list holds the first Red and Blue.
     */
    fun createFirstArrayVariant(variantFirstArray: ArrayList<VariantReplace>) {
        ((activity) as ReplaceActivity).firstVariantArray!!.clear();
        val variants = ArrayList<String>()
        val colorTagVa = ArrayList<VariantReplace>()
        for (tag in variantFirstArray) {
            if (tag.value_type.equals("1")) {
                colorTagVa.add(tag)
            }
        }
        if (colorTagVa.size > 0) {
            for (i in colorTagVa.indices) {
                if (!variants.contains(colorTagVa[i].defaultfieldvalue)) {
                    variants.add(colorTagVa[i].defaultfieldvalue!!)
                    (activity as ReplaceActivity).firstVariantArray!!.add(colorTagVa[i])
                    (activity as ReplaceActivity).tag_first = colorTagVa[i].field_name!!
                }
            }
        } else {
            val sizeTagVa = ArrayList<VariantReplace>()
            for (tag in variantFirstArray) {
                if (tag.value_type.equals("2")) {
                    sizeTagVa.add(tag)
                }
            }
            if (sizeTagVa.size > 0) {
                for (i in sizeTagVa.indices) {
                    if (!variants.contains(sizeTagVa[i].defaultfieldvalue)) {
                        variants.add(sizeTagVa[i].defaultfieldvalue!!)
                        (activity as ReplaceActivity).firstVariantArray!!.add(sizeTagVa[i])
                        (activity as ReplaceActivity).tag_first = sizeTagVa[i].field_name!!
                    }
                }
            } else {
                val tagVa = ArrayList<VariantReplace>()
                for (tag in variantFirstArray) {
                    if (tag.value_type.equals("0")) {
                        tagVa.add(tag)
                    }
                }
                if (tagVa.size > 0) {
                    for (i in tagVa.indices) {
                        if (!variants.contains(tagVa[i].defaultfieldvalue)) {
                            variants.add(tagVa[i].defaultfieldvalue!!)
                            (activity as ReplaceActivity).firstVariantArray!!.add(tagVa[i])
                            (activity as ReplaceActivity).tag_first = tagVa[i].field_name!!
                        }
                    }
                }
            }
        }
        // If no entry matched any of the three types, the list stays empty and the label keeps
        // whatever tag_first held before.
        root.findViewById<TextView>(R.id.tag_color).text =
            (activity as ReplaceActivity).tag_first
        root.findViewById<TextView>(R.id.tag_color).visibility = View.VISIBLE

    }

}
