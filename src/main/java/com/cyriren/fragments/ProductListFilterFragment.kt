/*
 * Builds the product filter screen from two vertical lists, one of filter items and one of
 * options, each with its own adapter, plus a back button. While creating its view, it hides the
 * host activity's bottom navigation and toolbar. The back button pops the fragment back stack.
 * This fragment never sets those two views visible again.
 */
package com.cyriren.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.cyriren.R
import com.cyriren.adapters.FilterListItemAdapter
import com.cyriren.adapters.FilterListOptionAdapter
import android.os.Bundle
import androidx.appcompat.widget.Toolbar

class ProductListFilterFragment : Fragment() {
    val TAG = "FilterFragment"

    lateinit var filterListItemRv: RecyclerView
    lateinit var filterListOptionRv: RecyclerView
    lateinit var filterBack: ImageButton

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_products_filter, container, false)

        filterListItemRv = view.findViewById(R.id.filter_list_item_rv)
        filterListOptionRv = view.findViewById(R.id.filter_list_option_rv)
        filterBack = view.findViewById(R.id.filter_back)

        // activity!! throws if the fragment is detached. The host layout must contain
        // bottom_navigation and toolbar, or setting visibility on the missing view throws.
        activity!!.findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility = View.GONE
        activity!!.findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE

        filterListItemRv.layoutManager = LinearLayoutManager(context)
        val filterListItemAdapter = FilterListItemAdapter(context!!)
        filterListItemRv.adapter = filterListItemAdapter

        filterListOptionRv.layoutManager = LinearLayoutManager(context)
        val filterListOptionAdapter = FilterListOptionAdapter(context!!)
        filterListOptionRv.adapter = filterListOptionAdapter

        filterBack.setOnClickListener {
            fragmentManager!!.popBackStack()
        }

        return view
    }


}
