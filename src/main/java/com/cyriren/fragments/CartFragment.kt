/*
 * Inflates the cart layout, fills its text view with a fixed label, and makes the host activity's
 * bottom navigation bar and toolbar visible, so both stay shown while this screen is displayed.
 */
package com.cyriren.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.cyriren.R

class CartFragment : Fragment() {
        val TAG = "CartFragment"

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val root = inflater.inflate(R.layout.fragment_cart, container, false)
            root.findViewById<TextView>(R.id.text_slideshow).text = "Cart Fragment"
            // Both views are looked up in the host activity, not in this fragment's layout, so the
            // activity must contain these ids; activity!! throws if the fragment is not attached.
            val bottomNavigationView = activity!!.findViewById<BottomNavigationView>(R.id.bottom_navigation)
            val toolbar = activity!!.findViewById<Toolbar>(R.id.toolbar)
            bottomNavigationView.visibility = View.VISIBLE
            toolbar.visibility = View.VISIBLE
            return root

        }
}
