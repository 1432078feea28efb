/*
 * Covers NotificationListActivity, reached from the landing screen's menu item: the action tab for
 * a signed-in user, for a guest, and across a recreation. Pushes are handled by
 * MyFirebaseMessagingService directly: each is posted as a system notification and kept in
 * PreferenceUtility's promotional list. The ads tab shows that list beside what a category visit
 * stores, so the push test opens a category before reading the screen. Server messages are checked
 * on StubServers' user "1", whose messages array the app marks read and shrinks.
 */
package com.cyriren.services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.account.Screens
import com.cyriren.browse.Browse
import com.cyriren.landing.LandingActivity
import com.cyriren.help_invite.HelpActivity
import com.cyriren.myorder.MyOrderActivity
import com.cyriren.notification.NotificationListActivity
import com.cyriren.productDetails.ProductDetailsActivity
import com.cyriren.service.MyFirebaseMessagingService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.utils.PreferenceUtility
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StubServers

/** The notifications screen's action tab; a push and the ads tab that keeps it. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    @Before fun start() = AppRunner.startHost()
    @After fun stop() = AppRunner.stopHost()

    private fun notifications(landing: android.app.Activity): android.app.Activity {
        // clickMenuItem sends the selection to the activity's options-menu handling, as a tap on
        // the toolbar item would.
        shadowOf(landing).clickMenuItem(R.id.action_noti)
        return AppRunner.next(landing)!!
    }

    @Test
    fun actionTabListsTheMessagesMarksThemReadDeletesOneAndOpensTheOrders() {
        val screen = notifications(ServiceScreens.signIn())
        assertTrue(screen is NotificationListActivity)
        AppRunner.click(screen, R.id.action_notification)
        // The list is fetched, so this waits until all three titles are on screen.
        ServiceScreens.until(screen, "Points received", "Order delivered", "Order shipped")
        // every message is read now: the server marks them, the app clears its count
        val count = PreferenceUtility.getInstance(screen)
        // The default "x" tells a missing key apart from the cleared value the app writes.
        ServiceScreens.until { count.getString("NOTIFICATIONCOUNT", "x") == "" }
        val user = StubServers.shop().user("1")!!
        val texts = AppRunner.texts(screen)
        // newest first, the title the message has
        assertEquals(listOf("Points received", "Order delivered", "Order shipped"),
            texts.filter { it in listOf("Points received", "Order delivered", "Order shipped") })
        assertTrue(texts.contains("You received 23 points for Omar's first order"))
        assertTrue(user.getAsJsonArray("messages").all { it.asJsonObject.get("read").asInt == 1 })
        assertEquals("", count.getString("NOTIFICATIONCOUNT", "x"))

        // the bin of the first row: the server forgets that message
        val rows = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_notiList)
        // After this tap the shop keeps only ids 1 and 3, in that order.
        rows.getChildAt(0).findViewById<android.view.View>(R.id.img_delete_notification).performClick()
        ServiceScreens.until { user.getAsJsonArray("messages").size() == 2 }
        assertEquals(listOf(1, 3), user.getAsJsonArray("messages").map { it.asJsonObject.get("id").asInt })

        // A tap on an order message opens MyOrderActivity.
        Screens.tap(screen, "Order shipped")
        assertTrue(AppRunner.next(screen) is MyOrderActivity)
    }

    @Test
    fun actionTabOutlivesARotation() {
        val screen = notifications(ServiceScreens.signIn())
        AppRunner.click(screen, R.id.action_notification)
        ServiceScreens.until(screen, "Order shipped")
        // recreate destroys and rebuilds the activity as a rotation does; the test fails only if
        // something throws during the 500 ms that follow.
        screen.recreate()
        AppRunner.runFor(500)
    }

    @Test
    fun actionTabAsksAGuestToSignIn() {
        val app = RuntimeEnvironment.getApplication()
        // With no sign-in, the redirection extra opens the home tab as a guest.
        val landing = AppRunner.launch(Intent(app, LandingActivity::class.java)
            .putExtra(app.getString(R.string.redirection), app.getString(R.string.menu_home)))
        val screen = notifications(landing)
        AppRunner.click(screen, R.id.action_notification)
        // A guest gets the sign-in message in place of the list.
        ServiceScreens.until(screen, screen.getString(R.string.login_to_perform_action))
        assertTrue(AppRunner.texts(screen).contains(screen.getString(R.string.login_to_perform_action)))
    }

    @Test
    fun aPushIsShownKeptInTheAdsTabAndOpensItsScreen() {
        val app = RuntimeEnvironment.getApplication()
        // setupService creates the service and runs its onCreate before the calls below.
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onNewToken("push-token-2")
        assertEquals("push-token-2", PreferenceUtility.getInstance(app).getString("DEVICE_TOKEN", ""))

        // Type "1" with a pid is a product push: its tap intent must open ProductDetailsActivity
        // with 106 as an int extra.
        service.onMessageReceived(push("title" to "Kite Book 14", "body" to "Now 10 % off", "type" to "1", "pid" to "106", "slug" to "kite-book-14"))
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, posted.size)
        // savedIntent is the intent held inside the notification's PendingIntent.
        val tap = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals(ProductDetailsActivity::class.java.name, tap.component!!.className)
        assertEquals(106, tap.getIntExtra(app.getString(R.string.product_id), 0))

        // a bad product id is caught: nothing kept, nothing more shown
        Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .onMessageReceived(push("title" to "Broken", "body" to "x", "type" to "1", "pid" to "abc"))
        // Type "9" with no pid is kept and, when tapped in the list, leads to HelpActivity.
        Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .onMessageReceived(push("title" to "Help centre", "body" to "Answers to your questions", "type" to "9"))
        // Arrival order is kept; the push with the unparsable pid is absent.
        assertEquals(listOf("Kite Book 14", "Help centre"), PreferenceUtility.getInstance(app).getPromotionalNoti().map { it.notiTitle })

        // a category opened meanwhile keeps its brands beside the pushes, not in their place
        val landing = ServiceScreens.signIn()
        // Setting selectedItemId fires the navigation listener just as a tap would.
        landing.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_categories
        AppRunner.runFor(2000)
        // The 1500 ms after the tap lets the category screen load and store its brands before the
        // notifications open.
        Browse.tapItem(landing.findViewById(R.id.all_item_rv), 1)
        AppRunner.runFor(1500)
        val screen = notifications(landing)
        val texts = AppRunner.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Kite Book 14", "Help centre", "Answers to your questions")))
        Screens.tap(screen, "Help centre")
        assertTrue(AppRunner.next(screen) is HelpActivity)
    }

    private fun push(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { putString("isFCM", "1"); data.forEach { putString(it.first, it.second) } })
}
