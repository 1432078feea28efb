package com.cyriren.browse

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.AppRunner
import com.cyriren.R
import com.utils.PageRedirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The toolbar's search and the search history. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Before fun start() = Browse.start()
    @After fun stop() = AppRunner.stopHost()

    /** No hits shows the empty text; a later search with 21 hits shows 20, and the 21st after scrolling; a new query starts at its first page. */
    @Test
    fun searchShowsHitsPageByPage() {
        val screen = Browse.open({ PageRedirection.redirectToSearchlistActivity(it, "") })
        val search = screen.findViewById<SearchView>(R.id.svSearch)
        search.setQuery("zzz", true)
        AppRunner.runFor(1500)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.noSearchitem).visibility)
        search.setQuery("phone", true)
        AppRunner.runFor(1500)
        val list = screen.findViewById<RecyclerView>(R.id.rvSearchList)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.noSearchitem).visibility)
        assertEquals(20, list.adapter!!.itemCount)
        Browse.scrollToEnd(screen, R.id.nvSearch)
        assertEquals(21, list.adapter!!.itemCount)   // phones and phone cases: 5 + 16
        search.setQuery("linea", true)
        AppRunner.runFor(1500)
        assertEquals(6, list.adapter!!.itemCount)
    }

    /** A past search, tapped in the history, runs again. */
    @Test
    fun historyRunsAPastSearchAgain() {
        val search = Browse.open({ PageRedirection.redirectToSearchlistActivity(it, "") })
        search.findViewById<SearchView>(R.id.svSearch).setQuery("linea", true)
        AppRunner.runFor(1000)
        val history = Browse.open({ PageRedirection.redirectToSearchHistoryActivity(it) }, 1000)
        val rows = history.findViewById<RecyclerView>(R.id.rvSearchHistory)
        assertEquals(listOf("linea"), AppRunner.texts(rows))
        Browse.tapItem(rows, 0)
        val again = AppRunner.next(history)!!
        AppRunner.runFor(1500)
        assertTrue(AppRunner.texts(again).containsAll(listOf("Linea Oxford Shirt", "Linea Summer Dress")))
    }
}
