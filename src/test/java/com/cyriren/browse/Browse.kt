package com.cyriren.browse

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.AppRunner
import com.utils.PreferenceUtility
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import standin.StubServers
import org.robolectric.Shadows.shadowOf

/** What the browse tests share: the stand-ins in English, screens opened as PageRedirection opens them, scrolling. */
object Browse {

    /**
     * Starts the stand-ins; the user has picked English, and the splash has stored the server's time and the
     * dinar rate (the seed's qidValue).
     */
    fun start() {
        AppRunner.startHost()
        val prefs = PreferenceUtility.getInstance(RuntimeEnvironment.getApplication())
        prefs.saveString("ISARABIC", "en")
        prefs.saveString("SERVER_TIMESTAMP", StubServers.shop().now().toString())
        prefs.saveString("SHARED_PREF_CURRENCY_IQD", "1460")
    }

    /** Runs one of PageRedirection's openers from a screen and launches the screen it starts. */
    fun open(redirect: (Context) -> Unit, millis: Long = 1500): Activity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        redirect(from)
        val screen = AppRunner.launch(shadowOf(from).nextStartedActivity)
        AppRunner.runFor(millis)
        return screen
    }

    /** Scrolls the screen's scroll view to its end, as a user does to load the next page. */
    fun scrollToEnd(screen: Activity, id: Int, millis: Long = 1500) {
        val v = screen.findViewById<NestedScrollView>(id)
        v.scrollTo(0, v.getChildAt(0).height)
        AppRunner.runFor(millis)
    }

    /** Taps the item at that position of a list. */
    fun tapItem(list: RecyclerView, position: Int) {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Signs in through the login screen (the seed's customer) and keeps to English. */
    fun signIn() {
        AppRunner.signIn()
        PreferenceUtility.getInstance(RuntimeEnvironment.getApplication()).saveString("ISARABIC", "en")
    }
}
