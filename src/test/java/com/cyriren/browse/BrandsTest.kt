package com.cyriren.browse

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.adapters.BrandListAlgoliaAdapter
import com.cyriren.filter.FilterActivity
import com.utils.PageRedirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The brand list, a brand's products and their filter, and a group's products. */
@RunWith(RobolectricTestRunner::class)
class BrandsTest {

    @Before fun start() = Browse.start()
    @After fun stop() = AppRunner.stopHost()

    /** A brand's products and the categories they are in. */
    @Test
    fun brandShowsItsProducts() {
        val screen = Browse.open({ PageRedirection.redirectToAlgoliaBrandList(it, "Petal", "بيتال", "", null, null, null) }, 2000)
        val texts = AppRunner.texts(screen)
        // the oud perfume is no plus product
        assertTrue(texts.containsAll(listOf("Petal", "Beauty", "Petal Day Cream", "Petal Night Cream", "Petal Rose Perfume")))
        assertEquals(3, screen.findViewById<RecyclerView>(R.id.brandrvProductList).adapter!!.itemCount)
    }

    /** Linea's products, then their filter screen. */
    private fun lineaFilter(): Activity {
        val screen = Browse.open({ PageRedirection.redirectToAlgoliaBrandList(it, "Linea", "لينيا", "", null, null, null) }, 2000)
        AppRunner.click(screen, R.id.brandbuttonFilter)
        val filter = AppRunner.next(screen)!!
        AppRunner.runFor(500)
        return filter
    }

    /** The filter screen's colour narrows the brand's list. */
    @Test
    fun filterByColourNarrowsTheBrandsProducts() {
        val filter = lineaFilter()
        val parents = filter.findViewById<RecyclerView>(R.id.rvfilterParent)
        // the price range row is added and every filter is still listed
        assertTrue((0 until parents.adapter!!.itemCount).all { parents.findViewHolderForAdapterPosition(it) != null })
        // a price field emptied and sent keeps the range, which both fields show again
        val price = parents.findViewHolderForAdapterPosition(1)!!.itemView
        val min = price.findViewById<EditText>(R.id.etFilterMin)
        val max = price.findViewById<EditText>(R.id.etFilterMax)
        min.setText("")
        min.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        max.setText("")
        max.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue(min.text.toString().toFloat() < max.text.toString().toFloat())
        val rows = (0 until parents.adapter!!.itemCount).mapNotNull { parents.findViewHolderForAdapterPosition(it)?.itemView }
        val key = { row: View -> row.findViewById<TextView>(R.id.tvFilterParent).text.toString() }
        val colour = rows.first { key(it).equals("color", true) }
        val other = rows.first { it != colour && it != price }
        fun toggle(row: View) { row.findViewById<View>(R.id.rlParentFilter).performClick(); AppRunner.runFor(200) }
        fun boxes(row: View) = row.findViewById<RecyclerView>(R.id.rvChildFilter).let { values ->
            (0 until values.adapter!!.itemCount).mapNotNull { values.findViewHolderForAdapterPosition(it)?.itemView }
                .associate { it.findViewById<TextView>(R.id.rowLabelValue).text.toString() to it.findViewById<CheckBox>(R.id.selectedItem) }
        }
        // with another key's values open, Black is the colour's alone, and a value of the other key ticked and unticked is not
        toggle(colour)
        toggle(other)
        boxes(colour)["Black"]!!.performClick()
        boxes(other).values.first().apply { performClick(); performClick() }
        // the colour, closed and opened again, still shows Black ticked
        toggle(colour)
        toggle(colour)
        assertTrue(boxes(colour)["Black"]!!.isChecked)
        assertEquals(listOf("Black"), (filter as FilterActivity).mapEnglish[key(colour)])
        assertEquals(emptyList<String>(), filter.mapEnglish[key(other)])
        AppRunner.click(filter, R.id.btnFilterApply)
        val filtered = AppRunner.next(filter)!!
        AppRunner.runFor(2000)
        val list = filtered.findViewById<RecyclerView>(R.id.brandrvProductList)
        assertEquals(setOf(110, 113), (list.adapter as BrandListAlgoliaAdapter).productDataList.map { it.id }.toSet())
        assertTrue(AppRunner.texts(filtered).contains("Black"))   // the filter bar
    }

    /** New and used ticked together leave the condition out, so the used boots stay. */
    @Test
    fun newAndUsedTogetherKeepEveryProduct() {
        val filter = lineaFilter()
        filter.findViewById<CheckBox>(R.id.cbNew).isChecked = true
        filter.findViewById<CheckBox>(R.id.cbUsed).isChecked = true
        AppRunner.click(filter, R.id.btnFilterApply)
        val filtered = AppRunner.next(filter)!!
        AppRunner.runFor(2000)
        val list = filtered.findViewById<RecyclerView>(R.id.brandrvProductList)
        assertEquals((108..113).toSet(), (list.adapter as BrandListAlgoliaAdapter).productDataList.map { it.id }.toSet())
    }

    /** All brands, a search by name, and a category's brands. */
    @Test
    fun brandListSearchesAndListsACategorysBrands() {
        val all = Browse.open({ PageRedirection.redirectToBrandList(it, it.getString(R.string.title_home), "") })
        val list = all.findViewById<RecyclerView>(R.id.rvBrandList)
        assertEquals(5, list.adapter!!.itemCount)
        all.findViewById<SearchView>(R.id.svBrand).setQuery("kite", true)
        AppRunner.runFor(1000)
        assertEquals(1, list.adapter!!.itemCount)
        val fashion = Browse.open({ PageRedirection.redirectToBrandList(it, it.getString(R.string.txt_category), "Fashion") })
        assertEquals(1, fashion.findViewById<RecyclerView>(R.id.rvBrandList).adapter!!.itemCount)
    }

    /** A group's products (a home banner opens it). */
    @Test
    fun groupShowsItsProducts() {
        val screen = Browse.open({ PageRedirection.redirectToAlgoliaGroupList(it, "Summer", "Summer", null, null, null) }, 2000)
        val texts = AppRunner.texts(screen)
        assertTrue(texts.containsAll(listOf("Linea Oxford Shirt", "Linea Summer Dress")))
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.brandrvProductList).adapter!!.itemCount)
    }
}
