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
import com.squareup.picasso.Picasso
import org.kodein.di.KodeinAware

class ReplaceItemFragment : Fragment(), KodeinAware, ReplaceListner {
    lateinit var root: View


    private var variant_prod_id = ""
    private var indexSelection = 0
    var isArabic = false



    private var adapterOne: VariantAdapterColorReplace? = null

    private var adaptertwo: VariantAdapterColorReplace? = null

    private lateinit var colorCodeMap: Map<String, Int>


    // Handles a pick in the second variant list: resets the first list's size check, works out the
    // value type left for the third variant and fills the third-variant row from the matching products.
    override fun onSecondSelection(pos: Int) {
        (activity as ReplaceActivity).isRequiredSize = true
        (activity as ReplaceActivity).thirdVariantArray!!.clear()
        // The tag stays hidden unless a third row is actually built below.
        root.findViewById<TextView>(R.id.tag_type).visibility = View.GONE

        // The size-check flags on the first list are cleared so that it stops marking an earlier
        // check once the second row changes.
        if (adapterOne != null) {
            for (item in (activity as ReplaceActivity).variantList!!) {
                if (item.isIs_size_check) {
                    item.isIs_size_check = false
                }
            }
            adapterOne!!.notifyDataSetChanged()
        }

        (activity as ReplaceActivity).select_pos_second = pos

        // The third row offers the one value type that neither the first nor the second selection
        // uses. For example, first "1" and second "2" gives "0". Equal or unrecognised types give
        // "", which matches only variants with an empty value type.
        var third_type = "0"
        if ((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].getValue_type().equals("0") && (activity as ReplaceActivity).secondVariantArray!![pos].getValue_type().equals("1")) {
            third_type = "2"
        } else if ((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].getValue_type().equals("0") && (activity as ReplaceActivity).secondVariantArray!![pos].getValue_type().equals("2")) {
            third_type = "1"
        } else if ((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].getValue_type().equals("1") && (activity as ReplaceActivity).secondVariantArray!![pos].getValue_type().equals("0")) {
            third_type = "2"
        } else if ((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].getValue_type().equals("1") && (activity as ReplaceActivity).secondVariantArray!![pos].getValue_type().equals("2")) {
            third_type = "0"
        } else if ((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].getValue_type().equals("2") && (activity as ReplaceActivity).secondVariantArray!![pos].getValue_type().equals("0")) {
            third_type = "1"
        } else if ((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].getValue_type().equals("2") && (activity as ReplaceActivity).secondVariantArray!![pos].getValue_type().equals("1")) {
            third_type = "0"
        } else {
            third_type = ""
        }

        (activity as ReplaceActivity).variantList!!.forEach { variant ->

            val list = arrayListOf<VariantReplace>()
            for (item in (activity as ReplaceActivity).variantList!!) {
                if (variant.getProductid()
                        .equals(item.getProductid())
                ) {
                    list.add(item)
                }
            }

            val first = arrayListOf<VariantReplace>()
            if (list.size > 0) {
                for (list1 in list) {
                    if (list1.getDefaultfieldvalue()
                            .equals((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].getDefaultfieldvalue())
                    ) {
                        first.add(list1)
                    }
                }
                if (first.size > 0) {
                    val second = arrayListOf<VariantReplace>()
                    for (list1 in list) {
                        if (list1.getDefaultfieldvalue()
                                .equals((activity as ReplaceActivity).secondVariantArray!![pos].getDefaultfieldvalue())
                        ) {
                            second.add(list1)
                        }
                    }

                    if (second.size > 0) {
                        val third = arrayListOf<VariantReplace>()
                        for (list1 in list) {
                            // Within a qualifying group, the first variant of the derived type
                            // becomes the single third-row candidate for that product.
                            if (list1.getValue_type()
                                    .equals(third_type)
                            ) {
                                third.add(list1)
                            }
                        }

                        if (third.size > 0) {

                            if ((activity as ReplaceActivity).thirdVariantArray!!.size == 0) {
                                (activity as ReplaceActivity).thirdVariantArray!!.add(third[0])
                                (activity as ReplaceActivity).tag_third =
                                    third[0].getField_name()!!
                            } else {
                                // An entry already present is not added twice, and the tag text
                                // follows the most recently added entry.
                                if (!(activity as ReplaceActivity).thirdVariantArray!!.contains(
                                        third[0]
                                    )
                                ) {

                                    (activity as ReplaceActivity).thirdVariantArray!!.add(third[0])

                                    (activity as ReplaceActivity).tag_third =
                                        third[0].getField_name()!!
                                }
                            }
                        }
                    }
                }
            }

        }


        // Resetting the third selection to -1 means no third option is selected for the new list.
        if ((activity as ReplaceActivity).thirdVariantArray!!.size > 0) {
            (activity as ReplaceActivity).select_pos_third = -1

            // The layout manager and adapter are replaced on each call, not updated in place.
            root.findViewById<RecyclerView>(R.id.hor_type).layoutManager = LinearLayoutManager(
                activity as Context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adaptertwo =
                VariantAdapterColorReplace(
                    (activity as ReplaceActivity).thirdVariantArray!!,
                    "third",
                    isArabic,
                    colorCodeMap,
                    activity,
                    indexSelection,
                    variant_prod_id,
                    this
                )
            root.findViewById<RecyclerView>(R.id.hor_type).adapter = adaptertwo
            root.findViewById<RecyclerView>(R.id.hor_type).visibility = View.VISIBLE
            adaptertwo!!.notifyDataSetChanged()

            root.findViewById<TextView>(R.id.tag_type).text = (activity as ReplaceActivity).tag_third
            root.findViewById<TextView>(R.id.tag_type).visibility = View.VISIBLE

        } else {
            // With no third row, the product image falls back to the chosen second variant's
            // image. This needs the fragment's view to exist, or the call throws.
            root.findViewById<TextView>(R.id.tag_type).visibility = View.GONE


            Picasso.with(context)
                .load((activity as ReplaceActivity).secondVariantArray!![pos].getVariant_image())
                .error(R.drawable.image_placeholder)
                .into(view!!.findViewById<View>(R.id.product_img) as ImageView)
        }
    }


}
