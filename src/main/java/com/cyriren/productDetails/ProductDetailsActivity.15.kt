package com.cyriren.productDetails

import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.R
import com.cyriren.adapters.VariantAdapterColorUpdated
import com.utils.AuthListner
import com.norratec.response.productDetails.Variant
import org.kodein.di.KodeinAware

class ProductDetailsActivity : AppCompatActivity(), KodeinAware, NumberPicker.OnValueChangeListener,
    AuthListner {

    private var itemWidth = 0
    private var numberOfItem = 0

    private var user_id: String? = ""
    private var pageslug: String? = ""
    private var variantList: ArrayList<Variant>? = arrayListOf()
    private var firstVariantArray: ArrayList<Variant>? = arrayListOf()
    private var reload = false
    private var secondVariantArray: ArrayList<Variant>? = arrayListOf()
    private var select_pos_first = 0
    private var select_pos_second = 0
    private var tag_third: String? = ""
    private var thirdVariantArray: ArrayList<Variant>? = arrayListOf()
    private var select_pos_third = 0
    lateinit var viewModel: ProductDetailsViewModel
    private var isArabic = false
    private var isRequiredSize = false
    private var adapterOnenew: VariantAdapterColorUpdated? = null
    private var adaptertwoNew: VariantAdapterColorUpdated? = null

    // Handles the selection of a second-level variant: clears the size flags, collects the
    // third-level variants that match both selections, then either reloads the product
    // (no third level) or fills and sizes the third variant list.
    fun onSecondSelectionNew(pos: Int) {
        // Picking a new second level starts a fresh size selection, so the earlier size marks are
        // cleared.
        isRequiredSize = true
        thirdVariantArray?.clear()
        findViewById<TextView>(R.id.tag_type).visibility = View.GONE
        // The size marks are reset and refreshed only when the first-level adapter exists.
        adapterOnenew?.let {
            for (variant in variantList!!) {
                if (variant.is_size_check) {
                    variant.is_size_check = false
                }
            }
            adapterOnenew?.notifyDataSetChanged()
        }
        // Stored before the third list is built so later third-level picks know the second
        // selection.
        select_pos_second = pos
        // The remaining attribute priority (0, 1 or 2) that the third level must have
        val ti = when {
            firstVariantArray?.get(select_pos_first)?.attribute_priority.toString() == "0" && secondVariantArray?.get(pos)?.attribute_priority.toString() == "1" -> {
                "2"
            }
            firstVariantArray?.get(select_pos_first)?.attribute_priority.toString() == "0" && secondVariantArray?.get(pos)?.attribute_priority.toString() == "2" -> {
                "1"
            }
            firstVariantArray?.get(select_pos_first)?.attribute_priority.toString() == "1" && secondVariantArray?.get(pos)?.attribute_priority.toString() == "0" -> {
                "2"
            }
            firstVariantArray?.get(select_pos_first)?.attribute_priority.toString() == "1" && secondVariantArray?.get(pos)?.attribute_priority.toString() == "2" -> {
                "0"
            }
            firstVariantArray?.get(select_pos_first)?.attribute_priority.toString() == "2" && secondVariantArray?.get(pos)?.attribute_priority.toString() == "0" -> {
                "1"
            }
            firstVariantArray?.get(select_pos_first)?.attribute_priority.toString() == "2" && secondVariantArray?.get(pos)?.attribute_priority.toString() == "1" -> {
                "0"
            }
            else -> {
                ""
            }
        }

        // Every variant with the same productid is grouped. A group counts only if it holds both
        // the first and the second selected value names; its first variant with priority ti is
        // then taken. Since each productid is visited once per member, the contains check keeps
        // only one entry per equal variant.
        for (variant in variantList!!) {
            val newArray = arrayListOf<Variant>()
            for (c in variantList!!) {
                if (variant.productid == c.productid) {
                    newArray.add(c)
                }
            }
            var dd33: List<Variant> = arrayListOf()
            if (newArray.isNotEmpty()) {


                dd33 = newArray.filter { it.attribute_value_name_eng == firstVariantArray?.get(select_pos_first)?.attribute_value_name_eng }
                if (dd33.isNotEmpty()) {
                    var dd34: List<Variant> = arrayListOf()
                    dd34 = newArray.filter { it.attribute_value_name_eng == secondVariantArray?.get(pos)?.attribute_value_name_eng }
                    if (dd34.isNotEmpty()) {
                        var dd35: List<Variant> = arrayListOf()
                        dd35 = newArray.filter {
                            it.attribute_priority.toString() == ti
                        }
                        if (dd35.isNotEmpty()) {
                            if (thirdVariantArray?.size == 0) {
                                thirdVariantArray?.add(dd35[0])
                                if (isArabic) {
                                    // tag_third ends up as the attribute name of the last variant
                                    // added, shown in the current language.
                                    tag_third = dd35[0].attribute_name_ar
                                } else {
                                    tag_third = dd35[0].attribute_name_eng
                                }
                            } else {
                                if (!thirdVariantArray?.contains(dd35[0])!!) {
                                    thirdVariantArray?.add(dd35[0])
                                    if (isArabic) {
                                        tag_third = dd35[0].attribute_name_ar
                                    } else {
                                        tag_third = dd35[0].attribute_name_eng
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // With no third level, the second selection already names a product, so its details are
        // reloaded. Its productid must be non-null and parse as an Int.
        if (thirdVariantArray?.size == 0) {
            findViewById<TextView>(R.id.tag_type).visibility = View.GONE
            reload = true
            var code = secondVariantArray?.get(pos)?.productid?.toInt()!!
            viewModel.getProductDetailsData(user_id, code, pageslug)
        } else {
            findViewById<RecyclerView>(R.id.rvVarient111).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tag_type).text = tag_third
            findViewById<TextView>(R.id.tag_type).visibility = View.VISIBLE
            // -1 marks that nothing is selected yet in the newly filled third list.
            select_pos_third = -1
            val params: ViewGroup.LayoutParams = findViewById<RecyclerView>(R.id.rvVarient111).layoutParams
            numberOfItem = thirdVariantArray?.size!!
            // Long lists switch to full width. This first rule checks the last label's length; the
            // next two check the first label's length.
            if (numberOfItem > 4 && thirdVariantArray?.get(numberOfItem - 1)
                    ?.defaultfieldvalue?.length!! > 4
            ) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else if (numberOfItem > 6 && thirdVariantArray?.get(0)
                    ?.defaultfieldvalue?.length!! == 2
            ) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else if (numberOfItem > 5 && thirdVariantArray?.get(0)
                    ?.defaultfieldvalue?.length!! == 3
            ) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else {

                // The rules below run in order and the last match wins, so their order matters.
                // For example, 3 items with a first label of length 2 reach 120 at the
                // numberOfItem < 6 rule and end at 135, giving 405. If no rule matches, such as 5
                // items with a first label of length 3, itemWidth keeps its value from an earlier
                // call. The first item's defaultfieldvalue must be non-null here.
                if (thirdVariantArray?.get(0)?.defaultfieldvalue?.length!! == 4) {
                    itemWidth = 145
                }
                if (thirdVariantArray?.get(0)?.defaultfieldvalue?.length!! >
                    4
                ) {
                    itemWidth = 200
                }
                if (thirdVariantArray?.get(0)?.defaultfieldvalue?.length!! >
                    5
                ) {
                    itemWidth = 310
                }
                if (numberOfItem == 6 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! == 2
                ) {
                    itemWidth = 95
                }
                if (numberOfItem == 1 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! == 2
                ) {
                    itemWidth = 150
                }

                if (numberOfItem == 1 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! > 5
                ) {
                    itemWidth = 190
                }

                if (numberOfItem < 6 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! < 3
                ) {
                    itemWidth = 120
                }

                if (numberOfItem == 4 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! < 3
                ) {
                    itemWidth = 110
                }

                if (numberOfItem < 5 && thirdVariantArray?.get(numberOfItem - 1)
                        ?.defaultfieldvalue?.length!! > 2
                ) {
                    itemWidth = 130
                }

                if (numberOfItem < 3 && thirdVariantArray?.get(numberOfItem - 1)
                        ?.defaultfieldvalue?.length!! > 4
                ) {
                    itemWidth = 150
                }

                if (numberOfItem == 1 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! == 2
                ) {
                    itemWidth = 150
                }
                if (numberOfItem < 3 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! > 4
                ) {
                    itemWidth = 200
                }
                if (numberOfItem < 4 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! > 6
                ) {
                    itemWidth = 215
                }

                if (numberOfItem < 2 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! > 8
                ) {
                    itemWidth = 240
                }
                if (numberOfItem < 3 && thirdVariantArray?.get(0)
                        ?.defaultfieldvalue?.length!! == 2
                ) {
                    itemWidth = 135
                }

                // Both factors are plain numbers, so LayoutParams takes the product as a width in
                // pixels.
                params.width = (itemWidth * numberOfItem)
            }
            findViewById<RecyclerView>(R.id.rvVarient111).layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            // The adapter is rebuilt on every second-level selection and wraps thirdVariantArray
            // directly under the "third" tag.
            adaptertwoNew = thirdVariantArray?.let {
                VariantAdapterColorUpdated(
                    it,
                    "third",
                    this,
                    user_id
                )
            }
            findViewById<RecyclerView>(R.id.rvVarient111).adapter = adaptertwoNew
            adaptertwoNew!!.notifyDataSetChanged()
        }
    }


}
