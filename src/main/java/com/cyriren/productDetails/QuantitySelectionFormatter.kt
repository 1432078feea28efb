package com.cyriren.productDetails

import android.widget.NumberPicker

/**
 * This class is quantity selection formatter in NumberPicker
 */

object QuantitySelectionFormatter : NumberPicker.Formatter {
    /**
     * This shows the plain number with no padding or suffix, so 7 is displayed as "7".
     */
    override fun format(value: Int) = "$value"
}
