package com.cyriren.browse

import androidx.recyclerview.widget.RecyclerView
import com.cyriren.AppRunner
import com.cyriren.R
import com.utils.PageRedirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** B17: the offers tab of the landing screen. */
@RunWith(RobolectricTestRunner::class)
class OffersTest {

    @Before fun start() = Browse.start()
    @After fun stop() = AppRunner.stopHost()

    /** From the home tab to the offers tab: each running deal once, and the deals' top categories once. */
    @Test
    fun offersTabShowsEachRunningDealOnce() {
        val landing = Browse.open({ PageRedirection.redirectToHome(it, it.getString(R.string.menu_home)) }, 3000)
        AppRunner.click(landing, R.id.action_offer)
        AppRunner.runFor(3000)
        val products = landing.findViewById<RecyclerView>(R.id.rv_offeralgoliaproducts)
        val categories = landing.findViewById<RecyclerView>(R.id.rv_categories)
        assertEquals(7, products.adapter!!.itemCount)
        assertEquals(listOf("Electronics", "Fashion", "Beauty", "Home & Kitchen"), AppRunner.texts(categories))
    }
}
