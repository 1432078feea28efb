package com.cyriren.browse

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.adapters.CategoryTabOneLevelTwoAdapter
import com.cyriren.fragments.CategoryTabThreeFragment
import com.google.android.material.tabs.TabLayout
import com.utils.PageRedirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The categories tab of the landing screen: the tree (all) and the newly-arrived tab. */
@RunWith(RobolectricTestRunner::class)
class CategoriesTest {

    @Before fun start() = Browse.start()
    @After fun stop() = AppRunner.stopHost()

    /** The top categories; a tapped one shows its sub-categories and theirs. */
    @Test
    fun topCategoryShowsItsSubCategories() {
        val landing = Browse.open({ PageRedirection.redirectToHome(it, it.getString(R.string.menu_categories)) }, 3000)
        assertEquals(4, landing.findViewById<RecyclerView>(R.id.all_item_rv).adapter!!.itemCount)
        Browse.tapItem(landing.findViewById(R.id.all_item_rv), 1)
        AppRunner.runFor(1500)
        val level2 = landing.findViewById<RecyclerView>(R.id.level_two_cat).adapter as CategoryTabOneLevelTwoAdapter
        assertEquals(listOf("Fashion", "Men", "Women"), level2.childCatDataArr.map { it.name })
        assertEquals(listOf("Shirts", "Shoes"), level2.childCatDataArr[1].levelSubcategory!!.map { it.name })
    }

    /** The newly-arrived tab lists the products added within the window (14 days), newest first. */
    @Test
    fun newlyArrivedTabShowsTheNewProducts() {
        val landing = Browse.open({ PageRedirection.redirectToHome(it, it.getString(R.string.menu_categories)) }, 2000)
        landing.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        AppRunner.runFor(2000)
        val products = landing.findViewById<RecyclerView>(R.id.rvNewlyProduct)
        val texts = AppRunner.texts(products)
        assertTrue(texts.containsAll(listOf("Linea Evening Dress", "Nova Air 13", "Petal Night Cream")))
        // a day ago, with its running deal's badge
        assertEquals(listOf("- 25%", "Linea Evening Dress"), AppRunner.texts(products.getChildAt(0)).take(2))
        assertFalse(texts.contains("Kite K5 Phone"))   // 40 days ago
        // two scrolls to the end before the next page comes in ask for that page once
        AppRunner.scrollToEndTwice(landing.findViewById(R.id.nsvNewlyArrived))
        AppRunner.runFor(1500)
        val tab = (landing as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        assertEquals(1, tab.filterIsInstance<CategoryTabThreeFragment>().single().pageNumber)
    }
}
