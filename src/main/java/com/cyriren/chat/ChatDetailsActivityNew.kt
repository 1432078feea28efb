/*
 * Runs a support chat screen over one Socket.IO connection shared by the whole process. onCreate
 * reads the login state from preferences and registers the connection listeners. A guest then
 * joins at once; a logged-in user first waits for the view model to return a decoded id, and the
 * observer in clickEvents then calls onSocketConnection. onSocketConnection sends the join payload
 * and binds the server events that switch the chat UI, add agent messages and show end-of-chat
 * dialogs. The socket, isChatStarted and isEmitted live in the companion, so they outlive any
 * single instance, and msgList is mirrored to preferences so onResume can restore it.
 */
package com.cyriren.chat

import android.app.KeyguardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.JsonObject
import com.cyriren.R
import com.cyriren.adapters.ChatListAdapter
import com.cyriren.landing.LandingActivity
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.net.URISyntaxException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.action_bar_text.*
import kotlinx.android.synthetic.main.activity_chat_details.*
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class ChatDetailsActivityNew : AppCompatActivity(),KodeinAware {

    /**
     * Kodein container found from the enclosing context; factory below is resolved through it when
     * onCreate first reads it.
     */
    override val kodein by closestKodein()
    private val factory : ChatViewModelFactory by instance()
    /**
     * Holds the preference string, compared against "true" everywhere rather than parsed as a
     * boolean.
     */
    var islogin: String? = null
    var sendbtnClick: Boolean = false
    var currentSessionIsNotEnded: Boolean = false
    /**
     * Set by the try-again button of the unable_to_connect_admin dialog; onSocketConnection reads
     * it once and clears it to choose retry_add_user over add_user.
     */
    var isTryAgain = false
    /**
     * Taken from the launching intent, sent as app_location in the join payload and passed on when
     * refreshThisPageAndFreshChat restarts the screen.
     */
    var chat_from: String? = null
    /**
     * Makes onConnectError react only once per instance; later errors leave the UI alone.
     */
    var alreadyshowndisconnectedchat: Boolean = false
    /**
     * Set by onConnect, so onConnectError can tell a lost connection (dialog) from one that never
     * came up (banner).
     */
    var socketWasConnected = false
    private var emitterName: String? = null
    private var data:Any? = null
    /**
     * 1 for logged-in users, 0 for guests, sent as is_logged_user in the join payload.
     */
    var is_logged_user : Int? = null
    var device_id: String? = null
    var device_token: String? = null
    var device_type: String? = null
    /**
     * Messages in display order, handed to ChatListAdapter and saved to preferences after every
     * add; onResume may replace it with the stored copy.
     */
    var msgList: ArrayList<ChatMsgPojo> = ArrayList()

    lateinit var viewModel: ChatViewModel
    lateinit var layoutManager: LinearLayoutManager

    /**
     * Raw id from preferences, left empty for guests; only its decoded form reaches the server.
     */
    var user_id: String = ""
    /**
     * Filled from the check_online_user payload and sent with every outgoing message; stays empty
     * until that event arrives.
     */
    var selected_user_id: String = ""
    /**
     * Decoded id from the view model response, sent as user_id in the join payload for logged-in
     * users.
     */
    var decode_user_id: String = ""

    /**
     * Companion members are per process, so every instance, including one recreated after
     * rotation, sees the same socket and chat flags.
     */
    companion object {
        /**
         * Tags passed to ChatListAdapter through ChatMsgPojo.msgType: 1 for agent messages, 2 for
         * the user's own.
         */
        var MSGTYPE_RECEIVER = 1
        var MSGTYPE_SENDER = 2
        /**
         * True from check_online_user until an end event or teardown; drives menu visibility, back
         * navigation, onResume restore and whether a join is sent.
         */
        var isChatStarted=false
        /****
         * Socket Initialization
         */
        var mSocket: Socket? = null

        /**
         * Read by the once-connect listeners in checkSocket; socketEmitter resets it to false
         * before each emit.
         */
        internal var isEmitted: Boolean = false

        /**
         * Most recently created instance; onDestroy compares itself to this to choose between full
         * teardown and removing only its own listeners.
         */
        private var currentInstance: ChatDetailsActivityNew? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_details)
        // Set first, so an older instance destroyed later can see it has been replaced and leaves
        // the shared socket running.
        currentInstance = this
        Log.e("lifecycle","onCraete")
        Log.e("isChatStarted",isChatStarted.toString())
        viewModel = ViewModelProvider(this,factory).get(ChatViewModel::class.java)
        // May be null when the launching intent lacks the extra; it then goes into the payload as
        // a null value.
        chat_from = intent.getStringExtra(getString(R.string.chat_from))
        islogin = PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "")

        if (islogin == "true") {
            user_id = PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()
            is_logged_user = 1
        } else {
            is_logged_user = 0
        }

        // clickEvents must run before getDecodeUserId so the observer that continues to
        // onSocketConnection is attached; registerSocketEvents also creates the shared socket if
        // needed.
        initToolbar()
        clickEvents()
        registerSocketEvents()

        // Logged-in users need their decoded id before joining the chat
        if(islogin==  "true")
        {
            // When offline, the user only gets a toast and no join is attempted in this instance.
            if (CommonUtility.isConnectingToInternet(this)) {
                progress_wheel.visibility = View.VISIBLE
                // The progress wheel is hidden again by the decode-response observer, whatever the
                // response.
                viewModel.getDecodeUserId(user_id)
            } else {
                toast(getString(R.string.internet_connection))
            }
        } else {
            // Guests skip decoding and join at once, without a user_id field.
            onSocketConnection()
        }
    }
    /**
     * Socket listeners run on the socket's event thread, so every view change is posted with
     * runOnUiThread.
     */
    var onConnect = Emitter.Listener {
        Log.d("SocketStatus", "connected")
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        keyguardManager.inKeyguardRestrictedInputMode()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            (getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive()
        } else {
            (getSystemService(Context.POWER_SERVICE) as PowerManager).isScreenOn()
        }
        runOnUiThread {
            errorConnectionTv.visibility = View.GONE
        }
        // Remembered so a later connect error or timeout is treated as a dropped chat rather than
        // a failure to connect.
        socketWasConnected = true
    }
    /**
     * Only hides the banner; isChatStarted and the input area are left as they are.
     */
    var onDisconnect = Emitter.Listener {
        Log.e("SocketStatus", "diconnected")

        runOnUiThread {
            errorConnectionTv.visibility = View.GONE
        }
    }
    var onPing = Emitter.Listener {
        runOnUiThread {

            errorConnectionTv.visibility = View.GONE
        }
    }
    /**
     * Bound to both connect error and connect timeout. Example: connected earlier, so
     * socketWasConnected is true and the first error hides the input and shows a dialog; never
     * connected, so the first error shows errorConnectionTv. Either way the flag blocks later
     * reactions.
     */
    var onConnectError = Emitter.Listener {
        Log.e("SocketStatus", "Error connecting")
        runOnUiThread {
            if (!alreadyshowndisconnectedchat && socketWasConnected) {
                alreadyshowndisconnectedchat = true
                val disconnectedstring = resources.getString(R.string.disconnectedfromchat)
                errorConnectionTv.visibility = View.GONE
                linearChat.visibility = View.GONE
                // Skips the dialog while the activity is finishing, since it has no window left to
                // show it in.
                if (!isFinishing) {
                    MaterialAlertDialogBuilder(this)
                        .setMessage(disconnectedstring)
                        .setPositiveButton(
                            getString(R.string.ok),
                            DialogInterface.OnClickListener { di, i -> })
                        .show()}
            } else if (!alreadyshowndisconnectedchat && !socketWasConnected) {
                alreadyshowndisconnectedchat = true
                errorConnectionTv.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.chatmenu, menu)
        val item: MenuItem = menu!!.findItem(R.id.overflowMenu)
        // The overflow item shows only while a chat is running; onPrepareOptionsMenu applies the
        // same rule when the menu is invalidated.
        if (!isChatStarted)
        {
            item.setVisible(false)
        }
        else
        {
            item.setVisible(true)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Called after each invalidateOptionsMenu, which is why every handler that flips isChatStarted
     * calls it.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val menuItem1: MenuItem = menu.findItem(R.id.overflowMenu)
        if (!isChatStarted)
        {
            menuItem1.setVisible(false)
        }
        else
        {
            menuItem1.setVisible(true)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Ending the chat disconnects, hides the input and removes the connection listeners;
        // unregisterSocketEvents disconnects again and clears the flag a second time.
        if (item.itemId == R.id.endchat_item)
        {
            getSocket()?.disconnect()
            linearChat.visibility=View.GONE
            isChatStarted=false
            invalidateOptionsMenu()
            unregisterSocketEvents()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Does nothing while no socket exists. mSocket is not set to null, so getSocket later hands
     * back the same Socket object, and the server-event handlers bound in onSocketConnection stay
     * attached.
     */
    fun unregisterSocketEvents(): Unit {
        if(mSocket != null)
        {
            mSocket!!.disconnect()
            offConnectionEvents()
            isChatStarted=false
        }
    }

    /** Removes this instance's connection listeners from the shared socket. */
    private fun offConnectionEvents() {
        mSocket?.off(Socket.EVENT_CONNECT, onConnect)
        mSocket?.off(Socket.EVENT_DISCONNECT, onDisconnect)
        mSocket?.off(Socket.EVENT_CONNECT_ERROR, onConnectError)
        mSocket?.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectError)
        mSocket?.off(Socket.EVENT_PING, onPing)
    }

    /**
     * Requires mSocket to be set, because the not-connected branch dereferences it with !!. A
     * connected socket emits at once; otherwise the emit waits in a one-shot connect listener and
     * connect() is started.
     */
    private fun checkSocket(data: Any?,emitterName: String?) {
        if (mSocket != null && mSocket!!.connected()) {
            mSocket!!.emit(emitterName, data)
            Log.e("datas",data.toString())
            Log.e("Emitted>>>", emitterName + data.toString())
            if (mSocket!!.connected())
                Log.e("SocketStatus", "CONNECTED")
            else {
                Log.e("SocketStatus", "DISCONNECTED")
            }
        }
        else
        {
            // Runs on the socket's event thread, not the UI thread. The listener is removed after
            // it fires once, and isEmitted stops other pending listeners from sending as well.
            mSocket!!.once(Socket.EVENT_CONNECT, Emitter.Listener {
                if (!isEmitted) {
                    isEmitted = true
                    mSocket!!.emit(emitterName, data)
                    Log.e("Emitted1>>>", emitterName + data.toString())
                    if (mSocket!!.connected()) {
                        Log.e("SocketStatus", "CONNECTED")
                    } else {
                        Log.e("SocketStatus", "DISCONNECTED")
                    }
                }
            })
            mSocket!!.connect()
        }
    }

    /**
     * Example of the isEmitted reset: two calls made while disconnected each queue a
     * once-listener; on connect the first sends its payload and sets isEmitted, and the second
     * then skips, so only the first payload is sent.
     */
    fun socketEmitter(emitterName: String?, data:Any?) {
        isEmitted = false
        if (mSocket != null) {
            checkSocket(data,emitterName)
        }
        else {
            // getSocket already stores the new socket in mSocket; the assignment repeats that.
            mSocket = getSocket()
            checkSocket(data,emitterName)

        }
    }


    /****
     * On Socket Server Connection
     */

    fun registerSocketEvents() {

        // Listeners are added, not replaced, so calling this twice on the same instance would
        // register each twice; onCreate calls it once per instance.
        if (mSocket == null)
            mSocket = getSocket()

        if(mSocket == null)
            return
        mSocket!!.on(Socket.EVENT_CONNECT, onConnect)
        mSocket!!.on(Socket.EVENT_DISCONNECT, onDisconnect)
        mSocket!!.on(Socket.EVENT_CONNECT_ERROR, onConnectError)
        mSocket!!.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError)
        mSocket!!.on(Socket.EVENT_PING,onPing)
    }

    /**
     * Creates the process-wide socket on first use and returns the same object on every later
     * call.
     */
    fun getSocket(): Socket? {
        Log.e("SocketStatus", "Instantiation")
        if (mSocket == null) {
            try {
                val opts = IO.Options()
                // 1000 * 60 gives a 60,000 ms connection timeout; reconnection lets the client
                // retry on its own after a drop.
                opts.timeout = (1000 * 60).toLong()
                opts.reconnection = true
                mSocket = IO.socket("https://chat-server.example:3001", opts)
            } catch (e: URISyntaxException) {
                throw RuntimeException(e)
            }

        }
        return mSocket
    }

    /**
     * Builds the join payload and sends it only when no chat is running, then rebinds every server
     * event. Each off(event) removes all handlers for that event on the shared socket, including
     * any bound by an older instance, so the current instance's views receive the events.
     */
    internal fun onSocketConnection() {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("firstName", PreferenceUtility.getInstance(this).getString("FIRST_NAME","").toString())
            // lastName is always sent empty; firstName also doubles as username for logged-in
            // users.
            jsonObject.put("lastName", "")
            if (islogin.equals("true"))
            {
                jsonObject.put("username", PreferenceUtility.getInstance(this).getString("FIRST_NAME","").toString())
            }
            // An empty stored phone number is replaced by "NA", as the email is for guests.
            if ((PreferenceUtility.getInstance(this).getString("USER_PHONE","")) != "")
            {
                jsonObject.put("phone", PreferenceUtility.getInstance(this).getString("USER_PHONE","").toString())
            }
            else
            {
                jsonObject.put("phone", "NA")
            }
            if (islogin.equals("true")) {
                jsonObject.put("email", PreferenceUtility.getInstance(this).getString("USER_EMAIL","").toString())
            } else
            {
                jsonObject.put("email","NA")
            }
            if (islogin.equals("true"))
            {
                // Relies on decode_user_id having been set by the decode observer before this
                // call.
                jsonObject.put("user_id", decode_user_id)
            }
            jsonObject.put("is_logged_user",is_logged_user)
            jsonObject.put("device_id", CommonUtility.getDeviceId(this))
            jsonObject.put("device_token", PreferenceUtility.getInstance(this).getString("DEVICE_TOKEN","").toString())
            // device_type is the fixed value "a"; lng is "ar" or "en" depending on the app
            // language check.
            jsonObject.put("device_type", "a")
            jsonObject.put("app_location", chat_from)
            if (CommonUtility.isLangArabic(this))
                jsonObject.put("lng", "ar")
            else
                jsonObject.put("lng", "en")

            Log.e("emitData", jsonObject.toString())
            var emitterName="add_user";
            // The retry flag is used once: this call sends retry_add_user and the next one goes
            // back to add_user.
            if(isTryAgain) {
                isTryAgain=false;
                emitterName="retry_add_user";
            }

            // A recreated instance finds isChatStarted still true in the companion, so it sends no
            // second join but still rebinds the handlers below.
            if(!isChatStarted) {
                socketEmitter(emitterName,jsonObject)
            }

            if(mSocket != null) {
                mSocket!!.off("no online supportuser")
                // No agent is online: the message list and input are hidden and the no-admin image
                // and text are shown.
                mSocket!!.on("no online supportuser", Emitter.Listener { args ->
                    try {
                        Log.e("socketOn", "no online supportuser")
                        runOnUiThread {
                            isChatStarted=false
                            invalidateOptionsMenu()
                            reyclerview_message_list.visibility=View.GONE
                            linearChat.visibility = View.GONE
                            noAdminImg.visibility=View.VISIBLE
                            noAdmin.visibility=View.VISIBLE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("catch", e.toString())
                    }
                }
                )
            }

            if (mSocket != null) {
                mSocket!!.off("check_online_user")
                // An agent picked up the chat: the agent id is read from the nested user_id object
                // and the chat views are shown.
                mSocket!!.on("check_online_user", Emitter.Listener { args ->
                    try{
                        Log.e("socketOn", "check_online_user")
                        // A payload that is not a JSONObject, or lacks the nested user_id object,
                        // throws here; the catch logs it and the UI stays unchanged.
                        val data = args[0] as JSONObject;
                        Log.e("SocketData", "check_online_user:" + data.toString())
                        selected_user_id = data.getJSONObject("user_id").getString("user_id")
                        runOnUiThread {
                            isChatStarted=true
                            invalidateOptionsMenu()
                            reyclerview_message_list.visibility=View.VISIBLE
                            linearChat.visibility = View.VISIBLE
                            noAdminImg.visibility=View.GONE
                            noAdmin.visibility=View.GONE
                        }



                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("catch", e.toString())
                    }
                }
                )
            }

            if (mSocket != null) {
                mSocket!!.off("new message")
                // The message text is read on the socket thread; building and displaying the entry
                // happens on the UI thread.
                mSocket!!.on("new message", Emitter.Listener { args ->
                    try {
                        Log.e("socketOn", "new message")
                        val data = args[0] as JSONObject

                        val getMsg = data.getString("message")

                        Log.e("newmsg",data.toString())

                        runOnUiThread {


                            val chatMsgPojo = ChatMsgPojo()
                            chatMsgPojo.chatMsg = getMsg
                            chatMsgPojo.msgType = MSGTYPE_RECEIVER
                            chatMsgPojo.dateTime = formatToYesterdayOrToday()
                            chatMsgPojo.userName = resources.getString(R.string.agent)

                            // Saved after every add so onResume can restore the conversation when
                            // the screen comes back.
                            msgList.add(chatMsgPojo)
                            PreferenceUtility.getInstance(this@ChatDetailsActivityNew).saveSupportChat(msgList)
                            reyclerview_message_list.setLayoutManager(
                                LinearLayoutManager(
                                    this@ChatDetailsActivityNew,
                                    RecyclerView.VERTICAL,
                                    false
                                )
                            )

                            // A new layout manager and adapter are set for every incoming message,
                            // so the list is rebuilt each time.
                            reyclerview_message_list.setAdapter(ChatListAdapter(this,msgList))
                            (reyclerview_message_list.getAdapter() as ChatListAdapter).notifyDataSetChanged()



                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("catch", e.toString())
                    }
                }
                )}

            if (mSocket != null) {
                mSocket!!.off("supportuser_disconnected")
                // The agent left: the input is hidden and a dialog is shown whose exit button
                // disconnects and removes listeners while the screen stays open.
                mSocket!!.on("supportuser_disconnected", Emitter.Listener { args ->
                    try {
                        Log.e("socketOn", "supportuser_disconnected")
                        runOnUiThread {
                            isChatStarted=false
                            invalidateOptionsMenu()
                            linearChat.visibility = View.GONE
                            if (!isFinishing) {
                                MaterialAlertDialogBuilder(this@ChatDetailsActivityNew)
                                    .setMessage(resources.getString(R.string.agennotavailable))
                                    .setNegativeButton(
                                        getString(R.string.exit1),
                                        DialogInterface.OnClickListener { di, i ->
                                            mSocket!!.disconnect()
                                            unregisterSocketEvents()
                                        })
                                    .show()
                                    // Runs only when the dialog was shown, as it sits inside the
                                    // isFinishing check.
                                    CommonUtility.hideKeyboard(this@ChatDetailsActivityNew)
                                     }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("catch", e.toString())
                    }
                }
                )
            }

            if (mSocket != null) {
                mSocket!!.off("unable_to_connect_admin")
                // The server could not reach an agent. Try again sets isTryAgain, clears the local
                // messages and calls onSocketConnection, which sends retry_add_user because
                // isChatStarted was just set to false.
                mSocket!!.on("unable_to_connect_admin", Emitter.Listener { args ->
                    try {
                        Log.e("socketOn", "unable_to_connect_admin")
                        runOnUiThread {
                            isChatStarted=false
                            invalidateOptionsMenu()
                            linearChat.visibility = View.GONE
                            if (!isFinishing) {
                                MaterialAlertDialogBuilder(this@ChatDetailsActivityNew)
                                    .setTitle(getString(R.string.sorry))
                                    .setMessage(resources.getString(R.string.unablecnnctspprt))
                                    .setPositiveButton(
                                        getString(R.string.tryagain),
                                        DialogInterface.OnClickListener { di, i ->
                                            isTryAgain = true
                                            // Only the in-memory list is cleared here; the stored
                                            // copy is overwritten by the next saveSupportChat.
                                            msgList.clear();
                                            onSocketConnection();
                                        })
                                    .setNegativeButton(
                                        getString(R.string.exit1),
                                        DialogInterface.OnClickListener { di, i ->
                                            mSocket!!.disconnect()
                                            unregisterSocketEvents()
                                        })
                                    .show()
                                CommonUtility.hideKeyboard(this@ChatDetailsActivityNew)
                                 }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("catch", e.toString())
                    }
                }
                )
            }
            if (mSocket != null) {
                mSocket!!.off("end_chat_by_admin")
                // Same dialog texts as unable_to_connect_admin, but try again restarts the whole
                // screen instead of sending a retry.
                mSocket!!.on("end_chat_by_admin", Emitter.Listener { args ->
                    try {
                        Log.e("socketOn", "end_chat_by_admin")
                        runOnUiThread {
                            isChatStarted=false
                            invalidateOptionsMenu()
                            linearChat.visibility = View.GONE
                            if (!isFinishing) {
                                MaterialAlertDialogBuilder(this@ChatDetailsActivityNew)
                                    .setTitle(getString(R.string.sorry))
                                    .setMessage(resources.getString(R.string.unablecnnctspprt))
                                    .setPositiveButton(
                                        getString(R.string.tryagain),
                                        DialogInterface.OnClickListener { di, i ->
                                            refreshThisPageAndFreshChat();
                                        })
                                    .setNegativeButton(
                                        getString(R.string.exit1),
                                        DialogInterface.OnClickListener { di, i ->
                                            mSocket!!.disconnect()
                                            unregisterSocketEvents()
                                        })
                                    .show()
                                CommonUtility.hideKeyboard(this@ChatDetailsActivityNew)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("catch", e.toString())
                    }
                }
                )
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The old instance is destroyed after the new one is created, so in onDestroy it no longer
     * matches currentInstance and leaves the shared socket connected for the new screen.
     */
    internal fun refreshThisPageAndFreshChat() {
        finish();
        val i = Intent(this, ChatDetailsActivityNew::class.java)
        i.putExtra(getString(R.string.chat_from), chat_from);
        startActivity(i);
    }

    /**
     * Leaving the screen for good tears down the connection listeners and resets isChatStarted for
     * the next instance. An instance that was replaced by a newer one only removes its own
     * connection listeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.e("lifecycle","onDestroy")
        // During a configuration change isChangingConfigurations is true, so only this instance's
        // listeners are removed; the socket stays connected and isChatStarted stays true for the
        // recreated screen.
        if (currentInstance === this && !isChangingConfigurations) {
            currentInstance = null
            // Full teardown disconnects the socket, removes the connection listeners and resets
            // isChatStarted.
            unregisterSocketEvents()
        } else {
            offConnectionEvents()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.e("lifecycle","onPause")
    }

    override fun onRestart() {
        super.onRestart()
        Log.e("lifecycle","onRestart")
    }

    override fun onResume() {
        super.onResume()
        Log.e("lifecycle","onResume")
        // Restores the stored conversation only when a chat is running and something was saved;
        // with no chat running, both memory and storage are emptied; a running chat with nothing
        // stored leaves the screen unchanged.
        if (PreferenceUtility.getInstance(this).getSupportChat().size != 0 && isChatStarted) {
            reyclerview_message_list.visibility = View.VISIBLE
            linearChat.visibility = View.VISIBLE
            // msgList now refers to the stored list, so later adds go into the list the new
            // adapter shows.
            msgList=PreferenceUtility.getInstance(this).getSupportChat()
            reyclerview_message_list.setLayoutManager(
                LinearLayoutManager(
                    this,
                    RecyclerView.VERTICAL,
                    false
                )
            )
            reyclerview_message_list.setAdapter(ChatListAdapter(this,msgList))
        } else if (!isChatStarted) {
            msgList.clear()
            PreferenceUtility.getInstance(this).saveSupportChat(msgList)
        }
    }

    override fun onStart() {
        super.onStart()
        Log.e("lifecycle","onStart")
    }

    /**
     * Formats the current time, parses it back and compares the day with today and yesterday.
     * Example: at 3:05 PM the today branch returns the todayat string followed by "03:05PM". The
     * yesterday branch matches only if midnight passes between the Calendar.getInstance calls, and
     * the full pattern is returned when neither matches.
     */
    @Throws(ParseException::class)
    fun formatToYesterdayOrToday(): String {
        val formatter: DateFormat = SimpleDateFormat("EEE hh:mma MMM d, yyyy")
        val calendar: Calendar = Calendar.getInstance()
        var formatedTime = formatter.format(calendar.time)
        // The round trip through the pattern drops seconds and milliseconds; both formatters use
        // the default locale.
        val date = SimpleDateFormat("EEE hh:mma MMM d, yyyy").parse(formatedTime)
        val dateToConvert = Calendar.getInstance()
        dateToConvert.time = date
        val today = Calendar.getInstance()
        val yesterday = Calendar.getInstance()
        yesterday.add(Calendar.DATE, -1)
        val timeFormat: DateFormat = SimpleDateFormat("hh:mma")
        if (dateToConvert[Calendar.YEAR] == today[Calendar.YEAR] && dateToConvert[Calendar.DAY_OF_YEAR] == today[Calendar.DAY_OF_YEAR]) {
            formatedTime = resources.getString(R.string.todayat) + timeFormat.format(date)
        } else if (dateToConvert[Calendar.YEAR] == yesterday[Calendar.YEAR] && dateToConvert[Calendar.DAY_OF_YEAR] == yesterday[Calendar.DAY_OF_YEAR]) {
            formatedTime = resources.getString(R.string.yesterdayat) + timeFormat.format(date)
        }
        return formatedTime
    }

    private fun clickEvents() {
        // The Gson response is converted to org.json. Only success == 1 stores the decoded id and
        // joins; any other result just hides the progress wheel.
        viewModel.userIdDecodeResponse.observe(this, object : Observer<JsonObject> {
            override fun onChanged(response: JsonObject?) {
                progress_wheel.visibility = View.GONE
                if (response != null)
                {
                    val jObj = JSONObject(response?.toString())
                    if(jObj.optInt("success") == 1) {
                        decode_user_id = jObj.getString("edcoded_data")
                        onSocketConnection()
                    }
                }
            }
        })

        fabSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Trimmed text is sent, and blank input is ignored without feedback.
                val msg: String = etComment.getText().toString()

                val newMsg = msg.trim()
                if (!TextUtils.isEmpty(newMsg)) {
                    val chatMsgPojo = ChatMsgPojo()
                    chatMsgPojo.chatMsg = newMsg
                    chatMsgPojo.msgType = MSGTYPE_SENDER
                    chatMsgPojo.dateTime = formatToYesterdayOrToday()
                    chatMsgPojo.userName = resources.getString(R.string.you)

                    // The message is shown and saved before it is emitted, so it appears even
                    // while the emit waits for a connection.
                    msgList.add(chatMsgPojo)
                    etComment.setText("")
                    reyclerview_message_list.setLayoutManager(
                        LinearLayoutManager(
                            this@ChatDetailsActivityNew,
                            RecyclerView.VERTICAL,
                            false
                        )
                    )
                    PreferenceUtility.getInstance(this@ChatDetailsActivityNew).saveSupportChat(msgList)
                    // Unlike the incoming-message path, the adapter is created only when missing
                    // and otherwise just notified.
                    if (reyclerview_message_list.adapter == null)
                        reyclerview_message_list.setAdapter(ChatListAdapter(this@ChatDetailsActivityNew, msgList))
                    reyclerview_message_list.adapter?.notifyDataSetChanged()

                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("message", newMsg)
                        // Empty until check_online_user has named the agent.
                        jsonObject.put("selected_user_id", selected_user_id)

                        Log.e("emitData", jsonObject.toString())
                        socketEmitter("new message",jsonObject);
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("catch", e.toString())
                    }
                }
            }

        })
    }

    /**
     * Puts a custom title view in the action bar; both language branches set the same supportchat
     * string.
     */
    private fun initToolbar() {
        setSupportActionBar(toolbarChat)
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)

        if (CommonUtility.isLangArabic(this))
        {
            (toolbarTitle as TextView).text = getString(R.string.supportchat)
        } else {
            (toolbarTitle as TextView).text = getString(R.string.supportchat)
        }

        toolbarChat.setNavigationOnClickListener {
        }
    }

    /**
     * While a chat runs, Back opens LandingActivity with a redirection extra instead of finishing,
     * so this screen and its socket stay alive; otherwise the activity finishes.
     */
    override fun onBackPressed() {
        if (isChatStarted) {
            val i = Intent(this, LandingActivity::class.java)
            i.putExtra(getString(R.string.redirection), getString(R.string.menu_home))
            startActivity(i)
        } else {
            finish()
        }
    }

    fun chatDisconnectedAlert() {
        // Asks for confirmation only when the socket is connected, the activity is not finishing
        // and a chat is running; otherwise it finishes at once.
        if(mSocket?.connected()!! && !isFinishing && isChatStarted) {
            MaterialAlertDialogBuilder(this@ChatDetailsActivityNew)
                .setTitle(getString(R.string.leavechattitle))
                .setMessage(resources.getString(R.string.leavechatalertdesc))
                .setPositiveButton(
                    getString(R.string.yes),
                    DialogInterface.OnClickListener { di, i ->
                        mSocket!!.disconnect()
                        // Confirming disconnects, removes the connection listeners and resets
                        // isChatStarted before finishing, so the full teardown does not depend on
                        // onDestroy.
                        unregisterSocketEvents()
                        finish()
                    })
                .setNegativeButton(
                    getString(R.string.cancel),
                    DialogInterface.OnClickListener { di, i -> })
                .show()
        } else {
            finish()
        }
    }
}
