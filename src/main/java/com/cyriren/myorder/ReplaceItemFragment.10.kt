package com.cyriren.myorder

import android.app.Activity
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
import com.norratec.response.myorders.Product
import com.norratec.response.myorders.ReturnReplaceDataModel
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class ReplaceItemFragment : Fragment(), KodeinAware, ReplaceListner {

    lateinit var root: View
    private var indexSelection = 0
    private lateinit var colorCodeMap: Map<String, Int>
    private var isArabic = false
    var variant_prod_id = ""
    private var adapterOne: VariantAdapterColorReplace? = null


    override val kodein by kodein()
    private val factory: MyOrderViewModelFactory by instance()

    // Collects the variants matching the selected first value and shows them as the second option list;
    // when there are none, the image of the selected first variant is shown instead.
    private fun createVariantSecondArray(tempArray: java.util.ArrayList<VariantReplace>, pos: Int) {
        val tempSecondValue = java.util.ArrayList<String?>()
        for (fv in (activity as ReplaceActivity?)!!.variantList!!) {
            // The match is case-sensitive because the ignoreCase argument is false.
            if (fv.defaultfieldvalue.equals(
                    (activity as ReplaceActivity?)!!.firstVariantArray!![(activity as ReplaceActivity?)!!.select_pos_first].defaultfieldvalue,
                    false
                )
            ) {
                fv.productid!!
                for (fv2 in tempArray) {
                    if (fv2.productid.equals(fv.productid, false)) {
                        // A variant sharing a product id with a variant that has the selected
                        // first value, but holding a different value itself, supplies a second
                        // option value. Each distinct value is added only once.
                        if (!fv2.defaultfieldvalue.equals(
                                (activity as ReplaceActivity?)!!.firstVariantArray!![(activity as ReplaceActivity?)!!.select_pos_first].defaultfieldvalue,
                                false
                            )
                        ) {
                            if (!tempSecondValue.contains(fv2.defaultfieldvalue)) {
                                (activity as ReplaceActivity?)!!.tag_second = fv2.field_name!!
                                tempSecondValue.add(fv2.defaultfieldvalue!!)
                                (activity as ReplaceActivity?)!!.secondVariantArray!!.add(fv2)
                            }
                        } else {
                            // The variant holds the same value as the first selection. It is kept
                            // only when it belongs to a different field, so the first option
                            // itself is never listed as a second option. The contains check stops
                            // the same variant from being listed twice.
                            if (fv2.field_name != (activity as ReplaceActivity?)?.firstVariantArray?.get((activity as ReplaceActivity?)?.select_pos_first!!)?.field_name) {
                                if (!(activity as ReplaceActivity?)!!.secondVariantArray!!.contains(fv2)) {
                                    (activity as ReplaceActivity?)!!.secondVariantArray!!.add(fv2)
                                    (activity as ReplaceActivity?)!!.tag_second = fv2.field_name!!
                                }
                            }
                        }
                    }
                }
            }
        }
        if ((activity as ReplaceActivity?)!!.secondVariantArray!!.size > 0) {
            (activity as ReplaceActivity?)!!.select_pos_second = -1
            val layoutManager =
                LinearLayoutManager(activity as Context?, RecyclerView.HORIZONTAL, false)
            root.findViewById<RecyclerView>(R.id.hor_size).layoutManager = layoutManager
            adapterOne = VariantAdapterColorReplace(
                (activity as ReplaceActivity?)!!.secondVariantArray!!,
                "second", isArabic, colorCodeMap, activity, indexSelection,
                variant_prod_id, this
            )
            root.findViewById<RecyclerView>(R.id.hor_size).adapter = adapterOne
            root.findViewById<RecyclerView>(R.id.hor_size).visibility = View.VISIBLE
            adapterOne!!.notifyDataSetChanged()

            root.findViewById<TextView>(R.id.tag_size).text =
                (activity as ReplaceActivity?)!!.tag_second
            root.findViewById<TextView>(R.id.tag_size).visibility = View.VISIBLE
        } else {
            root.findViewById<TextView>(R.id.tag_size).visibility = View.GONE
            // This is reached when no second option exists. It shows the image at pos, which is
            // not necessarily select_pos_first.
            Picasso.with(context)
                .load(
                    (activity as ReplaceActivity?)!!.firstVariantArray!![pos].variant_image
                )
                .error(R.drawable.image_placeholder)
                .into(view!!.findViewById(R.id.product_img) as ImageView)
        }
    }

    fun ReplaceItemFragment() {}

    companion object {
        var productArrayList: ArrayList<Product>? = null
        var imageMaps: ArrayList<ReturnReplaceDataModel>? = null
        var variants: HashMap<String, JSONObject>? = null
        var position = 1
        var activity: Activity? = null
        var fragPos: Int = -1

        /**
         * The arguments are stored in companion fields that every instance shares. Each call
         * replaces the values that earlier fragments read. The function always returns a new
         * fragment, never null.
         */
        fun newInstance(
            productArrayLists: ArrayList<Product>,
            imageMap: ArrayList<ReturnReplaceDataModel>,
            activitys: Activity, variant: HashMap<String, JSONObject>?, fragPoss: Int
        ): ReplaceItemFragment? {
            imageMaps = ArrayList()
            val fragment = ReplaceItemFragment()
            productArrayList = productArrayLists
            activity = activitys
            imageMaps = imageMap
            variants = variant
            position = fragPoss
            return fragment
        }
    }
}
