/*
 * Shows one product and lets the user add, view or update a star rating and review text for it.
 * onCreate gets the view model from the injected factory. initCode then uses the intent's
 * pageSource to fill the product fields, set up the screen for its mode and request any earlier
 * review. eventListner wires two observers and the submit button: the previous-review reply fills
 * the form, and the add-review reply shows a toast and closes the screen. The progress dialog
 * created in initCode is shown before each request and hidden by these observers.
 */
package com.cyriren.myorder

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.rengwuxian.materialedittext.MaterialEditText
import com.cyriren.R
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import com.utils.ViewDialog
import com.norratec.response.myorders.Product
import com.norratec.response.profile.ReviewDataResponsePojo
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import com.norratec.ApiConstant

class ReviewTakerActivity : AppCompatActivity(), KodeinAware {
    lateinit var productData: Product
    override val kodein: Kodein by kodein()
    /**
     * Resolved lazily from kodein, so it is first looked up when onCreate builds the view model.
     */
    private val factory: MyOrderViewModelFactory by instance()
    lateinit var viewModel: MyOrderViewModel
    lateinit var viewDialog: ViewDialog
    var userId = ""
    var productId = ""
    /**
     * Stays empty unless pageSource is "orderlist", so the other modes send an empty order_id on
     * submit.
     */
    var orderId = ""
    var product_title = ""
    var prodImage = ""
    var pageSource = ""
    /**
     * Assigned only when the previous-review reply has success "1".
     */
    lateinit var reviewDataResponsePojo: ReviewDataResponsePojo
    /**
     * Chooses the Arabic product title and the message_ar toast text.
     */
    private var isArabic = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reviewtaker)
        viewModel = ViewModelProvider(this, factory).get(MyOrderViewModel::class.java)
        isArabic = CommonUtility.isLangArabic(this)
        // initCode sends the previous-review request before eventListner attaches observers; the
        // observers are not active until the activity starts, and they then receive the latest
        // value the LiveData holds.
        initCode()
        eventListner()
    }

    private fun eventListner() {
        viewModel.getPreviousReviewData.observe(this, androidx.lifecycle.Observer {
            Log.e("previousreviewresposne", it.toString())
            viewDialog.hideDialog()
            // JSONObject throws JSONException if the reply text is not valid JSON.
            val object1 = JSONObject(it.toString())
            // success is compared as the string "1"; any other value leaves the form as the layout
            // and initCode set it.
            if (CommonUtility.nullChecked(object1, "success") == "1") {
                val gson = Gson()
                reviewDataResponsePojo = gson.fromJson(object1.toString(), ReviewDataResponsePojo::class.java)
                findViewById<MaterialEditText>(R.id.reviewDescEdt).setText(reviewDataResponsePojo.review.toString())
                // A null rating becomes 0F, which shows no stars.
                findViewById<AppCompatRatingBar>(R.id.rating_bar_product).rating = reviewDataResponsePojo.rating?.toFloat() ?: 0F
                var str = ""
                // str is empty when reply or reviewAnswer is null, so the admin comment views stay
                // in whatever visibility the layout or initCode gave them.
                str = if (reviewDataResponsePojo.reply?.reviewAnswer == null) {
                    ""
                } else {
                    reviewDataResponsePojo.reply?.reviewAnswer ?: ""
                }
                if (str != "") {
                    findViewById<TextView>(R.id.admincmmnt).setVisibility(View.VISIBLE)
                    findViewById<TextView>(R.id.admincmmnt_tv).setVisibility(View.VISIBLE)
                    findViewById<TextView>(R.id.admincmmnt_tv).text = str
                }

            }
        })
        // Both branches call finish, so the screen closes after a failed submit as well as after a
        // successful one.
        viewModel.addreviewData.observe(this, androidx.lifecycle.Observer {
            Log.e("addreviewresposne", it.toString())
            viewDialog.hideDialog()
            val object1 = JSONObject(it.toString())
            if (CommonUtility.nullChecked(object1, "success") == "1") {

                if (isArabic) {
                    toast(this, CommonUtility.nullChecked(object1, "message_ar").toString())
                } else {
                    toast(this, CommonUtility.nullChecked(object1, "message").toString())
                }
            } else {
                Toast.makeText(this, resources.getString(R.string.try_again_later), Toast.LENGTH_SHORT).show()
            }
            finish()
        })

        // Validation runs before the connectivity check; the dialog shown here is hidden by the
        // addreviewData observer.
        findViewById<Button>(R.id.submitBtn).setOnClickListener(View.OnClickListener {
            if (reviewTakeValidation()) {
                if (CommonUtility.isConnectingToInternet(this@ReviewTakerActivity)) {
                    viewDialog.showDialog()
                    val rating = findViewById<AppCompatRatingBar>(R.id.rating_bar_product).rating
                    val param = HashMap<String, String>();
                    param.put("userid", userId)
                    param.put("productid", productId.toString())
                    param.put("reviewdescription", findViewById<MaterialEditText>(R.id.reviewDescEdt).text.toString())
                    // The float rating is sent as text, e.g. 3.5 stars gives "3.5" and 4 stars
                    // gives "4.0".
                    param.put("score", rating.toString())
                    param.put("order_id", orderId)
                    Log.e("reviewParam", param.toString())
                    viewModel.addReviewToPorduct(param)
                } else {
                    toast(this, getString(R.string.internet_connection))
                }

            }
        })
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(View.OnClickListener { onBackPressed() })
    }

    /**
     * Checks the text first and then the rating, stopping at the first failure. For example, text
     * "Good" with rating 0 skips the first branch, shows the rate-product snackbar and returns
     * false.
     */
    private fun reviewTakeValidation(): Boolean {
        if (findViewById<MaterialEditText>(R.id.reviewDescEdt).text.toString().length < 1) {
            CommonUtility.showMessage(findViewById<MaterialEditText>(R.id.reviewDescEdt), getString(R.string.please_add_review_description), ApiConstant.SNACK_ERROR, null)
            return false;
        } else if (findViewById<AppCompatRatingBar>(R.id.rating_bar_product).rating <= 0F) {
            CommonUtility.showMessage(findViewById<MaterialEditText>(R.id.reviewDescEdt), getString(R.string.plz_rate_product), ApiConstant.SNACK_ERROR, null)
            return false;

        } else {
            return true
        }
    }

    private fun initCode() {
        viewDialog = ViewDialog(this)
        // The stored USER_ID is copied into viewModel.userid as well as used for the submit
        // parameters.
        userId = PreferenceUtility.getInstance(this@ReviewTakerActivity).getString("USER_ID", "").toString()
        viewModel.userid.value = userId
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // setSupportActionBar just above supplies the bar that these !! calls rely on;
        // DISPLAY_SHOW_CUSTOM lets the action_bar_text layout show the title instead of the
        // default one.
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.add_review)
        supportActionBar!!.elevation = 5.0f

        // getExtras()!! throws if the activity was started without extras; a missing pageSource
        // becomes the text "null", which matches no branch and leaves every product field empty.
        pageSource = intent.getExtras()!!.getString("pageSource").toString()

        if (pageSource == "orderlist") {
            // The cast throws if productData is missing or is not a Product.
            productData = intent.extras?.getSerializable("productData") as Product
            prodImage = productData.image

            product_title = if (isArabic) productData.producttitleArabic else productData.title

            productId = productData.prid.toString()
            orderId = productData.opid.toString()
        } else if (pageSource == "reviewlistView") {
            findViewById<MaterialEditText>(R.id.reviewDescEdt).setShowClearButton(false)
            findViewById<MaterialEditText>(R.id.reviewDescEdt).setKeyListener(null)
            findViewById<MaterialEditText>(R.id.reviewDescEdt).alpha = 1.0f
            // Consume all touches so the rating stays read-only
            findViewById<AppCompatRatingBar>(R.id.rating_bar_product).setOnTouchListener(View.OnTouchListener { v, event -> true })
            findViewById<TextView>(R.id.rate_the_product_tv).visibility = View.GONE
            findViewById<Button>(R.id.submitBtn).visibility = View.GONE
            // toString turns a missing extra into the text "null" rather than failing.
            productId = intent.getExtras()!!.getString("product_id").toString()
            product_title = intent.getExtras()!!.getString("product_title").toString()
            prodImage = intent.getExtras()!!.getString("prodImage").toString()
        } else if (pageSource == "reviewListEdit") {
            findViewById<TextView>(R.id.admincmmnt).setVisibility(View.GONE)
            findViewById<TextView>(R.id.admincmmnt_tv).setVisibility(View.GONE)
            findViewById<Button>(R.id.submitBtn).text = resources.getString(R.string.update)


            productId = intent.getExtras()!!.getString("product_id").toString()
            product_title = intent.getExtras()!!.getString("product_title").toString()
            prodImage = intent.getExtras()!!.getString("prodImage").toString()
        }


        Glide.with(this).load(prodImage).into(findViewById<ImageView>(R.id.productIv))
        findViewById<TextView>(R.id.productTitleTv).text = product_title
        // The dialog is shown only when the request is sent, and only a getPreviousReviewData
        // reply hides it.
        if (CommonUtility.isConnectingToInternet(this)) {
            viewDialog.showDialog()

            // The earlier review is requested in every mode, so order-list mode also prefills any
            // existing review.
            viewModel.getPreviousReviewData(productId.toString())
        } else {
            toast(this, getString(R.string.internet_connection))
        }
    }


}
