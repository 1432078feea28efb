/*
 * Inflates a tab page with two lists that use fixed adapters built only from the context: the
 * first scrolls horizontally in a single row, and the second is laid out as a grid.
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

class CategoryTabFourFragment : Fragment() {
    private var listRv1: RecyclerView? = null
    private var listRv2: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_category_tab_four, container, false)

        listRv1 = root.findViewById(R.id.list_rv1)
        listRv2 = root.findViewById(R.id.list_rv2)

        // context!! throws if the fragment is detached; both adapters need a non-null context.
        listRv1!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        listRv1!!.adapter = CategoryTabTwoListOneAdapter(context!!)

        // Lays out the second list's items in two columns.
        listRv2!!.layoutManager = GridLayoutManager(context, 2)
        listRv2!!.adapter = CategoryTabTwoListTwoAdapter(context!!)

        return root
    }
}
