/*
 * Reacts to a radio group selection by finding the checked child view and casting it to a
 * RadioButton.
 */
package com.cyriren.myProfile

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

object RadioGroupCheckedListener : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
        val radio = radioGroup!!.findViewById<View>(checkedId) as RadioButton
        if (radio == null) {

        } else {

        }
    }

}
