/*
 * Runs a support-chat screen: it starts and binds a chat service, builds a profile payload and
 * emits it as "add_user" on the application's shared socket, then registers listeners for the
 * server's chat events. Logged-in users first wait for the view model's user-id response, whose
 * edcoded_data value becomes the payload's user_id; guests emit at once. Sent messages are added
 * to msgList, saved through PreferenceUtility and emitted as "new message". onResume reloads that
 * saved list and acts on any end, disconnect or unable-to-connect flags held in PreferenceUtility.
 * The companion field isChatStarted outlives each instance and decides whether a new session is
 * requested, whether the end-chat menu shows and where back navigation goes.
 */
package com.cyriren.chat

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.pnikosis.materialishprogress.ProgressWheel
import com.cyriren.R
import com.cyriren.adapters.ChatListAdapter
import com.cyriren.application.MyApplication
import com.cyriren.landing.LandingActivity
import com.utils.CommonUtility
import com.utils.PreferenceUtility

import io.socket.client.Socket
import io.socket.emitter.Emitter

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

/**
 * Implements ChatService.Callbacks so the bound service can report socket status strings through
 * socketStatus; KodeinAware supplies the view model factory.
 */
class ChatDetailsActivityFinal : AppCompatActivity(),KodeinAware,ChatService.Callbacks {
    /**
     * Companion fields belong to the class, not the instance, so a recreated screen sees the chat
     * state left by the previous one for as long as the process lives.
     */
    companion object{
        /**
         * Message type codes stored on ChatMsgPojo; the send button tags the user's own messages
         * with MSGTYPE_SENDER.
         */
        var MSGTYPE_RECEIVER=1
        var MSGTYPE_SENDER=2
        /**
         * chatDisconnectedAlert calls connected() on this with !!, so it must be set before that
         * alert runs.
         */
        var mSocket: Socket?=null
        /**
         * When false, onSocketConnection clears the local history and emits add_user, the overflow
         * menu is hidden, and back or up simply finishes the screen.
         */
        var isChatStarted=false
        /**
         * Sent with every outgoing message as selected_user_id; it starts empty.
         */
        var selected_user_id=""
        private var isEmitted=false
    }
    /**
     * Set by the first connection_error and not reset in this class, so the disconnect dialog or
     * error text appears once per instance.
     */
    var alreadyshowndisconnectedchat=false
    /**
     * Chooses what a connection_error shows: a dialog once the socket has connected, the inline
     * error text before that.
     */
    var socketWasConnected=false
    var currentSessionIsNotEnded=false
    var welcomemsgfromadmin=false
    var isTryAgain=false
    var sendbtnClick=false
    lateinit var chatService:ChatService
    lateinit var serviceIntent: Intent
    override val kodein: Kodein by kodein()
    private val factory: ChatViewModelFactory by instance()
    lateinit var viewModel: ChatViewModel
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Shown by the adapter and persisted with saveSupportChat; onResume may swap it for the saved
     * copy.
     */
    internal var msgList = arrayListOf<ChatMsgPojo>()
    var islogin:String?=null
    var user_id:String=""
    var device_id:String?=null
    var device_type:String?=null
    var device_token:String?=null
    var chat_from:String?=null
    private var data:Any?=null
    private var emitterName:String?=null
    var app:MyApplication?=null
    /**
     * Filled from the view model's edcoded_data field and sent as user_id in add_user; stays empty
     * for guests.
     */
    var decode_user_id:String=""
    /**
     * 1 when IS_LOGGED_IN holds the string "true", otherwise 0; sent unchanged in the add_user
     * payload.
     */
    private var is_logged_user:Int?=null

    /**
     * Order matters: the view model must exist before clickEvents observes it, and chat_from and
     * the login fields must be read before onSocketConnection builds the payload.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_details)
        Log.e("lifecycle","onCraete")
        Log.e("isChatStarted",isChatStarted.toString())
        viewModel = ViewModelProvider(this, factory).get(ChatViewModel::class.java)
        chat_from = intent.getStringExtra(getString(R.string.chat_from))
        islogin = PreferenceUtility.getInstance(this).getString("IS_LOGGED_IN", "")
        if(islogin=="true"){
            user_id = PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()
            is_logged_user=1
        }else{
            is_logged_user=0
        }
        app = application as MyApplication
            serviceIntent = Intent(baseContext, ChatService::class.java)
            // A started service keeps running after this screen unbinds in onStop; when a session
            // is already running the existing service is reused and only onStart binds to it.
            if (!isChatStarted) {
                Log.e("Socket", " is null")
                startService(serviceIntent)
                bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
            }

        initToolbar()
        clickEvents()
        // Logged-in users wait for the decoded id: the observer in clickEvents calls
        // onSocketConnection once the response succeeds. With no connection the spinner stays
        // visible and no add_user is sent.
        if(islogin=="true"){
            val progressBar=findViewById<ProgressWheel>(R.id.progress_wheel)
            progressBar.visibility= View.VISIBLE
            if(CommonUtility.isConnectingToInternet(this)){
                viewModel.getDecodeUserId(user_id)
            }else{
                toast(this,getString(R.string.internet_connection))
            }
        }
        else{
            onSocketConnection()
        }
    }

    /**
     * The overflow menu is hidden until a session starts; later changes come through
     * invalidateOptionsMenu and onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.chatmenu, menu);
        val overflowMenu=menu!!.findItem(R.id.overflowMenu)
        if(!isChatStarted){
            overflowMenu.setVisible(false)
        }else{
            overflowMenu.setVisible(true)
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Runs after each invalidateOptionsMenu, so the menu follows isChatStarted as it changes.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val overflowMenu=menu.findItem(R.id.overflowMenu)
        if(!isChatStarted){
            overflowMenu.setVisible(false)
        }else{
            overflowMenu.setVisible(true)
        }
        return true
    }

    /**
     * Ending the chat disconnects the shared socket, hides the input row and stops the service;
     * invalidateOptionsMenu then hides this item because isChatStarted is now false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.endchat_item -> {
                app?.getSocket()?.disconnect()
                findViewById<LinearLayout>(R.id.linearChat).visibility=View.GONE
                isChatStarted=false
                invalidateOptionsMenu()
                stopService(serviceIntent)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns true when the class name of any running service equals the name of serviceClass.
     */
    private fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager: ActivityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.className)) {
                return true
            }
        }
        return false
    }

    /**
     * Once bound, registers this activity with the service so socketStatus receives connection
     * updates; onServiceDisconnected does nothing, so chatService keeps the old reference.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(
            className: ComponentName?,
            service: IBinder
        ) {
            // cast the IBinder and get the ChatService instance
            val binder: ChatService.LocalBinder = service as ChatService.LocalBinder
            chatService =
                binder.getServiceInstance //get service
            chatService.registerClient(this@ChatDetailsActivityFinal)
        }

        override fun onServiceDisconnected(arg0: ComponentName?) {}
    }
    /**
     * Builds the add_user payload from saved preferences. Guests get "NA" for email and no
     * username or user_id key, and an empty saved phone is sent as "NA".
     */
    private fun onSocketConnection() {
        try {
            val emitData=JSONObject()
            emitData.put("firstName", PreferenceUtility.getInstance(this).getString("FIRST_NAME", "").toString())
            emitData.put("lastName","")
            if(islogin=="true")
            emitData.put("username",PreferenceUtility.getInstance(this).getString("FIRST_NAME", "").toString())
        if(PreferenceUtility.getInstance(this).getString("USER_PHONE","")!="")
        emitData.put("phone",PreferenceUtility.getInstance(this).getString("USER_PHONE", "").toString())
        else
        emitData.put("phone","NA")
            if(islogin=="true")
        emitData.put("email",PreferenceUtility.getInstance(this).getString("USER_EMAIL", "").toString())
        else
        emitData.put("email","NA")
            if(islogin=="true")
        emitData.put("user_id",decode_user_id)
        emitData.put("is_logged_user",is_logged_user)
        emitData.put("device_id",CommonUtility.getDeviceId(this))
        emitData.put("device_token",PreferenceUtility.getInstance(this).getString("DEVICE_TOKEN", "").toString())
            emitData.put("device_type","a")
        emitData.put("app_location",chat_from)
            // lng is "ar" when the app language is Arabic, otherwise "en".
            if(CommonUtility.isLangArabic(this))
                emitData.put("lng","ar")
            else
                emitData.put("lng","en")
        Log.e("emitData",emitData.toString())
            Log.e("isChatStarted1",isChatStarted.toString())
            // Only a new session resets the three backend flags, clears the history and emits
            // add_user; with a session already running the screen just registers its listeners
            // again. welcomemsgfromadmin ends up true only for Arabic.
            if(!isChatStarted){
                PreferenceUtility.endChatByAdmin = false
                PreferenceUtility.supportuser_disconnected = false
                PreferenceUtility.unable_to_connect_admin = false
                msgList.clear()
                app?.socketEmitter("add_user",emitData)
                if(CommonUtility.isLangArabic(this)){
                    welcomemsgfromadmin=true
                }else{
                    welcomemsgfromadmin=false
                }
            }
        // Listeners are registered on every call, through socketListeners, so onDestroy can remove
        // each of them.
        socketListeners.on("no online supportuser", NoOnlineSupportUserListener(this))
        socketListeners.on("check_online_user", CheckOnlineUserListener(this))
        socketListeners.on("new message", SocketMessageListener(this))
        // Socket callbacks do not run on the main thread, so each handler posts its UI work
        // through runOnUiThread. Each event keeps one listener of this screen (socketListeners),
        // which onDestroy takes off the shared socket.
        socketListeners.on("supportuser_disconnected",object:Emitter.Listener{
                override fun call(vararg args: Any?) {
                    try{
                        Log.e("socketOn","supportuser_disconnected")
                        support_user_disconnect()
                    }catch(e:Exception){
                        e.printStackTrace()
                        Log.e("catch",e.toString())
                    }
                }
            })
        socketListeners.on("unable_to_connect_admin",object:Emitter.Listener{
                override fun call(vararg args: Any?) {
                    try{
                        Log.e("socketOn","unable_to_connect_admin")
                        unableToConenctAdmin()
                    }catch(e:Exception){
                        e.printStackTrace()
                        Log.e("catch",e.toString())
                    }
                }
            })
        socketListeners.on("retry_add_user", RetryAddUserListener(this))
            socketListeners.on("end_chat_by_admin",object:Emitter.Listener{
                override fun call(vararg args: Any?) {
                    try{
                        Log.e("socketOn","end_chat_by_admin")
                        end_chat_by_admin()
                    }catch(e:Exception){
                        e.printStackTrace()
                        Log.e("catch",e.toString())
                    }
                }
            })
    } catch (e: JSONException) {
        e.printStackTrace()
        Log.e("Erroor", e.toString())
    }
    }
    // Replaces each \uXXXX escape sequence with the character it encodes
    fun unescapeJava(escaped: String): String {
        var escaped = escaped
        if (escaped.indexOf("\\u") == -1) return escaped
        var processed = ""
        var position: Int = escaped.indexOf("\\u")
        while (position != -1) {
            if (position != 0) processed += escaped.substring(0, position)
            val token: String = escaped.substring(position + 2, position + 6)
            escaped = escaped.substring(position + 6)
            processed += token.toInt(16).toChar()
            position = escaped.indexOf("\\u")
        }
        processed += escaped
        return processed
    }
    /**
     * Built while the activity object is constructed, so each listener holds this instance from
     * the start.
     */
    var onConnect: Emitter.Listener = ChatConnectListener(this)
    var onDisconnect: Emitter.Listener = ChatDisconnectListener(this)
    var onPing: Emitter.Listener = ChatPingListener(this)
    var onConnectError: Emitter.Listener = ChatConnectErrorListener(this)
    /**
     * The three backend-result handlers post their work to the UI thread because socket callbacks
     * also call them.
     */
    private fun unableToConenctAdmin() {
        runOnUiThread(UnableToConnectAdminRunnable(this))
    }
    /**
     * Acts on flags held in PreferenceUtility when the screen resumes; if several are set, each
     * matching handler runs in turn.
     */
    private fun checkBackendResponse(){
        if(PreferenceUtility.endChatByAdmin){
            end_chat_by_admin()
        }
        if(PreferenceUtility.supportuser_disconnected){
            support_user_disconnect()
        }
        if(PreferenceUtility.unable_to_connect_admin){
            unableToConenctAdmin()
        }
    }
    fun support_user_disconnect(){
        runOnUiThread(SupportUserDisconnectRunnable(this))
    }
    fun end_chat_by_admin(){
        runOnUiThread(EndChatByAdminRunnable(this))
    }
    /**
     * Resets to a fresh session: saves an empty history, stops the service and relaunches this
     * screen with the same chat_from. As isChatStarted is now false, the new instance starts the
     * service and emits add_user again.
     */
    internal fun refreshThisPageAndFreshChat(){
        isChatStarted=false
        msgList.clear()
        PreferenceUtility.getInstance(this).saveSupportChat(msgList)
        stopService(serviceIntent)
          finish()
        val intent=Intent(this,ChatDetailsActivityFinal::class.java)
        intent.putExtra(getString(R.string.chat_from),chat_from)
        startActivity(intent)
    }
    /**
     * Initialised when the activity is constructed, so it is ready before onCreate registers
     * listeners on it.
     */
    private val socketListeners = ScreenSocketListeners()

    override fun onDestroy() {
        super.onDestroy()
        Log.e("lifecycle","onDestroy")
        // Takes this screen's listeners off the shared socket so a destroyed instance no longer
        // receives events.
        socketListeners.offAll()
    }
    override fun onPause() {
        super.onPause()
        Log.e("lifecycle","onPause")
        // Records in PreferenceUtility that this screen has gone through onPause.
        PreferenceUtility.onPauseCycle = true
    }
    override fun onRestart() {
        super.onRestart()
        Log.e("lifecycle","onRestart")

    }
    override fun onResume() {
        super.onResume()
        Log.e("lifecycle","onResume")
        // With a session running and saved messages present, the list is rebuilt with a new
        // adapter over the saved copy. With no session the saved history is wiped; a running
        // session with nothing saved changes nothing here.
        if(PreferenceUtility.getInstance(this).getSupportChat().size!=0&&isChatStarted){
            findViewById<RecyclerView>(R.id.reyclerview_message_list).setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(R.id.linearChat).visibility = View.VISIBLE
            msgList=PreferenceUtility.getInstance(this).getSupportChat()
            findViewById<RecyclerView>(R.id.reyclerview_message_list).layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
            findViewById<RecyclerView>(R.id.reyclerview_message_list).adapter =ChatListAdapter(this,msgList)
        }else{
            if(!isChatStarted){
                msgList.clear()
                PreferenceUtility.getInstance(this).saveSupportChat(msgList)
            }
        }
        Log.e("endChatByAdmin",PreferenceUtility.endChatByAdmin.toString())
        // Runs after the list is restored, so a pending end or disconnect acts on the screen as it
        // now looks.
        checkBackendResponse()
    }

    override fun onStart() {
        super.onStart()
        Log.e("lifecycle","onStart")
        // Bound on each start and unbound in onStop; every new binding registers this activity
        // with the service again.
        bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
    }
    fun getMsgList(): ArrayList<ChatMsgPojo> {
        return msgList
    }

    fun setMsgList(msgList: ArrayList<ChatMsgPojo>) {
        this.msgList = msgList
    }

    fun is_logged_user():Int?{
        return this.is_logged_user
    }

    fun set_logged_user(is_logger_user:Int?){
        this.is_logged_user=is_logger_user
    }

    @Throws(ParseException::class)
    fun formatToYesterdayOrToday(): String {
        // Formats now and parses the text back, which drops seconds. As that value is the current
        // minute, the result is normally the todayat text plus hh:mma, such as 03:07PM; the
        // yesterday branch and the full pattern are reached only if the day changes during the
        // call.
        val dateFormat: DateFormat = SimpleDateFormat("EEE hh:mma MMM d, yyyy")
        val date = Calendar.getInstance().getTime()
        var dateString = dateFormat.format(date)
        val convertedDate: Date = SimpleDateFormat("EEE hh:mma MMM d, yyyy").parse(dateString)
        val messageDate = Calendar.getInstance()
        messageDate.time = convertedDate
        val today = Calendar.getInstance()
        val yesterday = Calendar.getInstance()
        yesterday.add(Calendar.DATE, -1)
        val timeDateFormat: DateFormat = SimpleDateFormat("hh:mma")
        if (messageDate[Calendar.YEAR] == today[Calendar.YEAR] && messageDate[Calendar.DAY_OF_YEAR] == today[Calendar.DAY_OF_YEAR]) {
            dateString=resources.getString(R.string.todayat) + timeDateFormat.format(convertedDate)
        } else if (messageDate[Calendar.YEAR] == yesterday[Calendar.YEAR]
            && messageDate[Calendar.DAY_OF_YEAR] == yesterday[Calendar.DAY_OF_YEAR]
        ) {
            dateString= resources.getString(R.string.yesterdayat) + timeDateFormat.format(convertedDate)
        }
        return dateString
    }
    private fun clickEvents() {
        // Only a response with success equal to 1 leads on to onSocketConnection; any other
        // response just hides the spinner. JSONObject throws if the response text is not JSON.
        viewModel.userIdDecodeResponse.observe(this,{

            findViewById<ProgressWheel>(R.id.progress_wheel).visibility= View.GONE
            if (it != null) {
                val obj = JSONObject(it.toString())
                if(obj.optInt("success")==1){
                    decode_user_id=obj.getString("edcoded_data")
                    onSocketConnection()
                }
            }
        })
        findViewById<FloatingActionButton>(R.id.fabSend).setOnClickListener {
            var messageSender = findViewById<EditText>(R.id.etComment).text.toString()
            messageSender=messageSender.trim()
            // Empty or whitespace-only input is ignored after trimming.
            if (!TextUtils.isEmpty(messageSender)) {
                var chatMsgPojo = ChatMsgPojo()
                chatMsgPojo.chatMsg = messageSender
                chatMsgPojo.msgType = MSGTYPE_SENDER
                chatMsgPojo.dateTime = formatToYesterdayOrToday()
                chatMsgPojo.userName = resources.getString(R.string.you)
                // The message is shown and saved locally before the emit, so it stays in the
                // history even if the emit throws.
                msgList.add(chatMsgPojo)
                findViewById<EditText>(R.id.etComment).setText("")
                findViewById<RecyclerView>(R.id.reyclerview_message_list).layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
                PreferenceUtility.getInstance(this).saveSupportChat(msgList)
                findViewById<RecyclerView>(R.id.reyclerview_message_list).adapter?.notifyItemInserted(msgList.size)
                // msgList.size-1 is the index of the message just added.
                findViewById<RecyclerView>(R.id.reyclerview_message_list).smoothScrollToPosition(msgList.size-1)

                try{
                    val emitData=JSONObject()
                    emitData.put("message",messageSender)
                    emitData.put("selected_user_id",selected_user_id)
                    Log.e("emitData",emitData.toString())
                    app?.socketEmitter("new message",emitData)
                }catch(e:Exception){
                    e.printStackTrace()
                    Log.e("catch",e.toString())
                }

            }
        }
    }

    /**
     * Both language branches set the same string resource; the translation comes from resource
     * lookup.
     */
    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarChat))
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true);
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back);
        if(CommonUtility.isLangArabic(this)){
            val toolbarTitle=findViewById<TextView>(R.id.toolbarTitle)
            toolbarTitle.setText(getString(R.string.supportchat))
        }else{
            val toolbarTitle=findViewById<TextView>(R.id.toolbarTitle)
            toolbarTitle.setText(getString(R.string.supportchat))
        }

        // Up mirrors onBackPressed: with a session open it opens LandingActivity on the home menu
        // without finishing this screen; otherwise it finishes.
        findViewById<Toolbar>(R.id.toolbarChat).setNavigationOnClickListener{
            if(isChatStarted){
                startActivity(
                    Intent(this, LandingActivity::class.java)
                        .putExtra(getString(R.string.redirection), getString(R.string.menu_home))
                )
            }else{
                finish()
            }

        }
    }

    override fun onBackPressed() {
        // With a session open this screen is not finished, so the running chat and its listeners
        // stay in place.
        if(isChatStarted){
            startActivity(
                Intent(this, LandingActivity::class.java)
                    .putExtra(getString(R.string.redirection), getString(R.string.menu_home))
            )
        }else{
            finish()
        }
    }
    fun chatDisconnectedAlert(){
        // Asks before leaving only when the socket is connected, the screen is not finishing and a
        // session is open; otherwise it finishes at once. The !! throws if mSocket is null.
        if(mSocket?.connected()!!&&!isFinishing&&isChatStarted){
                MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.leavechattitle))
                .setMessage(resources.getString(R.string.leavechatalertdesc))
                .setPositiveButton(
                    getString(R.string.yes),
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        mSocket!!.disconnect()
                        finish()
                    })
                .setNegativeButton(getString(R.string.cancel),ChatDisconnectedCancelListener)
                .show()
        }else{
            finish()
        }
    }


    /**
     * Called by ChatService through the Callbacks interface; each branch posts its view changes
     * through runOnUiThread.
     */
    override fun socketStatus(socketStatus: String) {
            if(socketStatus.equals("connection_error")) {
                runOnUiThread(Runnable() {
                    // After a working connection, a connection_error hides the chat row and shows
                    // a dialog unless the screen is finishing; before any connection it shows the
                    // inline error text instead.
                    if(!alreadyshowndisconnectedchat&&socketWasConnected){
                        alreadyshowndisconnectedchat=true
                        var message=resources.getString(R.string.disconnectedfromchat)
                        findViewById<TextView>(R.id.errorConnectionTv).visibility=View.GONE
                        findViewById<LinearLayout>(R.id.linearChat).visibility=View.GONE
                        if(!isFinishing){
                            MaterialAlertDialogBuilder(this)
                                .setMessage(message)
                                .setPositiveButton(getString(R.string.ok), SocketStatusDialogListener)
                                .show()
                        }
                    }else if(!alreadyshowndisconnectedchat&&!socketWasConnected){
                        alreadyshowndisconnectedchat=true
                        findViewById<TextView>(R.id.errorConnectionTv).visibility=View.VISIBLE
                    }
                })
            }else if(socketStatus.equals("connected")) {
                Log.d("SocketStatus", "socket connected")
                val kgMgr : KeyguardManager=
                    getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

                // Reads keyguard and screen state; isInteractive is used from KITKAT_WATCH on,
                // isScreenOn before it.
                val i=kgMgr.inKeyguardRestrictedInputMode();
                val powMgr :PowerManager
                var scrnOn = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    powMgr=getSystemService(Context.POWER_SERVICE) as PowerManager;
                    scrnOn=powMgr.isInteractive();
                }
                else {
                    powMgr=getSystemService(Context.POWER_SERVICE) as PowerManager;
                    scrnOn=powMgr.isScreenOn();
                }



                runOnUiThread(Runnable() {
                    findViewById<TextView>(R.id.errorConnectionTv).visibility = View.GONE
                })
                // Marks a working connection so a later connection_error shows the dialog rather
                // than the inline text.
                socketWasConnected=true
            }else if(socketStatus.equals("disconnected")) {
                // A plain disconnect only hides the inline error text; the dialog is left to
                // connection_error.
                runOnUiThread(Runnable() {
                    findViewById<TextView>(R.id.errorConnectionTv).visibility=View.GONE
                })
            }
    }
    override fun onStop() {
        super.onStop()
        // Undoes the onStart binding; the service started with startService keeps running until
        // stopService.
        unbindService(mConnection);

    }

}
