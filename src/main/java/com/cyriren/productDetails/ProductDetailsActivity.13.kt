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

class ProductDetailsActivity : AppCompatActivity(), KodeinAware,
    NumberPicker.OnValueChangeListener, AuthListner {

    lateinit var viewModel: ProductDetailsViewModel

    private var secondVariantArray: ArrayList<Variant>? = null
    private var firstVariantArray: ArrayList<Variant>? = null
    private var variantList: java.util.ArrayList<Variant>? = null
    private var numberOfItem = 0
    private var itemWidth=0
    private var user_id: String? = null

    private var reload: Boolean = false
    private var pageslug: String? = null

    private var select_pos_first = 0
    private var select_pos_second = 0

    private var tag_second: String? = null
    private var adapterOnenew: VariantAdapterColorUpdated? = null
    private var isArabic = false


    // Fills secondVariantArray with the variants that pair with the selected first variant,
    // then sizes and binds the second variant list, or reloads the product when there are none.
    private fun createVariantSecondArrayNew(tempArray: ArrayList<Variant>, pos: Int) {

        val array_name_list = ArrayList<String?>()

        for (tempobj in variantList!!) {
            // Only entries of variantList whose value name matches the selected first variant
            // supply product ids. Each id then pulls every entry of tempArray that belongs to the
            // same product.
            if (tempobj.attribute_value_name_eng.equals(firstVariantArray?.get(select_pos_first)?.attribute_value_name_eng)) {
                tempobj.productid
                for (test in tempArray) {
                    if (test.productid.equals(tempobj.productid)) {

                        // An entry with the same value name but a different attribute name is
                        // added once. The contains check relies on Variant equality, not on the
                        // name.
                        if (test.attribute_value_name_eng.equals(firstVariantArray?.get(select_pos_first)?.attribute_value_name_eng)) {
                            if (test.attribute_name_eng.equals(firstVariantArray?.get(select_pos_first)?.attribute_name_eng)) {

                            } else {
                                if (!secondVariantArray?.contains(test)!!) {
                                    secondVariantArray?.add(test)
                                    tag_second = if (isArabic) {
                                        test.attribute_name_ar
                                    } else {
                                        test.attribute_name_eng
                                    }
                                }
                            }
                        } else {
                            // An entry with a different value name is added only once per value
                            // name. array_name_list is local, so this de-duplication covers only
                            // the current call.
                            if (!array_name_list.contains(test.attribute_value_name_eng)) {
                                if (isArabic) {
                                    tag_second = test.attribute_name_ar
                                } else {
                                    tag_second = test.attribute_name_eng
                                }
                                array_name_list.add(test.attribute_value_name_eng)
                                secondVariantArray?.add(test)
                            }
                        }
                    }
                }
            }
        }

        // With no paired variants, the second row is hidden and the product behind
        // firstVariantArray[pos] is reloaded. That id must parse as an Int.
        if (secondVariantArray?.size==0) {
            findViewById<TextView>(R.id.tag_size).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvVarient11).visibility = View.GONE
            reload = true
            viewModel.getProductDetailsData(user_id, firstVariantArray?.get(pos)?.productid?.toInt()!!, pageslug)
        } else {
            findViewById<RecyclerView>(R.id.rvVarient11).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tag_size).text = tag_second
            findViewById<TextView>(R.id.tag_size).visibility = View.VISIBLE
            // After a rebind, no second variant is selected.
            select_pos_second = -1
            if (secondVariantArray != null) {
                // Colour lists and any first entry with valueType 1 keep their current layout and
                // adapter. Only the remaining lists are resized and rebound below.
                if (secondVariantArray!![0]!!.fieldName.equals("Color") || secondVariantArray!![0]!!.fieldName.equals("color")) {

                }else if (secondVariantArray!![0]!!.fieldName.equals("اللون") || (secondVariantArray!![0]!!.fieldName.equals("الالوان") && secondVariantArray!![0]!!.valueType.equals(
                        "1"
                    ))) {

                }
                else if(null !=secondVariantArray!![0] && null !=secondVariantArray!![0]!!.valueType  && secondVariantArray!![0]!!.valueType!!.toInt() ==1){

                } else {
                    val variantParamsnew = findViewById<RecyclerView>(R.id.rvVarient11).layoutParams
                    numberOfItem = secondVariantArray!!.size
                    // More than six items fill the parent instead of being sized per item.
                    if (numberOfItem > 6) {
                        variantParamsnew.width = ViewGroup.LayoutParams.MATCH_PARENT
                        findViewById<RecyclerView>(R.id.rvVarient11).layoutParams = variantParamsnew
                    } else {
                        //dynamic variant width according to character size in second variant
                       if(secondVariantArray!![0]!!.attribute_value_name_eng!!.length>3){
                           // The checks run in order and later matches overwrite earlier ones.
                           // They use only the first entry's name length. With 3 items and a
                           // 6-character name, the width becomes 160, then 310, then 200, so the
                           // row is 600 px wide.
                           itemWidth=160
                       }
                        if(secondVariantArray!![0]!!.attribute_value_name_eng!!.length>5){
                            itemWidth=310
                        }
                        // With 1 item and a 7-character name, the width passes through 200 and 190
                        // to 250. The == 7 rule then sets 220.
                        if(secondVariantArray!![0]!!.attribute_value_name_eng!!.length==4){
                            itemWidth=165
                        }
                        if(secondVariantArray!![0]!!.attribute_value_name_eng!!.length>4){
                            itemWidth=200
                        }
                        if(numberOfItem==1){
                            if(secondVariantArray!![0]!!.attribute_value_name_eng!!.length>5){
                                itemWidth=190
                            }
                        }
                        // With 6 items and a 2-character name, the width is 95, and the < 6 rule
                        // below does not apply.
                        if(numberOfItem==6) {
                            if (secondVariantArray!![0]!!.attribute_value_name_eng!!.length == 2) {
                                itemWidth = 95
                            }
                        }

                        if(numberOfItem==4) {
                            if (secondVariantArray!![0]!!.attribute_value_name_eng!!.length <3) {
                                itemWidth = 90
                            }
                        }

                        // This overrides the value 90 from the four-item rule just above.
                        if(numberOfItem<6) {
                            if (secondVariantArray!![0]!!.attribute_value_name_eng!!.length <3) {
                                itemWidth = 115
                            }
                        }

                        if(numberOfItem==1){
                            if(secondVariantArray!![0]!!.attribute_value_name_eng!!.length <3){
                                itemWidth=160
                            }
                        }

                        if(numberOfItem==2){
                            if(secondVariantArray!![0]!!.attribute_value_name_eng!!.length==1){
                                itemWidth=135
                            }
                        }

                        if(numberOfItem<2){
                            if(secondVariantArray!![0]!!.attribute_value_name_eng!!.length>6){
                                itemWidth=250
                            }
                        }
                        if(numberOfItem==1){
                            if(secondVariantArray!![0]!!.attribute_value_name_eng!!.length==7){
                                itemWidth=220
                            }
                        }

                        // If no rule matched, for example a 3-character name with 3 items,
                        // itemWidth keeps its value from the previous call, and that value starts
                        // at 0. The width is in pixels.
                        variantParamsnew.width = numberOfItem * itemWidth

                        // Colour variants span the full width
                        if(secondVariantArray!![0]!!.attribute_name_eng.equals("Colour")){
                            variantParamsnew.width = ViewGroup.LayoutParams.MATCH_PARENT
                            findViewById<RecyclerView>(R.id.rvVarient11).setBackgroundResource(R.color.colorWhite1)
                        }

                        findViewById<RecyclerView>(R.id.rvVarient11).layoutParams = variantParamsnew
                    }
                    findViewById<RecyclerView>(R.id.rvVarient11).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                    adapterOnenew = VariantAdapterColorUpdated(
                        secondVariantArray!!,
                        "second",
                        this,
                        user_id
                    )
                    findViewById<RecyclerView>(R.id.rvVarient11).adapter = adapterOnenew
                    adapterOnenew?.notifyDataSetChanged()
                }
            }
        }
    }
}
