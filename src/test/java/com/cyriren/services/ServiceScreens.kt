package com.cyriren.services

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.AppRunner
import com.cyriren.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.utils.PreferenceUtility
import org.robolectric.RuntimeEnvironment

/** The ways into this area's screens that a signed-in user takes, and taps on what a screen shows. */
internal object ServiceScreens {

    /**
     * Starts the app from the launcher (the splash stores the server's time, which the deal searches read), then signs
     * in (the seed's customer, who picked English); returns the landing screen.
     */
    fun signIn(): Activity {
        PreferenceUtility.getInstance(RuntimeEnvironment.getApplication()).saveString("ISARABIC", "en")
        AppRunner.next(AppRunner.launchLauncher())
        return AppRunner.signIn()
    }

    /** Signs in, opens the profile tab and taps its row with that id; returns the screen it opens. */
    fun fromProfile(row: Int): Activity {
        val landing = signIn()
        landing.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_profile
        AppRunner.click(landing, row)
        return AppRunner.next(landing)!!
    }

    /** Lets the main thread run until the screen shows what is asked (at most 10 s). */
    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) AppRunner.runFor(100)
    }

    /** Lets the main thread run until the screen shows these texts (at most 10 s). */
    fun until(activity: Activity, vararg texts: String) = until { AppRunner.texts(activity).containsAll(texts.toList()) }

    /** The texts of every row of the list (each bound as the list binds it, shown on screen or not). */
    fun rows(list: RecyclerView): List<List<String>> {
        val adapter = list.adapter ?: return emptyList()
        return (0 until adapter.itemCount).map { position ->
            @Suppress("UNCHECKED_CAST")
            val rows = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            val holder = rows.createViewHolder(list, rows.getItemViewType(position))
            rows.bindViewHolder(holder, position)
            texts(holder.itemView)
        }
    }

    /** The texts in the view that are not hidden (GONE or INVISIBLE), whether or not it is on screen. */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
