package com.cyriren.productDetails

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.cyriren.R
import com.utils.AuthListner
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.norratec.response.productDetails.Data
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein

class ProductDetailsActivity : AppCompatActivity(), KodeinAware, NumberPicker.OnValueChangeListener,
    AuthListner {


    override val kodein by kodein()

    private var str_contract_validity_upto: String? = null
    private var str_show_web_app: String? = null
    private var current_server_timestamp: String? = null


    /**
     * The suppression covers the string concatenation used for the English labels.
     */
    @SuppressLint("SetTextI18n")
    private fun setProductSpecifications(data: Data?) {
        if (CommonUtility.isLangArabic(this)) {
            findViewById<TextView>(R.id.tv_availability).text = data?.details?.resourceAr
            findViewById<TextView>(R.id.tv_shipping_options).text = data?.details?.shippingOptionAr
            // Takes the first category only; an empty categoryDetails list throws here rather than
            // leaving the field blank.
            findViewById<TextView>(R.id.tv_category_pd).text = data?.categoryDetails?.get(0)?.nameArabic
            findViewById<TextView>(R.id.tv_sku).text = data?.details?.sku
            // Kotlin's toString on a null barCode gives the text "null", which then shows on
            // screen.
            findViewById<TextView>(R.id.tv_barcode1).text = data?.details?.barCode.toString()

        } else {
            // This branch puts a space before each value, and a null value shows as " null".
            findViewById<TextView>(R.id.tv_availability).text =
                " " + (data?.details?.resource)
            findViewById<TextView>(R.id.tv_shipping_options).text =
                " " + (data?.details?.shippingOption)
            findViewById<TextView>(R.id.tv_category_pd).text =
                " " + (data?.categoryDetails?.get(0)?.name)
            findViewById<TextView>(R.id.tv_sku).text = " " + (data?.details?.sku)
            findViewById<TextView>(R.id.tv_barcode1).text =
                " " + (data?.details?.barCode.toString())

        }

        findViewById<LinearLayout>(R.id.llCategory).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (data != null) {
                    // The link opens the same first category whose name is shown above.
                    val categoryDetail = data.categoryDetails?.get(0)
                    if (categoryDetail != null) {
                        PageRedirection.redirectToProductList(this@ProductDetailsActivity,
                            categoryDetail.id, data.categoryDetails?.get(0)?.name,
                            data.categoryDetails?.get(0)?.nameArabic, null, null, null)
                    }
                }
            }
        })

    }

    private fun setBrandData(data: Data?) {
        if (data != null) {
            // The brand row is shown only when an image name exists; otherwise its visibility
            // stays as the layout sets it.
            if (data.brandDetails?.imagename != null) {
                findViewById<RelativeLayout>(R.id.brandView).visibility = View.VISIBLE
                Glide.with(this).load(data.brandDetails?.imagename).placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(findViewById(R.id.ivBrandImg))

                findViewById<RelativeLayout>(R.id.brandView).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        PageRedirection.redirectToAlgoliaBrandList(this@ProductDetailsActivity, data?.brandDetails?.brandname,
                            data?.brandDetails?.brandnameArabic, "", null, null, null)
                    }
                })
            }
        }
        // A missing servertime or contract date keeps the earlier stored value instead of clearing
        // it.
        if (data != null) {
            if (data.servertime != null) {
                this.current_server_timestamp = data.servertime
            }
        }
        if (data != null) {
            if (data.contractValidityUpto != null) {
                this.str_contract_validity_upto = data.contractValidityUpto
            }
        }
        // Throws NullPointerException when data or its showWebApp is null, so this method expects
        // data that carries that flag.
        val showWebApp = data?.showWebApp!!
        if (showWebApp != null) {
            str_show_web_app = showWebApp.toString()
        }

    }

}
