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

class ProductDetailsActivity : AppCompatActivity(), KodeinAware, AuthListner , NumberPicker.OnValueChangeListener{

    private var pageslug: String? = null

    lateinit var viewModel: ProductDetailsViewModel
    private var adapterOne: VariantAdapterColor11? = null
    private var select_pos_first: Int = 0
    private var select_pos_second: Int = 0

    /*method for creating second array */
    private fun createVariantSecondArray(tempArray: java.util.ArrayList<Variant>, pos: Int) {

        val tempList = java.util.ArrayList<String?>()

        for (item in variantList!!) {

            val temp = item!!.defaultfieldvalue
            val temp2 = firstVariantArray?.get(select_pos_first)?.defaultfieldvalue
            if (temp == temp2) {
                val temp22 = item.productid

                for (j in tempArray) {

                    if (j.productid == item.productid) {
                        // Variants whose value differs from the first selection are deduplicated
                        // by value through tempList. tag_second ends up as the field name of the
                        // last one added.
                        if (j.defaultfieldvalue != firstVariantArray?.get(select_pos_first)?.defaultfieldvalue) {
                            if (!tempList.contains(j.defaultfieldvalue)) {
                                tag_second = j.fieldName
                                tempList.add(j.defaultfieldvalue)
                                secondVariantArray?.add(j)
                            }
                        } else {
                            // A variant with the same value but a different field is kept too. It
                            // is deduplicated by Variant equality rather than by value.
                            if (j.fieldName != firstVariantArray?.get(select_pos_first)?.fieldName) {
                                if (!secondVariantArray!!.contains(j)) {
                                    secondVariantArray?.add(j)
                                    tag_second = j.fieldName
                                }
                            }
                        }
                    }
                }
            }
        }

        // An empty list means there is no second option, so the full details for
        // firstVariantArray[pos] are reloaded instead. toInt() throws if productid is not numeric.
        if (secondVariantArray?.size == 0) {
            findViewById<TextView>(R.id.tag_size).visibility = View.GONE
            reload = true
            viewModel.getProductDetailsData(
                user_id,
                firstVariantArray!![pos]!!.productid!!.toInt(),
                pageslug
            )
        } else {
            findViewById<RecyclerView>(R.id.rvVarient11).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rvVarient111).visibility = View.GONE

            findViewById<TextView>(R.id.tag_size).text = tag_second
            findViewById<TextView>(R.id.tag_size).visibility = View.VISIBLE
            // A value of -1 marks that no second option is picked yet.
            select_pos_second = -1
            // When secondVariantArray is null, the size check above is false. Only the label and
            // the selection reset then take effect.
            if (secondVariantArray != null) {
                val params: ViewGroup.LayoutParams =
                    findViewById<RecyclerView>(R.id.rvVarient11).layoutParams
                numberOfItem = secondVariantArray!!.size
                // size the row from the item count and the label lengths
                if ((numberOfItem > 4 && secondVariantArray!![0]!!.defaultfieldvalue!!.length > 3)
                ) {
                    params.width =
                        ViewGroup.LayoutParams.MATCH_PARENT
                } else if (numberOfItem > 6 && secondVariantArray!![0]!!.defaultfieldvalue!!.length == 2) {
                    params.width =
                        ViewGroup.LayoutParams.MATCH_PARENT
                } else if (numberOfItem > 5 && secondVariantArray!![0]!!.defaultfieldvalue!!.length == 3) {
                    params.width =
                        ViewGroup.LayoutParams.MATCH_PARENT
                } else {

                    // The later checks override the earlier ones, so their order decides the
                    // width. With 3 items, first label "XL" and last "XXL", the width goes 125
                    // then 130, giving 390.
                    if (secondVariantArray!![0]!!.defaultfieldvalue!!.length > 3) {
                        // itemWidth is not reset here. When no check matches, such as 5 items with
                        // 3-character labels, the previous width is kept, or 0 on the first call.
                        itemWidth = 160
                    }
                    if (secondVariantArray!![0]!!.defaultfieldvalue!!.length > 5) {
                        itemWidth = 310
                    }
                    if (secondVariantArray!![0]!!.defaultfieldvalue!!.length > 4) {
                        itemWidth = 200
                    }
                    if (numberOfItem == 1 && secondVariantArray!![0]!!.defaultfieldvalue!!.length > 5) {
                        itemWidth = 220
                    }
                    if (numberOfItem == 6 && secondVariantArray!![0]!!.defaultfieldvalue!!.length == 2) {
                        itemWidth = 95
                    }
                    if (numberOfItem == 4 && secondVariantArray!![0]!!.defaultfieldvalue!!.length < 3) {
                        itemWidth = 90
                    }
                    if (numberOfItem < 6 && secondVariantArray!![0]!!.defaultfieldvalue!!.length < 3) {
                        itemWidth = 125
                    }
                    if (numberOfItem == 1 && secondVariantArray!![0]!!.defaultfieldvalue!!.length == 2) {
                        itemWidth = 150
                    }
                    // This check and the next read the last item's label, not the first.
                    if (numberOfItem < 5 && secondVariantArray!![numberOfItem - 1]!!.defaultfieldvalue!!.length > 2) {
                        itemWidth = 130
                    }
                    if (numberOfItem < 3 && secondVariantArray!![numberOfItem - 1]!!.defaultfieldvalue!!.length > 4) {
                        itemWidth = 150
                    }
                    if (numberOfItem == 1 && secondVariantArray!![0]!!.defaultfieldvalue!!.length == 2) {
                        itemWidth = 150
                    }
                    if (numberOfItem < 3 && secondVariantArray!![0]!!.defaultfieldvalue!!.length > 4) {
                        itemWidth = 200
                    }
                    if (numberOfItem < 4 && secondVariantArray!![0]!!.defaultfieldvalue!!.length > 6) {
                        itemWidth = 230
                    }
                    if (numberOfItem < 2 && secondVariantArray!![0]!!.defaultfieldvalue!!.length > 8) {
                        itemWidth = 240
                    }
                    if (numberOfItem < 3 && secondVariantArray!![0]!!.defaultfieldvalue!!.length == 2) {
                        itemWidth = 135
                    }
                    if (numberOfItem < 2 && secondVariantArray!![0]!!.defaultfieldvalue!!.length > 6) {
                        itemWidth = 250
                    }
                    if (numberOfItem == 1 && secondVariantArray!![0]!!.defaultfieldvalue!!.length == 4) {
                        itemWidth = 165
                    }
                    params.width = itemWidth * numberOfItem
                }


                findViewById<RecyclerView>(R.id.rvVarient11).layoutParams = params
                findViewById<RecyclerView>(R.id.rvVarient11).layoutManager =
                    LinearLayoutManager(this@ProductDetailsActivity, LinearLayoutManager.HORIZONTAL, false)

                // The "second" argument identifies this row to the adapter.
                adapterOne = VariantAdapterColor11(
                    secondVariantArray,
                    "second",
                    this@ProductDetailsActivity,
                    user_id
                )

                findViewById<RecyclerView>(R.id.rvVarient11).adapter = adapterOne
                adapterOne?.notifyDataSetChanged()
            }
        }
    }

    private var user_id: String? = null
    private var secondVariantArray: ArrayList<Variant>? = null
    private var firstVariantArray: ArrayList<Variant>? = null

    private var variantList: ArrayList<Variant>? = null
    private var reload: Boolean = false
    private var numberOfItem = 0
    private var tag_second: String? = null
    private var itemWidth: Int = 0

}
