package com.cyriren.chat

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.application.MyApplication
import com.cyriren.landing.LandingActivity
import com.utils.PreferenceUtility
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StubServers

/** Support chat from the Landing menu's chat item, against the socket.io stand-in (StubServers.chat(): the agents' side). */
@RunWith(RobolectricTestRunner::class)
class SupportChatTest {

    @Before fun start() = AppRunner.startHost()
    @After fun stop() = AppRunner.stopHost()

    /** A guest's details (the name is required), the chat with the agent, who ends it. */
    @Test
    fun guestGivesDetailsThenChatsUntilTheAgentEndsIt() {
        val guest = chatItem(landing())
        assertTrue(guest is AddGuestUserInfoActivity)
        AppRunner.click(guest, R.id.btnGuestSubmit)
        assertEquals("Please enter the name", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(guest).nextStartedActivity)

        AppRunner.type(guest, R.id.etfName, "Layla")
        AppRunner.type(guest, R.id.tvGuestPhNo, "07709876543")
        AppRunner.click(guest, R.id.btnGuestSubmit)
        val chat = AppRunner.next(guest)!!
        assertTrue(chat is ChatDetailsActivityFinal)
        val support = waitFor { StubServers.chat().chats().singleOrNull() }
        assertEquals(listOf("Layla", "07709876543", "NA", "0", "Home"),
            listOf("firstName", "phone", "email", "is_logged_user", "app_location").map { support.customer.get(it).asString })
        started(chat)

        support.say("Welcome! How can we help?")   // agents greet first
        waitFor { messages(chat).takeIf { it.size == 1 } }
        send(chat, "Hello")
        send(chat, "Where is my order?")
        waitFor { support.transcript().takeIf { it.size == 3 } }
        assertEquals(listOf("agent: Welcome! How can we help?", "customer: Hello", "customer: Where is my order?"),
            support.transcript())
        support.say("It leaves the store today")
        assertEquals(listOf("Agent: Welcome! How can we help?", "You: Hello", "You: Where is my order?", "Agent: It leaves the store today"),
            waitFor { messages(chat).takeIf { it.size == 4 } })

        support.end()
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals("Unable to connect to support. Please try again later.",
            dialog.findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(View.GONE, chat.findViewById<View>(R.id.linearChat).visibility)

        // Exit, then back: the screen closes, and once destroyed it leaves no listener on the shared socket
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        chat.onBackPressed()
        assertTrue(chat.isFinishing)
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(chat)
        assertEquals(0, MyApplication.mSocket!!.listeners("new message").size)
    }

    /** Signed in: the chat goes by the id serv_dc_call gives, which the chat server knows as the user. */
    @Test
    fun signedInUserStartsTheChatThroughTheDecodedId() {
        val chat = chatItem(AppRunner.signIn())
        assertTrue(chat is ChatDetailsActivityFinal)
        val support = waitFor { StubServers.chat().chats().singleOrNull() }
        assertEquals(1, support.user.get("id").asInt)
        assertEquals("sara@mail.example", support.customer.get("email").asString)
        started(chat)
        send(chat, "Hello")
        waitFor { support.transcript().takeIf { it == listOf("customer: Hello") } }
    }

    /** With no agent online: the app says so, and no chat starts. */
    @Test
    fun noSupportUserOnlineShowsNoAgent() {
        StubServers.chat().online()
        val guest = chatItem(landing())
        AppRunner.type(guest, R.id.etfName, "Layla")
        AppRunner.click(guest, R.id.btnGuestSubmit)
        val chat = AppRunner.next(guest)!!
        val noAdmin = waitFor { chat.findViewById<TextView>(R.id.noAdmin).takeIf { it.isShown } }
        assertEquals("No support agent is available right now. Please try again later.", noAdmin.text.toString())
        assertEquals(View.GONE, chat.findViewById<View>(R.id.linearChat).visibility)
        assertTrue(StubServers.chat().chats().isEmpty())
    }

    /* The home screen as PageRedirection opens it, for a guest. */
    private fun landing(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return AppRunner.launch(Intent(app, LandingActivity::class.java)
            .putExtra(app.getString(R.string.redirection), app.getString(R.string.menu_home)))
    }

    /* Taps the menu's chat item (the user having picked English); the screen it opens. */
    private fun chatItem(landing: Activity): Activity {
        PreferenceUtility.getInstance(landing).saveString("ISARABIC", "en")
        shadowOf(landing).clickMenuItem(R.id.action_chat)
        return AppRunner.next(landing)!!
    }

    /* The chat has started: its menu (More, with End chat) shows. */
    private fun started(chat: Activity) = waitFor { AppRunner.texts(chat).takeIf { "More" in it } }

    /* The chat's list, row by row as it shows them (a phone's screen holds the last two): "who: message". */
    @Suppress("UNCHECKED_CAST")
    private fun messages(chat: Activity): List<String> {
        val list = chat.findViewById<RecyclerView>(R.id.reyclerview_message_list)
        val rows = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>? ?: return emptyList()
        return (0 until rows.itemCount).map { i ->
            val row = rows.createViewHolder(list, rows.getItemViewType(i)).also { rows.bindViewHolder(it, i) }.itemView
            row.findViewById<TextView>(R.id.usernameTv).text.toString() + ": " + row.findViewById<TextView>(R.id.msg_bubble).text
        }
    }

    private fun send(chat: Activity, text: String) {
        AppRunner.type(chat, R.id.etComment, text)
        AppRunner.click(chat, R.id.fabSend)
    }

    /* Lets the app run until the value is there (the socket's events come from other threads). */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(100) {
            value()?.let { return it }
            AppRunner.runFor(100)
        }
        throw AssertionError("not within 10 s")
    }
}
