package com.cyriren.myorder

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyriren.R
import com.cyriren.adapters.VariantAdapterColorReplace
import com.squareup.picasso.Picasso
import com.norratec.response.myorders.Product
import com.norratec.response.myorders.ReturnReplaceDataModel
import org.kodein.di.KodeinAware

/**
 * Shows the product at the shared position, and as ReplaceListner rebuilds the later variant
 * choices when a first variant is picked. The host must be a ReplaceActivity, since every cast to
 * it throws otherwise.
 */
class ReplaceItemFragment : Fragment(), KodeinAware, ReplaceListner {
    lateinit var root: View
    private var isArabic = false
    private var adapterOne: VariantAdapterColorReplace? = null
    private var adaptertwo: VariantAdapterColorReplace? = null

    private fun initCode() {
        // Position is zero-based, so position 0 of 3 products reads "1...3".
        root.findViewById<TextView>(R.id.header_txt).text =
            (position + 1).toString() + "..." + productArrayList!!.size
        if (isArabic) {
            root.findViewById<TextView>(R.id.product_title).text =
                productArrayList!![position].producttitleArabic
        } else {
            root.findViewById<TextView>(R.id.product_title).text =
                productArrayList!![position].title
        }
        // A quantity already saved for this item takes precedence over the product's ordered
        // quantity.
        if (imageMaps!![position].quantity != null) {
            root.findViewById<EditText>(R.id.edt_qty).setText(
                imageMaps!![position].quantity.toString()
            )
        } else {
            root.findViewById<EditText>(R.id.edt_qty)
                .setText(productArrayList!![position].quantity.toString())
        }
        // With no saved note the field is left untouched.
        if (imageMaps!![position].note != null) {
            root.findViewById<EditText>(R.id.edit_add_note)
                .setText(imageMaps!![position].note.toString())
        }
        Picasso.with(activity).load(productArrayList!![position].image)
            .error(R.drawable.image_placeholder).into(root.findViewById<ImageView>(R.id.product_img))
        // The damage image is shown only when one has been attached.
        if (imageMaps!![position].imageToShow != null) {
            root.findViewById<ImageView>(R.id.product_damage_image)
                .setImageBitmap(imageMaps!![position].imageToShow)
        }
    }

    // Resets the dependent selections, then offers the next variant type for the chosen
    // first variant, falling back to the remaining type or to the variant's own image.
    override fun onFirstSelection(pos: Int) {
        (activity as ReplaceActivity).requiredColor = true
        (activity as ReplaceActivity).secondVariantArray!!.clear()
        (activity as ReplaceActivity).thirdVariantArray!!.clear()
        root.findViewById<TextView>(R.id.tag_size).visibility = View.GONE
        root.findViewById<TextView>(R.id.tag_type).visibility = View.GONE
        // Checked flags live on the activity's shared variantList, so they are cleared there and
        // the adapter is notified so stale selections stop drawing as checked.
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
        // The selected value_type decides which type is offered next: "1" tries "2" then "0", and
        // "2" tries "1" then "0".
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
                    root.findViewById<TextView>(R.id.tag_size).visibility = View.GONE
                    // With no further variant type to offer, the product image switches to the
                    // chosen variant's image. This needs the fragment's view to exist, because
                    // view!! throws otherwise.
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
            // Any value_type other than "1" or "2", including "0", tries "1" first and then "2".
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

    /**
     * These fields live in the companion object, so every instance of this fragment shares one
     * position and one pair of lists; initCode assumes both lists are set and indexed alike by
     * position.
     */
    companion object {
        private var imageMaps: ArrayList<ReturnReplaceDataModel>? = null
        private var position = 0
        private var productArrayList: ArrayList<Product>? = null
    }
}
