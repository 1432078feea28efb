package com.cyriren.productDetails

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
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
    private var tag_first: String? = null
    private var firstVariantArray: ArrayList<Variant>? = null
    private var user_id: String? = null
    private var numberOfItem = 0
    private var itemWidth = 0
    private var isArabic: Boolean = false

    // Sorts the variants by priority, fills the first variant list and sets up
    // the colour or size variant list with its item widths.
    fun createFirstArrayVariantNew(variantFirstArray: ArrayList<Variant>) {
        // The list is emptied before refilling so that a repeated call does not append to the
        // previous result. If the list is null, every add below does nothing.
        firstVariantArray?.clear()
        // Tracks English value names. Variants sharing a name collapse to the first one seen, in
        // input order.
        val uniqueName = ArrayList<String?>()
        val attributeFirestList = ArrayList<Variant>()
        for (variant in variantFirstArray) {
            if (variant.attribute_priority.toString() == "1") {
                attributeFirestList.add(variant)
            }
        }
        // Only one priority tier is ever used. Priority "1" is used if any variant has it,
        // otherwise "2", otherwise "0". Variants with any other priority are never shown.
        if (attributeFirestList.size > 0) {
            for (i in 0 until attributeFirestList.size) {
                if (!uniqueName.contains(attributeFirestList.get(i).attribute_value_name_eng)) {
                    uniqueName.add(attributeFirestList.get(i).attribute_value_name_eng)
                    firstVariantArray?.add(attributeFirestList.get(i))
                    // Overwritten on every added variant, so the label shown is the attribute name
                    // of the last unique variant.
                    tag_first = if(isArabic){
                        attributeFirestList.get(i).attribute_name_ar
                    }else{
                        attributeFirestList.get(i).attribute_name_eng
                    }
                }
            }
        } else {
            val attributeSecondList = ArrayList<Variant>()
            for (variant in variantFirstArray) {
                if (variant.attribute_priority.toString() == "2") {
                    attributeSecondList.add(variant)
                }
            }
            if (attributeSecondList.size > 0) {
                for (i in 0 until attributeSecondList.size) {
                    if (!uniqueName.contains(attributeSecondList.get(i).attribute_value_name_eng)) {
                        uniqueName.add(attributeSecondList.get(i).attribute_value_name_eng)
                        firstVariantArray?.add(attributeSecondList.get(i))
                        tag_first = if(isArabic){
                            attributeSecondList.get(i).attribute_name_ar
                        }else{
                            attributeSecondList.get(i).attribute_name_eng
                        }
                    }
                }
            } else {
                val attributeNoList = ArrayList<Variant>()
                for (variant in variantFirstArray) {
                    if (variant.attribute_priority.toString() == "0") {
                        attributeNoList.add(variant)
                    }
                }
                if (attributeNoList.size > 0) {
                    for (i in 0 until attributeNoList.size) {
                        if (!uniqueName.contains(attributeNoList.get(i).attribute_value_name_eng)) {
                            uniqueName.add(attributeNoList.get(i).attribute_value_name_eng)
                            firstVariantArray?.add(attributeNoList.get(i))
                            tag_first = if(isArabic){
                                attributeNoList.get(i).attribute_name_ar
                            }else{
                                attributeNoList.get(i).attribute_name_eng
                            }
                        }
                    }
                }
            }
        }
        // A null list also enters here, because null?.size is null and null != 0. The adapter
        // setup below is still skipped for it.
        if (firstVariantArray?.size != 0) {
            findViewById<TextView>(R.id.tag_color).text = tag_first
            findViewById<LinearLayout>(R.id.llVarient).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tag_color).visibility = View.VISIBLE
            /*Setting First variant Adapter*/
            if (firstVariantArray != null) {
                // && binds tighter than ||, so the priority "1" check applies only to the
                // fieldName test. An English or Arabic colour attribute name matches at any
                // priority.
                if (firstVariantArray!![0]?.attribute_name_eng.equals("Colour") || firstVariantArray!![
                        0
                    ]?.attribute_name_ar.equals(
                        "اللون"
                    ) || firstVariantArray!![0]?.fieldName.equals
                        ("الالوان") && firstVariantArray!![0]?.attribute_priority.toString() == "1"
                ) {
                    findViewById<RecyclerView>(R.id.rvVarientColor).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvVarientColor).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                    findViewById<RecyclerView>(R.id.rvVarientColor).adapter = VariantAdapterColorUpdated(firstVariantArray, "first",this, user_id)
                } else {
                    // Only this branch hides the colour list. The colour branch leaves rvVarient's
                    // visibility as it was.
                    findViewById<RecyclerView>(R.id.rvVarient).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvVarientColor).visibility = View.GONE
                    val varientLayoutParams = findViewById<RecyclerView>(R.id.rvVarient).layoutParams
                    numberOfItem = firstVariantArray!!.size
                    // This is the last index. The list is non-empty here, so it is at least 0.
                    val position = numberOfItem - 1

                    // Each length!! throws if the checked English value name is null. The list
                    // fills the row if there are more than 4 items and the last label is longer
                    // than 4 characters, or more than 6 items and the first label is shorter than
                    // 3.
                    when {
                        ((numberOfItem > 4 && firstVariantArray!!.get(position)
                            ?.attribute_value_name_eng?.length!! > 4) || (numberOfItem > 6 && (firstVariantArray!!.get(
                            0
                        )
                            .attribute_value_name_eng?.length!! < 3))) -> varientLayoutParams.width =
                            ViewGroup.LayoutParams.MATCH_PARENT
                        // Item width depends on the item count and the label lengths of the first and last variant
                        else -> {
                            // Later rules override earlier ones, so the last matching rule sets
                            // the width. If none matches, itemWidth keeps the value from an
                            // earlier call, or 0. For example, 5 items with a 3-character first
                            // label match no rule.
                            if (firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! == 4
                            ) {
                                itemWidth = 145
                            }
                            if (firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! > 4
                            ) {
                                itemWidth = 200
                            }
                            if (firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! > 5
                            ) {
                                itemWidth = 310
                            }
                            if (numberOfItem == 1) {
                                if (firstVariantArray!!.get(0)
                                        .attribute_value_name_eng?.length!! > 5
                                ) {
                                    itemWidth = 190
                                }
                            }
                            if (numberOfItem == 6&&firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! == 2) {
                                itemWidth = 95
                            }
                            if (numberOfItem < 6 && (firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! < 3)
                            ) {
                                itemWidth = 120
                            }
                            if (numberOfItem ==4 && firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! < 3
                            ) {
                                itemWidth = 110
                            }
                            if (numberOfItem < 5 && (firstVariantArray!!.get(
                                    position
                                ).attribute_value_name_eng?.length!! > 2)
                            ) {
                                itemWidth = 130
                            }
                            if (numberOfItem < 3 && firstVariantArray!!.get(position).attribute_value_name_eng?.length!! > 4) {
                                itemWidth = 150
                            }
                            if (numberOfItem == 1 && firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! == 2
                            ) {
                                itemWidth = 150
                            }
                            if (numberOfItem < 3&&firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! > 4){
                                itemWidth = 200}

                            if (numberOfItem < 4&&firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! >6) {
                                itemWidth = 210
                            }
                            if (numberOfItem < 2&&firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! > 8) {
                                itemWidth = 240
                            }
                            if (numberOfItem < 3&&firstVariantArray!!.get(0)
                                    .attribute_value_name_eng?.length!! == 2) {
                                itemWidth = 135
                            }
                            // This is set in raw pixels, not density-independent units. Example: 3
                            // items, "Small" first and "Large" last gives 200 and then 130, so
                            // 390. Example: 2 items, "M" and "XL", gives 120, so 240.
                            varientLayoutParams.width = itemWidth * numberOfItem
                        }
                    }
                    findViewById<RecyclerView>(R.id.rvVarient).layoutParams = varientLayoutParams
                    findViewById<RecyclerView>(R.id.rvVarient).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                    findViewById<RecyclerView>(R.id.rvVarient).adapter = VariantAdapterColorUpdated(firstVariantArray, "first", this,user_id)
                }
            }
        }
    }

}
