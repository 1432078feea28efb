package com.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The com.utils helpers the screens lean on, each on its own. */
@RunWith(RobolectricTestRunner::class)
class UtilityHelpersTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun startActivityFinishesAndClearsOnlyWhenAsked() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityController.startActivity(activity, Activity::class.java, false)
        val kept = shadowOf(activity).nextStartedActivity
        assertEquals(0, kept.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertTrue(!activity.isFinishing)

        ActivityController.startActivity(activity, Activity::class.java, true, true)
        val cleared = shadowOf(activity).nextStartedActivity
        assertTrue(cleared.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun gridSpacingGivesEqualGapsWithEdges() {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 6
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 300, 600)
        val decoration = GridSpacingItemDecoration(3, 9, true)
        val offsets = (0 until 3).map { i ->
            Rect().also { decoration.getItemOffsets(it, list.getChildAt(i), list, RecyclerView.State()) }
        }
        // Every column gives up the same width (12 of the 4 gaps of 9), first row has a top gap.
        assertEquals(listOf(9, 6, 3), offsets.map { it.left })
        assertEquals(listOf(3, 6, 9), offsets.map { it.right })
        assertTrue(offsets.all { it.top == 9 && it.bottom == 9 })
    }

    @Test
    fun endlessListenerAsksOncePerPage() {
        val pages = mutableListOf<Int>()
        val rows = mutableListOf<Int>().apply { addAll(0 until 10) }
        val list = RecyclerView(context)
        val manager = LinearLayoutManager(context)
        list.layoutManager = manager
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(100, 100)
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = rows.size
        }
        val listener = object : EndlessRecyclerViewScrollListener(manager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, firstVisibleItem: Int) {
                pages.add(page)
            }
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 100, 500)
        listener.onScrolled(list, 0, 0)          // first page arrives: nothing to load yet
        assertEquals(emptyList<Int>(), pages)
        list.scrollToPosition(9)
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 100, 500)
        listener.onScrolled(list, 0, 10)
        listener.onScrolled(list, 0, 10)         // still waiting for page 1
        assertEquals(listOf(1), pages)
        rows.addAll(10 until 20)
        list.adapter!!.notifyDataSetChanged()
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 100, 500)
        listener.onScrolled(list, 0, 10)         // page 1 appended, end not near
        list.scrollToPosition(19)
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 100, 500)
        listener.onScrolled(list, 0, 10)
        assertEquals(listOf(1, 2), pages)
    }

    @Test
    fun proportionalImageTakesItsHeightFromTheImage() {
        val view = ProportionalImageView(context)
        view.setImageBitmap(android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888))
        val parent = LinearLayout(context)
        parent.addView(view, LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        assertEquals(300, view.measuredWidth)
        assertEquals(150, view.measuredHeight)
        // A height the layout fixes is kept.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY))
        assertEquals(96, view.measuredHeight)
    }

    @Test
    fun touchImageStartsFittedAndCentred() {
        val view = TouchImageView(context)
        view.setImageBitmap(android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888))
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 100)
        val values = FloatArray(9)
        view.imageMatrix.getValues(values)
        assertEquals(0.5f, values[android.graphics.Matrix.MSCALE_X], 0.001f)
        assertEquals(25f, values[android.graphics.Matrix.MTRANS_Y], 0.001f)
    }
}
