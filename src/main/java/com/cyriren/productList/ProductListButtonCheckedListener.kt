/*
 * Listener object that receives checked-state events from a MaterialButtonToggleGroup and ignores
 * them. Because it is a Kotlin object, the same single instance serves every group it is attached
 * to.
 */
package com.cyriren.productList

import com.google.android.material.button.MaterialButtonToggleGroup

//#################################### ProductListButtonCheckedListener Code starts here ###############################

object ProductListButtonCheckedListener : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(
        group: MaterialButtonToggleGroup?,
        checkedId: Int,
        isChecked: Boolean
    ) {
        // Toggle selection is not handled.
    }

}
