/*
 * Binds a list of product variants to either a round colour swatch or a plain text button,
 * depending on whether the variant's attribute is a colour attribute. For swatches,
 * onBindViewHolder loads an attribute image through Glide when one exists. Otherwise it fills an
 * oval GradientDrawable from the hex colour code, falls back to the name-to-colour table that
 * setColor builds, and finally falls back to a gray swatch labelled with the value name. Clicking
 * either view records the position and forwards the choice to the hosting ProductDetailsActivity
 * according to array_marker. It then flips the is_check or is_size_check flags so only the clicked
 * item is set, and rebinds every row.
 */
package com.cyriren.adapters

import android.content.Context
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
import com.bumptech.glide.Glide
import com.github.siyamed.shapeimageview.CircularImageView
import com.cyriren.R
import com.cyriren.productDetails.ProductDetailsActivity
import com.utils.CommonUtility
import com.norratec.response.productDetails.Variant
import java.util.Locale

/**
 * firstVariantArray is mutated in place: the click handlers rewrite its is_check and is_size_check
 * flags, so the caller's list sees the selection. array_marker decides which activity path a click
 * takes: "first" or "second" in any letter case, and any other value is treated as the third
 * variant group.
 */
class VariantAdapterColorUpdated(
    private val firstVariantArray: ArrayList<Variant>,
    var array_marker: String,
    var context: Context,
    var userId: String,
) :
    RecyclerView.Adapter<VariantAdapterColorUpdated.MyViewHolder>() {
    /**
     * Position of the last clicked item; both click listeners write it, but nothing inside this
     * class reads it.
     */
    var indexSelection = 0
    /**
     * Maps lowercase English names and Arabic names to colour resource ids. setColor fills it on
     * every bind, and it is read only after a colour code fails to parse.
     */
    private val colorCodeMap: HashMap<String, Int> = HashMap()

    /**
     * The default fields are captured once from the freshly inflated layout, before any bind
     * changes the view, so a recycled holder can be put back to the layout's text, text colours,
     * size and dimensions.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var buttonColorTxt: TextView = itemView.findViewById(R.id.variant_color_button)
        var buttonTxt: TextView = itemView.findViewById(R.id.variant_button)
        var variant_check: ImageView = itemView.findViewById(R.id.checked_img)
        var variant_img_cv: CircularImageView = itemView.findViewById(R.id.variant_img_cv)
        val defaultTextColors = buttonColorTxt.textColors
        val defaultText: CharSequence = buttonColorTxt.text
        // textSize is returned in pixels, which is why onBindViewHolder restores it with
        // COMPLEX_UNIT_PX.
        val defaultTextSize = buttonColorTxt.textSize
        // Width and height may be layout constants such as MATCH_PARENT or WRAP_CONTENT rather
        // than pixel counts; they are written back unchanged for unselected items.
        val defaultWidth = buttonColorTxt.layoutParams.width
        val defaultHeight = buttonColorTxt.layoutParams.height
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.variant_view_new, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Refills colorCodeMap on every bind; each put writes the same value under the same key,
        // so the map contents do not change after the first call.
        setColor()
        // A new drawable is created on each bind, so a fill colour from an earlier bind never
        // carries over to a recycled row.
        val drawable = GradientDrawable()
        // Throws if the English attribute name is null. The trimmed name decides between the
        // swatch layout and the text layout.
        val attribute_name = firstVariantArray[position].attribute_name_eng!!.trim()
        val priorty: String = firstVariantArray[position].attribute_priority.toString()
        // Because && binds tighter than ||, priority "1" is required only for the name "Color".
        // "Colour" and the Arabic name select the swatch layout at any priority.
        if (priorty.trim() == "1" && attribute_name == "Color" || attribute_name == "الالوان" || attribute_name == "Colour"
        ) {
            // White text is chosen by the English value name, ignoring case, even in the Arabic
            // branch. Every other value restores the layout's text colours, which undoes a white
            // colour left on a recycled holder.
            if (firstVariantArray[position].attribute_value_name_eng.equals("blue", true) || firstVariantArray[position].attribute_value_name_eng.equals("black", true) || firstVariantArray[position].attribute_value_name_eng.equals(
                    "dark blue",
                    true
                )
            ) {
                holder.buttonColorTxt.setTextColor(Color.WHITE)
            } else {
                holder.buttonColorTxt.setTextColor(holder.defaultTextColors)
            }
            // Text and size are reset here because the fallback branches below replace them with
            // the value name at 8sp. Without this reset, a recycled swatch would keep the previous
            // row's label.
            holder.buttonColorTxt.text = holder.defaultText
            holder.buttonColorTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize)

            drawable.cornerRadius = 5f;
            drawable.setStroke(1, Color.parseColor("#33000000"))
            // The stroke outlines the oval, and its fill is chosen below. When no fill is set,
            // only the outline shows.
            drawable.shape = GradientDrawable.OVAL

            // The Arabic and non-Arabic branches follow the same steps; they differ only in using
            // attribute_value_name_ar or attribute_value_name_eng for labels and table lookups.
            if (CommonUtility.isLangArabic(context)) {
                // attr_img must not be null. A non-empty path is appended to the activity's
                // variant_img_link and loaded into the circular image view; the cast throws unless
                // the context is a ProductDetailsActivity.
                if (firstVariantArray[position].attr_img!! != "") {

                    val imgFullLink =
                        (context as ProductDetailsActivity).variant_img_link + firstVariantArray[position].attr_img
                    Glide.with(context as FragmentActivity).load(imgFullLink)
                        .placeholder(R.drawable.image_placeholder)
                        .into(holder.variant_img_cv)
                }
                // With a null colour code, the swatch gets no fill and keeps its default text.
                // When an image path is present and the code is non-null, the row goes to the
                // gray, labelled case in the else branch below.
                if (firstVariantArray[position].attribute_value_colour_code != null) {
                    if (firstVariantArray[position].attr_img!! == "") {
                        if (firstVariantArray[position].attribute_value_colour_code!!.lowercase(Locale.getDefault())
                                .trim() != ""
                        ) {
                            try {
                                // The code is lowercased, given a leading # when it has none, then
                                // trimmed. For example, " FF0000" becomes "#ff0000" and "#00FF00 "
                                // becomes "#00ff00".
                                val updatedColorCode: String =
                                    if (!firstVariantArray[position].attribute_value_colour_code!!.lowercase(Locale.getDefault())
                                            .contains("#")
                                    ) {
                                        "#" + firstVariantArray[position].attribute_value_colour_code!!.lowercase(Locale.getDefault())
                                            .trim()
                                    } else {
                                        firstVariantArray[position].attribute_value_colour_code!!.lowercase(Locale.getDefault())
                                            .trim()
                                    }
                                Log.e("updatedColorCode", updatedColorCode)

                                // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws
                                // IllegalArgumentException otherwise. A code such as "red" becomes
                                // "#red", fails here, and sends control to the catch block.
                                drawable.setColor(
                                    Color.parseColor(
                                        updatedColorCode
                                    )
                                )
                            } catch (e: Exception) {
                                // Unparseable colour code: fall back to the colour named by the value
                                if (colorCodeMap.containsKey(
                                        firstVariantArray[position].attribute_value_name_ar!!.lowercase(Locale.getDefault())
                                    )
                                ) {
                                    // When the Arabic name is found in the table, the swatch is
                                    // filled with that resource colour and keeps its default
                                    // label.
                                    drawable.setColor(
                                        ContextCompat.getColor(
                                            context,
                                            colorCodeMap[firstVariantArray[position].attribute_value_name_ar!!.lowercase(Locale.getDefault())]!!
                                        )
                                    )
                                } else {
                                    // When the name is unknown, the swatch shows the Arabic value
                                    // name at 8sp on a gray fill.
                                    holder.buttonColorTxt.text =
                                        firstVariantArray[position].attribute_value_name_ar
                                    holder.buttonColorTxt.setTextSize(
                                        TypedValue.COMPLEX_UNIT_SP,
                                        8f
                                    )
                                    drawable.setColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.Gray
                                        )
                                    )
                                }
                                e.printStackTrace()
                            }

                        } else {



                            // A blank colour code gets the same gray, labelled swatch as an
                            // unknown name.
                            holder.buttonColorTxt.text =
                                firstVariantArray[position].attribute_value_name_ar
                            holder.buttonColorTxt.setTextSize(
                                TypedValue.COMPLEX_UNIT_SP,
                                8f
                            )
                            drawable.setColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.Gray
                                )
                            )
                        }
                    } else {
                        // When an image path is set, the swatch background still gets the gray
                        // fill and the Arabic label, in addition to the image loaded above.
                        holder.buttonColorTxt.text =
                            firstVariantArray[position].attribute_value_name_ar
                        holder.buttonColorTxt.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            8f
                        )
                        drawable.setColor(
                            ContextCompat.getColor(
                                context,
                                R.color.Gray
                            )
                        )

                    }


                }
            } else {
                // Same flow as the Arabic branch, using the English value name for labels and
                // table lookups.
                if (firstVariantArray[position].attr_img!! != "") {

                    val imgFullLink =
                        (context as ProductDetailsActivity).variant_img_link + firstVariantArray[position].attr_img
                    Glide.with(context as FragmentActivity).load(imgFullLink)
                        .placeholder(R.drawable.image_placeholder)
                        .into(holder.variant_img_cv)
                }
                if (firstVariantArray[position].attribute_value_colour_code != null) {
                    if (firstVariantArray[position].attr_img!! == "") {
                        if (firstVariantArray[position].attribute_value_colour_code!!.lowercase(Locale.getDefault())
                                .trim() != ""
                        ) {
                            try {
                                val updatedColorCode: String =
                                    if (!firstVariantArray[position].attribute_value_colour_code!!.lowercase(Locale.getDefault())
                                            .contains("#")
                                    ) {
                                        "#" + firstVariantArray[position].attribute_value_colour_code!!.lowercase(Locale.getDefault())
                                            .trim()
                                    } else {
                                        firstVariantArray[position].attribute_value_colour_code!!.lowercase(Locale.getDefault())
                                            .trim()
                                    }
                                Log.e("updatedColorCode", updatedColorCode)

                                drawable.setColor(
                                    Color.parseColor(
                                        updatedColorCode
                                    )
                                )
                            } catch (e: Exception) {
                                // Unparseable colour code: fall back to the colour named by the value
                                if (colorCodeMap.containsKey(
                                        firstVariantArray[position].attribute_value_name_eng!!.lowercase(Locale.getDefault())
                                    )
                                ) {
                                    // The lookup lowercases the English name but does not trim it.
                                    // So "Dark Blue" matches the "dark blue" key, while "blue "
                                    // with a trailing space falls through to the gray labelled
                                    // swatch.
                                    drawable.setColor(
                                        ContextCompat.getColor(
                                            context,
                                            colorCodeMap[firstVariantArray[position].attribute_value_name_eng!!.lowercase(Locale.getDefault())]!!
                                        )
                                    )
                                } else {
                                    // When the name is unknown, the swatch shows the English value
                                    // name at 8sp on a gray fill.
                                    holder.buttonColorTxt.text =
                                        firstVariantArray[position].attribute_value_name_eng
                                    holder.buttonColorTxt.setTextSize(
                                        TypedValue.COMPLEX_UNIT_SP,
                                        8f
                                    )
                                    drawable.setColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.Gray
                                        )
                                    )
                                }
                                e.printStackTrace()
                            }

                        } else {



                            holder.buttonColorTxt.text =
                                firstVariantArray[position].attribute_value_name_eng
                            holder.buttonColorTxt.setTextSize(
                                TypedValue.COMPLEX_UNIT_SP,
                                8f
                            )
                            drawable.setColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.Gray
                                )
                            )
                        }
                    } else {
                        // When an image path is set, the swatch background still gets the gray
                        // fill and the English label.
                        holder.buttonColorTxt.text =
                            firstVariantArray[position].attribute_value_name_eng
                        holder.buttonColorTxt.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            8f
                        )
                        drawable.setColor(
                            ContextCompat.getColor(
                                context,
                                R.color.Gray
                            )
                        )

                    }


                }
            }

            // Each row shows only one of its two views. Both views get click listeners below, but
            // only the visible one can be clicked.
            holder.buttonColorTxt.visibility = View.VISIBLE

            holder.buttonColorTxt.background = drawable
            holder.buttonTxt.visibility = View.GONE

        } else {
            holder.buttonColorTxt.visibility = View.GONE
            holder.buttonTxt.visibility = View.VISIBLE

            // Non-colour attributes always show the English value name, even when the app language
            // is Arabic.
            holder.buttonTxt.text = firstVariantArray[position].attribute_value_name_eng
        }
        // is_check controls the swatch. A checked item shows the tick and grows to 110 by 110
        // pixels, since layout params are in pixels. An unchecked item gets the holder's original
        // width and height back, which resets recycled holders that were enlarged.
        if (firstVariantArray[position].is_check) {
            holder.variant_check.visibility = View.VISIBLE

            val layoutParams = holder.buttonColorTxt.layoutParams
            layoutParams.height = 110
            layoutParams.width = 110
            holder.buttonColorTxt.layoutParams = layoutParams
        } else {
            holder.variant_check.visibility = View.GONE

            val layoutParams = holder.buttonColorTxt.layoutParams
            layoutParams.height = holder.defaultHeight
            layoutParams.width = holder.defaultWidth
            holder.buttonColorTxt.layoutParams = layoutParams
        }
        // The listener captures the bind-time position. The notifyDataSetChanged call at the end
        // rebinds every row, which replaces all of these listeners.
        holder.buttonColorTxt.setOnClickListener {

            indexSelection = position

            // array_marker is matched ignoring case. "first" and "second" go to the activity's
            // selection callbacks; any other marker stores select_pos_third and requests product
            // details for that entry's productid.
            if (array_marker.equals("first", true)) {
                if (context is ProductDetailsActivity) {
                    (context as ProductDetailsActivity).onFirstSelectionNew(position)
                }
            } else if (array_marker.equals("second", true)) {
                if (context is ProductDetailsActivity) {
                    (context as ProductDetailsActivity).onSecondSelectionNew(position)
                }
            } else {
                // The !! throws if thirdVariantArray or the chosen entry's productid is null.
                // Nothing happens when the context is not a ProductDetailsActivity.
                if (context is ProductDetailsActivity) {
                    (context as ProductDetailsActivity).select_pos_third =
                        position
                    (context as ProductDetailsActivity).viewModel.getProductDetailsData(
                        userId,
                        (context as ProductDetailsActivity).thirdVariantArray?.get(
                            position
                        )?.productid?.toInt()!!,
                        ""
                    )
                }
            }

            // Single selection: after this loop, only the clicked index has is_check set to true.
            // is_size_check is left unchanged by this listener.
            for (i in firstVariantArray.indices) {
                if (i != position) {
                    firstVariantArray[i].is_check = false
                } else {
                    firstVariantArray[i].is_check = true
                }
            }
            // Rebinds every row, so the old selection shrinks back to its default size and the new
            // one grows and shows its tick.
            notifyDataSetChanged()
        }



        // is_size_check styles the text button: a highlighted background with white text when set,
        // and a white background with black text otherwise. Both cases are applied on every bind,
        // so a recycled holder never keeps an earlier style.
        if (firstVariantArray[position].is_size_check) {
            holder.buttonTxt.setBackgroundResource(R.drawable.bg_product_category)
            holder.buttonTxt.setTextColor(ContextCompat.getColor(context, R.color.White))
        } else {
            holder.buttonTxt.setBackgroundResource(R.color.colorWhite)
            holder.buttonTxt.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorTextBlack
                )
            )
        }

        // Same dispatch as the swatch listener, but here the selection is tracked through
        // is_size_check instead of is_check.
        holder.buttonTxt.setOnClickListener {

            indexSelection = position

            if (array_marker.equals("first", true)) {
                if (context is ProductDetailsActivity) {
                    (context as ProductDetailsActivity).onFirstSelectionNew(position)
                }
            } else if (array_marker.equals("second", true)) {
                if (context is ProductDetailsActivity) {
                    (context as ProductDetailsActivity).onSecondSelectionNew(position)
                }
            } else {
                if (context is ProductDetailsActivity) {
                    (context as ProductDetailsActivity).select_pos_third =
                        position
                    (context as ProductDetailsActivity).viewModel.getProductDetailsData(
                        userId,
                        (context as ProductDetailsActivity).thirdVariantArray?.get(
                            position
                        )?.productid?.toInt()!!,
                        ""
                    )
                }
            }

            // Only the clicked index ends with is_size_check set to true; is_check is not touched
            // here.
            for (i in firstVariantArray.indices) {
                if (i != position) {
                    firstVariantArray[i].is_size_check = false
                } else {
                    firstVariantArray[i].is_size_check = true
                }
            }
            notifyDataSetChanged()
        }

    }

    /**
     * Keys must be lowercase because lookups lowercase the value name first. Several names share a
     * resource; for example, "brown" and "dark brown" both map to Brown.
     */
    private fun setColor() {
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
        // "grey" maps to DarkGray, which is a different resource from the R.color.Gray used to
        // fill the fallback swatch.
        colorCodeMap["grey"] = R.color.DarkGray
        colorCodeMap["purple"] = R.color.Purple
        colorCodeMap["silver"] = R.color.Silver
        colorCodeMap["tan"] = R.color.Tan
        colorCodeMap["teal"] = R.color.Teal
        colorCodeMap["turquoise"] = R.color.Turquoise
        colorCodeMap["light green"] = R.color.LightGreen
        colorCodeMap["beige"] = R.color.Beige
        colorCodeMap["light blue"] = R.color.LightBlue
        // Only the English block maps to R.color.coffee; the Arabic block has no key for that
        // resource.
        colorCodeMap["coffee"] = R.color.coffee
        colorCodeMap["champagne"] = R.color.Champagne

        // Arabic
        colorCodeMap["ازرق"] = R.color.Blue
        // The Arabic keys map to the same resources as the English block, in the same order.
        // Lowercasing leaves Arabic letters unchanged, so a value name must match one of these
        // keys letter for letter, including spaces.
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

    /**
     * One row per entry of firstVariantArray, whatever its attribute type.
     */
    override fun getItemCount(): Int {
        return firstVariantArray.size
    }
}
