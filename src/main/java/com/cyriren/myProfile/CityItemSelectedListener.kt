/*
 * Reacts to a city being picked in the address form by storing the chosen city on the activity and
 * asking the cart view model for that city's provinces. It then attaches a listener to the
 * province spinner that copies the picked province into the activity's default address. The
 * activity holds all shared state: the label-to-id maps, the selected ids and position, and the
 * address being edited.
 */
package com.cyriren.myProfile

import android.view.View
import android.widget.AdapterView
import android.widget.ProgressBar
import android.widget.Spinner
import com.cyriren.R
import com.utils.CommonUtility
import net.simplifiedcoding.mvvmsampleapp.util.toast

class CityItemSelectedListener(private val activity: ProfileAddressActivity) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        activity.spinnerTextColorChanged(parent)
        // When the city list is empty, nothing is stored or requested, and the flow falls through
        // to the observer call below.
        if (activity.cityListData1.size > 0) {
            // The spinner shows labels, so the id is found by looking up the selected item's text
            // in the city map.
            activity.cityId =
                activity.cityListData1.get(parent?.selectedItem.toString()).toString()

            activity.cityPos = position

            if (CommonUtility.isConnectingToInternet(activity)) {
                activity.findViewById<ProgressBar>(R.id.pbAddress).visibility =
                    View.VISIBLE
                // The progress bar is made visible before the province request goes out.
                activity.cartViewModel.cityProvinceData(activity.cityId!!)

                // Each city selection installs a new province listener in place of the previous
                // one.
                activity.findViewById<Spinner>(R.id.spi_province)
                    .onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            activity.provinceCode =
                                activity.provinceData.get(parent?.selectedItem.toString()).toString()

                            // The safe call skips both writes when there is no default address,
                            // but the id lookup above still runs.
                            activity.defaultAddress?.provinceid = activity.provinceCode!!
                            activity.defaultAddress?.provincename =
                                parent?.selectedItem.toString()
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
            } else {
                activity.toast(activity.getString(R.string.internet_connection))
            }
        }
        // This runs on every city selection, even when the list is empty or there is no
        // connection, so it gets whatever cityId was last stored.
        activity.observeCityProvinceData(activity.cityId)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
