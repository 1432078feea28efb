package com.cyriren.fragments

import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.cyriren.R
import java.util.Calendar

class DatePickerFragment : DialogFragment(), OnDateSetListener {
    interface OnDateOfBirthSelection {
        fun onDateOfBirthSelected(date: String?)
    }

    var dateOfBirthListener: OnDateOfBirthSelection? = null
    /**
     * The picker opens on today's date.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the current date as the default date in the picker
        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR]
        // Calendar months are zero-based, so January is 0.
        val month = c[Calendar.MONTH]
        val day = c[Calendar.DAY_OF_MONTH]

        // Create a new instance of DatePickerDialog and return it
        val dialog = DatePickerDialog(activity!!, this, year, month, day)
        System.currentTimeMillis()
        // Dates after the moment the dialog is built cannot be picked.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        // The picker needs at least one touchable view, or indexing throws.
        dialog.datePicker.touchables[0].performClick()
        return dialog
    }

    /**
     * A listener must be set through setCallbackListener first, or this throws. The month is
     * passed one-based.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        dateOfBirthListener!!.onDateOfBirthSelected(
            getString(
                R.string.date_format,
                view!!.dayOfMonth,
                view.month + 1,
                view.year
            )
        )
    }

    fun setCallbackListener(dateOfBirthListener: OnDateOfBirthSelection?) {
        this.dateOfBirthListener = dateOfBirthListener
    }
}
