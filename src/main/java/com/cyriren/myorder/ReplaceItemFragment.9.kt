package com.cyriren.myorder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.R
import com.cyriren.adapters.VariantAdapterColorReplaceUpdated
import com.squareup.picasso.Picasso
import org.kodein.di.KodeinAware

class ReplaceItemFragment :  Fragment(), KodeinAware,ReplaceListner {


    private var isArabic=false
    private lateinit var colorCodeMap: Map<String, Int>
    lateinit var root: View

    var indexSelection = 0
    private var variant_prod_id = ""

    private var adapterOneNew: VariantAdapterColorReplaceUpdated? = null

    //builds secondVariantArray from the variants matching the selected first variant,
    //then either fills the horizontal size row or shows the image of the chosen first variant
    private fun createVariantSecondArrayNewUpdated(tempArray:ArrayList<VariantReplace>, pos:Int) {

        var visited_variant:ArrayList<String> = arrayListOf<String>()

        // Only variants carrying the selected first value are used; their productid links them to
        // the entries in tempArray that belong to the same product.
        for(inv in (getActivity() as ReplaceActivity).variantList!!){

            if (inv.attribute_value_name_eng.equals((getActivity() as ReplaceActivity).firstVariantArray!!.get((getActivity() as ReplaceActivity).select_pos_first).attribute_value_name_eng)) {

                val productid = inv.productid!!
                for (`in` in tempArray) {

                    if (`in`.productid.equals(productid)) {


                        // Same-product entries with a different value supply the second attribute.
                        // visited_variant keeps each English value name once, even when several
                        // products share it.
                        if (!`in`.attribute_value_name_eng.equals((getActivity() as ReplaceActivity).firstVariantArray!!.get((getActivity() as ReplaceActivity).select_pos_first).attribute_value_name_eng)) {

                            if (!visited_variant.contains(`in`.attribute_value_name_eng)) {

                                // tag_second is overwritten by every added entry, so the label
                                // comes from the last one. isArabic picks the Arabic or English
                                // attribute name.
                                if (isArabic) (getActivity() as ReplaceActivity).tag_second = `in`.attribute_name_ar!! else (getActivity() as ReplaceActivity).tag_second = `in`.attribute_name_eng!!
                                visited_variant.add(`in`.attribute_value_name_eng!!)
                                (getActivity() as ReplaceActivity).secondVariantArray!!.add(`in`)
                            }
                        } else {


                            if (`in`.attribute_name_eng !== (getActivity() as ReplaceActivity?)?.firstVariantArray?.get((getActivity() as ReplaceActivity?)?.select_pos_first!!)?.attribute_name_eng) {

                                // This stops the same entry being added twice when several
                                // matching variants share one productid.
                                if (!(getActivity() as ReplaceActivity).secondVariantArray!!.contains(`in`)) {
                                    (getActivity() as ReplaceActivity).secondVariantArray!!.add(`in`)

                                    if (isArabic) (getActivity() as ReplaceActivity).tag_second = `in`.attribute_name_ar!! else (getActivity() as ReplaceActivity).tag_second =`in`.attribute_name_eng!!
                                }
                            }
                        }
                    }
                }
            }

        }

        // Entries are only appended here, so earlier results stay unless the array is cleared
        // before this call. If it is empty, there is no second attribute, so the image of the
        // entry at pos is shown instead.
        if ((getActivity() as ReplaceActivity).secondVariantArray!!.size>0) {

            (getActivity() as ReplaceActivity).select_pos_second = RecyclerView.NO_POSITION

            val layoutManager = LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false)
            root.findViewById<RecyclerView>(R.id.hor_size).setLayoutManager(layoutManager)

            val adapter_second = (getActivity() as ReplaceActivity).secondVariantArray!!.let {
                VariantAdapterColorReplaceUpdated(
                    it,
                    "second",
                    isArabic,
                    colorCodeMap,
                    getActivity(),
                    indexSelection,
                    variant_prod_id,
                        this
                                    )
            }
            this.adapterOneNew = adapter_second

            root.findViewById<RecyclerView>(R.id.hor_size).setAdapter(adapter_second)

            root.findViewById<RecyclerView>(R.id.hor_size).setVisibility(View.VISIBLE)

            adapter_second.notifyDataSetChanged()

            root.findViewById<TextView>(R.id.tag_size).setText((getActivity() as ReplaceActivity).tag_second)
            root.findViewById<TextView>(R.id.tag_size).setVisibility(View.VISIBLE)

        } else {

            root.findViewById<TextView>(R.id.tag_size).setVisibility(View.GONE)
            // getView()!! throws if the fragment's view has not been created.
            val img_one = getView()!!.findViewById<ImageView>(R.id.product_img)
            Picasso.with(getContext()).load((getActivity() as ReplaceActivity).firstVariantArray!!.get(pos).attr_img).error(
                R.drawable.image_placeholder).into(
                img_one);
        }
    }

}
