/*
 * Renders a list of HomeAlgoliaResponseItem deals as rows with image, name, discounted and
 * struck-through original price, discount percentages, an optional "used" tag and, when comingFrom
 * is "home_hour", a live countdown to the deal end. onBindViewHolder passes each item, the
 * comingFrom string and the listener to ViewHolder.bindItem, which does every view lookup and all
 * formatting. The PointProductActivity given to the constructor is kept as the HomepageListner
 * that receives favourite toggles. Each holder owns one CountDownTimer, which is cancelled at the
 * start of every bind.
 */
package com.cyriren.adapters

import android.graphics.Paint
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.fragments.home.HomepageListner
import com.cyriren.my_points.PointProductActivity
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.home.Algolia.HomeAlgoliaResponseItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.norratec.ApiConstant

class DealsDayAdapterDetails(
    val dealsDayList: List<HomeAlgoliaResponseItem>,
    val comingFrom: String,
    var homeTestFragment: PointProductActivity
) :
    RecyclerView.Adapter<DealsDayAdapterDetails.ViewHolder>() {
    /**
     * Set from homeTestFragment in init, so it is non-null unless reassigned later; bindItem
     * tolerates null and then only updates the row locally.
     */
    var homepageListner: HomepageListner? = null

    init {
        homepageListner = homeTestFragment
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_row_deals_day, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dealsDayList.size
    }

    /**
     * The position indexes dealsDayList directly, so the list must match what the RecyclerView was
     * last notified of.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemRow = dealsDayList[position]
        holder.bindItem(itemRow, comingFrom, homepageListner)
    }

    /**
     * Being a nested, not inner, class it cannot read adapter fields, which is why comingFrom and
     * the listener are passed into bindItem.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var countDownTimer: CountDownTimer? = null

        fun bindItem(
            dealsDayDataModel: HomeAlgoliaResponseItem,
            comingFrom: String,
            homepageListner: HomepageListner?
        ) {
            val pdtimgvw: ImageView =
                itemView.findViewById(R.id.deals_day_img) as ImageView

            val nametxt: TextView =
                itemView.findViewById(R.id.deal_name_tv)


            val pdtpricetxt: TextView = itemView.findViewById(R.id.deal_offer_price_tv)

            val mediumtxt: TextView = itemView.findViewById(R.id.deal_orgnl_price_tv)

            val dealpercenttxt: TextView = itemView.findViewById(R.id.deal_percent_tv)

            // The tag shows the sum of both discounts, e.g. dealDiscount 10 plus discount 5 gives
            // 15, while the offer price below applies only dealDiscount.
            val sum = dealsDayDataModel.dealDiscount + dealsDayDataModel.discount
            val dsctpercenttxt: TextView =
                itemView.findViewById(R.id.deal_discount_percent_tv)
            // toInt drops any fraction, so a fractional total such as 0.5 becomes 0 and hides the
            // tag.
            val sumint = sum.toInt()

            // A zero total hides the discount tag, and any other total shows it.
            if (sumint == 0) {
                // Rows are recycled, so both branches must set visibility explicitly or a row
                // would keep the previous item's tag state.
                val fl = itemView.findViewById(R.id.frameTag) as FrameLayout
                fl.visibility = View.GONE
            } else {
                val fl = itemView.findViewById(R.id.frameTag) as FrameLayout
                fl.visibility = View.VISIBLE
            }

            // A null is_new_product hides the tag. Only a value of 0 shows the tinted
            // "used" tag, and any other value hides it.
            if (dealsDayDataModel.is_new_product != null) {
                val usedprdect = dealsDayDataModel.is_new_product?.toInt()
                if (CommonUtility.isLangArabic(itemView.context)) {
                    if (dealsDayDataModel.is_new_product == null || dealsDayDataModel.is_new_product != 0) {
                        val fl = itemView.findViewById(R.id.tagFl) as FrameLayout
                        fl.visibility = View.GONE
                    } else {
                        val fl = itemView.findViewById(R.id.tagFl) as FrameLayout
                        fl.visibility = View.VISIBLE
                        // The used tag tints its image with passwordToggleColor and replaces the
                        // label with usedtxt.
                        val vibrantColor =
                            ContextCompat.getColor(itemView.context, R.color.passwordToggleColor)
                        val tinted = itemView.findViewById<ImageView>(R.id.prodTagIv)
                        tinted.setColorFilter(vibrantColor)
                        itemView.findViewById<TextView>(R.id.prodtagTv).text =
                            itemView.context.resources.getString(R.string.usedtxt)
                    }
                } else {
                    if (dealsDayDataModel.is_new_product == null || dealsDayDataModel.is_new_product != 0) {
                        val fl = itemView.findViewById(R.id.tagFl) as FrameLayout
                        fl.visibility = View.GONE
                    } else {
                        val fl = itemView.findViewById(R.id.tagFl) as FrameLayout
                        fl.visibility = View.VISIBLE
                        val vibrantColor =
                            ContextCompat.getColor(itemView.context, R.color.passwordToggleColor)
                        val tinted = itemView.findViewById<ImageView>(R.id.prodTagIv)
                        tinted.setColorFilter(vibrantColor)
                        itemView.findViewById<TextView>(R.id.prodtagTv).text =
                            itemView.context.resources.getString(R.string.usedtxt)
                    }
                }
            } else {
                val fl = itemView.findViewById(R.id.tagFl) as FrameLayout
                fl.visibility = View.GONE
            }

            // The cover image name is appended to a fixed 200x200 image path; the same placeholder
            // is shown while loading and on error.
            Glide.with(itemView.context)
                .load(
                    //Image Base URL
                    "https://images.example/imageupload/productimages/200x200/" + dealsDayDataModel.coverimage
                )
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(pdtimgvw)

            val d: Double = dealsDayDataModel.price


            // Price after applying the deal discount percentage
            val decdec = dealsDayDataModel.dealDiscount.toDouble()
            // Example: price 200 with dealDiscount 15 gives discount 30 and discountedamt 170.
            val discount = d * decdec / 100
            val discountedamt = d - discount

            // Cancelling first stops a recycled holder from continuing to write an earlier item's
            // countdown into this row's chronometer.
            countDownTimer?.cancel()
            countDownTimer = null
            // Only this value starts a countdown; for any other comingFrom the chronometer's
            // visibility is left as the layout or an earlier bind set it.
            if (comingFrom == "home_hour") {
                // The current time is formatted and then parsed back at second precision, so both
                // ends of the difference are whole seconds.
                val date1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                var differenceLong: Long? = null
                try {
                    val formatter: SimpleDateFormat =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val oneDate: Date? = formatter.parse(date1.toString())
                    // Deal end is given in seconds
                    val date = java.util.Date(dealsDayDataModel.dealEnd.toLong() * 1000)

                    Log.e(
                        "END TIME : ",
                        CommonUtility.convertToEnglish(formatter.format(date))
                    )
                    // The end time goes through the same format and parse round trip, with
                    // convertToEnglish applied to the formatted text before parsing.
                    val anotherDate: Date? =
                        formatter.parse(CommonUtility.convertToEnglish(formatter.format(date)))

                    Log.e(
                        "CALCULATED :",
                        (anotherDate?.time!! - oneDate?.time!!).toString()
                    )
                    // The difference is in milliseconds, e.g. an end 90 minutes away gives
                    // 5,400,000; a ParseException from either parse is caught below and no timer
                    // is started.
                    differenceLong = anotherDate?.time!! - oneDate?.time!!

                    val clockView = itemView.findViewById<Chronometer>(R.id.chronometer)
                    clockView.visibility = View.VISIBLE

                    val finalMillis = differenceLong

                    val remainingDate = java.util.Date(finalMillis)
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(remainingDate)
                    // Ticks every 1000 ms; if the deal has already ended the difference is zero or
                    // negative, and CountDownTimer then finishes at once without a tick.
                    countDownTimer = object : CountDownTimer(finalMillis, 1000) {

                        override fun onTick(millisUntilFinished: Long) {
                            // Example: 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 %
                            // 60 = 5 seconds, shown as 01:02:05; hours are not wrapped, so 30
                            // hours shows 30:00:00.
                            val hms = String.format(
                                "%02d:%02d:%02d",
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(
                                    1
                                ),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(
                                    1
                                )
                            )
                            // The Chronometer is used only as a text view; its own start is never
                            // called, so this text is all it shows.
                            itemView.findViewById<Chronometer>(R.id.chronometer).text =
                                CommonUtility.convertToEnglish(hms)
                        }

                        // Finishing leaves the last ticked text on screen.
                        override fun onFinish() {
                            cancel()
                        }
                    }.start()
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }


            // The Arabic branch shows productTitleArabic and passes prices through
            // changeCurrencytoIQD and convertNumberToArabic with a fixed suffix; the other branch
            // uses name and viewAsPrice inside string resources.
            if (CommonUtility.isLangArabic(itemView.context)) {
                nametxt.text = dealsDayDataModel.productTitleArabic
                pdtpricetxt.text = CommonUtility.convertNumberToArabic(
                    CommonUtility.changeCurrencytoIQD(
                        itemView.context,
                        discountedamt
                    ).toString()
                ) + " د.ع"
                mediumtxt.text = CommonUtility.convertNumberToArabic(
                    CommonUtility.changeCurrencytoIQD(
                        itemView.context,
                        d
                    ).toString()
                ) + " د.ع"
                dealpercenttxt.text = itemView.context.getString(
                    R.string.percentage_text,
                    dealsDayDataModel.dealDiscount.toInt()
                )
                dsctpercenttxt.text =
                    itemView.context.getString(R.string.percentage_text1, sumint)
            } else {
                nametxt.text = dealsDayDataModel.name
                pdtpricetxt.text =
                    itemView.context.getString(
                        R.string.txt_deal_price,
                        CommonUtility.viewAsPrice(discountedamt)
                    )
                mediumtxt.text = itemView.context.getString(
                    R.string.strike_line,
                    CommonUtility.viewAsPrice(d)
                )
                dealpercenttxt.text = itemView.context.getString(
                    R.string.percentage_text,
                    dealsDayDataModel.dealDiscount.toInt()

                )
                dsctpercenttxt.text =
                    itemView.context.getString(R.string.percentage_text1, sumint)
            }


            // The OR keeps the existing paint flags, so adding the strike-through again on every
            // rebind changes nothing.
            mediumtxt.paintFlags = mediumtxt.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            // Each bind replaces the listener, so a click always acts on the item currently bound;
            // it stores is_new_product in a shared PreferenceUtility field, then redirects with
            // the item id and an empty third argument.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    PreferenceUtility.is_used_product = dealsDayDataModel.is_new_product
                    PageRedirection.redirectToProductDetails(
                        itemView.context,
                        dealsDayDataModel.id,
                        ""
                    )
                }
            })

            val favBtn = itemView.findViewById<ImageButton>(R.id.btnProdFav)
            favBtn.visibility = View.VISIBLE
            // Only an isWishlist of "1" shows the filled heart; any other value, null included,
            // shows the outline.
            favBtn.setImageDrawable(
                itemView.context.resources.getDrawable(
                    if (dealsDayDataModel.isWishlist == "1") R.drawable.ic_baseline_favorite_24 else R.drawable.ic_fav
                )
            )
            favBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A missing key reads as the empty string, so only a stored "true" counts as
                    // logged in.
                    val USER_LOGIN: String? = PreferenceUtility.getInstance(itemView.context)
                        .getString("IS_LOGGED_IN", "")
                    if (USER_LOGIN == "true") {
                        // The model is changed in place and the icon swapped before the listener
                        // is told, so a later rebind of this position keeps the new state even if
                        // the listener is null.
                        if (dealsDayDataModel!!.isWishlist == "1") {
                            dealsDayDataModel!!.isWishlist = "0"
                            itemView.findViewById<ImageButton>(R.id.btnProdFav)
                                .setImageDrawable(
                                    itemView.context.resources.getDrawable(R.drawable.ic_fav)
                                )
                        } else {
                            dealsDayDataModel!!.isWishlist = "1"
                            itemView.findViewById<ImageButton>(R.id.btnProdFav)
                                .setImageDrawable(
                                    itemView.context.resources.getDrawable(R.drawable.ic_baseline_favorite_24)
                                )
                        }
                        // The listener receives only the id as a string, not the new state, so it
                        // cannot tell an add from a remove from this argument alone.
                        homepageListner?.onfavImgClick(dealsDayDataModel.id.toString())
                    } else {
                        // When not logged in, a message of type SNACK_MSG is shown anchored on the
                        // favourite button and the wishlist state is left unchanged.
                        CommonUtility.showMessage(
                            itemView.findViewById<ImageButton>(R.id.btnProdFav),
                            itemView.context.resources.getString(R.string.login_to_perform_action),
                            ApiConstant.SNACK_MSG,
                            null
                        )
                    }
                }
            })
        }
    }
}
