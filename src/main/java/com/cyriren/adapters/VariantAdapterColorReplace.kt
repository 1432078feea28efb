/*
 * Shows a list of product variants for a replacement item, each as a coloured oval swatch when the
 * row's field is a colour (matched in English or Arabic) or as a plain text button otherwise.
 * Tapping either kind stores the variant's product id on the fragment and reports the choice: to
 * the listener when the marker is "first" or "second", or otherwise by setting the activity's
 * third position and loading the variant image into the fragment. The tapped row's flag is then
 * set in the shared list and every row is rebound, so exactly one check or highlight shows.
 */
package com.cyriren.adapters

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.cyriren.R
import com.cyriren.myorder.ReplaceActivity
import com.cyriren.myorder.ReplaceItemFragment
import com.cyriren.myorder.ReplaceListner
import com.cyriren.myorder.VariantReplace
import com.squareup.picasso.Picasso

class VariantAdapterColorReplace(
    private val firstVariantArray: ArrayList<VariantReplace>,
    var array_marker: String,
    var isArabic: Boolean,
    var colorCodeMap: Map<String, Int>,
    var activity: FragmentActivity?,
    var indexSelection: Int,
    var variantProdId: String,
    var replaceItemFragment: ReplaceItemFragment
) :
    RecyclerView.Adapter<VariantAdapterColorReplace.MyViewHolder>() {

    /**
     * Starts as the fragment itself, so the fragment receives onFirstSelection and
     * onSecondSelection unless this is reassigned.
     */
    var replaceListner: ReplaceListner? = replaceItemFragment

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VariantAdapterColorReplace.MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.variant_view_replace, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val gd = GradientDrawable()
        // field_name must be non-null on every row or this throws; trimming and ignoring case let
        // values such as " color " still count as a colour row.
        if (firstVariantArray[position].field_name!!.trim().equals("Color", true)
            || firstVariantArray[position].field_name!!.trim().equals("الالوان", true)
            || firstVariantArray[position].field_name!!.trim().equals("اللون", true)
        ) {
            // Holders are recycled, so the text colour, text and size are reset to the layout
            // defaults captured in MyViewHolder before this row's overrides apply.
            holder.buttonColorTxt.setTextColor(holder.defaultColorTxtColors)
            holder.buttonColorTxt.text = holder.defaultColorTxtText
            holder.buttonColorTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultColorTxtSize)


            // Dark swatches get white text for contrast; this match ignores case but is not
            // trimmed, so "black " keeps the default colour.
            if (firstVariantArray[position].defaultfieldvalue.equals("blue", true)
                || firstVariantArray[position].defaultfieldvalue.equals("black", true)
                || firstVariantArray[position].defaultfieldvalue.equals("dark blue", true)
            ) {
                holder.buttonColorTxt.setTextColor(Color.WHITE)
            }


            gd.cornerRadius = 5f
            // A 1px translucent black outline keeps light swatches visible against the background.
            gd.setStroke(1, Color.parseColor("#33000000"))
            gd.shape = GradientDrawable.OVAL
            // In Arabic mode the lookup uses defaultValueEng, lowercased; map values are colour
            // resource ids resolved through ContextCompat.getColor. For example, "Red" becomes
            // "red"; if the map has no "red", the oval turns gray and shows "Red" in 8sp.
            if (isArabic) {
                if (colorCodeMap.containsKey(firstVariantArray[position].defaultValueEng!!.toLowerCase())) {
                    gd.setColor(
                        ContextCompat.getColor(
                            activity!!,
                            colorCodeMap[firstVariantArray[position].defaultValueEng!!.toLowerCase()]!!
                        )
                    )

                } else {
                    holder.buttonColorTxt.text = firstVariantArray[position].defaultValueEng
                    holder.buttonColorTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                    gd.setColor(ContextCompat.getColor(activity!!, R.color.Gray))
                }
            } else {
                // In non-Arabic mode the displayed value itself, lowercased, is the lookup key,
                // with the same gray fallback.
                if (colorCodeMap.containsKey(firstVariantArray[position].defaultfieldvalue!!.toLowerCase())) {
                    gd.setColor(
                        ContextCompat.getColor(
                            activity!!,
                            colorCodeMap[firstVariantArray[position].defaultfieldvalue!!.toLowerCase()]!!
                        )
                    )
                } else {
                    holder.buttonColorTxt.text = firstVariantArray[position].defaultfieldvalue
                    holder.buttonColorTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                    gd.setColor(ContextCompat.getColor(activity!!, R.color.Gray))
                }
            }
            holder.buttonColorTxt.visibility = View.VISIBLE
            holder.buttonTxt.visibility = View.GONE
            holder.buttonColorTxt.background = gd

        } else {
            // Non-colour rows show their value as a text button instead of the swatch.
            holder.buttonColorTxt.visibility = View.GONE
            holder.buttonTxt.visibility = View.VISIBLE
            holder.buttonTxt.text = firstVariantArray[position].defaultfieldvalue
            holder.buttonTxt.setBackgroundResource(R.drawable.rounded_button_size)
        }
        if (firstVariantArray[position].isIs_check) {
            holder.variant_check.visibility = View.VISIBLE
        } else {
            holder.variant_check.visibility = View.GONE
        }
        // The click handler captures the position from this bind; that stays correct because
        // notifyDataSetChanged rebinds every row after each tap.
        holder.buttonColorTxt.setOnClickListener {
            indexSelection = position
            // productid must be non-null, or the tap throws before anything is reported.
            variantProdId = firstVariantArray[position].productid!!
            replaceItemFragment.variant_prod_id = variantProdId
            if (array_marker.equals("first", true)) {
                replaceListner?.onFirstSelection(position)
            } else if (array_marker.equals("second", true)) {
                replaceListner?.onSecondSelection(position)
            } else {
                (activity!! as ReplaceActivity).select_pos_third = position
                Picasso.with(activity)
                    .load(firstVariantArray[position].variant_image)
                    .error(R.drawable.image_placeholder)
                    .into(replaceItemFragment.view!!.findViewById<ImageView>(R.id.product_img))
            }

            // Leaves exactly one checked row. For example, tapping position 2 of 4 rows gives
            // false, false, true, false.
            for (i in 0 until firstVariantArray.size) {
                if (i != position) {
                    firstVariantArray[i].isIs_check = false
                } else {
                    firstVariantArray[i].isIs_check = true
                }
            }
            notifyDataSetChanged()
        }
        // Runs after the non-colour branch set its background, so a size-checked row ends up with
        // the red border and orange-red text instead of the gray style.
        if (firstVariantArray[position].isIs_size_check) {
            holder.buttonTxt.setBackgroundResource(R.drawable.rounded_button_red)
            holder.buttonTxt.setTextColor(Color.parseColor("#FF4500"))
        } else {
            holder.buttonTxt.setBackgroundResource(R.drawable.rounded_button_size)
            holder.buttonTxt.setTextColor(Color.parseColor("#778899"))
        }
        // Same flow as the swatch tap, but it toggles isIs_size_check, so colour and size
        // selections are tracked separately.
        holder.buttonTxt.setOnClickListener {
            indexSelection = position
            variantProdId = firstVariantArray[position].productid!!
            replaceItemFragment.variant_prod_id = variantProdId
            if (array_marker.equals("first", true)) {
                replaceListner?.onFirstSelection(position)
            } else if (array_marker.equals("second", true)) {
                replaceListner?.onSecondSelection(position)
            } else {
                (activity!! as ReplaceActivity).select_pos_third = position
                Picasso.with(activity)
                    .load(firstVariantArray[position].variant_image)
                    .error(R.drawable.image_placeholder)
                    .into(replaceItemFragment.view!!.findViewById<ImageView>(R.id.product_img))
            }
            // As above, this leaves only the tapped row marked, here for the size highlight.
            for (i in 0 until firstVariantArray.size) {
                if (i != position) {
                    firstVariantArray[i].isIs_size_check = false
                } else {
                    firstVariantArray[i].isIs_size_check = true
                }
            }
            notifyDataSetChanged()

        }
    }

    override fun getItemCount(): Int {
        // The count comes from the shared list, which the click handlers change only in its flags,
        // never in its length.
        return firstVariantArray.size
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var buttonColorTxt: TextView = itemView.findViewById<View>(R.id.variant_color_button) as TextView
        var buttonTxt: TextView = itemView.findViewById<View>(R.id.variant_button) as TextView
        var variant_check: ImageView = itemView.findViewById<View>(R.id.checked_img) as ImageView
        /**
         * These are read once when the holder is created, before any bind changes the view, and
         * serve as the reset values in onBindViewHolder.
         */
        val defaultColorTxtColors = buttonColorTxt.textColors
        val defaultColorTxtSize = buttonColorTxt.textSize
        val defaultColorTxtText: CharSequence? = buttonColorTxt.text
    }

}
