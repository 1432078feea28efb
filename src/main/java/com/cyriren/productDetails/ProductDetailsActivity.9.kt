package com.cyriren.productDetails

import android.view.View
import android.widget.LinearLayout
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
import org.kodein.di.android.kodein

class ProductDetailsActivity : AppCompatActivity(), KodeinAware, NumberPicker.OnValueChangeListener,
    AuthListner {

    override val kodein by kodein()
    private var tag_first : String?=null
    private var firstVariantArray : ArrayList<Variant>?=null
    private var user_id : String?=null

    private var itemWidth = 100
    private var numberOfItem = 1
     /**
      * This only hides the section for an empty string. A non-empty one leaves its visibility as
      * it is.
      */
     private fun setAddtionalInformation(advanceinfo: String) {

        if (advanceinfo == "") {
            val lLAdvancedInfo: LinearLayout = findViewById(R.id.llAdvancedInfo)

            lLAdvancedInfo.visibility=View.GONE

        }
    }


    fun createFirstArrayVariant(variantFirstArray: ArrayList<Variant>) {

        // The list is reused, not replaced. If it was never set, it stays null and the ?.add calls
        // below add nothing.
        if(firstVariantArray!=null)
        {
            firstVariantArray!!.clear()
        }
        // Prefer value type "1", then "2", then "0"; keep one variant per distinct value
        val tempname = java.util.ArrayList<String>()
         var firstvariantstemp : ArrayList<Variant> = ArrayList<Variant>()
        for(i in 0 until variantFirstArray!!.size)
        {
            if(variantFirstArray[i].valueType.equals("1"))
            {
                firstvariantstemp.add(variantFirstArray[i])
            }

        }
        if (firstvariantstemp.size>0)
        {
            for (i in 0 until firstvariantstemp.size)
            {
                // Duplicates are matched on defaultfieldvalue and the first one wins. tag_first
                // ends as the fieldName of the last variant kept.
                if(!tempname.contains(firstvariantstemp[i].defaultfieldvalue))
                {
                    tempname.add(firstvariantstemp[i].defaultfieldvalue)
                    firstVariantArray?.add(firstvariantstemp[i])
                    tag_first = firstvariantstemp[i].fieldName
                }
            }
        }
        else
        {
            var firstvariantstemp2 : ArrayList<Variant> = ArrayList<Variant>()
            for(i in 0 until variantFirstArray!!.size)
            {
                if(variantFirstArray[i].valueType.equals("2"))
                {
                    firstvariantstemp2.add(variantFirstArray[i])
                }

            }
            if(firstvariantstemp2.size>0)
            {
                for(i in 0 until firstvariantstemp2.size)
                {
                    if(!tempname.contains(firstvariantstemp2[i].defaultfieldvalue))
                    {
                        tempname.add(firstvariantstemp2[i].defaultfieldvalue)
                        firstVariantArray?.add(firstvariantstemp2[i])
                        tag_first = firstvariantstemp2[i].fieldName

                    }
                }

            }

            else
            {
                var firstvariantstemp3 : ArrayList<Variant> = ArrayList<Variant>()
                for(i in 0 until variantFirstArray!!.size)
                {
                    if(variantFirstArray[i].valueType.equals("0"))
                    {
                        firstvariantstemp3.add(variantFirstArray[i])
                    }

                }
                if(firstvariantstemp3.size>0)
                {
                    for(i in 0 until firstvariantstemp3.size)
                    {
                        if(!tempname.contains(firstvariantstemp3[i].defaultfieldvalue))
                        {
                            tempname.add(firstvariantstemp3[i].defaultfieldvalue)
                            firstVariantArray?.add(firstvariantstemp3[i])
                            tag_first = firstvariantstemp3[i].fieldName

                        }
                    }

                }

            }
        }

        // A null firstVariantArray makes this null != 0, which is true, so the label and llVarient
        // are shown, but the null check below skips both lists.
        if(firstVariantArray?.size!=0)
        {
            findViewById<TextView>(R.id.tag_color).text = tag_first
            findViewById<LinearLayout>(R.id.llVarient).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tag_color).visibility = View.VISIBLE

            if (firstVariantArray != null) {
                // Every kept variant has valueType "1", "2" or "0", so toInt cannot throw. A kept
                // list of type "1" always takes the color list, whatever its field name. The name
                // checks are case-sensitive.
                if (firstVariantArray!![0].fieldName.equals("Color", false) || firstVariantArray?.get(0)!!.fieldName.equals("color", false)
                    || firstVariantArray?.get(0)!!.fieldName.equals("اللون", false) || (firstVariantArray?.get(0)!!.fieldName.equals(
                        "الالوان",
                        false
                    ) && firstVariantArray?.get(0)!!.valueType.equals("1"))
                    || firstVariantArray?.get(0)?.valueType?.toInt() == 1
                )
                {
                    val rvVarientColor = findViewById<RecyclerView>(R.id.rvVarientColor)
                    rvVarientColor.visibility = View.VISIBLE
                    rvVarientColor.layoutManager =
                        LinearLayoutManager(this@ProductDetailsActivity, LinearLayoutManager.HORIZONTAL, false)
                    rvVarientColor.adapter = VariantAdapterColor11(
                        firstVariantArray!!,
                        "first",
                        this@ProductDetailsActivity,
                        user_id
                    )
                } else {
                    val rvVarient = findViewById<RecyclerView>(R.id.rvVarient)
                    rvVarient.visibility = View.VISIBLE
                    var layoutParams = rvVarient.layoutParams
                    val numberofitems = firstVariantArray?.size ?: 0
                    // The count is kept in the numberOfItem field and is read by all the width
                    // rules below.
                    numberOfItem = numberofitems


                    // Long or numerous values fill the width; otherwise the width follows the item count
                    if (!(numberofitems > 4 && (firstVariantArray?.get(numberofitems - 1)?.defaultfieldvalue?.length!!) > 4)) {
                        if (!(numberOfItem > 6 && (firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) == 2)
                        ) {
                            if (!(numberOfItem > 5 && (firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) == 3)
                            ) {
                                if (!(numberOfItem > 3 && (firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) > 10
                                )
                                ) {
                                    // Later rules overwrite earlier ones, so the last matching
                                    // rule sets itemWidth. If none match, the value from a
                                    // previous call is kept, because itemWidth is a field and
                                    // starts at 100 only once.
                                    if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) == 4
                                    ) {
                                        itemWidth = 145
                                    }
                                    if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) > 4
                                    ) {
                                        itemWidth = 240
                                    }
                                    if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) > 5
                                    ) {
                                        itemWidth = 310
                                    }
                                    if (numberOfItem == 1) {
                                        if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) > 5
                                        ) {
                                            itemWidth = 190
                                        }
                                    }

                                    if (numberOfItem == 6) {
                                        if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) == 2
                                        ) {
                                            itemWidth = 95
                                        }
                                    }
                                    if (numberOfItem < 6) {
                                        if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) < 3
                                        ) {
                                            itemWidth = 120
                                        }
                                    }
                                    if (numberOfItem == 4) {
                                        if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) < 3
                                        ) {
                                            itemWidth = 110
                                        }
                                    }
                                    if (numberOfItem < 5) {
                                        // numberOfItem - 1 is the last value. The list is not
                                        // empty here, so the index is at least 0.
                                        if ((firstVariantArray?.get(numberOfItem - 1)?.defaultfieldvalue?.length!!) > 2
                                        ) {
                                            itemWidth = 130
                                        }
                                    }
                                    if (numberOfItem < 3) {
                                        if ((firstVariantArray?.get(numberOfItem - 1)?.defaultfieldvalue?.length!!) > 4
                                        ) {
                                            itemWidth = 150
                                        }
                                    }

                                    if (numberOfItem == 1) {
                                        if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) == 2
                                        ) {
                                            itemWidth = 150
                                        }
                                    }

                                    if (numberOfItem < 3) {
                                        if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) > 4
                                        ) {
                                            itemWidth = 200
                                        }
                                    }
                                    if (numberOfItem < 4) {
                                        if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) > 6
                                        ) {
                                            itemWidth = 230
                                        }
                                    }
                                    if (numberOfItem < 2) {
                                        if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) > 8
                                        ) {
                                            itemWidth = 240
                                        }
                                    }
                                    if (numberOfItem < 3) {
                                        if ((firstVariantArray?.get(0)?.defaultfieldvalue?.length!!) == 2
                                        ) {
                                            itemWidth = 135
                                        }
                                    }

                                    // The width is in raw pixels. For example, the values "Large",
                                    // "Small", "Other" end at 130 per item through the rule on the
                                    // last value, giving 3 * 130 = 390. The values "XL" and "XS"
                                    // end at 135, giving 2 * 135 = 270.
                                    layoutParams.width = numberOfItem * itemWidth
                                } else {
                                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                                }
                            } else {
                                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                            }
                        } else {
                            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                        }
                    } else {
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                    }

                    rvVarient.layoutParams = layoutParams
                    rvVarient.layoutManager =
                        LinearLayoutManager(this@ProductDetailsActivity, LinearLayoutManager.HORIZONTAL, false)
                    rvVarient.adapter = VariantAdapterColor11(
                        firstVariantArray!!,
                        "first",
                        this@ProductDetailsActivity,
                        user_id
                    )
                }
            }
        }
    }

}
