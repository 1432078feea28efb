/*
 * Shows one row of product variant choices, each as either a round color swatch or a text size
 * button, and passes each tap to the hosting ProductDetailsActivity. onBindViewHolder picks swatch
 * or text mode per item from its field name and value type. It fills the swatch through
 * colorCodeMap, and sizes or highlights the view from the item's is_check or is_size_check flag. A
 * tap records the position, calls the activity handler chosen by array_marker ("first", "second"
 * or anything else), sets the flag only on the tapped item and redraws the list. The flags live on
 * the shared Variant objects, so the selection survives rebinding and recycling.
 */
package com.cyriren.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.R
import com.cyriren.productDetails.ProductDetailsActivity
import com.utils.CommonUtility
import com.norratec.response.productDetails.Variant

/**
 * array_marker chooses which activity callback a tap triggers, and userId is sent with the product
 * details request for third-level taps; for first and second taps nothing happens unless context
 * is a ProductDetailsActivity.
 */
class VariantAdapterColor11(private val firstVariantArray: ArrayList<Variant>, var array_marker: String, var context: Context, var userId: String) : RecyclerView.Adapter<VariantAdapterColor11.MyViewHolder>() {
    /**
     * Both click listeners write the last tapped position here; this class never reads it.
     */
    var indexSelection = 0
    /**
     * Keys are lowercase color names and values are color resource ids, not ARGB ints, so each
     * value must go through ContextCompat.getColor before use.
     */
    private var colorCodeMap: HashMap<String, Int> = HashMap()
     
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.variant_view, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Refills the map on every bind; putting the same keys again leaves its contents
        // unchanged.
        setColor()
        val gdSelected = GradientDrawable()
        // fieldName and valueType must be non-null, or the !! throws during binding.
        val str = firstVariantArray[position].fieldName!!.trim()
        val strvalue = firstVariantArray[position].valueType!!.trim()

        // Color mode is used when valueType is "1", when the field name is exactly "Color", or
        // when it matches either Arabic field name ignoring case; every other item renders as a
        // text button.
        if ((strvalue == "1") || (str == "Color") || (str.equals("الالوان", ignoreCase = true)) || (str.equals(
                "اللون",
                ignoreCase = true
            ))
        ) {
            //*************if color set data to textview ************************/

            if (firstVariantArray[position].defaultfieldvalue.equals("blue", ignoreCase = true) ||
                firstVariantArray[position].defaultfieldvalue.equals("black", ignoreCase = true) ||
                firstVariantArray[position].defaultfieldvalue.equals("dark blue", ignoreCase = true)
            ) {
                // Dark swatches get white text so any overlaid label stays readable; other
                // swatches get back the text color captured from the layout.
                holder.buttonColorTxt.setTextColor(Color.WHITE)
            } else {
                holder.buttonColorTxt.setTextColor(holder.colorTxtDefaultColors)
            }

            gdSelected.cornerRadius = 5f
            // A translucent 1px outline keeps light swatches such as white visible against the
            // background.
            gdSelected.setStroke(1, Color.parseColor("#33000000"))
            gdSelected.shape = GradientDrawable.OVAL
            // Text and size are reset because a recycled holder may still carry an 8sp color name
            // from an earlier unmatched item.
            holder.buttonColorTxt.text = holder.colorTxtDefaultText
            holder.buttonColorTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.colorTxtDefaultSize)
            if (CommonUtility.isLangArabic(context)) {
                // The value is lowercased before lookup, so "Dark Blue" becomes "dark blue" and
                // resolves to R.color.DarkBlue; defaultfieldvalue must be non-null here.
                if (colorCodeMap.containsKey(firstVariantArray[position].defaultfieldvalue!!.toLowerCase())) {
                    gdSelected.setColor(
                        ContextCompat.getColor(
                            context,
                            colorCodeMap[firstVariantArray[position].defaultfieldvalue!!.toLowerCase()]!!
                        )
                    )
                } else {
                    // An unmatched name such as "mint" is written in 8sp text on a gray circle
                    // instead of a color fill.
                    holder.buttonColorTxt.text = firstVariantArray[position].defaultfieldvalue
                    holder.buttonColorTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                    gdSelected.setColor(
                        ContextCompat.getColor(
                            context,
                            R.color.Gray
                        )
                    )
                }
            } else {
                // The map holds both English and Arabic keys, so a name in either language matches
                // whatever the current locale is.
                if (colorCodeMap.containsKey(firstVariantArray[position].defaultfieldvalue!!.toLowerCase())) {
                    gdSelected.setColor(
                        ContextCompat.getColor(
                            context,
                            colorCodeMap[firstVariantArray[position].defaultfieldvalue!!.toLowerCase()]!!
                        )
                    )
                } else {
                    holder.buttonColorTxt.text = firstVariantArray[position].defaultfieldvalue
                    holder.buttonColorTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                    gdSelected.setColor(
                        ContextCompat.getColor(
                            context,
                            R.color.Gray
                        )
                    )
                }
            }

            // Only one of the two TextViews is visible in a row, and the swatch is the one that
            // shows the drawable.
            holder.buttonColorTxt.visibility = View.VISIBLE
            holder.buttonColorTxt.background = gdSelected
            holder.buttonTxt.visibility = View.GONE

        } else {
            // Text mode hides the swatch and shows the raw value, for example a size such as "XL".
            holder.buttonColorTxt.visibility = View.GONE
            holder.buttonTxt.visibility = View.VISIBLE

            // *************if size set data to textview ***********************/

            holder.buttonTxt.text = firstVariantArray[position].defaultfieldvalue
        }


        // A checked item shows the check image and forces the swatch to 110 by 110 pixels; an
        // unchecked one gets back the layout size captured in MyViewHolder. This runs in text mode
        // too, where the swatch is hidden.
        if (firstVariantArray[position].is_check) {

            holder.variant_check.setVisibility(View.VISIBLE)
            val params = holder.buttonColorTxt.layoutParams
            params.height = 110
            params.width = 110
            holder.buttonColorTxt.layoutParams = params
        } else {
            holder.variant_check.setVisibility(View.GONE)
            val params = holder.buttonColorTxt.layoutParams
            params.height = holder.colorTxtDefaultHeight
            params.width = holder.colorTxtDefaultWidth
            holder.buttonColorTxt.layoutParams = params
        }


        // The listener is set again on every bind, so it captures the position of the item
        // currently bound to this holder.
        holder.buttonColorTxt.setOnClickListener {
            indexSelection = position

            // Marker comparisons ignore case, so "First" also routes to onFirstSelection.
            if (array_marker.equals("first", true)) {
                if (context is ProductDetailsActivity) {
                    (context as ProductDetailsActivity).onFirstSelection(position)
                }
            } else if (array_marker.equals("second", true)) {
                if (context is ProductDetailsActivity) {
                    (context as ProductDetailsActivity).onSecondSelection(position)
                }
            } else {
                // Any other marker is treated as the third level: it stores the position, then
                // requests details for the product id at the same index of thirdVariantArray. A
                // null array or id throws through !!, and a non-numeric id throws in toInt.
                if (context is ProductDetailsActivity) {
                    (context as ProductDetailsActivity).select_pos_third = position

                    (context as ProductDetailsActivity).viewModel.getProductDetailsData(userId,(context as ProductDetailsActivity).thirdVariantArray?.get(position)?.productid?.toInt()!!, "")

                }
            }



            // Afterwards exactly one item has is_check set; tapping index 2 of four items leaves
            // false, false, true, false.
            for (postion in firstVariantArray.indices) {
                if (postion != position) {
                    firstVariantArray[postion].is_check = false
                } else {
                    firstVariantArray[position].is_check = true
                }
            }

            // A full refresh is needed because the previously checked row, which may be anywhere
            // in the list, must shrink back.
            notifyDataSetChanged()

        }



        // is_size_check drives the text button highlight separately from is_check, which drives
        // the swatch.
        if (firstVariantArray[position].is_size_check) {
            holder.buttonTxt.setBackgroundResource(R.drawable.bg_product_category)
            holder.buttonTxt.setTextColor(ContextCompat.getColor(context, R.color.White))

        }else{
            // Both states are set explicitly because a recycled holder keeps the background and
            // text color from its previous item.
            holder.buttonTxt.setBackgroundResource(R.color.colorWhite)
            holder.buttonTxt.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
        }


        holder.buttonTxt.setOnClickListener{
            indexSelection = position

            if (array_marker.equals("first", true)) {
                if (context is ProductDetailsActivity) {
                    (context as ProductDetailsActivity).onFirstSelection(position)
                }
            } else if (array_marker.equals("second", true)) {
                if (context is ProductDetailsActivity) {
                    (context as ProductDetailsActivity).onSecondSelection(position)
                }
            } else {
                // Third-level text taps request product details only when thirdVariantArray has at
                // least one entry.
                if ((context as ProductDetailsActivity).thirdVariantArray?.size!! > 0) {
                    if (context is ProductDetailsActivity) {
                        (context as ProductDetailsActivity).select_pos_third = position
                    }
                    (context as ProductDetailsActivity).viewModel.getProductDetailsData(
                        userId,
                        (context as ProductDetailsActivity).thirdVariantArray?.get(position)?.productid?.toInt()!!,
                        ""
                    )
                }
            }


            // Same single-selection pass as the swatch listener, applied to is_size_check.
            for (postion in firstVariantArray.indices) {
                if (postion != position) {
                    firstVariantArray[postion].is_size_check = false
                } else {
                    firstVariantArray[position].is_size_check = true
                }
            }

            notifyDataSetChanged()
        }

    }

    // Maps English and Arabic color names (lowercase) to color resources
    private fun setColor() {
        // Several names share one resource: "brown" and "dark brown" both map to Brown, and "grey"
        // maps to DarkGray.
        colorCodeMap["blue"] = R.color.Blue
        colorCodeMap["red"] = R.color.Red
        colorCodeMap["green"] = R.color.Green
        colorCodeMap["yellow"] = R.color.Yellow
        colorCodeMap["black"] = R.color.Black
        colorCodeMap["pink"] = R.color.Pink
        colorCodeMap["dark pink"] = R.color.DeepPink
        colorCodeMap["white"] = R.color.White
        colorCodeMap["dark blue"] = R.color.DarkBlue
        colorCodeMap["orange"] = R.color.Orange
        colorCodeMap["brown"] = R.color.Brown
        colorCodeMap["dark brown"] = R.color.Brown
        colorCodeMap["burgundy"] = R.color.Burgundy
        colorCodeMap["gold"] = R.color.Gold
        colorCodeMap["grey"] = R.color.DarkGray
        colorCodeMap["purple"] = R.color.Purple
        colorCodeMap["silver"] = R.color.Silver
        colorCodeMap["tan"] = R.color.Tan
        colorCodeMap["teal"] = R.color.Teal
        colorCodeMap["turquoise"] = R.color.Turquoise
        colorCodeMap["light green"] = R.color.LightGreen
        colorCodeMap["beige"] = R.color.Beige
        colorCodeMap["light blue"] = R.color.LightBlue
        colorCodeMap["coffee"] = R.color.coffee
        colorCodeMap["champagne"] = R.color.Champagne

        // The Arabic keys point to the same resources as the English entries above them, so a
        // swatch looks the same whichever language the value comes in.
        colorCodeMap["ازرق"] = R.color.Blue
        colorCodeMap["احمر"] = R.color.Red
        colorCodeMap["اخضر"] = R.color.Green
        colorCodeMap["اصفر"] = R.color.Yellow
        colorCodeMap["اسود"] = R.color.Black
        colorCodeMap["وردي"] = R.color.Pink
        colorCodeMap["وردي غامق"] = R.color.DeepPink
        colorCodeMap["ابيض"] = R.color.White
        colorCodeMap["ازرق غامق"] = R.color.DarkBlue
        colorCodeMap["برتقالي"] = R.color.Orange
        colorCodeMap["بني"] = R.color.Brown
        colorCodeMap["بني غامق"] = R.color.Brown
        colorCodeMap["برغندي"] = R.color.Burgundy
        colorCodeMap["ذهبي"] = R.color.Gold
        colorCodeMap["رصاصي"] = R.color.DarkGray
        colorCodeMap["بنفسجي"] = R.color.Purple
        colorCodeMap["فضي"] = R.color.Silver
        colorCodeMap["اسمر"] = R.color.Tan
        colorCodeMap["أزرق مخضر"] = R.color.Teal
        colorCodeMap["تركواز"] = R.color.Turquoise
        colorCodeMap["اخضر فاتح"] = R.color.LightGreen
        colorCodeMap["بيجي"] = R.color.Beige
        colorCodeMap["ازرق فاتح"] = R.color.LightBlue
        colorCodeMap["شامباني"] = R.color.Champagne

    }

    override fun getItemCount(): Int {

        // One view per variant in the list passed to the constructor; an empty list shows no
        // items.
        return firstVariantArray.size

    }

    /**
     * Inner class so it can reach the adapter's members, though the fields below read only its own
     * views.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        var buttonTxt: TextView = itemView.findViewById(R.id.variant_button)
        var buttonColorTxt: TextView = itemView.findViewById(R.id.variant_color_button)
        var variant_check: ImageView = itemView.findViewById(R.id.checked_img)
        /**
         * These defaults are captured once when the holder is created, before any binding changes
         * the swatch, so onBindViewHolder can restore them on recycled views.
         */
        val colorTxtDefaultColors = buttonColorTxt.textColors
        val colorTxtDefaultText: CharSequence = buttonColorTxt.text
        val colorTxtDefaultSize = buttonColorTxt.textSize
        /**
         * Width and height keep whatever the layout declared, which may be a fixed size or a
         * layout constant such as WRAP_CONTENT, and are restored unchanged for unchecked items.
         */
        val colorTxtDefaultWidth = buttonColorTxt.layoutParams.width
        val colorTxtDefaultHeight = buttonColorTxt.layoutParams.height

    }

}
