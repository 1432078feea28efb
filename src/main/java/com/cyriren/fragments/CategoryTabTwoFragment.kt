/*
 * Inflates the category tab layout and fills two lists: a horizontal single-row list and a
 * two-column grid. Each list has its own adapter, built from the fragment's context.
 */
package com.cyriren.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.R
import com.cyriren.adapters.CategoryTabTwoListOneAdapter
import com.cyriren.adapters.CategoryTabTwoListTwoAdapter

class CategoryTabTwoFragment : Fragment() {

    private var listRv1: RecyclerView? = null
    private var listRv2: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_category_tab_two, container, false)
        listRv1 = view.findViewById(R.id.list_rv1)
        listRv2 = view.findViewById(R.id.list_rv2)

        listRv1!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // context!! throws if the fragment has no host when its view is created.
        var rv1Adapter = CategoryTabTwoListOneAdapter(context!!)
        listRv1!!.adapter = rv1Adapter

        // The span count of two places items in pairs on each row.
        listRv2!!.layoutManager = GridLayoutManager(context, 2)
        var rv2Adapter = CategoryTabTwoListTwoAdapter(context!!)
        listRv2!!.adapter = rv2Adapter

        return view
    }
}
