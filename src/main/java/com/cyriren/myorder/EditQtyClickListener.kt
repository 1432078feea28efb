/*
 * Opens a quantity chooser for the item being replaced and writes the chosen number into the
 * fragment's edt_qty field. The click handler reads the current product from ReplaceItemFragment's
 * shared productArrayList at its shared position. It builds a MaterialNumberPicker bounded by that
 * product's quantity and shows it in a Material dialog. Pressing OK copies the picker's value back
 * into edt_qty.
 */
package com.cyriren.myorder

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import androidx.core.content.ContextCompat
import biz.kasual.materialnumberpicker.MaterialNumberPicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyriren.R

class EditQtyClickListener(private var fragment: ReplaceItemFragment) : View.OnClickListener {


    override fun onClick(v: View?) {
        val edt_qty=fragment.view!!.findViewById<EditText>(R.id.edt_qty)

        edt_qty.isFocusable = true
        // The range runs from 1 to the product's quantity, and the wheel starts at the top. For
        // example, quantity 4 offers 1 to 4 with 4 preselected, and wrapping lets 4 roll over to
        // 1.
        val picker = MaterialNumberPicker.Builder(fragment.activity!!)
            .minValue(1)
            .maxValue(ReplaceItemFragment.productArrayList!!.get(ReplaceItemFragment.position).quantity)
            .defaultValue(ReplaceItemFragment.productArrayList!!.get(ReplaceItemFragment.position).quantity)
            .backgroundColor(ContextCompat.getColor(fragment.activity!!, R.color.WhiteSmoke))
            .separatorColor(ContextCompat.getColor(fragment.activity!!, R.color.Gray))
            .textColor(Color.BLACK)
            .textSize(20F)
            .enableFocusability(false)
            .wrapSelectorWheel(true)
            .build()

        picker?.formatter = NumberPicker.Formatter { i -> Integer.toString(i) }

        MaterialAlertDialogBuilder(fragment.activity!!).setTitle(fragment.activity!!.getString(R.string.order_quantity))
            .setView(picker)
            .setPositiveButton(fragment.activity?.getString(R.string.ok)) { dialog, which ->
                // Respond to positive button press
                fragment.view!!.findViewById<EditText>(R.id.edt_qty).setText(picker?.value.toString())
            }.setNegativeButton(fragment.activity?.getString(android.R.string.no)) { dialog, which ->
            }.show()
    }
}
