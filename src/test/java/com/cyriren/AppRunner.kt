package com.cyriren

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.widget.NestedScrollView
import androidx.test.platform.app.InstrumentationRegistry
import com.cyriren.application.MyApplication
import com.cyriren.chat.ChatDetailsActivityFinal
import com.cyriren.chat.ChatService
import com.cyriren.db.CyriRenDatabase
import com.cyriren.login.LoginActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.textfield.TextInputLayout
import com.utils.PreferenceUtility
import io.socket.client.Socket
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import standin.StubServers
import java.time.Duration
import java.util.Locale

/** Runs the app as a phone would, here: the stand-in servers on this machine, the launcher from the manifest. */
object AppRunner {

    /** The socket of the test before (its application's): a new process would not have it. */
    private var socket: Socket? = null

    /** The screens the test opened and has not closed, and the default locale before the app set its own (see stopHost). */
    private val opened = ArrayList<Activity>()
    private var locale = Locale.getDefault()
    private val tracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, state: Bundle?) { opened.add(activity) }
        override fun onActivityDestroyed(activity: Activity) { opened.remove(activity) }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
    }

    /**
     * Starts the stand-in servers and gives the device its id, as a phone has one; the app starts as in a new
     * process (reset), and the services it binds answer as on Android (bindServices).
     */
    fun startHost() {
        val app = RuntimeEnvironment.getApplication()
        reset()
        StubServers.start()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        bindServices(app)
        locale = Locale.getDefault()
        opened.clear()
        app.registerActivityLifecycleCallbacks(tracker)
    }

    /**
     * Ends the test as the app's process ends, so that the next test inherits none of it: the screens it left open
     * close (AppCompat keeps every screen in a static list and recreates them all when a later test changes the
     * appearance, with calls to a shop that is gone), the app's database closes, the default locale that the app
     * set goes back, the stand-in servers stop. First the calls still under way get their answers (a call that the
     * stopped stand-ins refused would answer in the next test).
     */
    fun stopHost() {
        runFor(300)
        opened.reversed().forEach { InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it) }
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()
        (CyriRenDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
            .get(null) as CyriRenDatabase?)?.close()
        Locale.setDefault(locale)
        StubServers.stop()
    }

    /*
     * Robolectric keeps statics between tests (one class loader) while each test has a new application. What a new
     * process has fresh: the statics that hold the app's process state go back to their first values (the new
     * application made its own MyApplication.mSocket), and the previous application's socket is closed.
     */
    private fun reset() {
        socket?.disconnect()
        socket = MyApplication.mSocket
        for ((owner, name, value) in listOf(
            Triple(PreferenceUtility::class.java, "preferenceUtility", null),
            Triple(CyriRenDatabase::class.java, "instance", null),
            Triple(MyApplication::class.java, "isEmitted", false),
            Triple(ChatDetailsActivityFinal::class.java, "isEmitted", false),
            // a message an earlier test showed stays current forever (its timeout went with that test's main looper)
            Triple(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null),
        )) owner.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        PreferenceUtility.endChatByAdmin = false
        PreferenceUtility.supportuser_disconnected = false
        PreferenceUtility.unable_to_connect_admin = false
        PreferenceUtility.onPauseCycle = false
        ChatService.instance = null
        ChatDetailsActivityFinal.mSocket = null
        ChatDetailsActivityFinal.isChatStarted = false
        ChatDetailsActivityFinal.selected_user_id = ""
        PlayServices.result = ConnectionResult.SUCCESS
    }

    /*
     * A bind answers with a null binder under Robolectric unless told which service answers it. As on Android, each
     * service the manifest declares is created (by Robolectric) and asked for its binder: one that gives a binder
     * answers the app's binds to it; one that gives none (the app doesn't bind it) is destroyed again.
     */
    @Suppress("UNCHECKED_CAST")
    private fun bindServices(app: Application) {
        for (info in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services.orEmpty()) {
            val intent = Intent().setClassName(app, info.name)
            val service = Robolectric.buildService(Class.forName(info.name) as Class<out Service>, intent).create()
            val binder = service.get().onBind(intent)
            if (binder == null) service.destroy()
            else shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, info.name), binder)
        }
    }

    fun launchLauncher(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent)
            .setup().get()

    /** Lets the main thread run (its clock moves on too) while the network calls finish. */
    fun runFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Scrolls to the end of a page twice, before its list's next page can come in, as a quick hand does. */
    fun scrollToEndTwice(page: NestedScrollView) {
        val end = page.getChildAt(0).height - page.height
        page.scrollTo(0, end)
        page.scrollTo(0, end - 1)
        page.scrollTo(0, end)
    }

    /** The screen the activity opens next, started as the system would; null if none within the time. */
    fun next(activity: Activity, millis: Long = 15000): Activity? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(activity).nextStartedActivity?.let { return launch(it) }
            runFor(100)
        }
        return null
    }

    /**
     * Signs in through the login screen as a user does (the seed data's customer unless told otherwise);
     * returns the screen the app opens next (Landing).
     */
    fun signIn(login: String = "sara@mail.example", password: String = "Secret#123"): Activity {
        val screen = launch(Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java))
        type(screen, R.id.txt_input_email, login)
        type(screen, R.id.txt_input_password, password)
        click(screen, R.id.btn_login)
        return next(screen)!!
    }

    /** Types into the field with that id (an EditText, or the one inside a TextInputLayout). */
    fun type(activity: Activity, id: Int, text: String) {
        val v = activity.findViewById<View>(id)
        (if (v is TextInputLayout) v.editText!! else v as EditText).setText(text)
    }

    /** Taps the view with that id and lets the main thread run. */
    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts the screen shows, in order. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The texts shown under a view (a list's rows, say), in order. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /**
     * The device's Play services, a plain stand-in (named in robolectric.properties, so every run has it): this host
     * has none, so the real GoogleApiAvailability would report them missing. Here they are present unless a test sets
     * [result]; the rest of the library (the invite intent, its result) is the real one.
     */
    @Implements(GoogleApiAvailability::class)
    class PlayServices {
        @Implementation
        fun isGooglePlayServicesAvailable(context: android.content.Context): Int = result

        companion object { var result = ConnectionResult.SUCCESS }
    }
}
