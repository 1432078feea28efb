package com.cyriren.productDetails

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.cyriren.R
import com.cyriren.adapters.ProductDetailsAutoSliderAdapter
import com.cyriren.adapters.ProductDetailsSellerProductAdapter
import com.cyriren.adapters.ReviewRatingAdapter
import com.cyriren.adapters.SimilarListAdapter
import com.tmall.ultraviewpager.UltraViewPager
import com.utils.AuthListner
import com.utils.PageRedirection
import com.norratec.response.productDetails.AllReview
import com.norratec.response.productDetails.ProductDeatilsResponse
import com.norratec.response.productDetails.SellerProduct
import com.norratec.response.productDetails.SimilarProduct
import de.hdodenhof.circleimageview.CircleImageView
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein

/**
 * Product detail screen that fills reviews, same-merchant products, similar products and the image
 * slider from the details response.
 */
class ProductDetailsActivity : AppCompatActivity(), KodeinAware,
    NumberPicker.OnValueChangeListener, AuthListner {


    override val kodein by kodein()
    private var user_id: String? = null
    lateinit var viewModel: ProductDetailsViewModel

    private fun setReviewData(reviewdList: List<AllReview>?){
        // A null list is not size 0, so it skips the no-review text and the adapter, but still
        // reaches the click wiring below, where Gson turns null into the string "null".
        if (reviewdList?.size==0){
            findViewById<TextView>(R.id.tvNoReview).visibility = View.VISIBLE
        }else {
            if (reviewdList != null) {
                findViewById<RecyclerView>(R.id.rvReview).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlReview).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvReview).layoutManager = LinearLayoutManager(this@ProductDetailsActivity, RecyclerView.VERTICAL, false)
                findViewById<RecyclerView>(R.id.rvReview).adapter = ReviewRatingAdapter(this@ProductDetailsActivity, reviewdList)
            }
            findViewById<RelativeLayout>(R.id.rlReview).setOnClickListener {
                val gson = Gson()
                // The review screen receives the list as one JSON string rather than as objects.
                val listString: String = gson.toJson(reviewdList)
                PageRedirection.redirectToReviewActivity(this@ProductDetailsActivity, listString)
            }
        }

    }

    private fun setSameMerchantListingData(sellerProductDataList: List<SellerProduct>?){
        if (sellerProductDataList != null) {
            // Null is already excluded above, so only an empty list hides the merchant section.
            if (sellerProductDataList?.size!! == 0){
                findViewById<LinearLayout>(R.id.llMerchant).visibility = View.GONE
            }
            else{
                findViewById<LinearLayout>(R.id.llMerchant).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvPurchasedProd).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.rvPurchasedProd).adapter = ProductDetailsSellerProductAdapter(this@ProductDetailsActivity,
                    sellerProductDataList,viewModel,user_id)
            }
        }
    }

    private fun setSimilarListingData(similarProductDataList: List<SimilarProduct>?){
        if (similarProductDataList != null) {
            // An empty list hides the section, yet the adapter below is still attached; a null
            // list skips all of this.
            if (similarProductDataList.size==0){
                findViewById<LinearLayout>(R.id.llSimilarproduct).visibility = View.GONE
            }

        findViewById<RecyclerView>(R.id.rvSimilarProd).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvSimilarProd).adapter = SimilarListAdapter(this@ProductDetailsActivity
            , similarProductDataList,viewModel,user_id)
    }
    }


    /**
     * Builds the image slider and the round vendor image; does nothing unless data and its details
     * are present.
     */
    private fun setViewPagerImage(productDetailsData: ProductDeatilsResponse?){
        if (productDetailsData?.data?.details != null&&productDetailsData.data != null){
            var listLength = productDetailsData?.data?.details?.imgname
            // Throws if details is present but imgname is null.
            var pager_info2: String = listLength!!
            var mString = pager_info2

            // imgname is a comma-separated list of file names. An "f400_" or "f200_" prefix picks
            // the 400x400 or 200x200 folder and is stripped, so "f400_a.jpg,b.jpg" gives
            // ".../400x400/a.jpg" and ".../200x200/b.jpg".
            val temp = mString.split(",".toRegex()).toTypedArray()

            val tempList1 = ArrayList<String>()

            for (i in temp) {
                var str = StringBuilder(i)
                if (str.startsWith("f400_")){
                    str.delete(0,5)
                    val positionString=str.toString()
                    var item1: String = "http://images.shop.example/imageupload/productimages/400x400/"+positionString
                    tempList1.add(item1)
                }else if (str.startsWith("f200_")){
                    str.delete(0,5)
                    val positionString=str.toString()
                    var item1: String = "http://images.shop.example/imageupload/productimages/200x200/"+positionString
                    tempList1.add(item1)
                }else{
                    var item: String = "http://images.shop.example/imageupload/productimages/200x200/"+i
                    tempList1.add(item)
                }

            }

            // The adapter gets both the built URLs and the raw imgname string.
            val adapter: PagerAdapter = ProductDetailsAutoSliderAdapter(tempList1,this@ProductDetailsActivity,listLength)

            findViewById<UltraViewPager>(R.id.detailsUltraViewpager).setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)

                   findViewById<UltraViewPager>(R.id.detailsUltraViewpager).adapter = adapter

                   findViewById<UltraViewPager>(R.id.detailsUltraViewpager).initIndicator()

            findViewById<UltraViewPager>(R.id.detailsUltraViewpager).indicator.build()

            findViewById<UltraViewPager>(R.id.detailsUltraViewpager).setInfiniteLoop(true)
            // With the infinite loop above, pages advance every 4000 ms and wrap from last to
            // first.
            findViewById<UltraViewPager>(R.id.detailsUltraViewpager).setAutoScroll(4000)
            findViewById<UltraViewPager>(R.id.detailsUltraViewpager).refresh()


            //Indicator style
            findViewById<UltraViewPager>(R.id.detailsUltraViewpager).getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL).
                    setFocusColor(resources.getColor(R.color.colorFab1)).
                    setNormalColor(resources.getColor(R.color.colorGrey)).
                    setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics()).toInt())

                    findViewById<UltraViewPager>(R.id.detailsUltraViewpager).getIndicator().setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)

             findViewById<UltraViewPager>(R.id.detailsUltraViewpager).setItemMargin(0, 0, 0, 40)

            // The first raw entry is used with any size prefix still attached and always loads
            // from the 200x200 folder.
            val vendorImg = temp[0]
            if (vendorImg != null) {
                temp.toMutableList().shuffle()
                Glide.with(this@ProductDetailsActivity)
                    .load("http://images.shop.example/imageupload/productimages/200x200/"+vendorImg)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(findViewById<CircleImageView>(R.id.circleImg))
            }
        }
    }

}
