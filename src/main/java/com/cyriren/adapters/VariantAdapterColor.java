/*
 * Binds product variant options into a RecyclerView as either round color swatches or text
 * buttons, chosen per item by its field name. Swatch fill comes from colorCodeMap, which maps
 * lowercased English and Arabic color names to color resources; unknown names fall back to a gray
 * swatch labelled with the name. A check mark shows on items flagged is_check, and text buttons
 * take a red or gray style from is_size_check. Tapping either button forwards the position to
 * ProductDetailsActivity as a first or second selection according to array_marker, then redraws
 * the whole list.
 */
package com.cyriren.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyriren.R;
import com.cyriren.productDetails.ProductDetailsActivity;
import com.norratec.response.productDetails.Variant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Items come from one list and the adapter never changes their flags itself, so after a tap the
 * check marks reflect whatever flags the Variant objects hold when the redraw runs.
 */
public class VariantAdapterColor extends RecyclerView.Adapter<VariantAdapterColor.MyViewHolder> {

    private ArrayList<Variant> firstVariantArray;
    /**
     * Expected to be "first" or "second", compared ignoring case; any other value makes a tap only
     * store the position and redraw.
     */
    public String array_marker;
    /**
     * Holds the last tapped position; starts at 0.
     */
    int indexSelection = 0;
    private Map<String, Integer> colorCodeMap;
    Context context;
    /**
     * Boxed Boolean that is unboxed in onBindViewHolder, so it must not be null.
     */
    Boolean isArabic;

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView buttonColorTxt;
        TextView buttonTxt;
        ImageView variant_check;
        /**
         * The layout's original text colors, size and label of the swatch, captured once per
         * holder so a recycled holder can be reset before a bind that may change them to white
         * text, 8sp or a color name.
         */
        ColorStateList defaultColorTxtColors;
        float defaultColorTxtSize;
        CharSequence defaultColorTxtText;


        public MyViewHolder(View view) {
            super(view);
            buttonColorTxt = (TextView) view.findViewById(R.id.variant_color_button);
            buttonTxt = (TextView) view.findViewById(R.id.variant_button);
            variant_check = (ImageView) view.findViewById(R.id.checked_img);
            defaultColorTxtColors = buttonColorTxt.getTextColors();
            defaultColorTxtSize = buttonColorTxt.getTextSize();
            defaultColorTxtText = buttonColorTxt.getText();
        }
    }


    public VariantAdapterColor(ArrayList<Variant> firstVariantArray, String array_marker, Context context, Boolean isArabic) {
        this.firstVariantArray = firstVariantArray;
        this.array_marker = array_marker;
        this.context = context;
        this.isArabic = isArabic;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.variant_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Rebuilds colorCodeMap before the lookups below; the constructor does not fill it, so it
        // is unset until the first bind.
        setColor();
        GradientDrawable gd = new GradientDrawable();
        // The trimmed field name decides the layout: "Color" in any case, or the Arabic name
        // compared alongside it, gives a swatch, and anything else gives a text button.
        String attributeCode = firstVariantArray.get(position).getFieldName().trim();
        if ((attributeCode.equalsIgnoreCase("Color") || attributeCode.equalsIgnoreCase("الالوان"))) {
            holder.buttonColorTxt.setTextColor(holder.defaultColorTxtColors);
            holder.buttonColorTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultColorTxtSize);
            holder.buttonColorTxt.setText(holder.defaultColorTxtText);
            // Blue, black and dark blue values, compared ignoring case, get white text over their
            // fill.
            if (firstVariantArray.get(position).getDefaultfieldvalue().equalsIgnoreCase("blue") || firstVariantArray.get(position).getDefaultfieldvalue().equalsIgnoreCase("black") || firstVariantArray.get(position).getDefaultfieldvalue().equalsIgnoreCase("dark blue")) {
                holder.buttonColorTxt.setTextColor(Color.WHITE);
            }
            gd.setCornerRadius(5);
            gd.setStroke(1, Color.parseColor("#33000000"));
            gd.setShape(GradientDrawable.OVAL);
            // Both language branches do the same lookup: the value is lowercased, so "Dark Blue"
            // becomes "dark blue" and matches R.color.DarkBlue, while a value such as "Navy"
            // misses and is shown as its own text at 8sp on R.color.Gray.
            if (isArabic) {
                if (colorCodeMap.containsKey(firstVariantArray.get(position).getDefaultfieldvalue().toLowerCase())) {
                    gd.setColor(ContextCompat.getColor(context, colorCodeMap.get(firstVariantArray.get(position).getDefaultfieldvalue().toLowerCase())));
                } else {
                    holder.buttonColorTxt.setText(firstVariantArray.get(position).getDefaultfieldvalue());
                    holder.buttonColorTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                    gd.setColor(ContextCompat.getColor(context, R.color.Gray));
                }
            } else {
                if (colorCodeMap.containsKey(firstVariantArray.get(position).getDefaultfieldvalue().toLowerCase())) {
                    gd.setColor(ContextCompat.getColor(context, colorCodeMap.get(firstVariantArray.get(position).getDefaultfieldvalue().toLowerCase())));
                } else {
                    holder.buttonColorTxt.setText(firstVariantArray.get(position).getDefaultfieldvalue());
                    holder.buttonColorTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                    gd.setColor(ContextCompat.getColor(context, R.color.Gray));
                }
            }
            holder.buttonColorTxt.setVisibility(View.VISIBLE);
            holder.buttonColorTxt.setBackground(gd);

        } else {
            // Text-button items hide the swatch and show the raw value on the size-button
            // background, which the is_size_check step below may then replace.
            holder.buttonColorTxt.setVisibility(View.GONE);
            holder.buttonTxt.setVisibility(View.VISIBLE);
            String defaultfieldvalue = firstVariantArray.get(position).getDefaultfieldvalue();
            holder.buttonTxt.setText(defaultfieldvalue);
            holder.buttonTxt.setBackgroundResource(R.drawable.rounded_button_size);

        }
        // Set on every bind because holders are recycled; otherwise a stale VISIBLE from an
        // earlier item would remain.
        if (firstVariantArray.get(position).is_check()) {
            holder.variant_check.setVisibility(View.VISIBLE);
        } else {
            holder.variant_check.setVisibility(View.GONE);
        }

        // The listener captures this bind's position; since each tap ends in notifyDataSetChanged,
        // every row rebinds and gets listeners with current positions.
        holder.buttonColorTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexSelection = position;
                if (array_marker.equalsIgnoreCase("first")) {
                    if (context instanceof ProductDetailsActivity) {
                        ((ProductDetailsActivity) context).onFirstSelection(position);
                    }

                } else if (array_marker.equalsIgnoreCase("second")) {
                    if (context instanceof ProductDetailsActivity) {
                        ((ProductDetailsActivity) context).onSecondSelection(position);
                    }
                }
                // Redraws every row so the previously selected item's check mark and styles are
                // rebound too.
                notifyDataSetChanged();

            }
        });


        // Runs for both item kinds and after the background set above, so for text buttons this
        // step decides the final background and text color.
        if (firstVariantArray.get(position).is_size_check()) {
            holder.buttonTxt.setBackgroundResource(R.drawable.rounded_button_red);
            holder.buttonTxt.setTextColor(Color.parseColor("#FF4500"));
        } else {
            holder.buttonTxt.setBackgroundResource(R.drawable.rounded_button_size);
            holder.buttonTxt.setTextColor(Color.parseColor("#778899"));
        }


        // Same dispatch as the swatch listener, so both kinds of item report a tap the same way.
        holder.buttonTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexSelection = position;
                if (array_marker.equalsIgnoreCase("first")) {

                    if (context instanceof ProductDetailsActivity) {
                        ((ProductDetailsActivity) context).onFirstSelection(position);
                    }

                } else if (array_marker.equalsIgnoreCase("second")) {

                    if (context instanceof ProductDetailsActivity) {
                        ((ProductDetailsActivity) context).onSecondSelection(position);
                    }
                }
                notifyDataSetChanged();

            }
        });


    }

    private void setColor() {
        // A fresh HashMap on each call. English keys must be lowercase because lookups lowercase
        // the item value first. Several names share one resource, such as brown and dark brown.
        colorCodeMap = new HashMap<>();
        colorCodeMap.put("blue", R.color.Blue);
        colorCodeMap.put("red", R.color.Red);
        colorCodeMap.put("green", R.color.Green);
        colorCodeMap.put("yellow", R.color.Yellow);
        colorCodeMap.put("black", R.color.Black);
        colorCodeMap.put("pink", R.color.Pink);
        colorCodeMap.put("dark pink", R.color.DeepPink);
        colorCodeMap.put("white", R.color.White);
        colorCodeMap.put("dark blue", R.color.DarkBlue);
        colorCodeMap.put("orange", R.color.Orange);
        colorCodeMap.put("brown", R.color.Brown);
        colorCodeMap.put("dark brown", R.color.Brown);
        colorCodeMap.put("burgundy", R.color.Burgundy);
        colorCodeMap.put("gold", R.color.Gold);
        colorCodeMap.put("grey", R.color.DarkGray);
        colorCodeMap.put("purple", R.color.Purple);
        colorCodeMap.put("silver", R.color.Silver);
        colorCodeMap.put("tan", R.color.Tan);
        colorCodeMap.put("teal", R.color.Teal);
        colorCodeMap.put("turquoise", R.color.Turquoise);
        colorCodeMap.put("light green", R.color.LightGreen);
        colorCodeMap.put("beige", R.color.Beige);
        colorCodeMap.put("light blue", R.color.LightBlue);
        colorCodeMap.put("ازرق", R.color.Blue);
        colorCodeMap.put("احمر", R.color.Red);
        colorCodeMap.put("اخضر", R.color.Green);
        colorCodeMap.put("اصفر", R.color.Yellow);
        colorCodeMap.put("اسود", R.color.Black);
        colorCodeMap.put("وردي", R.color.Pink);
        colorCodeMap.put("وردي غامق", R.color.DeepPink);
        colorCodeMap.put("ابيض", R.color.White);
        colorCodeMap.put("ازرق غامق", R.color.DarkBlue);
        colorCodeMap.put("برتقالي", R.color.Orange);
        colorCodeMap.put("بني", R.color.Brown);
        colorCodeMap.put("بني غامق", R.color.Brown);
        colorCodeMap.put("برغندي", R.color.Burgundy);
        colorCodeMap.put("ذهبي", R.color.Gold);
        colorCodeMap.put("رصاصي", R.color.DarkGray);
        colorCodeMap.put("بنفسجي", R.color.Purple);
        colorCodeMap.put("فضي", R.color.Silver);
        colorCodeMap.put("اسمر", R.color.Tan);
        colorCodeMap.put("أزرق مخضر", R.color.Teal);
        colorCodeMap.put("تركواز", R.color.Turquoise);
        colorCodeMap.put("اخضر فاتح", R.color.LightGreen);
        colorCodeMap.put("بيجي", R.color.Beige);
        colorCodeMap.put("ازرق فاتح", R.color.LightBlue);

    }


    @Override
    public int getItemCount() {
        // One row per variant, so the list must be non-null.
        return firstVariantArray.size();
    }

}
