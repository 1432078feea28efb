/*
 * Calls the home view model outside any screen, built by the factory from MyApplication's Kodein
 * graph, against the stub servers started for each test. getHomeData starts a request whose result
 * is posted to homeMainResponse. await drains the main looper and polls until a new response
 * object appears. The second call passes the first page's offset and category count back, so the
 * test checks how paging continues from one page to the next.
 */
package com.cyriren.fragments.home

import android.os.Looper
import com.cyriren.application.MyApplication
import com.norratec.response.home.HomeMainResponse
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

/** The home feed as the home tab asks for it: HomeViewModel from MyApplication's graph, the shop's REST stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    @Before fun startServers() { StubServers.start() }
    @After fun stopServers() = StubServers.stop()

    @Test
    fun firstPageThenNextPageOfTheHomeFeed() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val viewModel = app.kodein.direct.instance<HomeViewModelFactory>().create(HomeViewModel::class.java)

        // The first page starts at offset 0 with a category count of 0 and asks for 6 blocks.
        viewModel.getHomeData(6, 0, 0, "android", "device-1", "1", "push-token")
        // Passing null accepts any first value; the second await passes the first response so that
        // it is not returned again.
        val first = await(viewModel, null)
        assertEquals(12, first.home_page_count)
        assertEquals(6, first.offset)
        assertEquals(listOf(1, 2, 5, 3, 1, 6), first.data.map { it[0].pageBlockType })
        assertEquals("Phones", first.data[0][0].bannerData[0].catName)
        assertEquals(listOf("Electronics", "Fashion", "Home & Kitchen", "Beauty"), first.data[1][0].categoryData.map { it.name })

        // The offset (6) and category_products_count from the first page go back in to fetch the
        // next page.
        viewModel.getHomeData(6, first.offset, first.category_products_count, "android", "device-1", "1", "push-token")
        val next = await(viewModel, first)
        assertEquals(listOf(4, 8, 9, 7, 1, 9999), next.data.map { it[0].pageBlockType })
        assertEquals(1, next.category_products_count)
        assertEquals("Babylon Style", next.data[0][0].sellerData[1].name)
        assertEquals("Petal Rose Perfume", next.data[1][0].topOfferDataList[0].name)   // a running 30 % deal
    }

    private fun await(viewModel: HomeViewModel, previous: HomeMainResponse?): HomeMainResponse {
        // Polls up to 100 times with 50 ms sleeps, about five seconds, before failing. Idling the
        // main looper each round delivers values posted to it, and the sleep gives work off the
        // main thread time to finish.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = viewModel.homeMainResponse.value
            // The identity check treats any distinct response object as new, even if its contents
            // equal the previous one.
            if (value != null && value !== previous) return value
            Thread.sleep(50)
        }
        throw AssertionError("no home feed")
    }
}
