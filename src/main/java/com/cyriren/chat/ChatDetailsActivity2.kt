/*
 * Runs a live support chat screen over a Socket.IO connection that is kept in the companion object
 * and shared by every instance. onCreate reads the login state from preferences and attaches the
 * connection listeners. A logged-in user then waits for the view model to return a decoded user
 * id; a guest goes straight to onSocketConnection, which sends add_user and attaches one handler
 * per chat event. Sent and received messages are appended to msgList, passed to
 * PreferenceUtility.saveSupportChat and shown by rebuilding the RecyclerView adapter. Leaving,
 * ending or retrying the chat goes through dialogs that disconnect the socket or restart the
 * activity, and onDestroy picks which listeners to remove according to freshChatStarted.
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
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.JsonObject
import com.pnikosis.materialishprogress.ProgressWheel
import com.cyriren.R
import com.cyriren.adapters.ChatListAdapter
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.net.URISyntaxException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_chat_details.*
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.KodeinContext
import org.kodein.di.KodeinTrigger
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

/**
 * Implements KodeinAware through the kodein() delegate, so the activity must run inside an Android
 * Kodein context for factory to resolve when onCreate first reads it.
 */
class ChatDetailsActivity2 : AppCompatActivity(),KodeinAware{
    lateinit var viewModel: ChatViewModel
    override val kodein by kodein()
    /**
     * Resolved lazily from the Kodein container on first access, which happens in onCreate when
     * the view model is built.
     */
    private val factory : ChatViewModelFactory by instance()



    /**
     * Holds every message of this session in arrival order. The send button and the new message
     * handler both append to it on the UI thread, then pass the whole list to saveSupportChat and
     * to a new ChatListAdapter.
     */
    var msgList = ArrayList<ChatMsgPojo>()
    lateinit var layoutManager: LinearLayoutManager
    companion object {
        /**
         * Values stored in ChatMsgPojo.msgType: MSGTYPE_RECEIVER marks text from the new message
         * event and MSGTYPE_SENDER marks text typed on this screen.
         */
        var MSGTYPE_RECEIVER = 1
        var MSGTYPE_SENDER = 2
        /**
         * The socket lives in the companion object, so it is shared by every instance of this
         * activity. A restart through refreshThisPageAndFreshChat reuses the same socket.
         */
        var mSocket: Socket? = null
        @JvmField
        var isEmitted = false
    }

    private var emitterName: String? = null
    private var data: Any? = null
    /**
     * Set by the first connect error this instance handles. After that, onConnectError does
     * nothing further, so at most one notice appears per screen.
     */
    var alreadyshowndisconnectedchat: Boolean = false
    /**
     * Set by onConnect. It makes onConnectError treat a later error as a dropped chat (dialog,
     * input hidden) rather than a failed first connection (inline error text).
     */
    var socketWasConnected = false
    var islogin: String? = null
    var user_id = ""
    /**
     * Set to 1 only when IS_LOGGED_IN equals the exact string "true", otherwise 0, and sent
     * unchanged as is_logged_user in the add_user payload.
     */
    var is_logged_user: Int? = null
    var device_id: String? = null
    var device_type: String? = null
    var device_token: String? = null
    var chat_from: String? = null
    /**
     * Filled by the check_online_user handler and sent as the recipient with every outgoing
     * message.
     */
    var selected_user_id=""
    /**
     * Filled from the edcoded_data field of a successful decode response, and sent as user_id in
     * add_user for logged-in users.
     */
    var decode_user_id=""
    var currentSessionIsNotEnded: Boolean = false
    var sendbtnClick: Boolean = false
    /**
     * Set by refreshThisPageAndFreshChat so that this instance's onDestroy keeps the shared socket
     * connected and leaves the chat handlers to the new instance.
     */
    private var freshChatStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_details)
        // The view model comes from the Kodein-provided factory; its userIdDecodeResponse is
        // observed in clickEvents.
        viewModel = ViewModelProvider(this, factory).get(ChatViewModel::class.java)
        // Passed on as app_location in add_user, and copied into the new intent when the chat
        // restarts.
        chat_from = intent.getStringExtra(getString(R.string.chat_from))
        islogin = PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "")
        if (islogin.equals("true")) {
            user_id = PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()
            is_logged_user = 1
        } else {
            is_logged_user = 0
        }

        // Connection listeners are attached before any emit, so the first connect started by
        // socketEmitter already reaches onConnect and onConnectError.
        initToolbar()
        registerSocketEvents()
        // A logged-in user gets no add_user until the decode response arrives: the observer in
        // clickEvents calls onSocketConnection only when success is 1. Any other response just
        // hides the spinner.
        if (islogin.equals("true")) {
            progress_wheel.visibility = View.VISIBLE
            viewModel.getDecodeUserId(user_id)
        } else {
            onSocketConnection()
        }

        // The observer is attached after getDecodeUserId is requested. LiveData hands an active
        // observer its latest value, so a response that arrived earlier is still delivered.
        clickEvents()
    }

    /**
     * Disconnects the shared socket and detaches this instance's connection listeners. The socket
     * object stays in mSocket, so a later getSocket returns the same one, and the chat event
     * handlers stay attached.
     */
    fun unregisterSocketEvents() {
        if (mSocket != null) {
            mSocket!!.disconnect()
            offConnectionEvents()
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
     * Unlike offConnectionEvents, off(event) with no listener argument removes every handler for
     * that event, including handlers attached by another instance of this activity.
     */
    private fun offChatEvents() {
        mSocket?.off("no online supportuser")
        mSocket?.off("check_online_user")
        mSocket?.off("new message")
        mSocket?.off("supportuser_disconnected")
        mSocket?.off("unable_to_connect_admin")
        mSocket?.off("end_chat_by_admin")
    }



    //method to check socket connection and emit the data
    private fun checkSocket(data: Any?, emitterName: String?) {
        // When the socket is not connected, the emit waits for the next EVENT_CONNECT; otherwise
        // it goes out immediately.
        if (mSocket == null || !mSocket!!.connected()) {

            // Each deferred emit adds a one-shot EVENT_CONNECT listener, removed once it fires.
            // The isEmitted flag lets only the first listener that fires after socketEmitter()
            // reset it send its payload. Later listeners, and later reconnects, skip their emit.
            mSocket!!.once(Socket.EVENT_CONNECT, Emitter.Listener {
                if (!ChatDetailsActivity2.isEmitted) {
                    ChatDetailsActivity2.isEmitted = true
                    mSocket!!.emit(emitterName, data)
                    Log.e("Emitted1>>>", emitterName + data.toString())
                    if (mSocket!!.connected()) {
                        Log.e("SocketStatus", "CONNECTED")
                    } else {
                        Log.e("SocketStatus", "DISCONNECTED")
                    }
                }
            })
            // The one-shot listener is attached before connect() is called, so a connection that
            // completes right away still triggers the deferred emit.
            mSocket!!.connect()
        } else {
            mSocket!!.emit(emitterName, data)
            Log.e("datas", data.toString())
            Log.e("Emitted>>>", emitterName + data.toString())
            if (mSocket!!.connected()) Log.e("SocketStatus", "CONNECTED") else Log.e(
                "SocketStatus",
                "DISCONNECTED"
            )
        }
    }

    /**
     * Every send goes through here (add_user and new message). It resets isEmitted so the next
     * deferred emit may run, creates the socket if needed and hands off to checkSocket. Note the
     * argument order is swapped: name first here, data first in checkSocket.
     */
    fun socketEmitter(emitterName: String?, data: Any?) {
        ChatDetailsActivity2.isEmitted = false
        if (mSocket != null) checkSocket(data, emitterName) else {
            mSocket = getSocket()
            checkSocket(data, emitterName)
        }
    }

    /**
     * Attaches listeners by field reference, so offConnectionEvents can later remove exactly these
     * ones without touching listeners that another instance attached.
     */
    fun registerSocketEvents() {
        if (mSocket == null) mSocket = getSocket()
        if (mSocket == null) return
        mSocket!!.on(Socket.EVENT_CONNECT, onConnect)
        mSocket!!.on(Socket.EVENT_DISCONNECT, onDisconnect)
        mSocket!!.on(Socket.EVENT_CONNECT_ERROR, onConnectError)
        mSocket!!.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError)
        mSocket!!.on(Socket.EVENT_PING, onPing)
    }

    /**
     * Creates the socket only on first use and stores it in the companion object; it does not
     * connect. Later calls return the same socket. A malformed URI is rethrown as a
     * RuntimeException instead of producing a null.
     */
    fun getSocket(): Socket? {
        Log.e("SocketStatus", "Instantiation")
        if (mSocket == null) try {
            val opts = IO.Options()
            opts.reconnection = true
            // The timeout is in milliseconds, so 60000 is one minute. With reconnection on, the
            // client retries after a drop, and each successful reconnect raises EVENT_CONNECT and
            // runs onConnect again.
            opts.timeout = 60000
            mSocket = IO.socket("https://chat.example:3001", opts)
        } catch (e: URISyntaxException) {
            throw RuntimeException(e)
        }
        return mSocket
    }

    /**
     * Socket.IO listeners run off the main thread, so view changes are posted with runOnUiThread.
     * A successful connect hides the error text and records that a connection existed.
     */
    var onConnect = Emitter.Listener {
        Log.d("SocketStatus", "connected")
        val km =
            getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        val lockScreenVisible = km.inKeyguardRestrictedInputMode()
        val isScreenOn: Boolean
        // isInteractive exists from API 20 (KITKAT_WATCH); older releases fall back to isScreenOn.
        isScreenOn = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) (getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive else (getSystemService(
            POWER_SERVICE
        ) as PowerManager).isScreenOn

        runOnUiThread {
            val errorMsg =
                findViewById<View>(R.id.errorConnectionTv) as TextView
            errorMsg.visibility = View.GONE
        }
        socketWasConnected = true
    }
    /**
     * A disconnect only hides the error text; any message to the user comes from onConnectError.
     */
    var onDisconnect = Emitter.Listener {
        Log.e("SocketStatus", "diconnected")
        runOnUiThread {
            val errorMsg =
                findViewById<View>(R.id.errorConnectionTv) as TextView
            errorMsg.visibility = View.GONE
        }
    }
    /**
     * Registered for both connect error and connect timeout. Example: connect, then an error,
     * shows the dialog and hides the input; a second error does nothing. An error before any
     * connection instead shows the inline text once.
     */
    var onConnectError = Emitter.Listener {
        Log.e("SocketStatus", "Error connecting")
        runOnUiThread {
            if (!alreadyshowndisconnectedchat && socketWasConnected) {
                alreadyshowndisconnectedchat = true
                val errorMsgStr =
                    resources.getString(R.string.disconnectedfromchat)

                val errorMsg =
                    findViewById<View>(R.id.errorConnectionTv) as TextView
                errorMsg.visibility = View.GONE
                linearChat.visibility = View.GONE
                // The dialog is skipped while the activity is finishing, since its window is going
                // away.
                if (!isFinishing) {
                    MaterialAlertDialogBuilder(this)
                        .setMessage(errorMsgStr)
                        .setPositiveButton(getString(R.string.ok),
                            DialogInterface.OnClickListener { dialog, which ->

                        })
                        .show()
                }
            } else if (!alreadyshowndisconnectedchat && !socketWasConnected) {
                alreadyshowndisconnectedchat = true
                val errorMsg =
                    findViewById<View>(R.id.errorConnectionTv) as TextView
                errorMsg.visibility = View.VISIBLE
            }
        }
    }
    /**
     * Pings arrive while the link is up, so each one hides the error text again once the
     * connection recovers.
     */
    var onPing = Emitter.Listener {
        runOnUiThread {
            val errorMsg =
                findViewById<View>(R.id.errorConnectionTv) as TextView
            errorMsg.visibility = View.GONE
        }
    }


    /**
     * Builds the add_user payload from preferences, sends it, then attaches the server chat event
     * handlers. Guests send email NA and no username or user_id. Every handler catches its own
     * exceptions and posts view changes to the UI thread.
     */
    private fun onSocketConnection() {
        //user details sent with the add_user event
        try {
            val emitData = JSONObject()
            emitData.put(
                "firstName",
                PreferenceUtility.getInstance(this).getString("FIRST_NAME", "").toString()
            )
            emitData.put("lastName", "")

            if (islogin.equals("true")) {
                emitData.put(
                    "username",
                    PreferenceUtility.getInstance(this).getString("FIRST_NAME", "").toString()
                )

            }
            if (PreferenceUtility.getInstance(this).getString("USER_PHONE", "")
                    .equals("")
            ) {
                emitData.put("phone", "NA")

            } else {
                emitData.put(
                    "phone",
                    PreferenceUtility.getInstance(this).getString("USER_PHONE", "").toString()
                )

            }
            if (islogin.equals("true")) {
                emitData.put(
                    "email",
                    PreferenceUtility.getInstance(this).getString("USER_EMAIL", "").toString()
                )

            } else {
                emitData.put("email", "NA")

            }
            if (islogin.equals("true")) {
                // For a logged-in user this runs only from the decode observer, so decode_user_id
                // is already set here.
                emitData.put("user_id", decode_user_id)
            }
            emitData.put("is_logged_user", is_logged_user)
            emitData.put(
                "device_id",
                CommonUtility.getDeviceId(this)
            )
            emitData.put(
                "device_token",
                PreferenceUtility.getInstance(this).getString("DEVICE_TOKEN", "").toString()
            )
            emitData.put("device_type", "a")
            emitData.put("app_location", chat_from)
            Log.e("emitData", emitData.toString())
            // Handlers left by an earlier instance are removed first, because Socket.on adds
            // listeners rather than replacing them.
            offChatEvents()
            socketEmitter("add_user", emitData)
            // Hides the message list and input and shows the no-agent views; check_online_user
            // reverses exactly these four visibility changes.
            mSocket?.on("no online supportuser", Emitter.Listener {
                try {
                    Log.e("socketOn", "no online supportuser")
                    runOnUiThread {
                        reyclerview_message_list.visibility = View.GONE
                        linearChat.setVisibility(View.GONE)
                        noAdminImg.setVisibility(View.VISIBLE)
                        noAdmin.setVisibility(View.VISIBLE)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("catch", e.toString())
                }
            })
            mSocket?.on("check_online_user", Emitter.Listener { args ->
                try {
                    Log.e("socketOn", "check_online_user")
                    // args[0] is cast to JSONObject; any other payload type throws
                    // ClassCastException, which the catch below logs.
                    val data: JSONObject = args[0] as JSONObject
                    Log.e("SocketData", "check_online_user:$data")
                    // Expects a nested object such as {"user_id":{"user_id":"42"}}; here "42"
                    // becomes selected_user_id, the recipient of every later send.
                    selected_user_id = data.getJSONObject("user_id").getString("user_id")

                    runOnUiThread {
                        reyclerview_message_list.visibility = View.VISIBLE
                        linearChat.setVisibility(View.VISIBLE)
                        noAdminImg.setVisibility(View.GONE)
                        noAdmin.setVisibility(View.GONE)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("catch", e.toString())
                }
            })
            mSocket?.on("new message", Emitter.Listener {args ->
                try{
                    Log.e("socketOn", "new message")
                    val data: JSONObject = args[0] as JSONObject
                    // Only the message field is read. The timestamp is the local time at which the
                    // message is received, not a value from the server.
                    val getMsg = data.getString("message")

                    runOnUiThread(Runnable {
                        val msgPojo = ChatMsgPojo()
                        msgPojo.chatMsg = getMsg
                        msgPojo.msgType =  MSGTYPE_RECEIVER
                        msgPojo.dateTime = formatToYesterdayOrToday().toString()
                        msgPojo.userName = resources.getString(R.string.agent)
                        // Appending on the UI thread keeps this in order with the send button,
                        // which also appends to msgList on that thread.
                        msgList.add(msgPojo)
                        PreferenceUtility.getInstance(this).saveSupportChat(msgList)
                        // A new layout manager and adapter are set for each message, so the whole
                        // list is rebound every time.
                        reyclerview_message_list.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                        reyclerview_message_list.setAdapter(ChatListAdapter(this,msgList))
                    })
                }catch(e:Exception){
                    e.printStackTrace();
                    Log.e("catch",e.toString());
                }
            })
            // Offers a choice between retrying and exiting. Try again restarts the activity with
            // the same chat_from. Exit disconnects and removes this instance's connection
            // listeners, but the screen stays open.
            mSocket?.on("supportuser_disconnected", Emitter.Listener {
                try {
                    Log.e("socketOn", "supportuser_disconnected")

                    runOnUiThread {
                        linearChat.setVisibility(View.GONE)
                        if (!isFinishing) {
                            MaterialAlertDialogBuilder(this)
                                .setMessage(
                                    resources.getString(R.string.agennotavailable)
                                )
                                .setPositiveButton(
                                    getString(R.string.tryagain),
                                    DialogInterface.OnClickListener { dialog, which ->
                                        refreshThisPageAndFreshChat()

                                    })
                                .setNegativeButton(
                                    getString(R.string.exit1),
                                    DialogInterface.OnClickListener { dialog, which ->
                                        mSocket!!.disconnect()
                                        unregisterSocketEvents()
                                    })
                                .show()
                            CommonUtility.hideKeyboard(this)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("catch", e.toString())
                }
            })
            // Hides the input and shows the same retry or exit choice as supportuser_disconnected,
            // with a title added.
            mSocket?.on("unable_to_connect_admin", Emitter.Listener {
                try {
                    Log.e("socketOn", "unable_to_connect_admin")
                    runOnUiThread {
                        linearChat.setVisibility(View.GONE)
                        if (!isFinishing) {
                            MaterialAlertDialogBuilder(this)
                                .setTitle(getString(R.string.sorry))
                                .setMessage(
                                    resources.getString(R.string.unablecnnctspprt)
                                )
                                .setPositiveButton(
                                    getString(R.string.tryagain),
                                    DialogInterface.OnClickListener { dialog, which ->
                                        refreshThisPageAndFreshChat()

                                    })
                                .setNegativeButton(
                                    getString(R.string.exit1),
                                    DialogInterface.OnClickListener { dialog, which ->
                                        mSocket!!.disconnect()
                                        unregisterSocketEvents()
                                    })
                                .show()
                            CommonUtility.hideKeyboard(this)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("catch", e.toString())
                }
            })
            // Uses the same title, message and buttons as unable_to_connect_admin.
            mSocket?.on("end_chat_by_admin", Emitter.Listener {
                try{
                    Log.e("socketOn", "end_chat_by_admin")

                    runOnUiThread {
                        linearChat.setVisibility(View.GONE)
                        if (!isFinishing) {
                            MaterialAlertDialogBuilder(this)
                                .setTitle(getString(R.string.sorry))
                                .setMessage(
                                    resources.getString(R.string.unablecnnctspprt)
                                )
                                .setPositiveButton(
                                    getString(R.string.tryagain),
                                    DialogInterface.OnClickListener { dialog, which ->
                                        refreshThisPageAndFreshChat()

                                    })
                                .setNegativeButton(
                                    getString(R.string.exit1),
                                    DialogInterface.OnClickListener { dialog, which ->
                                        mSocket!!.disconnect()
                                        unregisterSocketEvents()
                                    })
                                .show()
                            CommonUtility.hideKeyboard(this)
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                    Log.e("catch", e.toString())
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * Replaces this screen with a new instance that carries the same chat_from; the new instance
     * starts with an empty msgList. freshChatStarted is set before finish() so this instance's
     * onDestroy leaves the socket connected.
     */
    fun refreshThisPageAndFreshChat() {
        freshChatStarted = true
        finish()
        val intent2 = Intent(this@ChatDetailsActivity2, ChatDetailsActivity2::class.java)
        intent2.putExtra(getString(R.string.chat_from), chat_from)
        startActivity(intent2)
    }

    /**
     * Runs for every instance, including one replaced by refreshThisPageAndFreshChat, and it
     * disconnects the shared socket unless a fresh instance has taken it over.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.e("onDestroy","Ondestroy");
        // The new instance's onCreate can run before this onDestroy. Calling offChatEvents here
        // would then strip the handlers it just attached, so only this instance's own connection
        // listeners are removed.
        if (freshChatStarted) {
            offConnectionEvents()
        } else {
            unregisterSocketEvents()
            offChatEvents()
        }
    }
    /**
     * Formats the current time in the pattern EEE hh:mma MMM d, yyyy, parses it back and compares
     * its calendar day. The same day gives todayat plus a time such as 03:45PM, the day before
     * gives yesterdayat plus the time, and any other day returns the full formatted text.
     */
    @Throws(ParseException::class)
    fun formatToYesterdayOrToday(): String? {
        val dateTime: String
        val dateFormat: DateFormat =
            SimpleDateFormat("EEE hh:mma MMM d, yyyy")
        dateTime = dateFormat.format(Calendar.getInstance().time)
        val posted_date = SimpleDateFormat("EEE hh:mma MMM d, yyyy").parse(dateTime)
        val cal1 = Calendar.getInstance()
        cal1.time = posted_date
        val cal2 = Calendar.getInstance()
        val calendar = Calendar.getInstance()
        // calendar is this moment minus one day. Only YEAR and DAY_OF_YEAR are compared, so a day
        // in early January still matches a yesterday in the previous year.
        calendar.add(Calendar.DATE, -1)
        val dateFormatTime: DateFormat = SimpleDateFormat("hh:mma")
        return if (cal1[Calendar.YEAR] == cal2[Calendar.YEAR] && cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]) {
            resources.getString(R.string.todayat) + dateFormatTime.format(posted_date)
        } else if (cal1[Calendar.YEAR] == calendar[Calendar.YEAR] && cal1[Calendar.DAY_OF_YEAR] == calendar[Calendar.DAY_OF_YEAR]) {
            resources.getString(R.string.yesterdayat) + dateFormatTime.format(posted_date)
        } else {
            dateTime
        }
    }


    /**
     * Also handles the decode response: success 1 stores edcoded_data and starts the chat through
     * onSocketConnection; any other value only hides the spinner.
     */
    private fun clickEvents() {
        viewModel.userIdDecodeResponse.observe(this, Observer { response ->
            progress_wheel.visibility = View.GONE
            response?.let {
                val jObj = JSONObject(it.toString())
                if (jObj.optInt("success") == 1) {
                    decode_user_id = jObj.getString("edcoded_data")
                    onSocketConnection()
                }
            }
        })

        val fabSend = findViewById<View>(R.id.fabSend) as FloatingActionButton
        // Input that is empty or only whitespace is ignored after trim. The message is added to
        // the list and shown before the emit, so it appears locally whatever happens to the send.
        fabSend.setOnClickListener {

            var editMsg: EditText = findViewById<EditText>(R.id.etComment)
            var messageToSend: String = editMsg.text.toString().trim()

            if(!TextUtils.isEmpty(messageToSend)){
                val msgPojo = ChatMsgPojo()
                msgPojo.chatMsg = messageToSend
                msgPojo.msgType =  MSGTYPE_SENDER
                msgPojo.dateTime = formatToYesterdayOrToday().toString()
                msgPojo.userName = resources.getString(R.string.you)
                msgList.add(msgPojo)
                etComment.setText("")
                reyclerview_message_list.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                PreferenceUtility.getInstance(this).saveSupportChat(msgList)
                reyclerview_message_list.setAdapter(ChatListAdapter(this,msgList))

                try{
                    val emitData = JSONObject()
                    emitData.put("message", messageToSend)
                    // Holds whatever check_online_user last set for this instance.
                    emitData.put("selected_user_id", selected_user_id)
                    Log.e("emitData", emitData.toString())
                    socketEmitter("new message", emitData)
                }catch(e:Exception){
                    e.printStackTrace();
                    Log.e("catch",e.toString());
                }
            }


        }

    }

    /**
     * Sets a custom action bar view. The toolbar's up arrow and the back key both go through
     * chatDisconnectedAlert.
     */
    private fun initToolbar() {
        setSupportActionBar(toolbarChat)
        supportActionBar!!.displayOptions =
            ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        if (CommonUtility.isLangArabic(this)) {
            toolbarTitle.setText(getString(R.string.supportchat))
        } else {
            toolbarTitle.setText(getString(R.string.supportchat))
        }
        toolbarChat.setNavigationOnClickListener {
            chatDisconnectedAlert()
        }
    }
    override fun onBackPressed() {
        chatDisconnectedAlert()
    }
    /**
     * Asks for confirmation only while the socket is connected. Yes disconnects, removes the
     * listeners and finishes; otherwise the screen finishes at once. Because freshChatStarted is
     * false, onDestroy then also removes every chat handler.
     */
    fun chatDisconnectedAlert() {
        if (mSocket!!.connected() && !isFinishing) {
            MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.leavechattitle))
                .setMessage(
                    resources.getString(R.string.leavechatalertdesc)
                )
                .setPositiveButton(
                    getString(R.string.yes),
                    DialogInterface.OnClickListener { dialog, which ->
                        mSocket!!.disconnect()
                        unregisterSocketEvents()
                        finish()
                    })
                .setNegativeButton(
                    getString(R.string.cancel),
                    DialogInterface.OnClickListener { dialog, which ->

                })
                .show()
        } else {
            finish()
        }
    }
}
