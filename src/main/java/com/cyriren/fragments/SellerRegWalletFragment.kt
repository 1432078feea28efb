/*
 * Shows a seller's wallet screen. It reads stored ids, fetches the balance and card list from the
 * server, and fills a text view and a list. A button opens a dialog where the user types a card
 * number. After a length check, the number is sent to an add-wallet endpoint, and every outcome
 * ends by fetching the wallet again once its dialog is confirmed, so the screen shows the server's
 * state. Each Retrofit call runs asynchronously with its own progress dialog, which its callback
 * closes. The three view fields must be bound in onCreateView before any fetch callback writes to
 * them.
 */
package com.cyriren.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyriren.R
import com.cyriren.adapters.SellerRegWalletDetailsAdapter
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import com.norratec.ApiInterface
import com.norratec.RestClient
import com.norratec.response.MerchantAddWalletResponse
import com.norratec.response.MerchantWalletDetailsResponse
import net.simplifiedcoding.mvvmsampleapp.util.materialToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SellerRegWalletFragment : Fragment() {

    val TAG = "SellerWalletFragment"
    lateinit var avlbl_balance_amt: AppCompatTextView
    lateinit var card_details_rcv: RecyclerView
    lateinit var btn_add_card: AppCompatButton
    /**
     * Assigned only on the connected branch of onCreateView, so reading it after an offline start
     * would throw because it is lateinit.
     */
    lateinit var userId: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_seller_wallet, container, false)

        card_details_rcv = view.findViewById(R.id.card_details_rcv)
        avlbl_balance_amt = view.findViewById(R.id.avlbl_balance_amt)
        btn_add_card = view.findViewById(R.id.btn_add_card)

        // Offline at creation means no fetch runs. The balance text and list keep their layout
        // defaults and only a toast appears.
        if (CommonUtility.isNetworkConnected(context!!)) {
            val shopUserId = PreferenceUtility.getInstance(context!!).getString("SHOP_USER_ID", "")!!
            val mSellerId =
                PreferenceUtility.getInstance(context!!).getString("SELLER_ID", "")!!
            userId = "${PreferenceUtility.getInstance(context!!).getString("USER_ID", "")}"

            // call Wallet Api
            val device_id = CommonUtility.getDeviceId(this.context!!)!!
            // The fixed device type goes with the device id on every wallet fetch in this class.
            val device_type = "android"
            getWalletDetailsApi(device_id, device_type, userId)

        } else {
            showErrorMessage(getString(R.string.error_msg_no_internet))
        }

        // The listener is attached whether or not the first fetch ran, because the dialog's OK
        // handler checks connectivity again itself.
        btn_add_card.setOnClickListener {

            createCustomDialog()
        }


        return view
    }

    /**
     * Builds a title-less dialog with a transparent window, so the layout's own background shape
     * shows. Because it is not cancelable, back and outside taps are ignored and only Cancel or a
     * valid OK closes it.
     */
    private fun createCustomDialog() {

            val dialog = Dialog(context!!)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setCancelable(false)
            dialog!!.setContentView(R.layout.custom_dialog_add_card)
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val btn_ok :AppCompatButton = dialog.findViewById(R.id.btn_ok)
            val btn_cancel :AppCompatButton = dialog.findViewById(R.id.btn_cancel)
            val card_no_edt :EditText = dialog.findViewById(R.id.card_no_edt)

        btn_cancel.setOnClickListener {
            dialog.dismiss()
        }

            btn_ok.setOnClickListener {


                // length() counts every character typed, spaces included. For example, 13
                // characters shows the error and leaves the dialog open, while 16 passes on.
                if (card_no_edt.length() < 14 )
                {
                    showErrorMessage(context!!.getString(R.string.enter_valid_card))

                } else{
                    // The dialog closes before the network check, so when offline the typed number
                    // is dropped and only a toast is shown.
                    dialog.dismiss()
                    //call add card API
                    if (CommonUtility.isNetworkConnected(context!!)) {

                        // This reads USER_ID afresh with a non-null assertion and shadows the
                        // userId field. The value then serves both the add call and the later
                        // refetches.
                        val userId = PreferenceUtility.getInstance(context!!).getString("USER_ID", "")!!

                        callAddCardApi(userId, card_no_edt.text.toString())

                    } else {
                        showErrorMessage(getString(R.string.error_msg_no_internet))
                    }

                }



            }
            dialog!!.show()
        }

    /**
     * Shows a progress dialog, then posts the user id and card number. The progress dialog is
     * either turned into the success alert or left under a material alert until its OK is pressed.
     */
    private fun callAddCardApi(user_id: String, card_no: String) {

            val mConnection = SweetAlertDialog(context!!, SweetAlertDialog.PROGRESS_TYPE)
            mConnection.setContentText(context!!.getString(R.string.please_wait))
            mConnection.show()

            val apiInterface: ApiInterface =
                RestClient.getClient().create(
                    ApiInterface::class.java
                )

            val call: Call<MerchantAddWalletResponse> = apiInterface.merchantAddWalletApi(user_id,card_no)
            call.enqueue(object : Callback<MerchantAddWalletResponse> {
                override fun onResponse(
                    call: Call<MerchantAddWalletResponse>,
                    response: Response<MerchantAddWalletResponse>
                ) {

                    // Only HTTP 200 is checked here. The add counts as done only when the body's
                    // success field is the string "1".
                    if (response.code() == 200) {
                        if (response.body()?.success == "1"){

                            // The spinner dialog is reused as the success alert, so one dialog
                            // stays on screen until its confirm button is pressed.
                            mConnection.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
                            mConnection.setContentText(response.body()?.message)

                            mConnection.setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {

                                override fun onClick(sweetDialog: SweetAlertDialog?) {

                                    mConnection.cancel()

                                    val device_id = CommonUtility.getDeviceId(context!!)!!
                                    val device_type = "android"
                                    // Refetching after a successful add shows the new card and the
                                    // updated balance.
                                    getWalletDetailsApi(device_id, device_type, user_id)

                                }
                            })
                        }else{

                            // A 200 reply that is not a success shows the server's message as the
                            // title. OK closes both dialogs and refetches, so the list stays in
                            // step with the server.
                            MaterialAlertDialogBuilder(context!!)
                                .setTitle(response.body()?.message)
                                .setPositiveButton(context!!.getString(R.string.ok)) { dialog, which ->
                                    mConnection.cancel()

                                    val device_id = CommonUtility.getDeviceId(context!!)!!
                                    val device_type = "android"
                                    getWalletDetailsApi(device_id, device_type, user_id)

                                    dialog.dismiss()
                                }
                                .show()
                        }

                    }else{
                        // For responses outside 2xx, Retrofit's body() is null, so this title
                        // comes out null and the alert has no title text.
                        MaterialAlertDialogBuilder(context!!)
                            .setTitle(response.body()?.message)
                            .setPositiveButton(context!!.getString(R.string.ok)) { dialog, which ->
                                mConnection.cancel()

                                val device_id = CommonUtility.getDeviceId(context!!)!!
                                val device_type = "android"
                                getWalletDetailsApi(device_id, device_type, user_id)

                                dialog.dismiss()
                            }
                            .show()
                    }
                }

                // Reached on transport or parsing errors. A generic title is shown, and OK still
                // refetches so the screen leaves the pending state.
                override fun onFailure(call: Call<MerchantAddWalletResponse>, t: Throwable) {

                    Log.e("ERROR", t.toString())
                    call.cancel()

                    MaterialAlertDialogBuilder(context!!)
                        .setTitle(context!!.getString(R.string.something_went_wrong))
                        .setPositiveButton(context!!.getString(R.string.ok)) { dialog, which ->
                            mConnection.cancel()

                            val device_id = CommonUtility.getDeviceId(context!!)!!
                            val device_type = "android"
                            getWalletDetailsApi(device_id, device_type, user_id)

                            dialog.dismiss()
                        }
                        .show()
                }
            })
    }



    /**
     * Called once from onCreateView and again after every add attempt. Each call shows its own
     * progress dialog and rebuilds the balance text and list from the reply.
     */
    internal fun getWalletDetailsApi(device_id:String, device_type:String, user_id: String){

        val alert: SweetAlertDialog = SweetAlertDialog(context!!,SweetAlertDialog.PROGRESS_TYPE)
        alert.setContentText(context!!.getString(R.string.please_wait))
        alert.show()

        val ai: ApiInterface = RestClient.getClient().create(ApiInterface::class.java)
        val call: Call<MerchantWalletDetailsResponse> = ai.merchantWalletDetailsApi(device_id,device_type, user_id)
        call.enqueue(object : Callback<MerchantWalletDetailsResponse> {
            override fun onResponse(call: Call<MerchantWalletDetailsResponse>, response: Response<MerchantWalletDetailsResponse>) {
                // The reply can arrive after the fragment is detached, when context is null.
                // Returning here avoids the non-null assertions below.
                if (context == null) return
                if (response.code() == 200) {
                    if (response.body()?.success == "1") {

                        alert.cancel()

                        // Fills the card_balance format string with the server's acbalance value.
                        avlbl_balance_amt.text = context!!.getString(R.string.card_balance, response.body()?.acbalance)

                        val mRef = context!!
                        val list = response.body()?.data
                        // A new adapter is made on every fetch, so the list is replaced rather
                        // than updated in place.
                        val mAdapter = SellerRegWalletDetailsAdapter(mRef, list)
                        card_details_rcv.layoutManager = LinearLayoutManager(context)
                        card_details_rcv.adapter = mAdapter
                        //save wallet amount locally
                        PreferenceUtility.getInstance(context!!).saveString("WALLET_AMOUNT" ,"${response.body()?.acbalance}")
                    } else {

                        // On a non-success reply the balance text is set to zero, but the list
                        // keeps whatever adapter an earlier fetch set.
                        avlbl_balance_amt.text = context!!.getString(R.string.card_balance, "0")

                        alert.cancel()
                        materialToast(this@SellerRegWalletFragment.context!!, context!!.getString(R.string.no_record))
                    }
                }  else {

                    avlbl_balance_amt.text = context!!.getString(R.string.card_balance, "0")

                    alert.cancel()
                    materialToast(this@SellerRegWalletFragment.context!!, context!!.getString(R.string.no_record))
                }
            }

            override fun onFailure(call: Call<MerchantWalletDetailsResponse>, t: Throwable) {

                Log.e("ERROR", t.toString())
                call.cancel()
                // The guard comes after logging and cancelling, so those still happen once the
                // fragment is gone.
                if (context == null) return

                avlbl_balance_amt.text = context!!.getString(R.string.card_balance, "0")

                alert.cancel()
                materialToast(this@SellerRegWalletFragment.context!!, context!!.getString(R.string.something_went_wrong))
            }
        })
    }


    /**
     * A short toast is used for validation and offline messages.
     */
    fun showErrorMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

}
