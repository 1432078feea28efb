/*
 * Shows the account tab. It reads the login flag, name, profile image, wallet balance and score
 * from PreferenceUtility, decides which menu rows are visible, and wires each row to an activity
 * or a redirect. onCreateView binds every view first and only then calls initView and clickEvents,
 * because both use the lateinit fields. The language and appearance choices use single-choice
 * dialogs whose preselected index comes from checkedItem and modecheckedItem, and the chosen value
 * is passed to the host LandingActivity to save and reload. Logout goes through a confirm dialog,
 * a connectivity check and a Retrofit call. When the server reports success, stored session data
 * is cleared except a few kept values, the app socket is disconnected and onboarding is opened.
 */
package com.cyriren.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.cyriren.R
import com.cyriren.application.MyApplication
import com.cyriren.chat.ChatDetailsActivityFinal
import com.cyriren.coupon.CouponListActivity
import com.cyriren.help_invite.HelpActivity
import com.cyriren.help_invite.InviteActivity
import com.cyriren.landing.LandingActivity
import com.cyriren.myProfile.SuggestionActivity
import com.cyriren.my_points.MyPointScroingActivity
import com.cyriren.onboarding.OnBoardingActivity
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.ApiInterface

import de.hdodenhof.circleimageview.CircleImageView

import net.simplifiedcoding.mvvmsampleapp.util.toast

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds no state beyond its views and a few preference-derived fields, all of which are refilled
 * from preferences each time initView runs.
 */
class ProfileFragment : Fragment() {
    lateinit var rootView: View
    lateinit var signInLl: LinearLayout
    lateinit var myProfileLl: LinearLayout
    lateinit var shippingAddressLl: LinearLayout
    lateinit var reviewLl: LinearLayout
    lateinit var walletLl: LinearLayout
    lateinit var inviteLl: LinearLayout
    lateinit var myOrdersLl: LinearLayout
    lateinit var ticketLl: LinearLayout
    lateinit var barcodeLl: LinearLayout
    lateinit var helpCenterLl: LinearLayout
    lateinit var suggestionLl: LinearLayout
    lateinit var langChange: LinearLayout
    lateinit var appearance_change: LinearLayout
    lateinit var logout: LinearLayout
    lateinit var llProfile: LinearLayout

    lateinit var userBadge: LinearLayout
    lateinit var userName1: TextView
    lateinit var scoreCount: TextView
    lateinit var userMembership: TextView
    lateinit var userImg: CircleImageView
    lateinit var couponHead: TextView
    lateinit var couponSubhead: TextView
    lateinit var coupon_ll: LinearLayout
    lateinit var llShopiniTube: LinearLayout

    val TAG = "ProfileFragment"
    /**
     * Holds the stored IS_LOGGED_IN text. Only the exact string "true" counts as logged in, so
     * empty, null or "false" all take the guest path in initView and in the gated click handlers.
     */
    var isLogIn: String? = ""
    var user_id=""
    var profile_img: String? = ""
    var isArabic: Boolean = false
    /**
     * Kept as text, not a number. The exact string "0" hides the balance label, and any other
     * string is shown as it is.
     */
    var wallet_balance: String? = "0"
    /**
     * Preselected row of the language dialog. Index 0 sends "ar" and index 1 sends "en". initView
     * resets it from the current language, so the default of 1 only applies before that runs.
     */
    var checkedItem = 1
    /**
     * Preselected row of both appearance dialogs, where 0 means light and 1 means dark. initView
     * resets it from CommonUtility.appearanceMode.
     */
    var modecheckedItem = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false)

        signInLl = rootView.findViewById(R.id.sign_in_ll)
        myProfileLl = rootView.findViewById(R.id.my_profile_ll)
        shippingAddressLl = rootView.findViewById(R.id.shipping_address_ll)
        reviewLl = rootView.findViewById(R.id.reviewLl)
        walletLl = rootView.findViewById(R.id.wallet_ll)
        inviteLl = rootView.findViewById(R.id.invite_ll)
        myOrdersLl = rootView.findViewById(R.id.my_orders_ll)
        ticketLl = rootView.findViewById(R.id.ticket_ll)
        barcodeLl = rootView.findViewById(R.id.barcode_ll)
        helpCenterLl = rootView.findViewById(R.id.help_center_ll)
        suggestionLl = rootView.findViewById(R.id.suggestion_ll)
        langChange = rootView.findViewById(R.id.lang_change)
        logout = rootView.findViewById(R.id.logout)
        llProfile = rootView.findViewById(R.id.llProfile)
        appearance_change = rootView.findViewById(R.id.appearance_change)

        userBadge = rootView.findViewById(R.id.user_badge)
        userName1 = rootView.findViewById(R.id.user_name)
        scoreCount = rootView.findViewById(R.id.scoreCount)
        userMembership = rootView.findViewById(R.id.user_membership)
        userImg = rootView.findViewById(R.id.user_img)
        couponHead = rootView.findViewById(R.id.coupon_head)
        couponSubhead = rootView.findViewById(R.id.coupon_subhead)
        coupon_ll = rootView.findViewById(R.id.coupon_ll)
        llShopiniTube = rootView.findViewById(R.id.llShopiniTube)
        // The bottom navigation and toolbar are looked up on the host activity, so its layout must
        // contain both ids. They are forced visible every time this view is created.
        activity!!.findViewById<BottomNavigationView>(R.id.bottom_navigation)
            .setVisibility(View.VISIBLE)
        activity!!.findViewById<Toolbar>(R.id.toolbar).setVisibility(View.VISIBLE)

        // initView must run before clickEvents only in the sense that both need the views bound
        // above. The login-gated handlers read isLogIn when clicked, so they use whatever initView
        // stored.
        initView()
        clickEvents()

        return rootView
    }

    override fun onResume() {
        super.onResume()

        // Re-reads the language flag on every resume, so the field follows a language change made
        // while the fragment was paused.
        isArabic = CommonUtility.isLangArabic(context!!)

    }

    private fun clickEvents() {
        llShopiniTube.setOnClickListener {
            // Opens a channel page. setPackage restricts the view intent to the YouTube app
            // instead of letting the system pick a browser.
            val vid_uri = Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000")
            val vid_Intent = Intent(Intent.ACTION_VIEW, vid_uri)
            // force opening in yt app
            vid_Intent.setPackage("com.google.android.youtube")
            startActivity(vid_Intent)
        }

        shippingAddressLl.setOnClickListener {
            PageRedirection.redirectToShippingAddressListActivity(context!!, TAG)
        }

        userBadge.setOnClickListener {
            startActivity(Intent(activity, MyPointScroingActivity::class.java))
        }

        walletLl.setOnClickListener {
            // The FROM_WALLET flag is written before the redirect, so it is already stored when
            // the next screen starts.
            PreferenceUtility.getInstance(context!!).saveString("FROM_WALLET", "true")
            PageRedirection.redirectToSellerRegistrationActivity(context!!,"wallet")
        }

        inviteLl.setOnClickListener {
            startActivity(Intent(activity, InviteActivity::class.java))
        }

        helpCenterLl.setOnClickListener {
            startActivity(Intent(activity, HelpActivity::class.java))
        }

        suggestionLl?.setOnClickListener {
            startActivity(Intent(activity, SuggestionActivity::class.java))
        }

        // Coupons and wishlist check the login flag at click time. A guest gets the not_login
        // toast instead of navigation.
        rootView.findViewById<LinearLayout>(R.id.coupon_ll).setOnClickListener {
            if (isLogIn == "true") {
                startActivity(Intent(activity, CouponListActivity::class.java))
            } else {
                Toast.makeText(context, R.string.not_login, Toast.LENGTH_SHORT).show()
            }
        }

        rootView.findViewById<LinearLayout>(R.id.llWishlist).setOnClickListener {
            if (isLogIn == "true") {
                PageRedirection.redirectToWishlistActivity(context!!)
            } else {
                Toast.makeText(context, R.string.not_login, Toast.LENGTH_SHORT).show()
            }
        }

        // Orders, search history, profile and reviews have no login check here. For guests,
        // initView hides the orders, profile and review rows instead.
        rootView.findViewById<LinearLayout>(R.id.my_orders_ll).setOnClickListener {
            PageRedirection.redirectToMyOrderActivity(context!!)
        }

        rootView.findViewById<LinearLayout>(R.id.llSearchHistory).setOnClickListener {
            PageRedirection.redirectToSearchHistoryActivity(context!!)
        }

        rootView.findViewById<LinearLayout>(R.id.my_profile_ll).setOnClickListener {
            PageRedirection.redirectToProfileActivity(context!!)
        }

        rootView.findViewById<LinearLayout>(R.id.reviewLl).setOnClickListener {
            PageRedirection.redirectToMyReviewListActivity(context!!)
        }

        // The sign-in row only reacts when the user is not logged in. initView also hides it for
        // logged-in users.
        rootView.findViewById<LinearLayout>(R.id.sign_in_ll).setOnClickListener {
            if (isLogIn != "true") {
                val intent = Intent(activity, OnBoardingActivity::class.java)
                startActivity(intent)
            }
        }

    }

    fun initView() {
        // Every value is read fresh from preferences, so a change saved elsewhere, such as after
        // logout, appears the next time this runs.
        isLogIn = PreferenceUtility.getInstance(context!!).getString("IS_LOGGED_IN", "")
        // toString turns a null result into the text "null", so user_id is never null. It is ""
        // when the default is returned.
        user_id = PreferenceUtility.getInstance(context!!).getString("USER_ID", "").toString()
        profile_img = PreferenceUtility.getInstance(context!!).getString("PROFILE_IMAGE", "")
        val userName = PreferenceUtility.getInstance(context!!).getString("USER_NAME", "")!!
        val points = PreferenceUtility.getInstance(context!!).getString("score_point", "")!!
        // Shows the stored score, falling back to "0" when the key is absent.
        val score_point = PreferenceUtility.getInstance(context!!).getString("score_point", "0")!!
        scoreCount.text = score_point.toString()
        wallet_balance = PreferenceUtility.getInstance(context!!).getString("WALLET_AMOUNT", "0")!!

        // Example: a stored "25" makes the label visible with the text "25". A stored "0", or the
        // default when the key is missing, removes it from layout.
        if (wallet_balance != "0") {
            rootView.findViewById<TextView>(R.id.tvWalletBalance).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tvWalletBalance).text = wallet_balance
        } else {
            rootView.findViewById<TextView>(R.id.tvWalletBalance).visibility = View.GONE
        }

        // An empty string skips the image load and leaves the layout's default image. Otherwise
        // the same placeholder is shown while loading and on failure.
        if (profile_img != "") {
            Glide.with(this)
                .load(profile_img)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder).into(rootView.findViewById<CircleImageView>(R.id.user_img))
        }

        // Sets a baseline where everything except sign-in and ticket is visible. The login branch
        // below then overrides each visibility.
        userBadge.visibility = View.VISIBLE
        userName1.visibility = View.VISIBLE
        userMembership.visibility = View.VISIBLE
        userImg.visibility = View.VISIBLE
        couponHead.visibility = View.VISIBLE
        couponSubhead.visibility = View.VISIBLE
        signInLl.visibility = View.GONE
        myProfileLl.visibility = View.VISIBLE
        shippingAddressLl.visibility = View.VISIBLE
        reviewLl.visibility = View.VISIBLE
        walletLl.visibility = View.VISIBLE
        inviteLl.visibility = View.VISIBLE
        myOrdersLl.visibility = View.VISIBLE
        ticketLl.visibility = View.GONE
        barcodeLl.visibility = View.VISIBLE
        helpCenterLl.visibility = View.VISIBLE
        suggestionLl.visibility = View.VISIBLE
        langChange.visibility = View.VISIBLE
        logout.visibility = View.VISIBLE

        // Logged-in layout: every account row and the header views are visible, while sign-in and
        // ticket stay hidden.
        if (isLogIn == "true") {
            signInLl.visibility = View.GONE
            myProfileLl.visibility = View.VISIBLE
            shippingAddressLl.visibility = View.VISIBLE
            reviewLl.visibility = View.VISIBLE
            walletLl.visibility = View.VISIBLE
            inviteLl.visibility = View.VISIBLE
            myOrdersLl.visibility = View.VISIBLE
            ticketLl.visibility = View.GONE
            barcodeLl.visibility = View.VISIBLE
            helpCenterLl.visibility = View.VISIBLE
            suggestionLl.visibility = View.VISIBLE
            langChange.visibility = View.VISIBLE
            logout.visibility = View.VISIBLE
            userBadge.visibility = View.VISIBLE
            userName1.visibility = View.VISIBLE
            userMembership.visibility = View.VISIBLE
            userImg.visibility = View.VISIBLE
            couponHead.visibility = View.VISIBLE
            couponSubhead.visibility = View.VISIBLE

            // A stored literal "null" or an empty name falls back to the demo_name string.
            if(userName == "null" || userName == ""){
                userName1.text = getString(R.string.demo_name)
            }else{
                userName1.text = userName
            }
            userMembership.text = getString(R.string.membership)
        } else {
            // Guest layout: account-only rows are removed. Invite, barcode, help, suggestion and
            // language stay visible. Badge, name and avatar are INVISIBLE, so they keep their
            // space, and the membership label is reused as a 30sp greeting.
            signInLl.visibility = View.VISIBLE
            myProfileLl.visibility = View.GONE
            shippingAddressLl.visibility = View.GONE
            reviewLl.visibility = View.GONE
            walletLl.visibility = View.GONE
            inviteLl.visibility = View.VISIBLE
            myOrdersLl.visibility = View.GONE
            ticketLl.visibility = View.GONE
            barcodeLl.visibility = View.VISIBLE
            helpCenterLl.visibility = View.VISIBLE
            suggestionLl.visibility = View.VISIBLE
            langChange.visibility = View.VISIBLE
            logout.visibility = View.GONE
            userBadge.visibility = View.INVISIBLE
            userName1.visibility = View.INVISIBLE
            userMembership.visibility = View.VISIBLE
            userImg.visibility = View.INVISIBLE
            couponHead.visibility = View.VISIBLE
            couponSubhead.visibility = View.VISIBLE
            userMembership.text = getString(R.string.hello)
            userMembership.textSize = 30F
        }

        // Aligns the language dialog's preselection with the current language: Arabic maps to row
        // 0 ("ar") and anything else to row 1 ("en").
        if(CommonUtility.isLangArabic(context!!)){
            checkedItem = 0
        }else{
            checkedItem = 1
        }

        // Only the exact value "light" maps to row 0. Any other value, including "dark",
        // preselects row 1.
        if(CommonUtility.appearanceMode(activity).equals("light")){
            modecheckedItem = 0
        }else{
            modecheckedItem = 1
        }

        // The logout listener is attached here rather than in clickEvents. The handler still
        // checks isLogIn at click time and shows the not_login toast for guests.
        logout.setOnClickListener {
            if (isLogIn == "true") {
                createCustomDialog()
            } else {
                Toast.makeText(context, R.string.not_login, Toast.LENGTH_SHORT).show()
            }
        }

        langChange.setOnClickListener {
            showAlertDialog()
        }

        appearance_change.setOnClickListener {
            appearanceDialogEnglish()
        }

        // Passes user_id as read above, which may be "" or "null" when no user id is stored.
        CommonUtility.getWishlistCount(context!!,user_id)

    }

    /**
     * Appearance picker with localized item labels. Picking a row stores "light" or "dark" under
     * ISDARKMODE and then asks the host to reload. The cast requires the host to be a
     * LandingActivity, or it throws ClassCastException.
     */
    private fun appearanceDialogEnglish() {
        val builder = AlertDialog.Builder(context, R.style.CustomDialogTheme)
        builder.setTitle(context!!.getString(R.string.appearance))
        val listItems = arrayOf<CharSequence>(
            getString(R.string.lightmode),getString(R.string.darkmode), )

        builder.setSingleChoiceItems(
            listItems, modecheckedItem
        ) { di, i ->
            when (i) {
                0 -> {
                    modecheckedItem = 0

                    PreferenceUtility.getInstance(requireActivity()).saveString("ISDARKMODE", "light")
                    (activity as LandingActivity).saveAndReload()

                }


                1 -> {
                    modecheckedItem = 1

                    PreferenceUtility.getInstance(requireActivity()).saveString("ISDARKMODE", "dark")
                    (activity as LandingActivity).saveAndReload()

                }
            }
        }



        // show creates and displays the dialog in one step. The selection listener never dismisses
        // it.
        val dialog = builder.show()
    }


    /**
     * Same selection behaviour as appearanceDialogEnglish, but the two labels are fixed HTML
     * strings rendered in white instead of string resources.
     */
    private fun appearanceDialog() {
        val builder = AlertDialog.Builder(context, R.style.CustomDialogTheme)
        builder.setTitle(context!!.getString(R.string.appearance))
        val listItems = arrayOf<CharSequence>(
            Html.fromHtml("<font color='#FFFFFF'> \u0648\u0636\u0639 \u0646\u0647\u0627\u0631\u064a </font>"),
            Html.fromHtml("<font color='#FFFFFF'> \u0648\u0636\u0639 \u0644\u064a\u0644\u064a </font>")
        )

        builder.setSingleChoiceItems(
            listItems, modecheckedItem
        ) { di, i ->
            when (i) {
                0 -> {
                    modecheckedItem = 0

                    PreferenceUtility.getInstance(requireActivity()).saveString("ISDARKMODE", "light")
                    (activity as LandingActivity).saveAndReload()

                }


                1 -> {
                    modecheckedItem = 1

                    PreferenceUtility.getInstance(requireActivity()).saveString("ISDARKMODE", "dark")
                    (activity as LandingActivity).saveAndReload()

                }
            }
        }



        val dialog = builder.show()
    }


    /**
     * Language picker. The row index, not the label, decides the code: row 0 calls
     * saveAndReloadLanguage("ar") and row 1 calls it with "en". Reordering listItems would swap
     * the languages.
     */
    private fun showAlertDialog() {
        val builder = AlertDialog.Builder(context, R.style.CustomDialogTheme)
        builder.setTitle(context!!.getString(R.string.lang_options))
        val listItems = arrayOf<CharSequence>(
            getString(R.string.lang_choice_2),
            getString(R.string.lang_choice_1)
        )

        builder.setSingleChoiceItems(
            listItems, checkedItem
        ) { di, i ->
            when (i) {
                0 -> {
                    checkedItem = 0

                    (activity as LandingActivity).saveAndReloadLanguage("ar")

                }


                1 -> {
                    checkedItem = 1

                    (activity as LandingActivity).saveAndReloadLanguage("en")

                }
            }
        }

        val mDialog = builder.create()
        // Tapping outside closes the dialog without changing the language.
        mDialog.setCanceledOnTouchOutside(true)
        mDialog.show()

    }

    /**
     * Confirm dialog for logout. setCancelable(false) means back press cannot close it, so only
     * its buttons can. The transparent window background lets custom_dialog_choice draw its own
     * shape.
     */
    fun createCustomDialog() {
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.custom_dialog_choice)

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The view with id btn_yes is held in btnCancel and starts the logout. The view with id
        // btn_no is held in btnYes and only dismisses.
        val btnCancel = dialog.findViewById<Button>(R.id.btn_yes)
        val btnYes = dialog.findViewById<Button>(R.id.btn_no)
        val msg = dialog.findViewById<TextView>(R.id.msg)
        msg.setText(getString(R.string.logout_txt))

        btnYes.setOnClickListener { dialog.dismiss() }
        btnCancel.setOnClickListener(View.OnClickListener {

            // When offline, only a toast is shown and the dialog stays open. Neither branch
            // dismisses it.
            if (CommonUtility.isConnectingToInternet(activity)) {
                LogoutApiCall()
            } else {
                activity?.apply {
                    toast(this, getString(R.string.internet_connection))
                }
            }


        })

        dialog.show()
    }

    /**
     * Builds a one-off Retrofit client for the logout request. On a success flag it resets the
     * stored session and opens onboarding. Every other outcome leaves preferences and the screen
     * unchanged.
     */
    private fun LogoutApiCall() {

        var username=""
        var appVersion:String?=null

        username= PreferenceUtility.getInstance(context!!).getString("","")!!
        // appVersion is null if the fragment has no activity, and the interceptor then sends an
        // empty appversion header.
        appVersion= activity?.let { CommonUtility.getVersionCode(it) }


        val httpClient = OkHttpClient.Builder()

        // attaches the app version and stored user value to the logout request
        httpClient.addInterceptor(Interceptor { chain ->
            val request = chain.request().newBuilder()
                .addHeader("appversion", appVersion ?: "")
                .addHeader("username", username)
                .build()
            chain.proceed(request)
        })
        // A new OkHttp client and Retrofit instance are built on every logout, carrying the header
        // interceptor and the Gson converter for the JsonObject response.
        val retrofit = Retrofit.Builder().baseUrl("https://api.store.example/apiv2/").addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build()

        val api = retrofit.create(ApiInterface::class.java)
        // Sends the stored user id and the device id. The user id goes through toString, so a null
        // stored value would be sent as "null".
        val logData = api.logoutClickApi(
            PreferenceUtility.getInstance(activity!!).getString("USER_ID", "").toString(),CommonUtility.getDeviceId(activity!!).toString())
        logData.enqueue(object : Callback<JsonObject> {
            //callback to retrieve the data
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // A network failure is only logged. The user stays logged in and the confirm
                // dialog stays open.
                Log.e("ERROR", t.toString())
                call.cancel()
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                Log.e("Response" , response.body().toString())
                try {
                    // The Gson body is converted to text and reparsed with org.json. A null body
                    // becomes the text "null", which fails to parse and lands in the catch below.
                    val jObject = JSONObject(response.body().toString())

                    // Only a success value of "1" resets the session. Any other value does
                    // nothing.
                    if (CommonUtility.nullChecked(jObject, "success") == "1") {

                        val beforeLoginId = CommonUtility.nullChecked(jObject, "before_login_id").toString()

                        Log.e("beforeLoginId", beforeLoginId)

                        // These values are read before cleanPrefs so they can be written back
                        // afterwards. The language flag defaults to "ar" if it was never stored.
                        val isArabic =
                            PreferenceUtility.getInstance(context!!).getString("ISARABIC", "ar")
                        val serverTimeStamp =
                            PreferenceUtility.getInstance(context!!).getString("SERVER_TIMESTAMP", "0")!!
                        val cd =
                            PreferenceUtility.getInstance(context!!)
                                .getString("SHARED_PREF_CURRENCY_IQD", "0")!!


                        PreferenceUtility.getInstance(context!!).saveString("IS_LOGGED_IN", "false")
                        PreferenceUtility.getInstance(context!!).saveString("USER_NAME", "")
                        PreferenceUtility.getInstance(context!!).saveString("USER_EMAIL", "")
                        PreferenceUtility.getInstance(context!!).saveString("USER_ORIGINAL_PASS", "")
                        PreferenceUtility.getInstance(context!!).saveString("USER_ENCRYPT_PASS", "")
                        // cleanPrefs runs after the individual resets, and the kept values are
                        // restored only after it. Moving the reads below this line would lose
                        // them.
                        PreferenceUtility.getInstance(context!!).cleanPrefs()
                        // The language flag is restored only when a value was read, so a null
                        // never reaches saveString.
                        if (isArabic != null) {
                            PreferenceUtility.getInstance(context!!).saveString("ISARABIC", isArabic)
                        }
                        PreferenceUtility.getInstance(context!!)
                            .saveString("", beforeLoginId)
                        // Resetting these to "0" makes initView hide the wallet balance and show a
                        // zero score the next time the tab is built.
                        PreferenceUtility.getInstance(context!!).saveString("WALLET_AMOUNT", "0")
                        PreferenceUtility.getInstance(context!!).saveString("score_point", "0")
                        PreferenceUtility.getInstance(context!!).saveString("SERVER_TIMESTAMP", serverTimeStamp?:"0")

                        PreferenceUtility.getInstance(context!!)
                            .saveString("SHARED_PREF_CURRENCY_IQD", cd)

                        (activity?.getApplication() as MyApplication).getSocket()
                            ?.disconnect()

                        // Clears the shared chat flag on the chat screen class, so a later session
                        // does not see a chat as already started.
                        ChatDetailsActivityFinal.isChatStarted = false

                        // Opens onboarding from this fragment. The host activity is not finished
                        // here.
                        val intent = Intent(activity, OnBoardingActivity::class.java)
                        startActivity(intent)

                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }
        })
    }


}
