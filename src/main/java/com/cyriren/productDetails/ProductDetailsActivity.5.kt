package com.cyriren.productDetails

import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.Html
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.cyriren.R
import com.utils.AuthListner
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.norratec.response.productDetails.Data
import com.norratec.response.productDetails.Details
import com.norratec.response.productDetails.ProductDeatilsResponse
import java.math.RoundingMode
import java.text.DecimalFormat
import org.kodein.di.KodeinAware

class ProductDetailsActivity : AppCompatActivity(),KodeinAware,NumberPicker.OnValueChangeListener,
        AuthListner {

    private var max_quantity: Int? =null
    private var discount: Double =0.0
    private var discountedPrice: Double =0.0

    lateinit var sellerPercentage : String
    lateinit var pointsCalculationValue : String
    lateinit var coming_from : String


    private var isArabic: Boolean = false

    private var price: Double=0.0

    private var itemid: Int =0

    private var sellerid: Int =0

    private var purchase_through_point: Int =0


    private var min_quantity: Int =0


    private var pageslug: String? =null



    @SuppressLint("SetTextI18n")
    private fun setproductdetails(pdDetails: Details?, data: Data?, productDeatilsData: ProductDeatilsResponse) {

        val pdPoints = pdDetails?.purchasePoints
        // The !! here and below throws NullPointerException if the response lacks the id, minimum
        // price, seller id or quantities, before any view is touched.
        itemid = pdDetails?.id!!
        price = data?.minPrice?.toDouble()!!
        discount = 0.0
        sellerid = data.minPriceSellerid!!.toInt()
        min_quantity = data.minQuantity!!
        max_quantity = data.getdefaultqty!!

        val genDiscount : Double? = pdDetails.genDiscount?.toDouble() ?:0.0
        val dealDiscount : Double? = pdDetails.dealDiscount ?:0.0
        val userDiscount : Double? = pdDetails.userDiscount ?:0.0
        val userExtraDiscount : Double? = pdDetails.userExtraDiscount ?:0.0

        val totalDiscount: Double? = genDiscount!! + dealDiscount!! + userDiscount!! + userExtraDiscount!!  // total discount for dispaly
        val userDiscountP: Double? = userDiscount + userExtraDiscount!!  // total discount for calculate price

        // Worked example: price 1000 with discounts 5, 0, 3 and 2 gives totalDiscount 10 and
        // userDiscountP 5, so 1000 * 90 * 95 / 10000 = 855.0.
        discountedPrice = price!! * (100.0 - totalDiscount!!) * (100.0 - userDiscountP!!) / 10000.0


        sellerPercentage = productDeatilsData.sellerPercentage
        pointsCalculationValue = productDeatilsData.pointsCalculationValue
        if (productDeatilsData.sellerPercentage == "") {
            sellerPercentage = "0"
        }
        if (productDeatilsData.pointsCalculationValue == "") {
            pointsCalculationValue = "0"
        }

        var pointsFrom = 0
        // The percentage is truncated before the test, so a value such as "0.5" counts as 0 and
        // falls through to the cost-per-unit branch.
        pointsFrom = if (sellerPercentage.toDouble().toInt() > 0) {
            // Worked example: discountedPrice 855.0, sellerPercentage "10" and
            // pointsCalculationValue "2" give 855 * 10 / 100 * 2 = 171 points.
            val p1 = discountedPrice * sellerPercentage.toDouble()
            val p2 = p1 / 100.0
            val p3 = p2 * pointsCalculationValue.toInt()
            if (!p3.toString().equals("", ignoreCase = true)) {
                // toInt() truncates toward zero, so 171.9 points becomes 171.
                val str = p3.toInt().toString()
                str.toInt()
            } else {
                0
            }
        } else {
            if (pdDetails?.costperunit != null) {
                if (pdDetails?.costperunit!! != "") {
                    // Worked example: discountedPrice 855.0, costperunit "800" and value "2" give
                    // (855 - 800) * 2 = 110. If the cost exceeds the price, the result is negative
                    // and tvPoints is hidden.
                    val p4 = discountedPrice - pdDetails?.costperunit!!.toDouble()
                    val p5 = p4 * pointsCalculationValue.toInt()
                    if (!p5.toString().equals("", ignoreCase = true)) {
                        val str = p5.toInt().toString()
                        str.toInt()
                    } else {
                        0
                    }
                } else {
                    0
                }
            } else {
                0
            }
        }

        //points and seller
        val blinkAnimation1 = AlphaAnimation(0.0f, 1.0f)
        // This fades in over 300 ms and then reverses, repeating forever, so the points label
        // blinks until the view is cleared.
        blinkAnimation1.duration = 300
        blinkAnimation1.startOffset = 20
        blinkAnimation1.repeatMode = Animation.REVERSE
        blinkAnimation1.repeatCount = Animation.INFINITE

        if (isArabic)
        {
            if (pointsFrom > 0) {
                tvPoints.text = getString(R.string.points_string) + " " + pointsFrom + " " + getString(R.string.points)
                tvPoints.startAnimation(blinkAnimation1)
            } else {
                tvPoints.visibility = View.GONE
            }


        }
        else{
            if (pointsFrom > 0) {
                tvPoints.text = getString(R.string.points_string) + " " + pointsFrom  + " " + getString(R.string.points)
                tvPoints.startAnimation(blinkAnimation1)
            } else {
                tvPoints.visibility = View.GONE
            }
        }

        if (pdDetails!!.isAvailableAsPoint == 1) {
            purchase_through_point = 1
        }

        // getdefaultqty is the stock limit. Below 1, the cart is disabled and shows out of stock.
        if (max_quantity!! < 1) {
            cartText.text = getString(R.string.out_of_stock)
            rlCart.setClickable(false)
            rlCart.setBackgroundColor(ContextCompat.getColor(this, R.color.productListbg))
        }

        val discounttotalprice = totalDiscount.toInt()
        if (discounttotalprice != 0) {
            detailsFrameTag.setVisibility(View.VISIBLE)
        } else {
            detailsFrameTag.setVisibility(View.GONE)
        }

        val df = DecimalFormat("#.##")
        df.roundingMode = RoundingMode.CEILING

        pageslug = pdDetails.pageslug

        if (pdDetails.descriptionfull.isNullOrBlank()) {
            llProductDes.visibility = View.GONE
        }

        if (totalDiscount == 0.0) {
            pdOriginalPrice.visibility = View.GONE
        } else {
            pdOriginalPrice.visibility = View.VISIBLE
        }

        if (CommonUtility.isLangArabic(this)) {

            cartText.text = getString(R.string.add_your_card)
            tvPurchase.text = getString(R.string.purchased_product)
            tvSimilar.text = getString(R.string.similar_product)
            tvNoReview.text = getString(R.string.no_review)
            tvAddReview.text = getString(R.string.add_review)
            tvRate.text = getString(R.string.review_rating)
            tvChat.text = getString(R.string.chat)

            initToolbar()
            tvProductName.text = pdDetails.productTitleArabic

            pdDes.text = Html.fromHtml(pdDetails.largeDescriptionArabic).toString().trim()
            tvPdSellerName.text = data.sellername
            // The Arabic seller name replaces the default one only when it is present and
            // non-empty.
            data.sellernameAr?.let {
                if(it != "") tvPdSellerName.text = it
            }
            // coming_from is lateinit and must be assigned before this method runs. Otherwise
            // reading it throws UninitializedPropertyAccessException.
            if (coming_from == "point") {
                if (pdDetails.isAvailableAsPoint == 0) {
                    pdOriginalPrice.text = CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(this,data?.minPrice?.toDouble()!!).toString())  + " د.ع"

                    pdOfferPrice.text = CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(this,discountedPrice).toString())  + " د.ع"

                } else {
                    // For point items, the points price replaces the money price and the original
                    // price is hidden.
                    pdOfferPrice.text = CommonUtility.convertNumberToArabic(pdDetails.purchasePoints.toString().toString())  + " "+ getString(R.string.points)
                    pdOriginalPrice.visibility = View.GONE
                }

            } else {

                pdOriginalPrice.text = CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(this,data?.minPrice?.toDouble()!!).toString())  + " د.ع"

                pdOfferPrice.text = CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(this,discountedPrice).toString())  + " د.ع"
            }
            detailsTagDiscount.text = getString(R.string.percentage_text1, discounttotalprice)
        }
        else
        {
            tvProductName.text = pdDetails.name

            tvPdSellerName.text = data.sellername
            pdDes.text = Html.fromHtml(pdDetails.descriptionfull).toString().trim()

            if (coming_from == "point") {
                if (pdDetails.isAvailableAsPoint == 0) {
                    pdOriginalPrice.text = getString(
                        R.string.txt_deal_price,
                        CommonUtility.viewAsPrice(data?.minPrice?.toDouble()!!)
                    )
                    pdOfferPrice.text = getString(
                        R.string.txt_deal_price,
                        CommonUtility.viewAsPrice(discountedPrice)
                    )
                } else {
                    pdOfferPrice.text = pdDetails.purchasePoints.toString() + " "+ getString(R.string.points)
                    pdOriginalPrice.visibility = View.GONE
                }

            } else {
                pdOriginalPrice.text = getString(
                    R.string.txt_deal_price,
                    CommonUtility.viewAsPrice(data?.minPrice?.toDouble()!!)
                )

                pdOfferPrice.text = getString(
                    R.string.txt_deal_price,
                    CommonUtility.viewAsPrice(discountedPrice)
                )
            }

            detailsTagDiscount.text = "- $discounttotalprice%"

        }

        // This throws if allReviews or avgReview is null.
        tvPdRatings.text = data.allReviews?.size!!.toString() + " " + getString(R.string.ratings)
        pdRating.rating = data.avgReview?.toFloat()!!

        // Show strike-through price
        pdOriginalPrice.paintFlags = pdOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        //Setting Tag with the Products
        data.details!!.new
        tagFl.visibility = View.VISIBLE
        if (data.details!!.new == 1) {
            prodTagIv.setColorFilter(ContextCompat.getColor(this, R.color.cart_gray1))
            prodtagTv.text = resources.getString(R.string.newtxt)
        } else {
            prodTagIv.setColorFilter(ContextCompat.getColor(this, R.color.passwordToggleColor))
            prodtagTv.text = resources.getString(R.string.usedtxt)
        }

        // Zero price: disable the cart button and hide both prices
        if (price == 0.0) {
            cartText.text = getString(R.string.not_applicable_for_cart)
            rlCart.setClickable(false)
            rlCart.setBackgroundColor(ContextCompat.getColor(this, R.color.productListbg))
            pdOriginalPrice.visibility = View.GONE
            pdOfferPrice.visibility = View.GONE
        }

        llSellerView.setOnClickListener {
            // The seller page opens only when the web-app flag is "1", ignoring case, and
            // compareDate accepts the server timestamp against the contract validity date.
            if(getStr_show_web_app().equals("1",true) && CommonUtility.compareDate(getCurrent_server_timestamp().toString(),getStr_contract_validity_upto().toString())) {

                    PageRedirection.redirectToAlgoliaSellerDetails(
                        this,
                        "",
                        getSellerid(),
                        data.sellername,
                        data.sellernameAr,
                        null, null, null
                    )
            }
        }
    }

}
