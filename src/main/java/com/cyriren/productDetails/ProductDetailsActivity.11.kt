package com.cyriren.productDetails

import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cyriren.R
import com.cyriren.adapters.VariantAdapterColor11
import com.cyriren.adapters.VariantAdapterColorUpdated
import com.utils.AuthListner
import com.norratec.response.productDetails.Variant
import org.kodein.di.KodeinAware

class ProductDetailsActivity : AppCompatActivity(), KodeinAware, NumberPicker.OnValueChangeListener, AuthListner {

    private var adapterOne: VariantAdapterColor11? = null
    private var adaptertwo: VariantAdapterColor11? = null
    private var variantList: ArrayList<Variant>? = null
    private var firstVariantArray: ArrayList<Variant>? = null
    private var secondVariantArray: ArrayList<Variant>? = null
    private var thirdVariantArray: ArrayList<Variant>? = null
    private var reload: Boolean = false

    private var select_pos_first: Int = 0

    private var adapterOnenew: VariantAdapterColorUpdated? = null
    private var adaptertwoNew: VariantAdapterColorUpdated? = null
    lateinit var viewModel: ProductDetailsViewModel
    private var user_id: String? = null
    private var pageslug: String? = null
    private var isRequiredColor = false

    // Clears the dependent selections, then builds the second variant list from the value type
    // that pairs with the chosen one; if no such variants exist, the chosen product is reloaded.
    fun onFirstSelection(pos: Int) {
        // Set on every first selection before any branch runs, including the path that reloads the
        // product.
        isRequiredColor = true
        // The dependent lists are emptied first, so an earlier second or third choice is not kept
        // after a new first choice. A null list is left as it is.
        secondVariantArray?.clear()
        thirdVariantArray?.clear()
        findViewById<TextView>(R.id.tag_size).visibility = View.GONE
        findViewById<TextView>(R.id.tag_type).visibility = View.GONE

        // Each flag is reset only when the adapter that shows it exists. The flags are cleared
        // before notifying, so the redraw shows nothing selected.
        if (adaptertwo != null) {
            for (value in variantList!!) {
                if (value.is_check()) {
                    value.set_check(false)
                }
            }
            adaptertwo!!.notifyDataSetChanged()
        }

        if (adapterOne != null) {
            for (value in variantList!!) {
                if (value.is_size_check()) {
                    value.set_size_check(false)
                }
            }
            adapterOne!!.notifyDataSetChanged()
        }

        // Stored before branching, so it holds the new position even when the product is reloaded
        // instead of building a second list.
        select_pos_first = pos
        // The comparison is false when the list or the value type is null, so those cases fall to
        // the last branch. Pairing order is: type 1 looks for type 2 then type 0, type 2 looks for
        // type 1 then type 0, and anything else looks for type 1 then type 2. For example, if the
        // chosen variant is type 1 and variantList holds only types 1 and 0, the second list is
        // built from the type 0 entries.
        if (firstVariantArray?.get(pos!!)?.getValueType().equals("1")) {

            // Holds the same Variant objects as variantList, not copies, so flag changes made
            // through either list are seen in both.
            var tempArray: ArrayList<Variant> = ArrayList()
            for (value in variantList!!) {
                if (value.getValueType() == "2")
                    tempArray.add(value)
            }
            if (tempArray.size > 0) {
                createVariantSecondArray(tempArray, pos!!)
            } else {
                var tempArray: ArrayList<Variant> = ArrayList()
                for (value in variantList!!) {
                    if (value.getValueType() == "0")
                        tempArray.add(value)
                }

                if (tempArray.size > 0) {
                    createVariantSecondArray(tempArray, pos!!)
                } else {
                    findViewById<TextView>(R.id.tag_size).visibility = View.GONE
                    // No partner variants exist at all, so the chosen variant's own product is
                    // fetched. The flag is raised before the request is sent.
                    reload = true
                    viewModel.getProductDetailsData(
                        user_id,
                        firstVariantArray?.get(pos)?.getProductid()?.toInt()!!,
                        pageslug
                    )
                }

            }

        } else if (firstVariantArray?.get(pos!!)?.getValueType().equals("2")) {

            var tempArray: ArrayList<Variant> =
                ArrayList()
            for (value in variantList!!) {
                if (value.getValueType() == "1")
                    tempArray.add(value)
            }
            if (tempArray.size > 0) {
                createVariantSecondArray(tempArray, pos!!)
            } else {
                var tempArray: ArrayList<Variant> = ArrayList()
                for (value in variantList!!) {
                    if (value.getValueType() == "0")
                        tempArray.add(value)
                }

                if (tempArray.size > 0) {
                    createVariantSecondArray(tempArray, pos!!)
                } else {
                    findViewById<TextView>(R.id.tag_size).visibility = View.GONE
                    reload = true
                    viewModel.getProductDetailsData(
                        user_id,
                        firstVariantArray?.get(pos)?.getProductid()?.toInt()!!,
                        pageslug
                    )
                }
            }

        } else {
            // Reached for type 0 and for any other or null type.
            var tempArray: ArrayList<Variant> = ArrayList()
            for (value in variantList!!) {
                if (value.getValueType() == "1")
                    tempArray.add(value)
            }
            if (tempArray.size > 0) {
                createVariantSecondArray(tempArray, pos!!)
            } else {
                var tempArray: ArrayList<Variant> = ArrayList()
                for (value in variantList!!) {
                    if (value.getValueType() == "2")
                        tempArray.add(value)
                }

                if (tempArray.size > 0) {
                    createVariantSecondArray(tempArray, pos!!)
                } else {
                    findViewById<TextView>(R.id.tag_size).visibility = View.GONE
                    reload = true
                    viewModel.getProductDetailsData(
                        user_id,
                        firstVariantArray?.get(pos)?.getProductid()?.toInt()!!,
                        pageslug
                    )
                }
            }
        }


    }

    // Same as onFirstSelection, but pairs variants by attribute priority and uses the updated adapters.
    fun onFirstSelectionNew(pos: Int) {
        isRequiredColor = true
        secondVariantArray?.clear()
        thirdVariantArray?.clear()
        findViewById<TextView>(R.id.tag_size).visibility = View.GONE
        findViewById<TextView>(R.id.tag_type).visibility = View.GONE

        if (adaptertwoNew != null) {
            for (value in variantList!!) {
                if (value.is_check()) {
                    value.set_check(false)
                }
            }
            adaptertwoNew!!.notifyDataSetChanged()
        }

        if (adapterOnenew != null) {
            for (value in variantList!!) {
                if (value.is_size_check()) {
                    value.set_size_check(false)
                }
            }
            adapterOnenew!!.notifyDataSetChanged()
        }

        select_pos_first = pos
        // toString() makes a numeric 1 and a text "1" compare alike. A null priority becomes
        // "null", which matches neither value, so it goes to the last branch.
        if(firstVariantArray?.get(pos!!)?.getAttribute_priority().toString()=="1") {
            var tempArray: ArrayList<Variant> = ArrayList()
            for (value in variantList!!) {
                if (value.getAttribute_priority().toString() == "2")
                    tempArray.add(value)
            }
       if (tempArray.size > 0) {
                createVariantSecondArrayNew(tempArray, pos!!)

            }
      else {
                var tempArray: ArrayList<Variant> = ArrayList()
                for (value in variantList!!) {
                    if (value.getAttribute_priority().toString() == "0")
                        tempArray.add(value)
                }
            if (tempArray.size > 0) {
                createVariantSecondArrayNew(tempArray, pos!!)
            }
            else {
                    findViewById<TextView>(R.id.tag_size).visibility = View.GONE
                reload = true
                    viewModel.getProductDetailsData(user_id,firstVariantArray?.get(pos)?.getProductid()?.toInt()!!,pageslug)
            }


            }

           }
        else if(firstVariantArray?.get(pos!!)?.getAttribute_priority().toString()=="2") {
            var tempArray: ArrayList<Variant> = ArrayList()
            for (value in variantList!!) {
                if (value.getAttribute_priority().toString() == "1")
                    tempArray.add(value)
            }

            if (tempArray.size > 0) {
                createVariantSecondArrayNew(tempArray, pos!!)
            }
            else {
                var tempArray: ArrayList<Variant> = ArrayList()
                for (value in variantList!!) {
                    if (value.getAttribute_priority().toString() == "0")
                        tempArray.add(value)
                }
                if (tempArray.size > 0) {
                    createVariantSecondArrayNew(tempArray, pos!!)
                }
            else {
                    findViewById<TextView>(R.id.tag_size).visibility = View.GONE
                reload = true
                    viewModel.getProductDetailsData(user_id,firstVariantArray?.get(pos)?.getProductid()?.toInt()!!,pageslug)
            }



            }

          }
        else
        {
            // Reached for priority 0 and for any other or null priority. It looks for priority 1
            // first, then priority 2.
            var tempArray: ArrayList<Variant> = ArrayList()
            for (value in variantList!!) {
                if (value.getAttribute_priority().toString() == "1")
                    tempArray.add(value)

            }
           if (tempArray.size > 0) {
                createVariantSecondArrayNew(tempArray, pos!!)
            }
           else
           {
                var tempArray: ArrayList<Variant> = ArrayList()
                for (value in variantList!!) {
                    if (value.getAttribute_priority().toString() == "2")
                        tempArray.add(value)
                }
                if (tempArray.size > 0) {
                    createVariantSecondArrayNew(tempArray, pos!!)
                }
                else { findViewById<TextView>(R.id.tag_size).visibility = View.GONE
                reload = true
                viewModel.getProductDetailsData(user_id,firstVariantArray?.get(pos)?.getProductid()?.toInt()!!,pageslug)
               }
            }

          }


    }



}
