/*
 * Drives the third seller registration step, where the user picks a payment option and submits it
 * to the merchant payment endpoint. onCreateView binds the views, styles part of the prepaid
 * option's label as a link to SellerRegWalletFragment, and tracks the checked radio button in
 * paymentOptId. The submit button reads the stored seller id and passes it with that option to
 * onPaymentOptionApiCalled, which calls callPaymentApi. The Retrofit callback then picks one of
 * three outcomes by pay type: a full-screen result dialog for 3, a web page for 1, and a
 * SweetAlert progress dialog turned into a success or error alert otherwise.
 */
package com.cyriren.fragments

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment

import cn.pedant.SweetAlert.SweetAlertDialog

import com.facebook.FacebookSdk
import com.cyriren.R
import com.cyriren.onboarding.OnBoardingActivity
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.ApiInterface
import com.norratec.RestClient
import com.norratec.response.MerchantSellerPaymentResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Its views are lateinit and only assigned in onCreateView, so setSpannableString and the click
 * handlers must not run before the view is created.
 */
class SellerRegStepThreeFragment : Fragment() {
    lateinit var pay_option_rg: RadioGroup
    lateinit var btn_pay_submit: AppCompatButton
    lateinit var prepaid_rb: RadioButton
    /**
     * Starts at 1, so submitting without touching the radio group sends pay type 1 unless the
     * group's checked listener has fired.
     */
    private var paymentOptId: Int = 1
    /**
     * Used as the back stack entry name when the wallet fragment replaces this one.
     */
    val TAG = "SellerStepThreeFragment"

    /**
     * Builds the prepaid label from the shopini_card string and makes its tail a blue, underlined,
     * 15dp, clickable link. Every span begins at a fixed offset, 25 for Arabic and 21 otherwise.
     * Each span ends at an offset taken from prepaid_rb's current text length rather than from the
     * new string.
     */
    fun setSpannableString() {
        val text = context!!.getString(R.string.shopini_card)
        val spannableString = SpannableStringBuilder(text)

        // Tapping the linked part swaps SellerRegWalletFragment into seller_host_fragment and adds
        // this step to the back stack, so Back returns here.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Cancels the radio button's pending input events so the tap handled by the span
                // is not also delivered as the button's own click.
                prepaid_rb.cancelPendingInputEvents()
                fragmentManager!!.beginTransaction().replace(
                    R.id.seller_host_fragment,
                    SellerRegWalletFragment()
                ).addToBackStack(TAG).commit()
            }
        }

        // The two branches differ only in the start offset of the spans (25 versus 21).
        if (CommonUtility.isLangArabic(context)) {
            val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.colorBlue))
            spannableString.setSpan(
                foregroundColorSpan,
                25,
                prepaid_rb.text.toString().length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            val underlineSpan = UnderlineSpan()
            // The underline stops two characters before the end used by the other spans and passes
            // 0 as its flags.
            spannableString.setSpan(underlineSpan, 25, prepaid_rb.text.toString().length - 2, 0)

            // The true argument makes 15 a density-independent size, not raw pixels.
            val absoluteSizeSpan = AbsoluteSizeSpan(15, true)
            spannableString.setSpan(
                absoluteSizeSpan,
                25,
                prepaid_rb.text.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The clickable span covers the same range as the color and size spans, so the whole
            // colored text responds to taps.
            spannableString.setSpan(
                clickableSpan,
                25,
                prepaid_rb.text.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        } else {
            val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.colorBlue))
            spannableString.setSpan(
                foregroundColorSpan,
                21,
                prepaid_rb.text.toString().length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            val underlineSpan = UnderlineSpan()
            spannableString.setSpan(underlineSpan, 21, prepaid_rb.text.toString().length - 2, 0)

            val absoluteSizeSpan = AbsoluteSizeSpan(15, true)
            spannableString.setSpan(
                absoluteSizeSpan,
                21,
                prepaid_rb.text.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableString.setSpan(
                clickableSpan,
                21,
                prepaid_rb.text.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Without LinkMovementMethod, a TextView does not pass taps to ClickableSpan, and the link
        // would do nothing.
        prepaid_rb.movementMethod = LinkMovementMethod.getInstance()
        prepaid_rb.text = spannableString
    }

    fun showErrorMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * -1 is the value the radio listener maps unknown ids to. It shows a toast instead of calling
     * the API.
     */
    fun onPaymentOptionApiCalled(seller_id: Int, pay_type: Int) {
        if (pay_type != -1) {
            callPaymentApi(seller_id, pay_type)
        } else {
            showErrorMessage(context!!.getString(R.string.choose_pay_type))
        }
    }

    /**
     * Shows a progress dialog, then sends seller_id and pay_type asynchronously. Every branch in
     * the callback either cancels that dialog or reuses it as the result alert, so it never stays
     * spinning after a reply.
     */
    private fun callPaymentApi(seller_id: Int, pay_type: Int) {
        var dialog: SweetAlertDialog =
            SweetAlertDialog(context!!, SweetAlertDialog.PROGRESS_TYPE).setContentText(context!!.getString(R.string.please_wait))
        dialog.show()
        RestClient.getClient().create(ApiInterface::class.java)
            .merchantPaymentOptionApi(seller_id, pay_type)
            .enqueue(object : Callback<MerchantSellerPaymentResponse> {
                override fun onFailure(call: Call<MerchantSellerPaymentResponse>, t: Throwable) {
                    Log.e("ERROR", t.toString())
                    // Cancels the failed call before deciding what to show the user.
                    call.cancel()
                    // If the fragment has been detached, context is null and the context!! calls
                    // below would throw, so it returns early.
                    if (!isAdded) return
                    if (pay_type == 3) {
                        dialog.cancel()
                        showCustomDialogFailure(context!!.getString(R.string.failed), "")
                    } else {
                        // For pay types other than 3, the same progress dialog is turned into an
                        // error alert instead of opening a new one.
                        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                        dialog.setContentText(context!!.getString(R.string.something_went_wrong))
                    }
                }

                override fun onResponse(
                    call: Call<MerchantSellerPaymentResponse>,
                    response: Response<MerchantSellerPaymentResponse>
                ) {
                    // Uses msg_ar in Arabic and msg otherwise. A null body or missing field yields
                    // an empty string, so the dialogs below always get non-null text.
                    val messageInRespo =
                        if (!CommonUtility.isLangArabic(context)) response.body()?.msg ?: "" else response.body()?.msg_ar ?: ""
                    // Success needs both HTTP 200 and a body whose success field equals 1. A 200
                    // with success 0 or a null body falls through to the error branch.
                    if (response.code() == 200 && response.body()?.success != null && response.body()?.success == 1) {
                        if (pay_type == 3) {
                            dialog.cancel()
                            showCustomDialogSuccess(
                                context!!.getString(R.string.thank_you_reg),
                                messageInRespo
                            )
                        } else if (pay_type == 1) {
                            dialog.cancel()
                            // If the body or url is null, the progress dialog is closed and
                            // nothing further happens.
                            if (response.body() != null && response.body()?.url != null) {
                                PageRedirection.redirectToWebviewAcitivity(
                                    context!!,
                                    response.body()?.url!!,
                                    "",
                                    ""
                                )
                            }
                        } else {
                            // Pay type 2, or any other value except 1 and 3, ends here. The
                            // progress dialog becomes a success alert, and its confirm button
                            // opens OnBoardingActivity.
                            dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
                            dialog.setContentText(messageInRespo)
                            dialog.setConfirmClickListener(object :
                                SweetAlertDialog.OnSweetClickListener {
                                override fun onClick(sweetAlertDialog: SweetAlertDialog?) {
                                    dialog.cancel()
                                    val intent = Intent(activity, OnBoardingActivity::class.java)
                                    startActivity(intent)
                                }
                            })
                        }
                    } else {
                        // Failure reporting mirrors onFailure, but shows the server's message
                        // instead of a generic one.
                        if (pay_type == 3) {
                            dialog.cancel()
                            showCustomDialogFailure(
                                context!!.getString(R.string.failed),
                                messageInRespo
                            )
                        } else {
                            dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                            dialog.setContentText(messageInRespo)
                        }
                    }
                }
            })

    }

    /**
     * Inflates dialog_thank_you with a transparent window background and a green tick. Done closes
     * it and starts OnBoardingActivity. The link text opens the seller app's store listing.
     */
    fun showCustomDialogSuccess(header: String, content: String) {
        val thankyouDialog = Dialog(context!!)
        thankyouDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so Back or an outside tap cannot close it and the Done button is the
        // only way out.
        thankyouDialog.setCancelable(false)
        thankyouDialog.setContentView(R.layout.dialog_thank_you)
        thankyouDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val headerTv = thankyouDialog.findViewById(R.id.content_tv) as TextView
        val thankyouImage = thankyouDialog.findViewById(R.id.thank_img) as ImageView
        val contentTv = thankyouDialog.findViewById(R.id.subcontent_tv) as TextView
        val doneTv = thankyouDialog.findViewById(R.id.btn_done) as AppCompatButton
        val webPageLinkTv = thankyouDialog.findViewById(R.id.clickHereBtn) as TextView
        headerTv.text = header
        contentTv.text = content
        thankyouImage.setImageResource(R.drawable.ic_tick_green_circle)
        // Tries the market: scheme first. If no activity can handle that intent, it falls back to
        // the https store page. Any other exception shows a toast through FacebookSdk's
        // application context.
        webPageLinkTv.setOnClickListener({
            try {
                try {
                    activity?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                ("market://details?id=" + "com.shopini.shopinisellerapplication")
                            )
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    activity?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                ("https://play.google.com/store/apps/details?id="
                                        + "com.shopini.shopinisellerapplication")
                            )
                        )
                    )
                }
            } catch (e: Exception) {
                Toast.makeText(
                    FacebookSdk.getApplicationContext(),
                    "Unable to Connect Try Again...",
                    Toast.LENGTH_SHORT
                ).show()
                e.printStackTrace()
            }


        })
        // Done dismisses the dialog before starting the new activity. This fragment's activity is
        // left on the stack.
        doneTv.setOnClickListener {
            thankyouDialog.dismiss()
            val intent = Intent(activity, OnBoardingActivity::class.java)
            startActivity(intent)
        }
        thankyouDialog.show()

    }

    /**
     * Uses the same layout and link behavior as showCustomDialogSuccess, but shows a red cross
     * instead of the tick.
     */
    fun showCustomDialogFailure(header: String, content: String) {
        val thankyouDialog = Dialog(context!!)
        thankyouDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        thankyouDialog.setCancelable(false)
        thankyouDialog.setContentView(R.layout.dialog_thank_you)
        thankyouDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val headerTv = thankyouDialog.findViewById(R.id.content_tv) as TextView
        val thankyouImage = thankyouDialog.findViewById(R.id.thank_img) as ImageView
        val contentTv = thankyouDialog.findViewById(R.id.subcontent_tv) as TextView
        val doneTv = thankyouDialog.findViewById(R.id.btn_done) as AppCompatButton
        val webPageLinkTv = thankyouDialog.findViewById(R.id.clickHereBtn) as TextView
        headerTv.text = header
        contentTv.text = content
        thankyouImage.setImageResource(R.drawable.ic_red_cross_circle)
        webPageLinkTv.setOnClickListener({
            try {
                try {
                    activity?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                ("market://details?id=" + "com.shopini.shopinisellerapplication")
                            )
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    activity?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                ("https://play.google.com/store/apps/details?id="
                                        + "com.shopini.shopinisellerapplication")
                            )
                        )
                    )
                }
            } catch (e: Exception) {
                Toast.makeText(
                    FacebookSdk.getApplicationContext(),
                    "Unable to Connect Try Again...",
                    Toast.LENGTH_SHORT
                ).show()
                e.printStackTrace()
            }


        })
        // Unlike the success dialog, Done only dismisses, leaving the user on this step to pick
        // another option.
        doneTv.setOnClickListener {
            thankyouDialog.dismiss()
        }
        thankyouDialog.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView =
            inflater.inflate(R.layout.fragment_seller_registration_part_three, container, false)
        pay_option_rg = rootView.findViewById(R.id.pay_option_rg)
        btn_pay_submit = rootView.findViewById(R.id.btn_pay_submit)
        prepaid_rb = rootView.findViewById(R.id.prepaid_rb)

        // Must run after prepaid_rb is bound, because setSpannableString reads and replaces its
        // text.
        setSpannableString()

        pay_option_rg.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Maps each radio id to the pay type sent to the API: cod_rb to 3, credit_card_rb
                // to 1, prepaid_rb to 2, and anything else to -1.
                paymentOptId = when (checkedId) {
                    R.id.cod_rb -> 3
                    R.id.credit_card_rb -> 1
                    R.id.prepaid_rb -> 2
                    else -> -1
                }
            }
        })
        // Checks connectivity first. When offline, it only shows a toast and makes no request.
        btn_pay_submit.setOnClickListener({
            if (CommonUtility.isNetworkConnected(context!!)) {
                // SELLER_ID is read as a string from preferences and parsed to Int, with an empty
                // string as the default when missing.
                val SELLER_ID =
                    PreferenceUtility.getInstance(context!!).getString("SELLER_ID", "")!!.toInt()
                onPaymentOptionApiCalled(SELLER_ID, paymentOptId)
            } else {
                showErrorMessage(getString(R.string.error_msg_no_internet))
            }
        })
        return rootView
    }

}
