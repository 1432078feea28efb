/*
 * Runs a support chat screen over a Socket.IO connection shared through MyApplication. Each
 * construction builds a new socket client into MyApplication.mSocket, and onCreate then reads the
 * login state from PreferenceUtility. For a logged-in user, onCreate first sends their id to
 * ChatViewModel, and the observer set in clickEvents stores the returned decode_user_id before
 * calling onSocketConnection; a guest goes to onSocketConnection at once. onSocketConnection
 * announces the user with an add_user event and registers listeners that switch between the chat
 * views and a no-agent notice, append incoming messages to msgList, and warn when the agent
 * leaves.
 */
package com.cyriren.chat

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.JsonObject
import com.pnikosis.materialishprogress.ProgressWheel
import com.cyriren.R
import com.cyriren.adapters.ChatListAdapter
import com.cyriren.application.MyApplication
import com.cyriren.landing.LandingActivity
import com.utils.CommonUtility
import com.utils.PreferenceUtility

import io.socket.client.IO
import io.socket.emitter.Emitter

import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class ChatDetailsActivity : AppCompatActivity(), KodeinAware {
    override val kodein by kodein()
    private val factory: ChatViewModelFactory by instance()

    /**
     * Filled only from the decode response in clickEvents. It stays empty for guests and is sent
     * as user_id in add_user only when the user is logged in.
     */
    var decode_user_id: String = ""
    lateinit var viewModel: ChatViewModel
    lateinit var layoutManager: LinearLayoutManager

    /**
     * Backing list of every message shown. It grows by one for each incoming "new message" event
     * and is changed only on the UI thread.
     */
    var msgList: ArrayList<ChatMsgPojo> = ArrayList()
    /**
     * Set from the nested user_id object of each check_online_user event; a later event overwrites
     * it.
     */
    var selected_user_id: String = ""
    var islogin: String? = null
    var user_id: String = ""
    /**
     * 1 when the stored login flag is exactly "true", otherwise 0; it is sent as is_logged_user.
     */
    var is_logged_user: Int? = null

    var device_id: String? = null
    var device_token: String? = null
    var device_type: String? = null

    var app: MyApplication? = null

    /**
     * Initialize mSocket
     */
    init {
        // Runs at construction, before onCreate, so every new instance replaces the shared
        // MyApplication.mSocket with a fresh client.
        try {
            val options = IO.Options()
            options.timeout = 50000000
            MyApplication.mSocket = IO.socket("https://chat-server.example:3001", options)
        } catch (e: URISyntaxException) {
            // A malformed server URI aborts construction of the activity instead of leaving the
            // shared socket unset.
            throw RuntimeException(e)
        }
    }

    companion object {
        var MSGTYPE_SENDER = 2
        /**
         * Incoming agent messages are tagged with this type, and ChatListAdapter receives it
         * through ChatMsgPojo.msgType.
         */
        var MSGTYPE_RECEIVER = 1
    }

    /**
     * onCreate Method
     */
    var chat_from:String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_details)
        viewModel = ViewModelProvider(this, factory).get(ChatViewModel::class.java)
        app = this.application as MyApplication
        // May be null when the launching intent carries no such extra; it is then passed on as
        // app_location.
        chat_from = intent.getStringExtra(getString(R.string.chat_from))
        islogin = PreferenceUtility.getInstance(this)
                .getString("IS_LOGGED_IN", "")
        // Only the exact string "true" counts as logged in, so an empty or missing preference
        // makes the user a guest.
        if(islogin == "true"){
            user_id = PreferenceUtility.getInstance(this)
                    .getString("USER_ID", "").toString()
            is_logged_user = 1
        }else{
            is_logged_user = 0

        }
        initToolbar()
        if (app!!.getSocket() != null) {
            Log.e("Socket", " is null")
            //create socket connection with service file
            startService(Intent(baseContext, ChatService::class.java))
        }

        // Logged-in users must wait for the decoded id, so the socket setup is left to the
        // observer in clickEvents. Without a network only a toast is shown, and no connection is
        // announced.
        if(islogin == "true"){
            if (CommonUtility.isConnectingToInternet(this)) {
                val progress_wheel:ProgressWheel = findViewById<ProgressWheel>(R.id.progress_wheel)
                progress_wheel.visibility = View.VISIBLE
                viewModel.getDecodeUserId(user_id)
            }
            else{
                toast(this, getString(R.string.internet_connection))
            }
        }else {
            onSocketConnection()
        }
        // The observer is attached after the decode request has started. Once the response
        // arrives, it hides the progress wheel and goes on to onSocketConnection.
        clickEvents()

    }

    private fun onSocketConnection() {
        try {
            // Builds the add_user payload from stored profile values. A missing preference becomes
            // an empty string, not an omitted key.
            var jObj = JSONObject()
            jObj.put("firstName",
                    PreferenceUtility.getInstance(this).getString("FIRST_NAME", "").toString()
            )
            jObj.put("lastName",
                    ""
            )
            // username and user_id are added only for logged-in users. For such a user,
            // clickEvents sets decode_user_id just before it calls this method.
            if (islogin == "true") {
                jObj.put("username",
                        PreferenceUtility.getInstance(this)
                                .getString("FIRST_NAME", "").toString()
                )
            }
            jObj.put("phone", PreferenceUtility.getInstance(this).getString("USER_PHONE", "").toString())
            jObj.put("email", PreferenceUtility.getInstance(this).getString("USER_EMAIL", "").toString())
            if (islogin == "true") {
                jObj.put("user_id", decode_user_id)
            }
            jObj.put("is_logged_user", is_logged_user)
            jObj.put("device_id", CommonUtility.getDeviceId(this@ChatDetailsActivity))
            jObj.put("device_token",
                    PreferenceUtility.getInstance(this).getString("DEVICE_TOKEN", "").toString()
            )
            jObj.put("device_type", "a")
            // org.json removes a key that is put with a null value, so a null chat_from leaves
            // app_location out of the payload.
            jObj.put("app_location", chat_from)
            // Only the key names are logged, not the profile values.
            Log.e("emitData", "" + jObj.names())
            // Emits on whatever socket the application holds at this moment; if that socket is
            // null, the safe call skips the emit without error.
            app!!.getSocket()?.emit("add_user", jObj)
            // Socket.IO runs these listeners off the main thread, so every view change goes
            // through runOnUiThread. Each event keeps one listener of this screen (socketListeners),
            // which onDestroy takes off the shared socket.
            socketListeners.on("no online supportuser", Emitter.Listener { args ->
                try {
                    Log.e("socketOn", "no online supportuser")
                    runOnUiThread {
                        // Hides the message list and the input row and shows the no-agent image
                        // and text; check_online_user reverses exactly these four views.
                        findViewById<RecyclerView>(R.id.reyclerview_message_list).visibility =
                            View.GONE
                        findViewById<LinearLayout>(R.id.linearChat).visibility =
                            View.GONE
                        findViewById<ImageView>(R.id.noAdminImg).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.noAdmin).visibility =
                            View.VISIBLE
                    }
                } catch (ex:Exception){
                    ex.printStackTrace()
                    Log.e("catch", ex.toString())
                }
            })
            socketListeners.on("check_online_user", Emitter.Listener { args ->
                try {
                    Log.e("socketOn", "check_online_user")
                    // args[0] must be a JSONObject holding a user_id object with its own user_id
                    // string; for example, {"user_id":{"user_id":"42"}} sets selected_user_id to
                    // "42". Any other shape throws, lands in the catch and leaves the views
                    // unchanged.
                    var jsonObject: JSONObject? = args[0] as JSONObject
                    Log.e("SocketData", "check_online_user:" + jsonObject.toString())
                    val data = jsonObject!!.getJSONObject("user_id")
                    selected_user_id = data.getString("user_id")
                    runOnUiThread(Runnable {
                        findViewById<RecyclerView>(R.id.reyclerview_message_list).visibility =
                            View.VISIBLE
                        findViewById<LinearLayout>(R.id.linearChat).visibility =
                            View.VISIBLE
                        findViewById<ImageView>(R.id.noAdminImg).visibility =
                            View.GONE
                        findViewById<TextView>(R.id.noAdmin).visibility =
                            View.GONE
                    })
                } catch (ex:Exception){
                    ex.printStackTrace()
                    Log.e("catch", ex.toString())
                }
            })
            socketListeners.on("new message", Emitter.Listener { args ->
                try {
                    Log.e("socketOn", "new message")
                    var jsonObject: JSONObject? = args[0] as JSONObject
                    // The text is read on the socket thread, while msgList is changed only inside
                    // runOnUiThread.
                    var msg = jsonObject!!.getString("message")
                    runOnUiThread(Runnable {
                        var obj = ChatMsgPojo()
                        obj.chatMsg = msg
                        obj.msgType = MSGTYPE_RECEIVER
                        obj.dateTime = formatToYesterdayOrToday().toString()
                        obj.userName = resources.getString(R.string.agent)
                        msgList.add(obj)

                        // Each message clears the input box and builds a new layout manager and
                        // adapter over the whole msgList. The list is therefore redrawn from
                        // scratch instead of inserting one row.
                        findViewById<EditText>(R.id.etComment).setText("")
                        findViewById<RecyclerView>(R.id.reyclerview_message_list).layoutManager =
                            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                        findViewById<RecyclerView>(R.id.reyclerview_message_list).adapter =
                            ChatListAdapter(this, msgList)
                    })
                } catch (ex:Exception){
                    ex.printStackTrace()
                    Log.e("catch", ex.toString())
                }
            })
            socketListeners.on("supportuser_disconnected", Emitter.Listener { args ->
                try {
                    Log.e("socketOn", "supportuser_disconnected")
                    runOnUiThread {
                        // The OK button does nothing beyond closing the dialog, and the chat views
                        // stay as they were.
                        MaterialAlertDialogBuilder(this)
                            .setTitle(getString(R.string.sorry))
                            .setMessage(resources.getString(R.string.agennotavailable))
                            .setPositiveButton(getString(R.string.ok)) { dialog, which ->
                            }
                            .show()

                    }
                } catch (ex:Exception){
                    ex.printStackTrace()
                    Log.e("catch", ex.toString())
                }
            })
            val onConnectError = Emitter.Listener {
                Log.e("SocketStatus1", "Error connecting jdoe")
            }

        }catch (ex: JSONException){
            ex.printStackTrace()
        }
    }

    /**
     * EventBus subscriberMethod
     */
    @Subscribe
    fun onEvent(event: EventChangeChatServerStateEvent) {
        val state = event.state
    }

    /**
     * Initialise toolbar
     */
    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarChat))
        // setSupportActionBar must run first, because the !! calls rely on the toolbar from
        // activity_chat_details being installed as the action bar.
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        if (CommonUtility.isLangArabic(this)) {
            findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.chat)
        } else {
            findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.chat)
        }
        findViewById<Toolbar>(R.id.toolbarChat).setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // super is not called, so Back does not finish this screen; instead it opens
        // LandingActivity with the home redirection extra.
        val intent = Intent(this, LandingActivity::class.java)
        intent.putExtra(getString(R.string.redirection), getString(R.string.menu_home))
        startActivity(intent)
    }

    private fun initUiElements() {

    }

    private val socketListeners = ScreenSocketListeners()

    /**
     * DestroyCall
     */
    override fun onDestroy() {
        super.onDestroy()
        // This runs after super.onDestroy. A recreated instance registers its own listeners again
        // in onSocketConnection.
        socketListeners.offAll()
    }

    override fun onPause() {
        super.onPause()
        Log.e("lifecycler", "onPause")
    }

    /**
     * Formats the current time, prefixed with "Today" or "Yesterday" when it applies
     */
    fun formatToYesterdayOrToday(): String? {
        // Formats the current time with this pattern and parses it back, which drops the seconds.
        // The parsed date is then compared by year and day of year with today and with yesterday.
        var inputFormatter = SimpleDateFormat("EEE hh:mma MMM d, yyyy")
        var inputDate = inputFormatter.format(Calendar.getInstance().getTime())
        var receivedDate: Date = SimpleDateFormat("EEE hh:mma MMM d, yyyy").parse(inputDate)
        var cal: Calendar = Calendar.getInstance()
        cal.setTime(receivedDate)
        val today: Calendar = Calendar.getInstance()
        val yesterday: Calendar = Calendar.getInstance()
        yesterday.add(Calendar.DATE, -1)
        var simpleDateFormat = SimpleDateFormat("hh:mma")
        val dateTime: String
        if (cal.get(Calendar.YEAR) == today.get(Calendar.YEAR) && cal.get(
                Calendar.DAY_OF_YEAR
            ) == today.get(Calendar.DAY_OF_YEAR)
        ) {
            // For example, at 3:05 PM the result is "Today 03:05PM". Because receivedDate is the
            // current minute, this branch is the one normally taken; the full pattern string is
            // returned only when neither day matches.
            dateTime = "Today " + simpleDateFormat.format(receivedDate)
        } else if (cal.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) && cal.get(
                Calendar.DAY_OF_YEAR
            ) == yesterday.get(Calendar.DAY_OF_YEAR)
        ) {
            dateTime = "Yesterday " + simpleDateFormat.format(receivedDate)
        } else {
            dateTime = inputDate
        }
        return dateTime
    }


    private fun clickEvents() {
        viewModel.userIdDecodeResponse.observe(this,
            Observer<JsonObject> { response ->
                val progress_wheel = findViewById<ProgressWheel>(R.id.progress_wheel)
                progress_wheel.visibility = View.GONE
                // A null response only hides the progress wheel, and the socket setup then never
                // runs for this logged-in user.
                if (response != null) {
                    // Gson's JsonObject is converted to org.json through its string form. optInt
                    // returns 0 when success is missing, so only an explicit 1 proceeds.
                    val jsonObject = JSONObject(response.toString())
                    if (jsonObject.optInt("success") == 1) {
                        // The key is read under this exact spelling, and getString throws
                        // JSONException if it is absent.
                        decode_user_id = jsonObject.getString("edcoded_data")
                        onSocketConnection()
                    }
                }
            })
    }
}
