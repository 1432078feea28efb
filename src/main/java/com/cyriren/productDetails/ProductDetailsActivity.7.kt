package com.cyriren.productDetails

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.cyriren.R
import com.cyriren.adapters.VariantAdapterColorUpdated
import com.utils.AuthListner
import com.norratec.response.productDetails.Data
import com.norratec.response.productDetails.Variant
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.KodeinAware
import java.util.Locale

class ProductDetailsActivity : AppCompatActivity(), KodeinAware, NumberPicker.OnValueChangeListener,
    AuthListner {
    private var isArabic: Boolean = false
    private var mainVariantArray: ArrayList<Variant>? = null
    private var adapterOnenew: VariantAdapterColorUpdated? = null
    private var adaptertwoNew: VariantAdapterColorUpdated? = null
    private var firstVariantArray: ArrayList<Variant>? = null
    private var secondVariantArray: ArrayList<Variant>? = null
    private var thirdVariantArray: ArrayList<Variant>? = null
    private var variantList: ArrayList<Variant>? = null
    /**
     * Shared by all three lists and by every call, and never reset here, so a list that matches no
     * sizing rule below is sized with whatever width the previous list left in it.
     */
    private var itemWidth: Int = 100
    private var numberOfItem: Int = 0
    private var user_id: String? = null
    private var reload: Boolean = false
    private var tag_first: String? = null
    private var tag_second: String? = null
    private var tag_third: String? = null
    private var advanceinfo: String = ""

    // Fills the variant lists and the static option text from the product data, or on reload
    // lays out the first and second variant lists; the third list is laid out in both cases.
    private fun setVarientDataNew(data: Data?) {
        // The first pass starts every list empty. On reload, the lists built earlier are reused as
        // they stand.
        if (!reload) {
            variantList = arrayListOf()
            firstVariantArray = arrayListOf()
            secondVariantArray = arrayListOf()
            thirdVariantArray = arrayListOf()
            mainVariantArray = arrayListOf()
            if (isArabic) {

                data?.details?.staticOptionAr?.let {

                    // An empty JSON array means there are no static options. Anything else must be
                    // a JSON object, since Gson parses it as one and throws otherwise. The object
                    // is converted to org.json only to iterate its keys.
                    if(it.toString()!="[]") {

                        val gson = Gson()
                        val jsonObject = gson.fromJson(it.toString(), JsonObject::class.java)
                        val jsonObject1 = JSONObject(jsonObject.toString())
                        val s: Iterator<*> = jsonObject1.keys()
                        while (s.hasNext()) {
                            val key = s.next() as String
                            Log.e("keey",key)
                            try {

                                val value = jsonObject1[key]
                                Log.e("vallue",value.toString())
                                // Each key becomes one bold label line; {"Material":"Cotton"} adds
                                // "<b>Material : </b>Cotton<br/>". advanceinfo is never cleared
                                // here, so new lines are appended to what it already holds.
                                advanceinfo =
                                    advanceinfo +
                                            "<b>"+key +" : "+ "</b>"+
                                            value.toString() +
                                            "<br/>"


                            } catch (e: JSONException) {
                                // an unreadable value is skipped
                            }
                        }
                    }
                }
                data?.variant?.let {
                    for (i in it.indices)
                        // Only the exact string "1" marks a variant as required. A null or any
                        // other value leaves it out of variantList.
                        if (it[i].isOptionRequired
                            == "1"
                        ) {
                            variantList?.add(it[i])
                        }
                }
            } else{
                data?.variant?.let {
                for (i in it.indices) {
                        if (it[i].isOptionRequired == "1") {
                            variantList?.add(it[i])
                        }
                        else{
                            data?.details?.staticOptionAr?.let {
                                val gson = Gson()
                                val jsonObject = gson.fromJson(it.toString(), JsonObject::class.java)
                                val jsonObject1 = JSONObject(jsonObject.toString())
                                val s: Iterator<*> = jsonObject1.keys()
                                while (s.hasNext()) {
                                    val key = s.next() as String
                                    Log.e("keey", key)
                                    try {

                                        val value = jsonObject1[key]
                                        Log.e("vallue", value.toString())
                                        advanceinfo =
                                            advanceinfo +
                                                    "<b>"+key +" : "+ "</b>"+
                                                    value.toString()  +
                                                    "<br/>"


                                    } catch (e: JSONException) {
                                        // an unreadable value is skipped
                                    }
                                }
                            }
                        }
                    }
                }
                data?.details?.staticOption?.let {

                    Log.e("staticoption",it.toString())

                    if(it.toString()!="[]") {

                        val gson = Gson()
                        val jsonObject =
                            gson.fromJson(it.toString(), JsonObject::class.java)
                        val jsonObject1 = JSONObject(jsonObject.toString())
                        val s: Iterator<*> = jsonObject1.keys()
                        while (s.hasNext()) {
                            val key = s.next() as String
                            Log.e("keey",key)
                            try {

                                val value = jsonObject1[key]
                                Log.e("vallue",value.toString())
                                advanceinfo =
                                    advanceinfo +"<b>"+key +" : "+ "</b>"+
                                            value.toString() +
                                            "<br/>"


                            } catch (e: JSONException) {
                                // an unreadable value is skipped
                            }
                        }
                    }
                }

            }
            variantList?.let { createFirstArrayVariantNew(it) }
            setAddtionalInformation(advanceinfo)
        } else {
            firstVariantArray?.let {
                if (it.size > 0) {

                    findViewById<TextView>(R.id.tag_color).text = tag_first
                    findViewById<TextView>(R.id.tag_color).visibility = View.VISIBLE

                    // A null English name compares as not equal and counts as non-colour. Only the
                    // lowercased "colour" or "color", or the two Arabic names, route to the colour
                    // list, which gets no computed width.
                    if (!it[0]?.attribute_name_eng?.lowercase(Locale.getDefault())
                            .equals("colour")
                        && !it[0]?.attribute_name_ar.equals("اللون")
                        && !it[0]?.fieldName.equals("الالوان")
                        && !it[0]?.attribute_name_eng?.lowercase(Locale.getDefault())
                            .equals("color")
                    ) {

                        findViewById<RecyclerView>(R.id.rvVarient).visibility = View.VISIBLE
                        val layoutParams = findViewById<RecyclerView>(R.id.rvVarient).layoutParams
                        layoutParams.also { params ->
                            numberOfItem = it.size
                            if (numberOfItem > 4) {
                                // The !! here and in the rules below throws if a value name is
                                // null. Indexing the first and last entry relies on the size check
                                // above, which guarantees at least one item.
                                if (it[numberOfItem - 1].attribute_value_name_eng?.length!! > 4) {
                                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                                    // This leaves only the also block. The full-width params are
                                    // still assigned to the list after the block.
                                    return@also
                                }
                            }

                            // Reached only when the rule above did not apply. Seven or more
                            // two-character values fill the parent.
                            if (numberOfItem > 6) {
                                if (it[0].attribute_value_name_eng?.length!! == 2) {
                                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                                    return@also
                                }
                            }

                            if (numberOfItem > 5) {
                                if (it[0].attribute_value_name_eng?.length!! == 3) {
                                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                                    return@also
                                }
                            }

                            if (it[0].attribute_value_name_eng?.length!! == 4) {
                                itemWidth = 150 - 5
                            }
                            if (it[0].attribute_value_name_eng?.length!! > 4) {
                                itemWidth = 200
                            }
                            if (it[0].attribute_value_name_eng?.length!! > 5) {
                                itemWidth = 305 + 5
                            }
                            if (numberOfItem == 6) {
                                if (it[0].attribute_value_name_eng?.length!! == 2) {
                                    itemWidth = 90 + 5
                                }
                            }

                            if (numberOfItem == 1) {
                                if (it[0].attribute_value_name_eng?.length!! == 2) {
                                    itemWidth = 150
                                }
                                if (it[0]?.attribute_value_name_eng!!.length > 5) {
                                    itemWidth = 185 + 5
                                }
                            }
                            // With 3 items whose first and last values are "XL", this sets 120 and
                            // no later rule matches, so the list is 360 wide.
                            if (numberOfItem < 6) {
                                if (it[0].attribute_value_name_eng?.length!! < 3) {
                                    itemWidth = 120
                                }
                            }
                            if (numberOfItem == 4) {
                                if (it[0].attribute_value_name_eng?.length!! < 3) {
                                    itemWidth = 110
                                }
                            }

                            // This checks the last value rather than the first, so a short first
                            // entry with a longer last entry still gets 130.
                            if (numberOfItem < 5) {
                                if (it[numberOfItem - 1]?.attribute_value_name_eng?.length!! > 2) {
                                    itemWidth = 130
                                }
                            }

                            if (numberOfItem < 3) {
                                if (it[numberOfItem - 1]?.attribute_value_name_eng?.length!! > 4) {
                                    itemWidth = 150
                                }
                            }
                            if (numberOfItem == 1) {
                                if (it[0]?.attribute_value_name_eng?.length!! == 2) {
                                    itemWidth = 150
                                }
                            }
                            if (numberOfItem < 3) {
                                if (it[0].attribute_value_name_eng?.length!! > 4) {
                                    itemWidth = 200
                                }
                            }

                            if (numberOfItem < 4) {
                                if (it[0].attribute_value_name_eng?.length!! > 6) {
                                    itemWidth = 220 - 5
                                }
                            }


                            if (numberOfItem < 2) {
                                if (it[0].attribute_value_name_eng?.length!! > 8) {
                                    itemWidth = 240
                                }
                            }
                            if (numberOfItem < 3) {
                                if (it[0].attribute_value_name_eng?.length!! == 2) {
                                    itemWidth = 140 - 5
                                }

                            }

                            // The list width in pixels is item width times item count. With 4
                            // items, first "S" and last "XXL": the fewer-than-6 rule gives 120,
                            // the exactly-4 rule gives 110, and the last-value rule gives 130, so
                            // the list is 520 wide.
                            params.width = itemWidth * numberOfItem
                        }
                        findViewById<RecyclerView>(R.id.rvVarient).layoutParams = layoutParams
                        // Items run horizontally, left to right, not reversed.
                        findViewById<RecyclerView>(R.id.rvVarient).layoutManager = LinearLayoutManager(
                            this@ProductDetailsActivity,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                        findViewById<RecyclerView>(R.id.rvVarient).adapter = VariantAdapterColorUpdated(
                            it,
                            "first",
                            this@ProductDetailsActivity,
                            user_id
                        )

                    } else {

                        // Colour lists keep the RecyclerView's own layout width.
                        findViewById<RecyclerView>(R.id.rvVarientColor).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rvVarientColor).layoutManager = LinearLayoutManager(
                            this@ProductDetailsActivity,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                        val ColorAdapter = VariantAdapterColorUpdated(
                            firstVariantArray!!,
                            "first",
                            this@ProductDetailsActivity,
                            user_id
                        )
                        findViewById<RecyclerView>(R.id.rvVarientColor).adapter = ColorAdapter
                    }
                }
            }

            secondVariantArray?.let {
                if (it.size > 0) {
                    findViewById<RecyclerView>(R.id.rvVarient11).visibility = View.VISIBLE

                    findViewById<TextView>(R.id.tag_size).text = tag_second
                    findViewById<TextView>(R.id.tag_size).visibility = View.VISIBLE

                    findViewById<RecyclerView>(R.id.rvVarient11).layoutParams.also { params ->

                        numberOfItem = it.size
                        // More than six items always fill the parent. Unlike the first and third
                        // lists, value length plays no part here.
                        if (numberOfItem > 6) {
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT
                            findViewById<RecyclerView>(R.id.rvVarient11).layoutParams = params
                        } else {

                            // Until one of these rules matches, itemWidth still holds the value
                            // set while sizing the first list.
                            if (it[0].attribute_value_name_eng?.length!! > 3) {
                                itemWidth = 160
                            }

                            if (it[0].attribute_value_name_eng?.length!! > 5) {
                                itemWidth = 305 + 5
                            }
                            if (it[0].attribute_value_name_eng?.length!! == 4) {
                                itemWidth = 150 - 5
                            }
                            if (it[0].attribute_value_name_eng?.length!! > 4) {
                                itemWidth = 200
                            }
                            if (numberOfItem == 1) {
                                if (it[0]?.attribute_value_name_eng!!.length > 5) {
                                    itemWidth = 185 + 5
                                }
                            }

                            if (numberOfItem == 6) {
                                if (it[0].attribute_value_name_eng?.length!! == 2) {
                                    itemWidth = 90 + 5
                                }
                            }

                            if (numberOfItem < 6) {
                                if (it[0].attribute_value_name_eng?.length!! < 3) {
                                    itemWidth = 100 + 5
                                }
                            }

                            if (numberOfItem == 4) {
                                if (it[0].attribute_value_name_eng?.length!! < 3) {
                                    itemWidth = 110
                                }
                            }

                            if (numberOfItem == 1) {
                                if (it[0]?.attribute_value_name_eng?.length!! == 2) {
                                    itemWidth = 150
                                }
                            }
                            if (numberOfItem < 5) {
                                if (it[numberOfItem - 1]?.attribute_value_name_eng?.length!! > 2) {
                                    itemWidth = 130
                                }
                            }
                            if (numberOfItem < 3) {
                                if (it[numberOfItem - 1]?.attribute_value_name_eng?.length!! > 4) {
                                    itemWidth = 150
                                }
                            }

                            if (numberOfItem < 3) {
                                if (it[0].attribute_value_name_eng?.length!! > 4) {
                                    itemWidth = 200
                                }
                            }

                            if (numberOfItem < 4) {
                                if (it[0].attribute_value_name_eng?.length!! > 6) {
                                    itemWidth = 230
                                }
                            }

                            if (numberOfItem < 2) {
                                if (it[0].attribute_value_name_eng?.length!! > 8) {
                                    itemWidth = 240
                                }
                            }


                            if (numberOfItem < 3) {
                                if (it[0].attribute_value_name_eng?.length!! == 2) {
                                    itemWidth = 140 - 5
                                }
                            }
                            // Two one-character values get 135 each, 270 in total.
                            if (numberOfItem == 2) {
                                if (it[0].attribute_value_name_eng?.length!! == 1) {
                                    itemWidth = 140 - 5
                                }
                            }

                            // Runs after the check above, so a single value longer than 8
                            // characters ends at 250, not 240; within each list the last matching
                            // rule wins.
                            if (numberOfItem < 2) {
                                if (it[0].attribute_value_name_eng?.length!! > 6) {
                                    itemWidth = 250
                                }
                            }

                            // Checked last, so a single value of one or two characters always ends
                            // at 160.
                            if (numberOfItem == 1) {
                                if (it[0]?.attribute_value_name_eng!!.length < 3) {
                                    itemWidth = 160
                                }
                            }


                            params.width = itemWidth * numberOfItem

                            // Only the exact, case-sensitive "Colour" matches. A lone entry with
                            // that name wraps its content on a white background instead of taking
                            // the computed width.
                            if (numberOfItem == 1) {
                                if (it[0]?.attribute_name_eng.equals(
                                        "Colour"
                                    )
                                ) {
                                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                    findViewById<RecyclerView>(R.id.rvVarient11).setBackgroundResource(R.color.colorWhite1)
                                }
                            }

                            findViewById<RecyclerView>(R.id.rvVarient11).layoutParams = params

                        }

                        findViewById<RecyclerView>(R.id.rvVarient11).layoutManager = LinearLayoutManager(
                            this@ProductDetailsActivity,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                        adapterOnenew = VariantAdapterColorUpdated(
                            it,
                            "second",
                            this@ProductDetailsActivity,
                            user_id
                        )

                        findViewById<RecyclerView>(R.id.rvVarient11).adapter = adapterOnenew
                        adapterOnenew?.notifyDataSetChanged()
                    }
                }
            }

        }

        thirdVariantArray?.let {
            if (it.size > 0) {
                findViewById<RecyclerView>(R.id.rvVarient111).visibility = View.VISIBLE

                findViewById<TextView>(R.id.tag_type).text = tag_third
                findViewById<TextView>(R.id.tag_type).visibility = View.VISIBLE

                findViewById<RecyclerView>(R.id.rvVarient111).layoutParams.also { params ->

                    numberOfItem = it.size
                    if (numberOfItem > 4) {
                        // The third list sizes by defaultfieldvalue rather than the English value
                        // name, using the same thresholds as the first list.
                        if (it[numberOfItem - 1].defaultfieldvalue?.length!! > 4) {
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT
                            return@also
                        }
                    }

                    if (numberOfItem > 6) {
                        if (it[0].defaultfieldvalue?.length!! == 2) {
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT
                            return@also
                        }
                    }

                    if (numberOfItem > 5) {
                        if (it[0].defaultfieldvalue?.length!! == 3) {
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT
                            return@also
                        }
                    }


                    if (it[0].defaultfieldvalue?.length!! == 4) {
                        itemWidth = 150 - 5
                    }
                    if (it[0].defaultfieldvalue?.length!! > 4) {
                        itemWidth = 200
                    }
                    if (it[0].defaultfieldvalue?.length!! > 5) {
                        itemWidth = 305 + 5
                    }
                    if (numberOfItem == 6) {
                        if (it[0].defaultfieldvalue?.length!! == 2) {
                            itemWidth = 90 + 5
                        }
                    }

                    if (numberOfItem == 1) {
                        if (it[0].defaultfieldvalue?.length!! == 2) {
                            itemWidth = 150
                        }
                        if (it[0]?.defaultfieldvalue!!.length > 5) {
                            itemWidth = 185 + 5
                        }
                    }
                    if (numberOfItem < 6) {
                        if (it[0].defaultfieldvalue?.length!! < 3) {
                            itemWidth = 120
                        }
                    }
                    if (numberOfItem == 4) {
                        if (it[0].defaultfieldvalue?.length!! < 3) {
                            itemWidth = 110
                        }
                    }

                    if (numberOfItem < 5) {
                        if (it[numberOfItem - 1]?.defaultfieldvalue?.length!! > 2) {
                            itemWidth = 130
                        }
                    }

                    if (numberOfItem < 3) {
                        if (it[numberOfItem - 1]?.defaultfieldvalue?.length!! > 4) {
                            itemWidth = 150
                        }
                    }
                    if (numberOfItem == 1) {
                        if (it[0]?.defaultfieldvalue?.length!! == 2) {
                            itemWidth = 150
                        }
                    }
                    if (numberOfItem < 3) {
                        if (it[0].defaultfieldvalue?.length!! > 4) {
                            itemWidth = 200
                        }
                    }

                    if (numberOfItem < 4) {
                        if (it[0].defaultfieldvalue?.length!! > 6) {
                            itemWidth = 220 - 5
                        }
                    }


                    if (numberOfItem < 2) {
                        if (it[0].defaultfieldvalue?.length!! > 8) {
                            itemWidth = 240
                        }
                    }
                    if (numberOfItem < 3) {
                        if (it[0].defaultfieldvalue?.length!! == 2) {
                            itemWidth = 140 - 5
                        }

                    }

                    params.width = itemWidth * numberOfItem
                }

                findViewById<RecyclerView>(R.id.rvVarient111).layoutManager = LinearLayoutManager(
                    this@ProductDetailsActivity,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                adaptertwoNew = VariantAdapterColorUpdated(
                    it,
                    "third",
                    this@ProductDetailsActivity,
                    user_id
                )

                findViewById<RecyclerView>(R.id.rvVarient111).adapter = adaptertwoNew
                adaptertwoNew!!.notifyDataSetChanged()
            }
        }

    }

}
