package com.cyriren.myorder

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.cyriren.R
import com.cyriren.adapters.VariantAdapterColorReplace
import com.cyriren.adapters.VariantAdapterColorReplaceUpdated
import com.utils.CommonUtility
import com.norratec.response.myorders.Product
import com.norratec.response.myorders.ReturnReplaceDataModel
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import org.json.JSONException
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import android.widget.ImageView
import com.squareup.picasso.Picasso
import org.kodein.di.Kodein
import org.kodein.di.android.x.closestKodein

/**
 * Fragment for picking a replacement variant. It must be attached to a ReplaceActivity, because
 * every method casts activity to it and reads its lists with !!, which throws if any of them is
 * null.
 *
 * Shows the product at the shared position, and as ReplaceListner rebuilds the later variant
 * choices when a first variant is picked. The host must be a ReplaceActivity, since every cast to
 * it throws otherwise.
 *
 * Every callback casts the host activity to ReplaceActivity and keeps the selection state there,
 * so this fragment must only be attached to a ReplaceActivity, or the cast throws.
 */
class ReplaceItemFragment : Fragment(), KodeinAware, ReplaceListner {
    override val kodein by kodein()
    /**
     * Resolved lazily from the Kodein container on first use, in onCreateView, so the fragment
     * must already be attached to a context by then.
     */
    private val factory: MyOrderViewModelFactory by instance()

    /**
     * Assigned in onCreateView; every other method finds its views through it, so calling any of
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var root: View
    lateinit var viewModel: MyOrderViewModel

    /**
     * Set once in onCreateView before initCode runs; it decides between Arabic and English product
     * titles, variant JSON keys and row labels.
     */
    var isArabic: Boolean = false
    /**
     * Filled in onViewCreated from the current order line's variant object and then handed to one
     * of the two load methods.
     */
    var variantArray: JSONArray? = null
    /**
     * Passed unchanged to every adapter this fragment builds; nothing in this class changes it
     * from 0.
     */
    var indexSelection = 0
    /**
     * The agree button only proceeds while this is non-empty; its value is also given to each
     * adapter and stored as the record's variantSelect.
     */
    var variant_prod_id = ""
    private val tag_text_type = ""
    /**
     * Reset to "" at the end of both load methods, as is tag_text_size.
     */
    private var tag_text_color = ""
    private var tag_text_size = ""
    /**
     * Third-row adapter of the value_type path, set in onSecondSelection; while it is non-null,
     * onFirstSelection clears every isIs_check flag in variantList and refreshes it.
     */
    var adaptertwo: VariantAdapterColorReplace? = null
    /**
     * Second-row adapter of the value_type path, set in createVariantSecondArray; while it is
     * non-null, both value_type callbacks clear every isIs_size_check flag and refresh it.
     */
    var adapterOne: VariantAdapterColorReplace? = null
    /**
     * Third-row adapter of the attribute_priority path, set in onSecondSelectionNewUpdated and
     * reset by onFirstSelectionNewUpdated in the same way as adaptertwo.
     */
    var adaptertwoNew: VariantAdapterColorReplaceUpdated? = null
    /**
     * Second-row adapter of the attribute_priority path, set in createVariantSecondArrayNewUpdated
     * and cleared of size-check flags by both NewUpdated callbacks.
     */
    var adapterOneNew: VariantAdapterColorReplaceUpdated? = null
    /**
     * Built in onViewCreated before either load method runs, because every adapter receives this
     * map and reading it earlier throws.
     */
    private lateinit var colorCodeMap: MutableMap<String, Int>


    /**
     * Companion properties are static, so every ReplaceItemFragment instance shares them and they
     * outlive any single fragment.
     *
     * These fields live in the companion object, so every instance of this fragment shares one
     * position and one pair of lists; initCode assumes both lists are set and indexed alike by
     * position.
     */
    companion object {
        // One page per product; position indexes both this list and imageMaps, so the two lists
        // must stay the same length and in the same order.
        var productArrayList: ArrayList<Product>? = null
        // Set by the second newInstance and cleared in onDestroy.
        private var activity: Activity? = null
        // Index of the product on screen; the agree and return buttons increment it before
        // building the next page, and initCode and onViewCreated read it.
        var position: Int = 0
        var fragPos: Int = 0
        // Per-product records, parallel to productArrayList; the buttons write replace_or_return,
        // quantity and variantSelect into the record at position, and initCode reads saved
        // quantity, note and image back from it.
        private var imageMaps: ArrayList<ReturnReplaceDataModel>? = null
        // Variant JSON objects keyed by a product's opid as a string; onViewCreated builds variant
        // rows only for products whose opid is a key here.
        private var variants: HashMap<String, JSONObject>? = null

        // Stores its arguments in a Bundle set as the fragment's arguments; unlike the other
        // overload it leaves the shared companion fields unchanged.
        fun newInstance(productArrayList: ArrayList<Product>, position: Int, tag_text_type: String, tag_text_color: String
        , tag_text_size: String, imageMaps: ArrayList<ReturnReplaceDataModel>, fragPos: Int): ReplaceItemFragment {
            val fragment = ReplaceItemFragment()
            val bund = Bundle()
            bund.putSerializable("variantArray", productArrayList)
            bund.putInt("pos", position)
            bund.putString("tag_text_type", tag_text_type)
            bund.putString("tag_text_color", tag_text_color)
            bund.putString("tag_text_size", tag_text_size)
            bund.putSerializable("imageHashMap", imageMaps)
            bund.putInt("fragPos", fragPos)
            fragment.arguments = bund
            return fragment
        }

        // Writes every argument into the shared companion fields and returns a fragment with no
        // arguments, so every live instance sees the new position and lists at once. Example:
        // pressing agree on product 0 of 3 sets position to 1 and calls this with it, so the new
        // page shows the second product.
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

    /**
     * Order matters here: root must be inflated before initCode and eventListner look up views
     * through it, and isArabic must be set before initCode picks the title.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_replace_item, container, false)

        // Scoped to this fragment, so each page gets its own MyOrderViewModel created by the
        // injected factory.
        this.viewModel = ViewModelProvider(this, factory).get(MyOrderViewModel::class.java)

        isArabic=CommonUtility.isLangArabic(context);
        initCode()
        eventListner()

        return root
    }

    /**
     * Runs after onCreateView, so root and isArabic are ready; the colour map is filled here
     * before either load method passes it to an adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // English and Arabic colour names mapped to colour resources
        colorCodeMap=HashMap<String, Int>()
        colorCodeMap["blue"]= R.color.Blue
        colorCodeMap["red"]= R.color.Red
        colorCodeMap["green"]= R.color.Green
        colorCodeMap["yellow"]= R.color.Yellow
        colorCodeMap["black"]= R.color.Black
        colorCodeMap["pink"]= R.color.Pink
        colorCodeMap["dark pink"]= R.color.DeepPink
        colorCodeMap["white"] = R.color.White
        colorCodeMap["dark blue"] = R.color.DarkBlue
        colorCodeMap["orange"] = R.color.Orange
        colorCodeMap["brown"] = R.color.Brown
        // Brown and dark brown share one resource, and grey uses DarkGray; keys are stored exactly
        // as written.
        colorCodeMap["dark brown"] = R.color.Brown
        colorCodeMap["burgundy"] = R.color.Burgundy
        colorCodeMap["gold"] = R.color.Gold
        colorCodeMap["grey"] = R.color.DarkGray
        colorCodeMap["purple"] = R.color.Purple
        colorCodeMap["silver"] = R.color.Silver
        colorCodeMap["tan"] = R.color.Tan
        colorCodeMap["teal"] = R.color.Teal
        colorCodeMap["turquoise"] = R.color.Turquoise
        colorCodeMap["light green"] = R.color.LightGreen
        colorCodeMap["beige"] = R.color.Beige
        colorCodeMap["light blue"] = R.color.LightBlue

        colorCodeMap["ازرق"]= R.color.Blue
        colorCodeMap["احمر"]= R.color.Red
        colorCodeMap["اخضر"]= R.color.Green
        colorCodeMap["اصفر"]= R.color.Yellow
        colorCodeMap["اسود"]= R.color.Black
        colorCodeMap["وردي"]= R.color.Pink
        colorCodeMap["وردي غامق"]= R.color.DeepPink
        colorCodeMap["ابيض"] = R.color.White
        colorCodeMap["ازرق غامق"] = R.color.DarkBlue
        colorCodeMap["برتقالي"] = R.color.Orange
        colorCodeMap["بني"] = R.color.Brown
        colorCodeMap["بني غامق"] = R.color.Brown
        colorCodeMap["برغندي"] = R.color.Burgundy
        colorCodeMap["ذهبي"] = R.color.Gold
        colorCodeMap["رصاصي"] = R.color.DarkGray
        colorCodeMap["بنفسجي"] = R.color.Purple
        colorCodeMap["فضي"] = R.color.Silver
        colorCodeMap["اسمر"] = R.color.Tan
        colorCodeMap["أزرق مخضر"] = R.color.Teal
        colorCodeMap["تركواز"] = R.color.Turquoise
        colorCodeMap["اخضر فاتح"] = R.color.LightGreen
        colorCodeMap["بيجي"] = R.color.Beige
        colorCodeMap["ازرق فاتح"] = R.color.LightBlue


        // Throws if variants or productArrayList is null or position is out of range; when the
        // opid has no entry, none of the variant views are touched.
        if (variants!!.containsKey(productArrayList!!.get(position).opid.toString())) {
            val variantObject: JSONObject? = variants!!.get(productArrayList!!.get(position).opid.toString())
            // Starts as an empty array so that if the read below throws, the length check sees 0
            // and no rows are built.
            variantArray = JSONArray()

            try {
                // A missing record or flag 0 reads "variant_ar" in Arabic and "variant" otherwise;
                // any other flag always reads "variant", and the priority path then takes Arabic
                // labels from each item's attribute_name_ar.
                if ((imageMaps?.get(position)?.updated_new_flow ?: 0) == 0) {
                    if (isArabic) {
                        variantArray = CommonUtility.nullCheckedArray(variantObject, "variant_ar")
                    } else {
                        variantArray = CommonUtility.nullCheckedArray(variantObject, "variant")
                    }
                } else {
                    variantArray = CommonUtility.nullCheckedArray(variantObject, "variant")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Only a flag of exactly 1 takes the attribute_priority path; any other value, or a
            // missing record, takes the value_type path. Example: flag 2 reads "variant" above but
            // still goes to loadVariantsNew.
            if (variantArray!!.length() > 0) {
                if (imageMaps?.get(position)?.updated_new_flow == 1) {
                    loadVariantsNewUpdated(variantArray!!)
                } else {
                    loadVariantsNew(variantArray!!)
                }
            }
        }
    }

    /**
     * Parses every JSON item into a VariantReplace and keeps all of them, logging and skipping any
     * that fail. It then builds the first row and shows it with VariantAdapterColorReplaceUpdated,
     * with this fragment as listener.
     */
    private fun loadVariantsNewUpdated(variantArray: JSONArray) {

        (activity as ReplaceActivity).variantList!!.clear()

        val length = variantArray.length()
        for (i in 0 until length) {
            try {

                val jsonObj = variantArray.getJSONObject(i)
                val variant = VariantReplace.getVariantFromJson(jsonObj)

                    (activity as ReplaceActivity).variantList!!.add(variant)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        // Must run after variantList is filled, because it builds firstVariantArray from it and
        // the size check below reads the result.
        createFirstArrayVariantNewUpdated((activity as ReplaceActivity).variantList!!)
        (activity as ReplaceActivity).colorMap = HashMap()
        (activity as ReplaceActivity).sizeMap = HashMap()
        (activity as ReplaceActivity).typeMap = HashMap()

        // An empty first row hides the whole variant layout, since the later rows can only be
        // reached through a first pick.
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

        // The card is hidden only when no variant parsed at all.
        if ((activity as ReplaceActivity).variantList!!.size <= 0) {
            root.findViewById<CardView>(R.id.card_color_variant).visibility = View.GONE

        }
        tag_text_color=""
        tag_text_size=""
    }

    /**
     * Uses one priority group: "1" if any item has it, else "2", else "0"; a null priority matches
     * none. Within the group, it keeps the first item for each distinct English value name.
     * Example: (p1,"1",Red), (p2,"1",Red), (p3,"1",Blue), (p1,"2",M) gives the first row Red(p1),
     * Blue(p3); M waits for a first pick.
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

                // checkVariant deduplicates by English value name; the !! that follows throws if
                // an item in the chosen group has no English value name.
                if (!checkVariant.contains(cheking_array[i].attribute_value_name_eng)) {

                    checkVariant.add(cheking_array.get(i).attribute_value_name_eng!!)
                    (activity as ReplaceActivity).firstVariantArray!!.add(cheking_array.get(i))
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
        // The label is shown whatever the row holds; if no item was added, tag_first keeps
        // whatever the activity held before.
        root.findViewById<TextView>(R.id.tag_color).text =  (activity as ReplaceActivity).tag_first
        root.findViewById<TextView>(R.id.tag_color).visibility = View.VISIBLE
    }

    /**
     * Same flow as loadVariantsNewUpdated, except that each item's is_option_required decides
     * whether it becomes a selectable variant.
     */
    private fun loadVariantsNew(variantArray: JSONArray) {

        (activity as ReplaceActivity).variantList!!.clear()

        // Items are parsed only while the activity's advanceinfo is empty; once it holds text,
        // variantList stays cleared and the first row comes out empty.
        if((activity as ReplaceActivity).advanceinfo==""){

            val length = variantArray.length()
            for (i in 0 until length) {
                try {

                    val jsonObj = variantArray.getJSONObject(i)
                    val variant = VariantReplace.getVariantFromJson(jsonObj)

                    // Only required options become selectable. Any other item adds an HTML line to
                    // advanceinfo when both its field_name and defaultfieldvalue are non-empty;
                    // for example, "Material" and "Cotton" append "<b>Material : </b>Cotton<br/>".
                    if(variant.is_option_required=="1"){
                        (activity as ReplaceActivity).variantList!!.add(variant)
                    }else{
                        if(variant.defaultfieldvalue!=""&& variant.field_name!=""){
                            (activity as ReplaceActivity).advanceinfo = (activity as ReplaceActivity).advanceinfo+ "<b>"+variant.field_name + " : </b>" + variant.defaultfieldvalue+"<br/>"
                        }

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }

        // Runs after the list is filled; the colour, size and type maps are then reset to empty
        // maps for this product.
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

    private fun eventListner() {
        // Proceeds only when a variant id is set and every visible row has a pick; the record is
        // written and the flow moves on only after all checks pass.
        root.findViewById<TextView>(R.id.agree_btn).setOnClickListener {
            // An ignore-case comparison with "" is simply an emptiness test.
            if (!variant_prod_id.equals("", true)) {
                // A position of -1 means no pick in that row. Example: first row has 3 items with
                // select_pos_first 1, second row has 2 items with select_pos_second -1, so this
                // shows the toast and leaves the record untouched.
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
                // "2" marks a replacement; the return button writes "1".
                imageMaps?.get(position)?.replace_or_return = "2"
                // Stored as the raw text of the field, with no parsing or range check.
                imageMaps?.get(position)?.quantity =
                    view!!.findViewById<EditText>(R.id.edt_qty).text.toString()
                imageMaps?.get(position)?.variantSelect = variant_prod_id
                // Example with 3 products: on page 0 position becomes 1 and page 1 loads; on page
                // 2 the condition fails and all records go to finalReplacerequest.
                if (position != productArrayList!!.size - 1) {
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




        // The listener gets this fragment, so it can reach the fragment's members.
        root.findViewById<EditText>(R.id.edt_qty).setOnClickListener(EditQtyClickListener(this))
        // A checked box shows the two-button layout and hides the single agree button; unchecking
        // reverses both.
        root.findViewById<CheckBox>(R.id.replace_check)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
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
        // Marks the product as a return with an empty variantSelect; unlike agree, it requires no
        // variant picks.
        root.findViewById<TextView>(R.id.return_products).setOnClickListener {
            imageMaps?.get(position)?.replace_or_return = "1"
            imageMaps?.get(position)?.quantity =
                view!!.findViewById<EditText>(R.id.edt_qty).text.toString()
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
        // Finishes the host without writing anything into the current record.
        root.findViewById<TextView>(R.id.replace_products).setOnClickListener {
            activity?.finish()
        }
    }

    /**
     * The value_type version of the first-row build. It uses the "1" group if any, else "2", else
     * "0", keeps the first item for each distinct defaultfieldvalue and sets tag_first to the
     * field_name of the last item added. Example: (p1,"1",Red), (p2,"1",Red), (p3,"2",L) gives the
     * first row Red(p1) only.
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
                    // The !! throws if an item in the chosen group has no defaultfieldvalue.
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
        root.findViewById<TextView>(R.id.tag_color).text =
            (activity as ReplaceActivity).tag_first
        root.findViewById<TextView>(R.id.tag_color).visibility = View.VISIBLE

    }

    /**
     * Requires productArrayList and imageMaps to be set with at least position+1 entries,
     * otherwise it throws.
     */
    private fun initCode() {
        // Shown as one-based index and total; position 1 of 3 reads "2...3".
        root.findViewById<TextView>(R.id.header_txt).text =
            (position + 1).toString() + "..." + productArrayList!!.size
        if (isArabic) {
            root.findViewById<TextView>(R.id.product_title).text =
                productArrayList!![position].producttitleArabic
        } else {
            root.findViewById<TextView>(R.id.product_title).text =
                productArrayList!![position].title
        }
        // A quantity saved in the record wins over the ordered quantity, so a product reloaded
        // after a button press shows the value entered earlier.
        if (imageMaps!![position].quantity != null) {
            root.findViewById<EditText>(R.id.edt_qty).setText(
                imageMaps!![position].quantity.toString()
            )
        } else {
            root.findViewById<EditText>(R.id.edt_qty)
                .setText(productArrayList!![position].quantity.toString())
        }
        if (imageMaps!![position].note != null) {
            root.findViewById<EditText>(R.id.edit_add_note)
                .setText(imageMaps!![position].note.toString())
        }
        // Loads the product's image, falling back to the placeholder if the load fails.
        Picasso.with(activity).load(productArrayList!![position].image)
            .error(R.drawable.image_placeholder).into(root.findViewById<ImageView>(R.id.product_img))
        if (imageMaps!![position].imageToShow != null) {
            root.findViewById<ImageView>(R.id.product_damage_image)
                .setImageBitmap(imageMaps!![position].imageToShow)
        }
    }

    // Resets the dependent selections, then offers the next variant type for the chosen
    // first variant, falling back to the remaining type or to the variant's own image.
    override fun onFirstSelection(pos: Int) {
        (activity as ReplaceActivity).isRequiredColor = true
        (activity as ReplaceActivity).secondVariantArray!!.clear()
        (activity as ReplaceActivity).thirdVariantArray!!.clear()
        // The second and third rows belong to the old pick, so their labels are hidden until new
        // rows are built.
        root.findViewById<TextView>(R.id.tag_size).visibility = View.GONE
        root.findViewById<TextView>(R.id.tag_type).visibility = View.GONE
        // Row items are the same objects held in variantList, so clearing flags across the whole
        // list also clears them in each row.
        if (adaptertwo != null) {
            for (variantObject in (activity as ReplaceActivity).variantList!!) {
                if (variantObject.isIs_check) {
                    variantObject.isIs_check = false
                }
            }
            adaptertwo!!.notifyDataSetChanged()
        }
        if (adapterOne != null) {
            for (variantObject in (activity as ReplaceActivity).variantList!!) {
                if (variantObject.isIs_size_check) {
                    variantObject.isIs_size_check = false
                }
            }
            adapterOne!!.notifyDataSetChanged()
        }
        (activity as ReplaceActivity).select_pos_first = pos
        // Chooses the second row's type from the picked type: "1" prefers "2" then "0", "2"
        // prefers "1" then "0", and anything else prefers "1" then "2". If neither exists, the
        // picked item's variant_image replaces the product image.
        if ((activity as ReplaceActivity).firstVariantArray!![pos].value_type == "1") {
            val tempArray = ArrayList<VariantReplace>()
            for (variantObject in (activity as ReplaceActivity).variantList!!) {
                if (variantObject.value_type == "2") {
                    tempArray.add(variantObject)
                }
            }
            if (tempArray.size > 0) {
                createVariantSecondArray(tempArray, pos)
            } else {
                val tempArrayMaterial = ArrayList<VariantReplace>()
                for (variantObject in (activity as ReplaceActivity).variantList!!) {
                    if (variantObject.value_type == "0") {
                        tempArrayMaterial.add(variantObject)
                    }
                }
                if (tempArrayMaterial.size > 0) {
                    createVariantSecondArray(tempArrayMaterial, pos)
                } else {
                    // No further row exists, so this pick is final and the image shows the chosen
                    // variant.
                    root.findViewById<TextView>(R.id.tag_size).visibility = View.GONE
                    Picasso.with(context)
                        .load((activity as ReplaceActivity).firstVariantArray!![pos].variant_image)
                        .error(R.drawable.image_placeholder)
                        .into(view!!.findViewById<ImageView>(R.id.product_img))
                }
            }
        } else if ((activity as ReplaceActivity).firstVariantArray!![pos].value_type == "2") {
            val tempArray = ArrayList<VariantReplace>()
            for (variantObject in (activity as ReplaceActivity).variantList!!) {
                if (variantObject.value_type == "1") {
                    tempArray.add(variantObject)
                }
            }
            if (tempArray.size > 0) {
                createVariantSecondArray(tempArray, pos)
            } else {
                val tempArrayMaterial = ArrayList<VariantReplace>()
                for (variantObject in (activity as ReplaceActivity).variantList!!) {
                    if (variantObject.value_type == "0") {
                        tempArrayMaterial.add(variantObject)
                    }
                }
                if (tempArrayMaterial.size > 0) {
                    createVariantSecondArray(tempArrayMaterial, pos)
                } else {
                    root.findViewById<TextView>(R.id.tag_size).visibility = View.GONE
                    Picasso.with(context)
                        .load((activity as ReplaceActivity).firstVariantArray!![pos].variant_image)
                        .error(R.drawable.image_placeholder)
                        .into(view!!.findViewById<ImageView>(R.id.product_img))
                }
            }
        } else {
            val tempArray = ArrayList<VariantReplace>()
            for (variantObject in (activity as ReplaceActivity).variantList!!) {
                if (variantObject.value_type == "1") {
                    tempArray.add(variantObject)
                }
            }
            if (tempArray.size > 0) {
                createVariantSecondArray(tempArray, pos)
            } else {
                val tempArrayMaterial = ArrayList<VariantReplace>()
                for (variantObject in (activity as ReplaceActivity).variantList!!) {
                    if (variantObject.value_type == "2") {
                        tempArrayMaterial.add(variantObject)
                    }
                }
                if (tempArrayMaterial.size > 0) {
                    createVariantSecondArray(tempArrayMaterial, pos)
                } else {
                    root.findViewById<TextView>(R.id.tag_size).visibility = View.GONE
                    Picasso.with(context)
                        .load((activity as ReplaceActivity).firstVariantArray!![pos].variant_image)
                        .error(R.drawable.image_placeholder)
                        .into(view!!.findViewById<ImageView>(R.id.product_img))
                }
            }
        }
    }

    // Handles a pick in the second variant list: resets the first list's size check, works out the
    // value type left for the third variant and fills the third-variant row from the matching products.
    override fun onSecondSelection(pos: Int) {
        (activity as ReplaceActivity).isRequiredSize = true
        (activity as ReplaceActivity).thirdVariantArray!!.clear()
        // The third row depends on this pick, so its label is hidden until the row is rebuilt.
        root.findViewById<TextView>(R.id.tag_type).visibility = View.GONE

        // Second-row items are shared objects from variantList, so their size-check flags are
        // cleared through the list.
        if (adapterOne != null) {
            for (item in (activity as ReplaceActivity).variantList!!) {
                if (item.isIs_size_check) {
                    item.isIs_size_check = false
                }
            }
            adapterOne!!.notifyDataSetChanged()
        }

        (activity as ReplaceActivity).select_pos_second = pos

        // The third type is whichever of "0", "1" and "2" neither pick uses. Example: first "1"
        // and second "2" give "0"; two picks of one type give "", which matches only items whose
        // value_type is "".
        var third_type = "0"
        if ((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].value_type.equals("0") && (activity as ReplaceActivity).secondVariantArray!![pos].value_type.equals("1")) {
            third_type = "2"
        } else if ((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].value_type.equals("0") && (activity as ReplaceActivity).secondVariantArray!![pos].value_type.equals("2")) {
            third_type = "1"
        } else if ((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].value_type.equals("1") && (activity as ReplaceActivity).secondVariantArray!![pos].value_type.equals("0")) {
            third_type = "2"
        } else if ((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].value_type.equals("1") && (activity as ReplaceActivity).secondVariantArray!![pos].value_type.equals("2")) {
            third_type = "0"
        } else if ((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].value_type.equals("2") && (activity as ReplaceActivity).secondVariantArray!![pos].value_type.equals("0")) {
            third_type = "1"
        } else if ((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].value_type.equals("2") && (activity as ReplaceActivity).secondVariantArray!![pos].value_type.equals("1")) {
            third_type = "0"
        } else {
            third_type = ""
        }

        (activity as ReplaceActivity).variantList!!.forEach { variant ->

            val list = arrayListOf<VariantReplace>()
            for (item in (activity as ReplaceActivity).variantList!!) {
                if (variant.productid
                        .equals(item.productid)
                ) {
                    list.add(item)
                }
            }

            val first = arrayListOf<VariantReplace>()
            if (list.size > 0) {
                for (list1 in list) {
                    if (list1.defaultfieldvalue
                            .equals((activity as ReplaceActivity).firstVariantArray!![(activity as ReplaceActivity).select_pos_first].defaultfieldvalue)
                    ) {
                        first.add(list1)
                    }
                }
                if (first.size > 0) {
                    val second = arrayListOf<VariantReplace>()
                    for (list1 in list) {
                        if (list1.defaultfieldvalue
                                .equals((activity as ReplaceActivity).secondVariantArray!![pos].defaultfieldvalue)
                        ) {
                            second.add(list1)
                        }
                    }

                    if (second.size > 0) {
                        val third = arrayListOf<VariantReplace>()
                        for (list1 in list) {
                            if (list1.value_type
                                    .equals(third_type)
                            ) {
                                third.add(list1)
                            }
                        }

                        if (third.size > 0) {

                            // Each product is visited once per item it owns, so the contains check
                            // keeps a product's third item from being added more than once;
                            // tag_third ends as the field_name of the last item added.
                            if ((activity as ReplaceActivity).thirdVariantArray!!.size == 0) {
                                (activity as ReplaceActivity).thirdVariantArray!!.add(third[0])
                                (activity as ReplaceActivity).tag_third =
                                    third[0].field_name!!
                            } else {
                                if (!(activity as ReplaceActivity).thirdVariantArray!!.contains(
                                        third[0]
                                    )
                                ) {

                                    (activity as ReplaceActivity).thirdVariantArray!!.add(third[0])

                                    (activity as ReplaceActivity).tag_third =
                                        third[0].field_name!!
                                }
                            }
                        }
                    }
                }
            }

        }


        // select_pos_third is reset to -1, so the agree button needs a new third pick.
        if ((activity as ReplaceActivity).thirdVariantArray!!.size > 0) {
            (activity as ReplaceActivity).select_pos_third = -1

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
            root.findViewById<TextView>(R.id.tag_type).visibility = View.GONE


            // With no third row, the second pick is final and its variant_image is shown.
            Picasso.with(context)
                .load((activity as ReplaceActivity).secondVariantArray!![pos].variant_image)
                .error(R.drawable.image_placeholder)
                .into(view!!.findViewById<View>(R.id.product_img) as ImageView)
        }
    }

    // Handles a selection in the first variant group: clears the dependent selections and
    // checked flags, then shows the next variant group by priority, or the variant's image
    // when no other group exists.
    override fun onFirstSelectionNewUpdated(pos: Int) {
        (activity as ReplaceActivity).isRequiredColor = true
        (activity as ReplaceActivity).secondVariantArray!!.clear()
        (activity as ReplaceActivity).thirdVariantArray!!.clear()

        root.findViewById<TextView>(R.id.tag_size).visibility = View.GONE
        root.findViewById<TextView>(R.id.tag_type).visibility = View.GONE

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
        // Chooses the second row by priority: "1" prefers "2" then "0", "2" prefers "1" then "0",
        // and any other value prefers "1" then "2". If neither exists, the picked item's attr_img
        // replaces the product image.
        if ((activity as ReplaceActivity).firstVariantArray!![pos].attribute_priority.equals("1")) {
            val tempArray = ArrayList<VariantReplace>()
            for (k in (activity as ReplaceActivity).variantList!!) {
                if (k.attribute_priority.equals("2")) {
                    tempArray.add(k)
                }
            }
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

    // Handles a selection in the second variant list: rebuilds the priority-based
    // third variant list and the views that display it.
    override fun onSecondSelectionNewUpdated(pos: Int) {
        (activity as ReplaceActivity).isRequiredSize = true
        (activity as ReplaceActivity).thirdVariantArray!!.clear()
        root.findViewById<TextView>(R.id.tag_type).visibility = View.GONE
        // Checked flags from earlier size picks are cleared so the first list shows nothing as
        // checked. This is skipped while adapterOneNew is null.
        if (adapterOneNew != null) {
            for (variantReplace in (activity as ReplaceActivity).variantList!!) {
                if (variantReplace.isIs_size_check == true)
                    variantReplace.isIs_size_check = false
            }
            adapterOneNew!!.notifyDataSetChanged()
        }
        (activity as ReplaceActivity).select_pos_second = pos
        // The third attribute priority is the one not used by the first and second selections
        var position = "0"
        // Example: a first pick with priority "0" and a second with "1" leave "2" for the third
        // row; a pair of equal priorities gives "".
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

        // Same grouping as onSecondSelection, matching on English value names and
        // attribute_priority instead. Example: p1{Red,M,Cotton}, p2{Blue,M,Wool} with picks Red
        // and M add only p1's Cotton; the label comes from attribute_name_ar or attribute_name_eng
        // according to isArabic.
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
                        // This inner i shadows the outer loop's index only inside this loop.
                        for (i in productidwise.indices) {
                            if (productidwise[i].attribute_priority.equals(position)) {
                                arrayClone.add(productidwise[i])
                            }
                        }
                        if (arrayClone.size > 0) {
                            if ((activity as ReplaceActivity).thirdVariantArray!!.size == 0) {
                                (activity as ReplaceActivity).thirdVariantArray!!.add(arrayClone.get(0))
                                if (isArabic) {
                                    (activity as ReplaceActivity).tag_third = arrayClone[0].attribute_name_ar!!
                                } else {
                                    (activity as ReplaceActivity).tag_third = arrayClone[0].attribute_name_eng!!
                                }
                            } else {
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
        // The third pick is reset to -1, so the agree button requires it again whenever a third
        // row is shown.
        if ((activity as ReplaceActivity).thirdVariantArray!!.size > 0) {
            (activity as ReplaceActivity).select_pos_third = -1
            val mLayoutManager = LinearLayoutManager(activity as Context, LinearLayoutManager.HORIZONTAL, false)
            root.findViewById<RecyclerView>(R.id.hor_type).layoutManager = mLayoutManager
            adaptertwoNew = VariantAdapterColorReplaceUpdated( (activity as ReplaceActivity).thirdVariantArray!!, "third", isArabic,
                colorCodeMap,
                activity, indexSelection, variant_prod_id, this)
            root.findViewById<RecyclerView>(R.id.hor_type).adapter = adaptertwoNew
            root.findViewById<RecyclerView>(R.id.hor_type).visibility = View.VISIBLE
            adaptertwoNew!!.notifyDataSetChanged()
            root.findViewById<TextView>(R.id.tag_type).text = (activity as ReplaceActivity).tag_third
            root.findViewById<TextView>(R.id.tag_type).visibility = View.VISIBLE
        } else {
            root.findViewById<TextView>(R.id.tag_type).visibility = View.GONE
            // With no third row, the second pick's attr_img replaces the product image.
            Picasso.with(context).load((activity as ReplaceActivity).secondVariantArray!![pos].attr_img).error(R.drawable.image_placeholder).into(view!!.findViewById<ImageView>(R.id.product_img))
        }

    }

    //builds secondVariantArray from the variants matching the selected first variant,
    //then either fills the horizontal size row or shows the image of the chosen first variant
    private fun createVariantSecondArrayNewUpdated(tempArray:ArrayList<VariantReplace>, pos:Int) {

        // Holds the English value names already added, so each value appears once in the second
        // row.
        var visited_variant:ArrayList<String> = arrayListOf<String>()

        // Finds every product that has the first pick's value, then takes that product's items
        // from tempArray. Example: first pick Red on p1, Red also on p2, and tempArray M(p1),
        // L(p2), M(p3) give the row M(p1), L(p2); p3 is skipped because it has no Red.
        for(inv in (getActivity() as ReplaceActivity).variantList!!){

            if (inv.attribute_value_name_eng.equals((getActivity() as ReplaceActivity).firstVariantArray!!.get((getActivity() as ReplaceActivity).select_pos_first).attribute_value_name_eng)) {

                val productid = inv.productid!!
                for (`in` in tempArray) {

                    if (`in`.productid.equals(productid)) {


                        if (!`in`.attribute_value_name_eng.equals((getActivity() as ReplaceActivity).firstVariantArray!!.get((getActivity() as ReplaceActivity).select_pos_first).attribute_value_name_eng)) {

                            if (!visited_variant.contains(`in`.attribute_value_name_eng)) {

                                if (isArabic) (getActivity() as ReplaceActivity).tag_second = `in`.attribute_name_ar!! else (getActivity() as ReplaceActivity).tag_second = `in`.attribute_name_eng!!
                                visited_variant.add(`in`.attribute_value_name_eng!!)
                                (getActivity() as ReplaceActivity).secondVariantArray!!.add(`in`)
                            }
                        } else {


                            if (`in`.attribute_name_eng !== (getActivity() as ReplaceActivity?)?.firstVariantArray?.get((getActivity() as ReplaceActivity?)?.select_pos_first!!)?.attribute_name_eng) {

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

        // NO_POSITION is -1, the same value the agree button treats as no pick.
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
            // Kept as adapterOneNew, so later first and second picks can clear the size-check
            // flags and refresh this row.
            this.adapterOneNew = adapter_second

            root.findViewById<RecyclerView>(R.id.hor_size).setAdapter(adapter_second)

            root.findViewById<RecyclerView>(R.id.hor_size).setVisibility(View.VISIBLE)

            adapter_second.notifyDataSetChanged()

            root.findViewById<TextView>(R.id.tag_size).setText((getActivity() as ReplaceActivity).tag_second)
            root.findViewById<TextView>(R.id.tag_size).setVisibility(View.VISIBLE)

        } else {

            root.findViewById<TextView>(R.id.tag_size).setVisibility(View.GONE)
            // pos is the index just stored in select_pos_first by the caller, so this shows the
            // image of the picked first variant.
            val img_one = getView()!!.findViewById<ImageView>(R.id.product_img)
            Picasso.with(getContext()).load((getActivity() as ReplaceActivity).firstVariantArray!!.get(pos).attr_img).error(
                R.drawable.image_placeholder).into(
                img_one);
        }
    }

    // Collects the variants matching the selected first value and shows them as the second option list;
    // when there are none, the image of the selected first variant is shown instead.
    private fun createVariantSecondArray(tempArray: java.util.ArrayList<VariantReplace>, pos: Int) {
        // The value_type twin of createVariantSecondArrayNewUpdated. It matches on
        // defaultfieldvalue with a case-sensitive compare and keeps each second value once;
        // tag_second becomes the field_name of the last item added.
        val tempSecondValue = java.util.ArrayList<String?>()
        for (fv in (activity as ReplaceActivity?)!!.variantList!!) {
            if (fv.defaultfieldvalue.equals(
                    (activity as ReplaceActivity?)!!.firstVariantArray!![(activity as ReplaceActivity?)!!.select_pos_first].defaultfieldvalue,
                    false
                )
            ) {
                // Throws if a matching item has no productid.
                fv.productid!!
                for (fv2 in tempArray) {
                    if (fv2.productid.equals(fv.productid, false)) {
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
        // The second pick is reset to -1, so the agree button requires a fresh choice in the
        // rebuilt row.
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
            // With no second row, the picked first variant's variant_image is shown instead.
            Picasso.with(context)
                .load(
                    (activity as ReplaceActivity?)!!.firstVariantArray!![pos].variant_image
                )
                .error(R.drawable.image_placeholder)
                .into(view!!.findViewById(R.id.product_img) as ImageView)
        }
    }

    /**
     * Clears the shared companion reference to the host when this fragment is destroyed; position
     * and the shared lists are left as they are.
     */
    override fun onDestroy() {
        super.onDestroy()
        Companion.activity = null
    }

    fun ReplaceItemFragment() {}
}
