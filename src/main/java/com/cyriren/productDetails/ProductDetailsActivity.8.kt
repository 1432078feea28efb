package com.cyriren.productDetails

import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyriren.R
import com.cyriren.adapters.VariantAdapterColor11
import com.utils.AuthListner
import com.norratec.response.productDetails.Data
import com.norratec.response.productDetails.Variant
import org.json.JSONException
import org.kodein.di.KodeinAware
import java.lang.reflect.Type

/**
 * Product details screen. It also listens for number-picker value changes and authentication
 * callbacks.
 */
class ProductDetailsActivity : AppCompatActivity(), KodeinAware, NumberPicker.OnValueChangeListener, AuthListner {

    /**
     * Third variant row; a non-empty list makes rvVarient111 and tag_type visible.
     */
    private var thirdVariantArray: ArrayList<Variant>? = null

    private var user_id: String? = null

    private var reload: Boolean = false
    private var mainVariantArray: ArrayList<Variant>? = null
    private var variantList: ArrayList<Variant>? = null
    private var firstVariantArray: ArrayList<Variant>? = null
    private var secondVariantArray: ArrayList<Variant>? = null
    private var adapterOne: VariantAdapterColor11? = null
    private var adaptertwo: VariantAdapterColor11? = null
    private var isArabic: Boolean = false
    private var numberOfItem: Int = 0
    /**
     * Shared scratch value that the three rows reuse and that is never reset. A row whose lengths
     * match no width rule keeps the last width assigned.
     */
    private var itemWidth: Int = 0
    /**
     * Label shown above the first variant row. tag_second and tag_third label the second and third
     * rows.
     */
    private var tag_first: String? = null
    private var tag_second: String? = null
    private var tag_third: String? = null
    /**
     * HTML text built from non-required variants on first load, then passed to
     * setAddtionalInformation.
     */
    private var advanceinfo: String? = null

    // On first load splits the product variants into required options and additional
    // information; on reload lays out the first, second and third variant rows.
    private fun setVarientData(data: Data?) {
        // First load rebuilds every list from the response. Reload reuses the row lists that were
        // built on the earlier first load.
        if (!reload) {
            variantList = ArrayList()
            firstVariantArray = ArrayList()
            secondVariantArray = ArrayList()
            thirdVariantArray = ArrayList()
            mainVariantArray = ArrayList()
            if (isArabic) {

                if (data != null && data.variantAr != null) {
                    // Round-trips variantAr through JSON so that each entry is read as a Variant.
                    // The loop below indexes this copy and data.variantAr with the same i, so both
                    // must keep the same order and size.
                    val gson = Gson()
                    val jsonElement = gson.toJson(data.variantAr)
                    val type: Type = object : TypeToken<List<Variant?>?>() {}.type
                    val variantList1: List<Variant> = gson.fromJson(jsonElement, type)

                    if (variantList1 != null && variantList1.size > 0) {
                        val intValue: Int = variantList1.size
                        for (i in 0 until intValue) {
                            try {
                                // Only the exact string "1" marks a required option. Any other
                                // value sends the entry to the additional-information text
                                // instead.
                                if (variantList1[i].isOptionRequired == "1") {
                                    variantList?.add(variantList1[i])
                                } else {
                                    // Entries whose name or default value is the empty string are
                                    // left out of the additional information.
                                    if (data.variantAr?.get(i)?.defaultfieldvalue != "" && data.variantAr?.get(i)?.fieldName != "") {
                                        // Appends one HTML line per entry. A field "Material" with
                                        // value "Cotton" adds "<b>Material : </b>Cotton<br/>".
                                        advanceinfo =  advanceinfo +"<b>"+data.variantAr?.get(i)?.fieldName.toString()+" : </b>" + data.variantAr?.get(i)?.defaultfieldvalue.toString() + "<br/>"
                                    }

                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        }
                    }
                }
            } else {
                if (data != null && data.variant != null) {
                    if (data.variant!!.size > 0) {
                        val intValue: Int = data.variant!!.size
                        for (i in 0 until intValue) {
                            try {
                                if (data.variant?.get(i)?.isOptionRequired == "1") {
                                    variantList?.add(data.variant!![i])

                                } else {
                                    if (data.variant?.get(i)?.defaultfieldvalue != "" && data.variant?.get(i)?.fieldName != "")
                                        advanceinfo = advanceinfo +"<b>"+data.variant?.get(i)?.fieldName.toString()+" : </b>" + data.variant?.get(i)?.defaultfieldvalue.toString() + "<br/>"
                                }

                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        }
                    }
                }
            }
            // variantList was just assigned above, so this is always true here.
            if (variantList != null) {
                createFirstArrayVariant(variantList!!)
            }
            // Called even when no entry added any additional information.
            setAddtionalInformation(advanceinfo)
        } else {
            if (firstVariantArray != null) {
                // do/while(false) runs the body exactly once and only groups the first-row layout.
                do {
                    if (firstVariantArray!!.size > 0) {
                        findViewById<TextView>(R.id.tag_color).text = tag_first
                        findViewById<TextView>(R.id.tag_color).visibility=View.VISIBLE
                        // The row counts as a colour row only when the first entry's field name
                        // exactly equals "Color", "color" or one of the two escaped strings.
                        // Colour rows go to rvVarientColor at their default width and skip the
                        // width rules below.
                        if(firstVariantArray?.get(0)?.fieldName.equals("Color") || firstVariantArray?.get(0)?.fieldName.equals("color") ||firstVariantArray?.get(0)?.fieldName.equals("\u0627\u0644\u0644\u0648\u0646")||firstVariantArray?.get(0)?.fieldName.equals("\u0627\u0644\u0627\u0644\u0648\u0627\u0646"))
                        {
                            findViewById<RecyclerView>(R.id.rvVarientColor).visibility=View.VISIBLE
                            findViewById<RecyclerView>(R.id.rvVarientColor).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                            findViewById<RecyclerView>(R.id.rvVarientColor).adapter =  VariantAdapterColor11(firstVariantArray!!,"first",this,user_id)


                        }else{

                            findViewById<RecyclerView>(R.id.rvVarient).visibility=View.VISIBLE
                            val lp: ViewGroup.LayoutParams = findViewById<RecyclerView>(R.id.rvVarient).layoutParams
                            // numberOfItem is shared with the other rows and is overwritten by
                            // each row in turn.
                            numberOfItem = firstVariantArray?.size!!
                            // Index of the last variant. The width rules look at both the first
                            // and the last value's length.
                            val arraySize = numberOfItem - 1
                            // Dynamic width
                            if (!(numberOfItem > 4 && (firstVariantArray!![arraySize].defaultfieldvalue?.length!! > 4)) && !(numberOfItem > 6 && firstVariantArray!![0].defaultfieldvalue?.length!! == 2) && !(numberOfItem > 5 && (firstVariantArray!![0].defaultfieldvalue?.length!! == 3)) && !(numberOfItem > 3 && (firstVariantArray!![0].defaultfieldvalue?.length!! > 10))) {

                                // Each rule below overwrites itemWidth, so the last matching rule
                                // wins and reordering changes the result. For 2 items
                                // "Small"/"Large": 200, then 130, then 150, then 200, so lp.width
                                // = 2 × 200 = 400 px.
                                if (firstVariantArray!![0].defaultfieldvalue?.length!! == 4)
                                    itemWidth = 145

                                if (firstVariantArray!![0].defaultfieldvalue?.length!! > 4)
                                    itemWidth = 200

                                if (firstVariantArray!![0].defaultfieldvalue?.length!! > 5)
                                    itemWidth = 310
                                if (numberOfItem == 1) {
                                    // A single item with a value longer than 5 characters gets 190
                                    // instead of the 310 set above.
                                    if (firstVariantArray!![0].defaultfieldvalue?.length!! > 5)
                                        itemWidth = 190
                                }
                                if (numberOfItem == 6) {
                                    if (firstVariantArray!![0].defaultfieldvalue?.length!! == 2)
                                        itemWidth = 95
                                }

                                if (numberOfItem < 6) {
                                    if (firstVariantArray!![0].defaultfieldvalue?.length!! < 3)
                                        itemWidth = 120
                                }
                                if (numberOfItem == 4) {
                                    if (firstVariantArray!![0].defaultfieldvalue?.length!! < 3)
                                        itemWidth = 110
                                }

                                if (numberOfItem == 1) {
                                    if (firstVariantArray!![0].defaultfieldvalue?.length!! == 2)
                                        itemWidth = 150

                                }
                                if (numberOfItem < 5) {
                                    if (firstVariantArray!![arraySize].defaultfieldvalue?.length!! > 2)
                                        itemWidth = 130
                                }
                                if (numberOfItem < 3) {
                                    if (firstVariantArray!![arraySize].defaultfieldvalue?.length!! > 4)
                                        itemWidth = 150
                                }
                                if (numberOfItem < 3) {
                                    if (firstVariantArray!![0].defaultfieldvalue?.length!! > 4)
                                        itemWidth = 200
                                }
                                if (numberOfItem < 4) {
                                    if (firstVariantArray!![0].defaultfieldvalue?.length!! > 6)
                                        itemWidth = 230
                                }
                                if (numberOfItem < 2) {
                                    if (firstVariantArray!![0].defaultfieldvalue?.length!! > 8)
                                        itemWidth = 240
                                }
                                if (numberOfItem < 3) {
                                    if (firstVariantArray!![0].defaultfieldvalue?.length!! == 2)
                                        itemWidth = 135
                                }

                                // LayoutParams.width is in pixels. For 3 items of length 2 the
                                // width is 120, so 3 × 120 = 360 px.
                                lp.width = numberOfItem * itemWidth

                            } else {
                                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                            }
                            // Assigning layoutParams back applies the new width to the view.
                            findViewById<RecyclerView>(R.id.rvVarient).layoutParams = lp
                            findViewById<RecyclerView>(R.id.rvVarient).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                            findViewById<RecyclerView>(R.id.rvVarient).adapter =  VariantAdapterColor11(firstVariantArray!!,"first",this,user_id)
                        }



                    }
                }
                while (false)
            }
            if (secondVariantArray != null) {
                if(secondVariantArray!!.size>0) {
                    findViewById<RecyclerView>(R.id.rvVarient11).visibility=View.VISIBLE
                    findViewById<TextView>(R.id.tag_size).text = tag_second
                    findViewById<TextView>(R.id.tag_size).visibility=View.VISIBLE
                    val lp: ViewGroup.LayoutParams = findViewById<RecyclerView>(R.id.rvVarient11).layoutParams
                    numberOfItem = secondVariantArray?.size!!
                    val arraySize = numberOfItem - 1
                    // Dynamic width
                    if (numberOfItem > 6)
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                    if (numberOfItem <= 6) {
                        // These four steps run in this order, so a value of 6 or more characters
                        // gets 160, then 310, then 200 and ends at 200. Only a value of exactly 4
                        // characters keeps 145.
                        if (secondVariantArray!![0].defaultfieldvalue?.length!! > 3)
                            itemWidth = 160
                        if (secondVariantArray!![0].defaultfieldvalue?.length!! > 5)
                            itemWidth = 310
                        if (secondVariantArray!![0].defaultfieldvalue?.length!! == 4)
                            itemWidth = 145
                        if (secondVariantArray!![0].defaultfieldvalue?.length!! > 4)
                            itemWidth = 200

                        if (numberOfItem == 1) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! > 5)
                                itemWidth = 190                        }
                        if (numberOfItem == 6) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! == 2)
                                itemWidth = 95
                        }
                        if (numberOfItem == 4) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! < 3)
                                // The "< 6" rule below also matches four items, so four values
                                // under 3 characters end at 105.
                                itemWidth = 90
                        }

                        if (numberOfItem < 6) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! < 3)
                                itemWidth = 105
                        }

                        if (numberOfItem == 1) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! == 2)
                                itemWidth = 150
                        }

                        if (numberOfItem < 3) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! < 2)
                                itemWidth = 125
                        }
                        if (numberOfItem < 5) {
                            if (secondVariantArray!![arraySize].defaultfieldvalue?.length!! > 2)
                                itemWidth = 130                        }
                        if (numberOfItem < 3) {
                            if (secondVariantArray!![arraySize].defaultfieldvalue?.length!! > 4)
                                itemWidth = 150
                        }

                        if (numberOfItem == 1) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! == 2)
                                itemWidth = 150
                        }
                        if (numberOfItem < 3) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! > 4)
                                itemWidth = 200
                        }
                        if (numberOfItem < 4) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! > 6)
                                itemWidth = 230
                        }
                        if (numberOfItem < 2) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! > 8)
                                itemWidth = 240
                        }
                        if (numberOfItem < 3) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! == 2)
                                itemWidth = 135
                        }
                        if (numberOfItem < 2) {
                            if (secondVariantArray!![0].defaultfieldvalue?.length!! > 6)
                                itemWidth = 250
                        }

                        lp.width = numberOfItem * itemWidth
                    }

                    findViewById<RecyclerView>(R.id.rvVarient11).layoutParams = lp
                    findViewById<RecyclerView>(R.id.rvVarient11).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                    // secondVariantArray was already checked for null above, so the adapter is
                    // always created here.
                    adapterOne = if (secondVariantArray != null) VariantAdapterColor11(secondVariantArray!!, "second", this, user_id) else null
                    findViewById<RecyclerView>(R.id.rvVarient11).adapter = adapterOne
                    adapterOne?.notifyDataSetChanged()
                }

            }
        }

        // This block sits outside the reload check, so it runs on both first load and reload. On
        // first load it shows the row only if thirdVariantArray gained items after being reset
        // above.
        if (thirdVariantArray != null) {
            if(thirdVariantArray!!.size>0) {
                findViewById<RecyclerView>(R.id.rvVarient111).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tag_type).text = tag_third
                findViewById<TextView>(R.id.tag_type).visibility=View.VISIBLE
                val lp: ViewGroup.LayoutParams = findViewById<RecyclerView>(R.id.rvVarient111).layoutParams
                numberOfItem = thirdVariantArray?.size!!
                val arraySize = numberOfItem - 1
                // Dynamic width
                if (!(numberOfItem > 4 && (thirdVariantArray!![arraySize].defaultfieldvalue?.length!! > 4))&&!(numberOfItem>6&&thirdVariantArray!![0].defaultfieldvalue?.length!! ==2)&&!(numberOfItem>5&&(thirdVariantArray!![0].defaultfieldvalue?.length!! ==3)) ){
                    if(thirdVariantArray!![0].defaultfieldvalue?.length!! ==4)
                        itemWidth=145

                    if(thirdVariantArray!![0].defaultfieldvalue?.length!!>4)
                        itemWidth=200

                    if(thirdVariantArray!![0].defaultfieldvalue?.length!!>5)
                        itemWidth=310

                    if (numberOfItem == 6) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! == 2)
                            itemWidth = 95
                    }

                    if (numberOfItem == 1) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! == 2)
                            itemWidth = 150
                    }

                    if (numberOfItem == 1) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! >5 )
                            itemWidth = 190                        }

                    if (numberOfItem < 6) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! < 3)
                            itemWidth = 120
                    }
                    if (numberOfItem == 4) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! < 3)
                            itemWidth = 110
                    }
                    if (numberOfItem < 5) {
                        if (thirdVariantArray!![arraySize].defaultfieldvalue?.length!! > 2)
                            itemWidth = 130                        }
                    if (numberOfItem < 3) {
                        if (thirdVariantArray!![arraySize].defaultfieldvalue?.length!! > 4)
                            itemWidth = 150
                    }

                    if (numberOfItem == 1) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! == 2)
                            itemWidth = 150
                    }
                    if (numberOfItem < 3) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! > 4)
                            itemWidth = 200
                    }
                    if (numberOfItem < 4) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! > 6)
                            // The third row uses 215 here, where the other rows use 230.
                            itemWidth = 215
                    }
                    if (numberOfItem < 2) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! > 8)
                            itemWidth = 240
                    }
                    if (numberOfItem < 3) {
                        if (thirdVariantArray!![0].defaultfieldvalue?.length!! == 2)
                            itemWidth = 135
                    }

                    lp.width = numberOfItem * itemWidth
                }else{
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                findViewById<RecyclerView>(R.id.rvVarient111).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                adaptertwo = if (thirdVariantArray != null) VariantAdapterColor11(thirdVariantArray!!, "third", this, user_id) else null
                findViewById<RecyclerView>(R.id.rvVarient111).adapter = adaptertwo
                // adaptertwo was assigned a non-null adapter just above, so the !! cannot fail
                // here.
                adaptertwo!!.notifyDataSetChanged()
            }
        }
    }

}
