/*
 * Builds OfferViewModel from the application's Kodein container and runs its Algolia offer search
 * at the current time in seconds. It then waits until both the product LiveData and the category
 * string are set, because the string arrives after the products. The "@"-joined category string is
 * then fed back into the category request and its names are checked. StubServers start before and
 * stop after each test to answer these calls.
 */
package com.cyriren.offer

import android.os.Looper
import com.algolia.search.saas.Query
import com.cyriren.application.MyApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StubServers

/** The offers tab's products: OfferViewModel searches through the Algolia client, then asks the REST stand-in for the categories. */
@RunWith(RobolectricTestRunner::class)
class OfferProductsTest {

    @Before fun startServers() { StubServers.start() }
    @After fun stopServers() = StubServers.stop()

    @Test
    fun runningDealsAndTheirCategories() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val viewModel = app.kodein.direct.instance<OfferViewModelFactory>().create(OfferViewModel::class.java)
        // Milliseconds divided by 1000 and truncated to Int give the seconds the search takes as
        // its time argument.
        val now = (System.currentTimeMillis() / 1000).toInt()

        viewModel.getAlgoliaOfferProducts(now, null, Query(), 20, 0, false, "", true)
        await { viewModel.offerAlgoliaProductsLive.value != null && viewModel.categoryStrLiveData.value != null }
        assertEquals(listOf(101, 104, 107, 110, 113, 116, 120), viewModel.offerAlgoliaProductsLive.value!!.map { it.id }.sorted())
        // Each category name is followed by "@", so the string also ends with one.
        assertEquals("Electronics@Fashion@Beauty@Home & Kitchen@", viewModel.categoryStr)
        // The price range is derived from the returned products, so these bounds change with the
        // product data.
        assertEquals(15000.0, viewModel.minPriceRange, 0.0)
        assertEquals(1250000.0, viewModel.maxPriceRange, 0.0)

        // The "@"-joined string is passed back unchanged as the request's argument.
        viewModel.getOfferProductCategories(viewModel.categoryStr)
        await { viewModel.offerCatResponseLive.value != null }
        assertEquals(listOf("Electronics", "Fashion", "Beauty", "Home & Kitchen"), viewModel.offerCatResponseLive.value!!.category!!.map { it.name })
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds, before failing; idle runs
     * whatever background work posted to the main looper, such as LiveData updates.
     */
    private fun await(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("no answer")
    }
}
