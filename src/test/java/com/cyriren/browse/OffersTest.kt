package com.cyriren.browse

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonNull
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.account.Screens
import com.cyriren.adapters.OfferAlgoliaProductsAdapter
import com.utils.PageRedirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StubServers

/** The offers tab of the landing screen. */
@RunWith(RobolectricTestRunner::class)
class OffersTest {

    @Before fun start() = Browse.start()
    @After fun stop() = AppRunner.stopHost()

    /**
     * From the home tab to the offers tab, at a phone's size: each running deal once, then the discounted products, under
     * the banners; the deals' top categories once; a deal's price as its details give it.
     */
    @Test
    fun offersTabShowsEachRunningDealOnceThenTheDiscounts() {
        val landing = Browse.open({ PageRedirection.redirectToHome(it, it.getString(R.string.menu_home)) }, 3000)
        AppRunner.click(landing, R.id.action_offer)
        AppRunner.runFor(3000)
        val products = landing.findViewById<RecyclerView>(R.id.rv_offeralgoliaproducts)
        val categories = landing.findViewById<RecyclerView>(R.id.rv_categories)
        val ids = (products.adapter as OfferAlgoliaProductsAdapter).productList.map { it.id }
        assertEquals(setOf(101, 104, 107, 110, 113, 116, 120), ids.take(7).toSet())
        assertEquals(listOf(102, 106, 108, 112, 114, 118), ids.drop(7).sorted())
        assertEquals(listOf("Electronics", "Fashion", "Beauty", "Home & Kitchen"), AppRunner.texts(categories))

        val shoes = Screens.rowOf(products, "Linea Runner Shoes") { it.parent is RecyclerView }
        assertTrue(AppRunner.texts(shoes).toString(), AppRunner.texts(shoes).containsAll(listOf("$51,000.00", "$60,000.00")))
        shoes.performClick()
        val details = AppRunner.next(landing)!!
        AppRunner.runFor(2000)
        assertTrue(AppRunner.texts(details).toString(), AppRunner.texts(details).containsAll(listOf("$51,000.00", "- 15%")))
    }

    /** With no deal running, the tab still lists the discounted products. */
    @Test
    fun withNoDealRunningTheDiscountsShow() {
        for (id in listOf(101, 104, 107, 110, 113, 116, 120)) StubServers.shop().product(id).add("deal", JsonNull.INSTANCE)
        val landing = Browse.open({ PageRedirection.redirectToHome(it, it.getString(R.string.menu_home)) }, 3000)
        AppRunner.click(landing, R.id.action_offer)
        AppRunner.runFor(3000)
        val products = landing.findViewById<RecyclerView>(R.id.rv_offeralgoliaproducts)
        assertEquals(listOf(102, 106, 108, 112, 114, 118), (products.adapter as OfferAlgoliaProductsAdapter).productList.map { it.id }.sorted())
    }
}
