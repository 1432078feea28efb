package com.cyriren.myorder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.R
import com.cyriren.adapters.VariantAdapterColorReplace
import com.cyriren.adapters.VariantAdapterColorReplaceUpdated
import org.json.JSONArray
import org.json.JSONException
import org.kodein.di.KodeinAware

/**
 * Fragment for picking a replacement variant. It must be attached to a ReplaceActivity, because
 * every method casts activity to it and reads its lists with !!, which throws if any of them is
 * null.
 */
class ReplaceItemFragment : Fragment(), KodeinAware, ReplaceListner{

    private var variant_prod_id: String = ""
    private var indexSelection: Int=0
    lateinit var root :View
    private lateinit var colorCodeMap: MutableMap<String, Int>
    private var tag_text_color="";
    private var tag_text_size="";
    private var isArabic = false

    /**
     * Unlike loadVariantsNew, this keeps every parsed variant, whatever its is_option_required
     * value, and never touches advanceinfo.
     */
    private fun loadVariantsNewUpdated(variantArray: JSONArray) {

        (activity as ReplaceActivity).variantList!!.clear()

        val length = variantArray.length()
        for (i in 0 until length) {
            try {

                // A malformed entry is logged and skipped, so one bad object does not drop the
                // rest of the array.
                val jsonObj = variantArray.getJSONObject(i)
                val variant = VariantReplace.getVariantFromJson(jsonObj)

                    (activity as ReplaceActivity).variantList!!.add(variant)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        // The maps are reset only after the first-level list is built, so the selection starts
        // from empty maps on each load.
        createFirstArrayVariantNewUpdated((activity as ReplaceActivity).variantList!!)
        (activity as ReplaceActivity).colorMap = HashMap()
        (activity as ReplaceActivity).sizeMap = HashMap()
        (activity as ReplaceActivity).typeMap = HashMap()

        if ((activity as ReplaceActivity).firstVariantArray!!.size > 0) {

            root.findViewById<RelativeLayout>(R.id.layout_variant).visibility = View.VISIBLE
            val manager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            root.findViewById<RecyclerView>(R.id.hor_scroll).layoutManager = manager
            root.findViewById<RecyclerView>(R.id.hor_scroll).adapter =
                VariantAdapterColorReplaceUpdated(
                    (activity as ReplaceActivity).firstVariantArray!!,
                    "first",
                    isArabic,
                    colorCodeMap,
                    activity,
                    indexSelection,
                    variant_prod_id,
                    this
                )

        } else {
            root.findViewById<RelativeLayout>(R.id.layout_variant).visibility = View.GONE
        }

        // The whole card is hidden when no variant parsed, even if layout_variant was already
        // shown or hidden above.
        if ((activity as ReplaceActivity).variantList!!.size <= 0) {
            root.findViewById<CardView>(R.id.card_color_variant).visibility = View.GONE

        }
        tag_text_color=""
        tag_text_size=""
    }

    /**
     * Only one priority tier fills firstVariantArray. "2" is used only when no "1" exists, and "0"
     * only when neither exists. Entries are deduplicated by attribute_value_name_eng, keeping the
     * first. For example, values Red, Blue, Red give Red, Blue.
     */
    fun createFirstArrayVariantNewUpdated( variantFirstArray: ArrayList<VariantReplace>) {
        (activity as ReplaceActivity).firstVariantArray!!.clear()
        val checkVariant = ArrayList<String?>()
        val cheking_array = java.util.ArrayList<VariantReplace>()

        // Variants of priority "1" are used first, then "2", then "0"
        for (i in variantFirstArray) {
            if (i.attribute_priority.equals("1")) {
                cheking_array.add(i)
            }
        }
        if (cheking_array.size > 0) {
            var size_length = cheking_array.size
            for (i in 0 until size_length) {

                if (!checkVariant.contains(cheking_array[i].attribute_value_name_eng)) {

                    // A null English value name passes the contains check once and then throws
                    // here.
                    checkVariant.add(cheking_array.get(i).attribute_value_name_eng!!)
                    (activity as ReplaceActivity).firstVariantArray!!.add(cheking_array.get(i))
                    // In tier "1" the tag holds the value name of the last kept entry, while tiers
                    // "2" and "0" use the attribute name.
                    if(isArabic){
                        (activity as ReplaceActivity).tag_first =  cheking_array.get(i).attribute_value_name_ar!!
                    }
                    else{
                        (activity as ReplaceActivity).tag_first =  cheking_array.get(i).attribute_value_name_eng.toString()
                    }

                }
            }

        } else {

            for (i in variantFirstArray) {
                if (i.attribute_priority.equals("2")) {
                    cheking_array.add(i)
                }
            }

            if (cheking_array.size > 0) {
                var size_length = cheking_array.size
                for (i in 0 until size_length) {
                    if (!checkVariant.contains(cheking_array[i].attribute_value_name_eng)) {
                        checkVariant.add(cheking_array.get(i).attribute_value_name_eng!!)
                        (activity as ReplaceActivity).firstVariantArray!!.add(cheking_array.get(i))
                        if(isArabic){
                            (activity as ReplaceActivity).tag_first =  cheking_array.get(i).attribute_name_ar!!
                        }
                        else{
                            (activity as ReplaceActivity).tag_first =  cheking_array.get(i).attribute_name_eng!!
                        }

                    }
                }
            } else {
                for (i in variantFirstArray) {
                    if (i.attribute_priority.equals("0")) {
                        cheking_array.add(i)
                    }
                }
                if (cheking_array.size > 0) {
                    var size_length = cheking_array.size
                    for (i in 0 until size_length) {
                        if (!checkVariant.contains(cheking_array[i].attribute_value_name_eng)) {
                            checkVariant.add(cheking_array.get(i).attribute_value_name_eng!!)
                            (activity as ReplaceActivity).firstVariantArray!!.add(cheking_array.get(i))
                            if(isArabic){
                                (activity as ReplaceActivity).tag_first =  cheking_array.get(i).attribute_name_ar!!
                            }
                            else{
                                (activity as ReplaceActivity).tag_first =  cheking_array.get(i).attribute_name_eng!!
                            }

                        }
                    }
                }
            }
        }
        // If no tier matched, tag_first keeps whatever value it had before and is still shown.
        root.findViewById<TextView>(R.id.tag_color).text =  (activity as ReplaceActivity).tag_first
        root.findViewById<TextView>(R.id.tag_color).visibility = View.VISIBLE
    }

    private fun loadVariantsNew(variantArray: JSONArray) {

        (activity as ReplaceActivity).variantList!!.clear()

        // Parsing runs only while advanceinfo is empty. A later call therefore leaves variantList
        // cleared and builds no first-level list.
        if((activity as ReplaceActivity).advanceinfo==""){

            val length = variantArray.length()
            for (i in 0 until length) {
                try {

                    val jsonObj = variantArray.getJSONObject(i)
                    val variant = VariantReplace.getVariantFromJson(jsonObj)

                    // Required options become selectable variants, and the rest only add to the
                    // HTML info text.
                    if(variant.is_option_required=="1"){
                        (activity as ReplaceActivity).variantList!!.add(variant)
                    }else{
                        // Each optional field with both parts non-empty adds one bold line. For
                        // example, field "Material" with value "Cotton" adds "<b>Material :
                        // </b>Cotton<br/>".
                        if(variant.defaultfieldvalue!=""&& variant.field_name!=""){
                            (activity as ReplaceActivity).advanceinfo = (activity as ReplaceActivity).advanceinfo+ "<b>"+variant.field_name + " : </b>" + variant.defaultfieldvalue+"<br/>"
                        }

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }

        createFirstArrayVariant((activity as ReplaceActivity).variantList!!)
        (activity as ReplaceActivity).colorMap = HashMap()
        (activity as ReplaceActivity).sizeMap = HashMap()
        (activity as ReplaceActivity).typeMap = HashMap()

        if ((activity as ReplaceActivity).firstVariantArray!!.size > 0) {

            root.findViewById<RelativeLayout>(R.id.layout_variant).visibility = View.VISIBLE
            val manager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            root.findViewById<RecyclerView>(R.id.hor_scroll).layoutManager = manager
            root.findViewById<RecyclerView>(R.id.hor_scroll).adapter =
                VariantAdapterColorReplace(
                    (activity as ReplaceActivity).firstVariantArray!!,
                    "first",
                    isArabic,
                    colorCodeMap,
                    activity,
                    indexSelection,
                    variant_prod_id,
                    this
                )

        } else {
            root.findViewById<RelativeLayout>(R.id.layout_variant).visibility = View.GONE
        }

        if ((activity as ReplaceActivity).variantList!!.size <= 0) {
            root.findViewById<CardView>(R.id.card_color_variant).visibility = View.GONE

        }
        tag_text_color=""
        tag_text_size=""
    }
}
