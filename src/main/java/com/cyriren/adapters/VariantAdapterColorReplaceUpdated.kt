/*
 * Binds a list of product variants for the replace-item screen, drawing each row as either a round
 * colour swatch or a plain text button. onBindViewHolder chooses the mode from the row's attribute
 * name and fills the swatch from an image URL, a hex colour code, a colour-resource map keyed by
 * the lowercased Arabic value name, or a gray label. Click listeners record the chosen position
 * and product id on the adapter and on replaceItemFragment, then report it by array_marker. They
 * flag only the clicked entry in the shared firstVariantArray and rebind every row, so check marks
 * and highlighted buttons always follow the latest click.
 */
package com.cyriren.adapters

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.github.siyamed.shapeimageview.CircularImageView
import com.cyriren.R
import com.cyriren.myorder.ReplaceActivity
import com.cyriren.myorder.ReplaceItemFragment
import com.cyriren.myorder.ReplaceListner
import com.cyriren.myorder.VariantReplace
import com.squareup.picasso.Picasso
import java.util.Locale

/**
 * firstVariantArray is held by reference, so the isIs_check and isIs_size_check flags set on click
 * are visible to whoever passed the list in; colorCodeMap values are passed to
 * ContextCompat.getColor, so they must be colour resource ids.
 */
class VariantAdapterColorReplaceUpdated(
    private val firstVariantArray: ArrayList<VariantReplace>,
    var array_marker: String,
    var isArabic: Boolean,
    var colorCodeMap: Map<String, Int>,
    var activity: FragmentActivity?,
    var indexSelection: Int,
    var variantProdId: String,
    var replaceItemFragment: ReplaceItemFragment
) : RecyclerView.Adapter<VariantAdapterColorReplaceUpdated.MyViewHolder>() {
    /**
     * The cast runs when the adapter is built and throws if replaceItemFragment does not implement
     * ReplaceListner.
     */
    var replaceListner = replaceItemFragment as ReplaceListner?

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var buttonColorTxt: TextView
        var buttonTxt: TextView
        var variant_check: ImageView
        var variant_img_cv: CircularImageView

        init {
            buttonColorTxt =
                itemView.findViewById<View>(R.id.variant_color_button) as TextView
            buttonTxt =
                itemView.findViewById<View>(R.id.variant_button) as TextView
            variant_check =
                itemView.findViewById<View>(R.id.checked_img) as ImageView
            variant_img_cv =
                itemView.findViewById<View>(R.id.variant_img_cv) as CircularImageView
        }
        // Declared after the init block so it reads the already-assigned buttonColorTxt; it keeps
        // the layout's own text colours so a recycled row that was turned white can be put back.
        val defaultTextColors = buttonColorTxt.textColors
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.variant_view_new, parent, false)
        return MyViewHolder(view)
    }

    /**
     * Every bind rebuilds the swatch drawable, text colour, visibility and check mark from the
     * row's data, because holders are reused for other positions.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val shape = GradientDrawable()
        // The `!!` means every entry must have attribute_name_eng; the trimmed value decides
        // swatch mode versus text-button mode.
        val handleColor =
            firstVariantArray[position].attribute_name_eng!!.trim()
        // Swatch mode applies when the name equals "Color" or "colour" (ignoring case) or the
        // Arabic label; anything else, such as a size, takes the text-button branch.
        if (handleColor.equals(
                "Color",
                ignoreCase = true
            ) || handleColor.equals("الالوان", ignoreCase = true) || handleColor.lowercase(
                Locale.getDefault()
            ).equals("colour", ignoreCase = true)
        ) {
            // The match is exact and case-sensitive, so "Blue" or "navy" keep the default colours.
            if (firstVariantArray[position].attribute_value_name_eng == "blue" || firstVariantArray[position].attribute_value_name_eng == "black" || firstVariantArray[position].attribute_value_name_eng == "dark blue") {
                holder.buttonColorTxt.setTextColor(Color.WHITE)
            } else {
                holder.buttonColorTxt.setTextColor(holder.defaultTextColors)
            }
            shape.cornerRadius = 5f
            shape.setStroke(1, Color.parseColor("#33000000"))
            shape.shape = GradientDrawable.OVAL
            // Cancelling the pending load and clearing the image stops a picture requested for
            // this holder's previous row from landing on the current one.
            Picasso.with(activity).cancelRequest(holder.variant_img_cv)
            holder.variant_img_cv.setImageDrawable(null)

            //Handle Display Data on Color Option
            if (isArabic) {
                // A non-empty attr_img is loaded into the circular image; the swatch below is
                // still drawn, and takes the gray labelled branch because attr_img is not empty.
                if (firstVariantArray[position].attr_img != "") {
                    val variant_img_data =
                        firstVariantArray[position].attr_img.toString()
                    Picasso.with(activity).load(variant_img_data).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)
                        .into(holder.variant_img_cv)
                }
                // Without a colour code (or with an image) the Arabic name is shown on a gray swatch
                if (firstVariantArray[position].attr_img == "" &&
                    firstVariantArray[position].attribute_value_colour_code?.lowercase(
                        Locale.getDefault()
                    )?.trim() != ""
                ) {
                    try {
                        // A code without "#" gets one prefixed after lowercasing and trimming,
                        // e.g. "FF0000" becomes "#ff0000", while "#00FF00" becomes "#00ff00"; a
                        // null code makes the `!!` throw, which lands in the catch below.
                        val updatedColorCode =
                            if (!firstVariantArray[position].attribute_value_colour_code?.lowercase(
                                    Locale.getDefault()
                                )!!
                                    .contains("#")
                            ) "#" + firstVariantArray[position].attribute_value_colour_code?.lowercase(
                                Locale.getDefault()
                            )!!.trim() else firstVariantArray[position].attribute_value_colour_code?.lowercase(
                                Locale.getDefault()
                            )?.trim().toString()
                        Log.e("updatedColorCode", updatedColorCode)
                        // Color.parseColor throws IllegalArgumentException for text such as
                        // "#red", which sends control to the map fallback.
                        shape.setColor(Color.parseColor(updatedColorCode))
                    } catch (e: Exception) {
                        // The fallback first tries colorCodeMap with the lowercased Arabic value
                        // name; only when that key is absent does the row show the Arabic name in
                        // 8sp text on a gray swatch.
                        if (colorCodeMap.containsKey(firstVariantArray[position].attribute_value_name_ar?.lowercase(Locale.getDefault()))) shape.setColor(
                            ContextCompat.getColor(
                                activity!!,
                                colorCodeMap[firstVariantArray[position].attribute_value_name_ar?.lowercase(Locale.getDefault())]!!
                            )
                        ) else {
                            holder.buttonColorTxt.text =
                                firstVariantArray[position].attribute_value_name_ar
                            holder.buttonColorTxt.setTextSize(
                                TypedValue.COMPLEX_UNIT_SP,
                                8f
                            )
                            shape.setColor(
                                ContextCompat.getColor(
                                    activity!!,
                                    R.color.Gray
                                )
                            )
                        }
                        e.printStackTrace()
                    }
                } else {
                    // Reached when an image URL is present or the trimmed code is exactly empty.
                    holder.buttonColorTxt.text =
                        firstVariantArray[position].attribute_value_name_ar
                    holder.buttonColorTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                    shape.setColor(ContextCompat.getColor(activity!!, R.color.Gray))
                }
            } else {
                // Same flow as the Arabic branch, with the image URL also logged.
                if (firstVariantArray[position].attr_img != "") {
                    val variant_img_data =
                        firstVariantArray[position].attr_img.toString()
                    Log.e("img_url", variant_img_data)
                    Picasso.with(activity).load(variant_img_data).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)
                        .into(holder.variant_img_cv)
                }
                // Without a colour code (or with an image) the English name is shown on a gray swatch
                if (firstVariantArray[position].attr_img == "" &&
                    firstVariantArray[position].attribute_value_colour_code?.trim() != ""
                ) {
                    try {
                        // Same normalisation as the Arabic branch: "abc123" becomes "#abc123".
                        val updatedColorCode =
                            if (!firstVariantArray[position].attribute_value_colour_code?.lowercase(
                                    Locale.getDefault()
                                )!!
                                    .contains("#")
                            ) "#" + firstVariantArray[position].attribute_value_colour_code?.lowercase(
                                Locale.getDefault()
                            )!!.trim() else firstVariantArray[position].attribute_value_colour_code?.lowercase(
                                Locale.getDefault()
                            )?.trim().toString()
                        Log.e("updatedColorCode", updatedColorCode)
                        shape.setColor(Color.parseColor(updatedColorCode))
                    } catch (e: Exception) {
                        // The lookup key here is also the lowercased Arabic value name; when it is
                        // missing the English name is shown on a gray swatch.
                        if (colorCodeMap.containsKey(firstVariantArray[position].attribute_value_name_ar?.lowercase(Locale.getDefault()))) shape.setColor(
                            ContextCompat.getColor(
                                activity!!,
                                colorCodeMap[firstVariantArray[position].attribute_value_name_ar?.lowercase(Locale.getDefault())]!!
                            )
                        ) else {
                            holder.buttonColorTxt.text =
                                firstVariantArray[position].attribute_value_name_eng
                            holder.buttonColorTxt.setTextSize(
                                TypedValue.COMPLEX_UNIT_SP,
                                8f
                            )
                            shape.setColor(
                                ContextCompat.getColor(
                                    activity!!,
                                    R.color.Gray
                                )
                            )
                        }
                        e.printStackTrace()
                    }
                } else {
                    holder.buttonColorTxt.text =
                        firstVariantArray[position].attribute_value_name_eng
                    holder.buttonColorTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                    shape.setColor(ContextCompat.getColor(activity!!, R.color.Gray))
                }
            }
            // The finished drawable, an oval with a 1px stroke, becomes the swatch background.
            holder.buttonColorTxt.visibility = View.VISIBLE
            holder.buttonColorTxt.background = shape
        } else {
            // Text-button mode hides the swatch and shows the English value name on the default
            // size background, which the isIs_size_check block below may replace.
            holder.buttonColorTxt.visibility = View.GONE
            holder.buttonTxt.visibility = View.VISIBLE
            val button_txt =
                firstVariantArray[position].attribute_value_name_eng.toString()
            holder.buttonTxt.text = button_txt
            holder.buttonTxt.setBackgroundResource(R.drawable.rounded_button_size)
        }
        // The check mark follows isIs_check, which only the swatch click listener changes.
        if (firstVariantArray[position].isIs_check) {
            holder.variant_check.visibility = View.VISIBLE
        } else {
            holder.variant_check.visibility = View.GONE
        }
        // position is captured at bind time; the full notifyDataSetChanged in the handler rebinds
        // every row, so each listener is replaced with a fresh position.
        holder.buttonColorTxt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The `!!` requires each clicked entry to carry a productid.
                indexSelection = position
                variantProdId = firstVariantArray[position].productid!!
                replaceItemFragment.variant_prod_id = variantProdId
                // "first" and "second" (ignoring case) report to the fragment's listener; any
                // other marker stores the position on the hosting ReplaceActivity and loads
                // attr_img into the fragment's product_img view.
                if (array_marker.equals("first", ignoreCase = true)) {
                    if (replaceListner != null) {
                        replaceListner!!.onFirstSelectionNewUpdated(position)
                    }
                } else if (array_marker.equals("second", ignoreCase = true)) {
                    if (replaceListner != null) {
                        replaceListner!!.onSecondSelectionNewUpdated(position)
                    }
                } else {
                    (activity!! as ReplaceActivity?)!!.select_pos_third = position
                    // This needs the fragment's view to exist, and activity to be a
                    // ReplaceActivity, or the `!!` casts throw.
                    Picasso.with(activity).load(firstVariantArray[position].attr_img).error(R.drawable.image_placeholder).into(
                        replaceItemFragment.view!!.findViewById<View>(R.id.product_img) as ImageView
                    )
                }
                // Exactly one entry ends up with isIs_check true: clicking index 2 of four sets
                // flags to false, false, true, false.
                for (i in firstVariantArray.indices) {
                    if (i != position) {
                        firstVariantArray[i].isIs_check = false
                    } else {
                        firstVariantArray[i].isIs_check = true
                    }
                }
                // Rebinding all rows is what clears the check mark on the previously chosen
                // swatch.
                notifyDataSetChanged()
            }
        })
        // A size-selected row gets the red rounded background and matching text colour; every
        // other row is reset to the default style, which a recycled holder needs.
        if (firstVariantArray[position].isIs_size_check) {
            holder.buttonTxt.setBackgroundResource(R.drawable.rounded_button_red)
            holder.buttonTxt.setTextColor(Color.parseColor("#FF4500"))
        } else {
            holder.buttonTxt.setBackgroundResource(R.drawable.rounded_button_size)
            holder.buttonTxt.setTextColor(Color.parseColor("#778899"))
        }
        // Same dispatch as the swatch listener, but it updates isIs_size_check instead of
        // isIs_check, so colour and size selections are tracked separately.
        holder.buttonTxt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                indexSelection = position
                variantProdId = firstVariantArray[position].productid!!
                replaceItemFragment.variant_prod_id = variantProdId
                if (array_marker.equals("first", ignoreCase = true)) {
                    if (replaceListner != null) {
                        replaceListner!!.onFirstSelectionNewUpdated(position)
                    }
                } else if (array_marker.equals("second", ignoreCase = true)) {
                    if (replaceListner != null) {
                        replaceListner!!.onSecondSelectionNewUpdated(position)
                    }
                } else {
                    (activity!! as ReplaceActivity?)!!.select_pos_third = position
                    Picasso.with(activity).load(firstVariantArray[position].attr_img).error(R.drawable.image_placeholder).into(
                        replaceItemFragment.view!!.findViewById<View>(R.id.product_img) as ImageView
                    )
                }
                // Leaves only the clicked entry flagged as the chosen size.
                for (i in firstVariantArray.indices) {
                    if (i != position) {
                        firstVariantArray[i].isIs_size_check = false
                    } else {
                        firstVariantArray[i].isIs_size_check = true
                    }
                }
                // Redraws every row so the previous size button loses its highlight.
                notifyDataSetChanged()
            }
        })
    }

    /**
     * One row per entry in firstVariantArray; an empty list shows nothing.
     */
    override fun getItemCount(): Int {
        return firstVariantArray.size
    }
}
