package com.cyriren.browse

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.adapters.ProductListAdapter
import com.utils.PageRedirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A category's product list (as a category page opens it), its second page and the grid/list switch. */
@RunWith(RobolectricTestRunner::class)
class ProductListTest {

    @Before fun start() = Browse.start()
    @After fun stop() = AppRunner.stopHost()

    @Test
    fun categoryListPagesAndSwitchesToList() {
        val screen = Browse.open({ PageRedirection.redirectToProductList(it, 1, "Electronics", "إلكترونيات", null, null, null) })
        val list = screen.findViewById<RecyclerView>(R.id.rvProductList)
        fun ids() = (list.adapter as ProductListAdapter).productDataList.map { it.id }.toSet()
        // the names the rows show
        fun shown(): List<String> {
            val names = (list.adapter as ProductListAdapter).productDataList.map { it.name }.toSet()
            return (0 until list.adapter!!.itemCount).flatMap { AppRunner.texts(list.findViewHolderForAdapterPosition(it)!!.itemView) }
                .filter { it in names }.sorted()
        }
        assertEquals(20, ids().size)
        // a sub-category opened from the strip, and back
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(screen)
        Browse.tapItem(screen.findViewById(R.id.rvProdCatist), 0)
        val sub = AppRunner.next(screen)!!
        AppRunner.runFor(1500)
        sub.onBackPressed()
        instrumentation.callActivityOnResume(screen)
        Browse.scrollToEnd(screen, R.id.nvProductList)
        // 7 electronics and 16 phone cases; the expired offer (122) is left out
        assertEquals((101..107).toSet() + (123..138).toSet(), ids())
        assertTrue(list.layoutManager is GridLayoutManager)
        // the products under the grid's banners (rows 10, 20) show in the next row; the list shows each product
        // once, its own banners (rows 11, 22) above theirs
        val data = (list.adapter as ProductListAdapter).productDataList
        assertTrue(shown().containsAll(listOf(data[10].name, data[20].name)))
        AppRunner.click(screen, R.id.rlViewType)
        AppRunner.runFor(300)
        assertFalse(list.layoutManager is GridLayoutManager)
        assertEquals(23, ids().size)
        assertTrue(shown().containsAll(listOf(data[11].name, data[22].name)))
        assertEquals(shown().distinct(), shown())
    }
}
