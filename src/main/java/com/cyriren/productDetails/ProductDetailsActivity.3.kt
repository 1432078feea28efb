package com.cyriren.productDetails

import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.cyriren.R
import com.norratec.network.ApiException
import com.utils.AuthListner
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.productDetails.Details
import com.norratec.response.productDetails.ProductDeatilsResponse
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.activity_product_details.*
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.json.JSONObject
import org.kodein.di.KodeinAware

class ProductDetailsActivity : AppCompatActivity(), KodeinAware, NumberPicker.OnValueChangeListener, AuthListner {
    lateinit var viewModel: ProductDetailsViewModel
    var isArabic: Boolean = false
    var product_id: Int? = 0
    private var user_id: String? = ""
    private val DISPLAY_LENGTH: Int = 0

    private fun observeProductDetailsDataFromApi(page_slug: String?) {
        if (CommonUtility.isConnectingToInternet(this)) {
            try {
                pbDetails.visibility = View.VISIBLE
                // product_id and page_slug must be set before this call, or the !! throws.
                viewModel.getProductDetailsData(user_id, product_id!!, page_slug!!)
                closeDialog()
                viewModel.getProduct_deatils_data().observe(this, Observer {
                    pbDetails.visibility = View.GONE
                    // A success value of "0" swaps the whole page for the no-details view.
                    if (it?.success == "0") {
                        rlNoDetailsView.visibility = View.VISIBLE
                        appBarDetails.visibility = View.GONE
                        nvDetails.visibility = View.GONE
                        rlBottomView.visibility = View.GONE

                    } else {
                        setVariant_img_link(it.imageLinkSmall)
                        it?.let {
                            if (it.data != null) {
                                rlBottomView.visibility = View.VISIBLE
                                nvDetails.visibility = View.VISIBLE
                                appBarDetails.visibility = View.VISIBLE
                                rlNoDetailsView.visibility = View.GONE
                                setWishList(it)
                                setVideoOrPdf(it)
                                setViewPagerImage(it)
                                setSameMerchantListingData(it.data?.sellerProduct)
                                setSimilarListingData(it.data?.similarProduct)
                                setReviewData(it?.data?.allReviews)
                                setproductdetails(it?.data?.details, it?.data,it)
                                setProductFeatures(it.data?.details)
                                setBrandData(it.data)
                                setProductSpecifications(it.data)
                                // Elvis binds tighter than ==, so this reads (updatedNewFlow ?: 0)
                                // == 0. A missing flag takes the older variant path, and only an
                                // explicit 1 takes the newer one below.
                                if (it.data?.details?.updatedNewFlow ?: 0 == 0) {
                                    setVarientData(it.data)
                                } else if (it.data?.details?.updatedNewFlow ?: 0 == 1) {
                                    try {
                                        // SERVER_TIMESTAMP is held as a string of epoch seconds.
                                        // If it is empty, toLong() throws, the catch below skips
                                        // it, the cart button keeps its current state, and
                                        // setVarientDataNew still runs.
                                        val timestamp = PreferenceUtility.getInstance(this).getString("SERVER_TIMESTAMP", "")!!
                                        val dateFormat = SimpleDateFormat(("yyyy-MM-dd hh:mm:ss"))
                                        val date = dateFormat.parse(it.data?.details?.productvalidupto)
                                        val time = date.time
                                        // Converts the parsed date from milliseconds to seconds so
                                        // it can be compared with the stored timestamp, e.g.
                                        // 1700000000000 ms becomes 1700000000 s.
                                        val timestampforvalidupto = time / 1000
                                        Log.e("timestamp", timestampforvalidupto.toString())
                                        // Adding to the cart is turned off once the server time
                                        // has passed the product's valid-until time, or when the
                                        // price is zero.
                                        if (timestamp.toLong() > timestampforvalidupto || price == 0.0) {
                                            cartText.text = getString(R.string.not_applicable_for_cart)
                                            rlCart.isClickable = false
                                            rlCart.setBackgroundColor(ContextCompat.getColor(this, R.color.productListbg))
                                        } else {
                                            cartText.text = getString(R.string.add_your_card)
                                            rlCart.isClickable = true
                                            rlCart.setBackgroundColor(ContextCompat.getColor(this, R.color.colorFab1))
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    setVarientDataNew(it.data)
                                }
                            }
                        }
                    }
                })
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    fun closeDialog() {
        try {

            // With DISPLAY_LENGTH at 0, this runs on the next pass of the main looper rather than
            // after a visible delay. It only hides the bar if it is still showing.
            Handler().postDelayed({
                if (pbDetails.visibility == View.VISIBLE) pbDetails.visibility = View.GONE
            }, DISPLAY_LENGTH.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setWishList(productDetailsData: ProductDeatilsResponse?) {
        // A wishlist flag of "1" shows the filled heart, and any other value shows the outline.
        if (productDetailsData?.data?.isWishlist() == "1") {
            ibFav.setImageDrawable(resources.getDrawable(R.drawable.ic_baseline_favorite_24))
        } else {
            ibFav.setImageDrawable(resources.getDrawable(R.drawable.ic_fav))
        }
        btnProdDetailsFav.setOnClickListener {
            addToWishlist()
        }
        ibFav.setOnClickListener {
            addToWishlist()
        }
    }

    private fun addToWishlist() {
        if (CommonUtility.isConnectingToInternet(this)) {
            try {
                viewModel.addtoWishlist(user_id, product_id!!)
                // The heart icon follows the server's result rather than toggling locally. Either
                // way the server's message is shown, in Arabic when isArabic is set.
                viewModel.getGetAddWishlistDataJson().observe(this, androidx.lifecycle.Observer { json ->
                    val jsonObject = JSONObject(json.toString())
                    Log.e("Response", json.toString())
                    try {
                        if (CommonUtility.nullChecked(jsonObject, "success") == "1") {
                            ibFav.setImageDrawable(resources.getDrawable(R.drawable.ic_baseline_favorite_24))
                            if (isArabic) {
                                CommonUtility.nullChecked(jsonObject, "data_ar")?.let { toast(this, it) }
                            } else {
                                CommonUtility.nullChecked(jsonObject, "data")?.let { toast(this, it) }
                            }
                        } else {
                            ibFav.setImageDrawable(resources.getDrawable(R.drawable.ic_fav))
                            if (isArabic) {
                                CommonUtility.nullChecked(jsonObject, "data_ar")?.let { toast(this, it) }
                            } else {
                                CommonUtility.nullChecked(jsonObject, "data")?.let { toast(this, it) }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }

    private fun setVideoOrPdf(productDetailsData: ProductDeatilsResponse) {

        // These buttons are only ever made visible here and never hidden, so their hidden state
        // must come from the layout.
        if (productDetailsData.have_pdf == 1) {
            btnProdDetailspdf.visibility = View.VISIBLE
        }
        if (productDetailsData.have_video == 1) {
            btnProdDetailsVideo.visibility = View.VISIBLE
        }
        btnProdDetailsVideo.setOnClickListener {
            PageRedirection.redirectToPdforVideoListAcitivity(this, product_id!!, "video")
        }
        ibVideo.setOnClickListener {
            PageRedirection.redirectToPdforVideoListAcitivity(this, product_id!!, "video")
        }
        btnProdDetailspdf.setOnClickListener {
            PageRedirection.redirectToPdforVideoListAcitivity(this, product_id!!, "pdf")
        }
        ibPdf.setOnClickListener {
            PageRedirection.redirectToPdforVideoListAcitivity(this, product_id!!, "pdf")
        }
    }
    private fun initWebView() {
        wvFeature.settings.javaScriptEnabled = true
        wvFeature.settings.loadWithOverviewMode = true
        wvFeature.settings.useWideViewPort = true
        wvFeature.settings.domStorageEnabled = true
        wvFeature.settings.defaultFontSize = 30
        wvFeature.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
    }

    private fun setWebClient() {
        wvFeature.webChromeClient = object : WebChromeClient() {}
    }

    private fun setProductFeatures(details: Details?) {
        // The section is hidden unless both the English and the Arabic feature texts are
        // non-blank.
        if(details?.features.isNullOrBlank() || details?.featuresInArabic.isNullOrBlank()){
            llProductFeature.visibility=View.GONE
        }
        else{
            // On API levels below 23 the WebView keeps its default settings, including the default
            // font size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                initWebView()
            }
            setWebClient()
            // In dark mode, white font markup is put before the html tag so the text can be read
            // on a dark background. Arabic content gets an rtl body.
            val html = if (CommonUtility.appearanceMode(this) == "light") {
                (if (isArabic) "<html><body dir=\"rtl\";>" else "<html><body>")
            } else {
                (if (isArabic) "<font color='white'><html><body dir=\"rtl\";>" else "<font color='white'><html><body>")
            }
            // The charset is declared in the MIME type so that non-ASCII feature text, such as
            // Arabic, is decoded as UTF-8.
            wvFeature.loadData(
                html + (if (isArabic) details?.featuresInArabic?.trim() else details?.features?.trim()) + ("</body></html>"),
                "text/html; charset=utf-8", "utf-8"
            )

        }


    }



}
