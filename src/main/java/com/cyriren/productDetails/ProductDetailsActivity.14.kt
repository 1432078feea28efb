package com.cyriren.productDetails

import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.R
import com.cyriren.adapters.VariantAdapterColor11
import com.utils.AuthListner
import com.norratec.response.productDetails.Variant
import org.kodein.di.KodeinAware

class ProductDetailsActivity : AppCompatActivity(), KodeinAware,
    NumberPicker.OnValueChangeListener, AuthListner {


    private var isRequiredSize: Boolean = false

    private var select_pos_first: Int = 0
    private var select_pos_second: Int = 0
    private var select_pos_third: Int = 0
    private var user_id: String? = null
    private var tag_third: String? = null
    private var reload: Boolean = false
    private var itemWidth: Int = 0

    private var variantList: ArrayList<com.norratec.response.productDetails.Variant>? = null
    private var firstVariantArray: ArrayList<com.norratec.response.productDetails.Variant>? = null
    private var secondVariantArray: ArrayList<com.norratec.response.productDetails.Variant>? = null
    private var thirdVariantArray: ArrayList<com.norratec.response.productDetails.Variant>? = null

    lateinit var viewModel: ProductDetailsViewModel
    private var pageslug: String? = null
    private var adapterOne: VariantAdapterColor11? = null
    private var adaptertwo: VariantAdapterColor11? = null
    private var numberOfItem:Int = 0

    // Reacts to a selection in the second variant row: rebuilds the third variant row from the
    // variants matching both selections, or reloads the product when no third variant exists.
    fun onSecondSelection(pos: Int) {
        isRequiredSize = true
        // The third row is rebuilt from scratch on every second selection.
        thirdVariantArray?.clear()
        findViewById<TextView>(R.id.tag_type).visibility = View.GONE

        // Clears the checked flag on every variant so the first row shows no stale highlight once
        // the second selection changes.
        if (adapterOne != null) {
            for (list_data in variantList!!) {
                if (list_data.is_size_check()) {
                    list_data.set_size_check(false)
                }

            }
            adapterOne?.notifyDataSetChanged()
        }
        select_pos_second = pos
        // The third variant type is the one not used by the first and second selections
        var valueType = ""
        // The third variant type is whichever of "0", "1" and "2" the first and second selections
        // leave unused. If both selections share a type, or either type is unrecognised, valueType
        // stays "" and no variant matches it, so the third row ends up empty.
        if (firstVariantArray?.get(select_pos_first)?.valueType == "0" && secondVariantArray?.get(
                pos
            )?.valueType == "1"
        ) {
            valueType = "2"
        } else if (firstVariantArray?.get(select_pos_first)?.valueType == "0" && secondVariantArray?.get(
                pos
            )?.valueType == "2"
        ) {
            valueType = "1"
        } else if (firstVariantArray?.get(select_pos_first)?.valueType == "1" && secondVariantArray?.get(
                pos
            )?.valueType == "0"
        ) {
            valueType = "2"
        } else if (firstVariantArray?.get(select_pos_first)?.valueType == "1" && secondVariantArray?.get(
                pos
            )?.valueType == "2"
        ) {
            valueType = "0"
        } else if (firstVariantArray?.get(select_pos_first)?.valueType == "2" && secondVariantArray?.get(
                pos
            )?.valueType == "0"
        ) {
            valueType = "1"
        } else if (firstVariantArray?.get(select_pos_first)?.valueType == "2" && secondVariantArray?.get(
                pos
            )?.valueType == "1"
        ) {
            valueType = "0"
        }

        // For each variant, collect every variant of the same product id. This walks the whole
        // list once per variant, so it is quadratic in the list size.
        for (data in variantList!!) {
            var tempSizeList = ArrayList<Variant>()
            for (data1 in variantList!!) {

                if (data.productid.equals(data1.productid)) {
                    tempSizeList.add(data1)
                }

            }
            var temp_first_variant_list = ArrayList<Variant>()
            if (tempSizeList.size > 0) {
                for (data1 in tempSizeList!!) {
                    if (data1.defaultfieldvalue.equals(
                            firstVariantArray?.get(
                                select_pos_first
                            )?.defaultfieldvalue
                        )
                    ) {
                        temp_first_variant_list.add(data1)
                    }
                }


                var temp_second_variant_list = ArrayList<Variant>()
                if (temp_first_variant_list.size > 0) {
                    // This scans the full product group again, not the first-match list, so a
                    // product qualifies when any of its variants carries the second selection's
                    // value.
                    for (data1 in tempSizeList!!) {
                        if (data1.defaultfieldvalue.equals(
                                secondVariantArray?.get(
                                    pos
                                )?.defaultfieldvalue
                            )
                        ) {
                            temp_second_variant_list.add(data1)
                        }
                    }

                    var temp_valuetype_variant_list = ArrayList<Variant>()

                    if (temp_second_variant_list.size > 0) {

                        for (data1 in tempSizeList!!) {
                            if (data1.valueType.equals(
                                    valueType
                                )
                            ) {
                                temp_valuetype_variant_list.add(data1)
                            }
                        }

                        // Only the first variant of the third type from each product is offered,
                        // and one already present is not added again. tag_third ends up as the
                        // field name of the last variant added.
                        if (temp_valuetype_variant_list.size > 0) {
                            if (thirdVariantArray != null && thirdVariantArray!!.size == 0) {
                                thirdVariantArray?.add(temp_valuetype_variant_list.get(0))
                                tag_third = temp_valuetype_variant_list.get(0).fieldName
                            } else {
                                if (!thirdVariantArray!!.contains(temp_valuetype_variant_list.get(
                                        0
                                    )
                                )
                                ) {
                                    thirdVariantArray?.add(temp_valuetype_variant_list.get(0))

                                    tag_third = temp_valuetype_variant_list.get(0).fieldName
                                }

                            }
                        }

                    }
                }
            }
        }

        // No product offers a third option for this pair, so the details of the second selection's
        // product are loaded instead. Its product id must parse as an Int.
        if (thirdVariantArray != null && thirdVariantArray!!.size == 0) {
            findViewById<TextView>(R.id.tag_type).visibility = View.GONE
            reload = true
            viewModel!!.getProductDetailsData(
                user_id,
                secondVariantArray?.get(pos)?.getProductid()!!.toInt(),
                pageslug = pageslug
            )
        } else {
            findViewById<RecyclerView>(R.id.rvVarient111).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tag_type).text = tag_third
            findViewById<TextView>(R.id.tag_type).visibility = View.VISIBLE
            val params: ViewGroup.LayoutParams = findViewById<RecyclerView>(R.id.rvVarient111).getLayoutParams()
            numberOfItem = thirdVariantArray!!.size
            if ( (numberOfItem> 4 && thirdVariantArray!![numberOfItem-1].getDefaultfieldvalue()!!.length>4)) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else if (numberOfItem>6 && thirdVariantArray!![0].getDefaultfieldvalue()!!.length == 2) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else if (numberOfItem>5 && thirdVariantArray!![0].getDefaultfieldvalue()!!.length == 3) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                // If no rule below matches, itemWidth keeps the value from an earlier call
                // (initially 0).
                if (thirdVariantArray!![0].getDefaultfieldvalue()!!.length == 4) {
                    itemWidth = 145
                }
                if (thirdVariantArray!![0].getDefaultfieldvalue()!!.length > 4) {
                    itemWidth = 200
                }
                if (thirdVariantArray!![0].getDefaultfieldvalue()!!.length > 5) {
                    itemWidth = 310
                }
                if (numberOfItem == 6 && thirdVariantArray!![0].getDefaultfieldvalue()!!.length == 2) {
                    itemWidth = 95
                }
                if (numberOfItem == 1 && thirdVariantArray!![0].getDefaultfieldvalue()!!.length == 2) {
                    itemWidth = 150
                }
                if (numberOfItem == 1 && thirdVariantArray!![0].getDefaultfieldvalue()!!.length > 5) {
                    itemWidth = 190
                }
                if (numberOfItem<6 && thirdVariantArray!![0].getDefaultfieldvalue()!!.length<3) {
                    itemWidth = 120
                }
                if (numberOfItem == 4 && thirdVariantArray!![0].getDefaultfieldvalue()!!.length< 3) {
                    itemWidth = 110
                }
                if (numberOfItem<5 && thirdVariantArray!![numberOfItem-1].getDefaultfieldvalue()!!.length>2) {
                    itemWidth = 130
                }
                if (numberOfItem<3 && thirdVariantArray!![numberOfItem-1].getDefaultfieldvalue()!!.length>4) {
                    itemWidth = 150
                }
                if (numberOfItem == 1 && thirdVariantArray!![0].getDefaultfieldvalue()!!.length == 2) {
                    itemWidth = 150
                }
                if (numberOfItem<3 && thirdVariantArray!![0].getDefaultfieldvalue()!!.length>4) {
                    itemWidth = 200
                }
                if (numberOfItem<4 && thirdVariantArray!![0].getDefaultfieldvalue()!!.length>6) {
                    itemWidth = 215
                }
                if (numberOfItem<2 && thirdVariantArray!![0].getDefaultfieldvalue()!!.length>8) {
                    itemWidth = 240
                }
                if (numberOfItem<3 && thirdVariantArray!![0].getDefaultfieldvalue()!!.length == 2) {
                    itemWidth = 135
                }


                params.width =
                    (thirdVariantArray!!.size * itemWidth)
            }

            // -1 means nothing is selected yet in the newly built third row.
            select_pos_third = -1
            findViewById<RecyclerView>(R.id.rvVarient111).setLayoutManager(
                LinearLayoutManager(
                    this@ProductDetailsActivity,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            )
            // A new adapter is created on each rebuild, tagged "third" so its clicks can be told
            // apart from the other rows.
            adaptertwo =
                if (thirdVariantArray != null) VariantAdapterColor11(
                    thirdVariantArray!!,
                    "third",
                    this@ProductDetailsActivity,
                    user_id
                ) else null
            findViewById<RecyclerView>(R.id.rvVarient111).setAdapter(adaptertwo)
            adaptertwo!!.notifyDataSetChanged()
        }
    }

}
