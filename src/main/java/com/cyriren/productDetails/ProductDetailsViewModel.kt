/*
 * Feeds a product-details screen by running repository calls in coroutines and storing each result
 * in a MutableLiveData that observers read through a read-only LiveData property. Every ioThenMain
 * request stores its coroutine in the single job field, replacing the previous one, so onCleared
 * can cancel only the most recently started job. Only getProductDetailsData catches errors, and it
 * reports them through authListener.
 */
package com.cyriren.productDetails

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.utils.AuthListner
import com.utils.NoInternetException
import com.norratec.network.ApiException
import com.norratec.response.productDetails.ProductDeatilsResponse
import com.norratec.response.video_pdf_list.VideoListResponse
import kotlinx.coroutines.Job
import net.simplifiedcoding.util.Coroutines

class ProductDetailsViewModel(private val repository: ProductDetailsRepository) : ViewModel() {

    /**
     * Unlike its siblings this is public, and both getProductDetailsData and
     * getProductDetailsData1 write it, so productDetailsData holds whichever result is set last.
     */
    val product_deatils_data: MutableLiveData<ProductDeatilsResponse> = MutableLiveData()
    private val product_videos_data: MutableLiveData<VideoListResponse> = MutableLiveData()
    private val product_pdf_data: MutableLiveData<VideoListResponse> = MutableLiveData()
    private val add_wishlist_data_json: MutableLiveData<JsonObject> = MutableLiveData()
    /**
     * Both addProductToCart and guestAddProductToCart write here, so one observer receives
     * logged-in and guest cart responses alike.
     */
    private val add_to_cart: MutableLiveData<JsonObject> = MutableLiveData()


    /**
     * Only getProductDetailsData calls onFailure. While this is null, the failures it catches are
     * dropped.
     */
    var authListener: AuthListner? = null

    val productDetailsData: LiveData<ProductDeatilsResponse>
        get() = product_deatils_data
    val productVideosData: LiveData<VideoListResponse>
        get() = product_videos_data
    val productPdfData: LiveData<VideoListResponse>
        get() = product_pdf_data
    val getAddWishlistDataJson: LiveData<JsonObject>
        get() = add_wishlist_data_json

    val addToCartResponse: LiveData<JsonObject>
        get() = add_to_cart


    /**
     * Catches only ApiException and NoInternetException and forwards their messages. Its Job is
     * returned to the caller, not stored in job, so onCleared does not cancel it.
     */
    fun getProductDetailsData(userid: String, pid: Int, pageslug: String) =
        Coroutines.main {
            try {
                Log.e("pid", "" + pid)
                val authResponse = repository.getProductDetailsData(userid, pid, pageslug)
                product_deatils_data.value = authResponse
            } catch (e: ApiException) {
                authListener?.onFailure(e.message!!)
            } catch (e: NoInternetException) {
                authListener?.onFailure(e.message!!)
            }

        }

    fun getProductDetailsData1(userid: String, pid: Int, pageslug: String) {
        Log.e("pid", "" + pid)
        // Overwriting job drops the earlier reference, so an earlier request that is still running
        // is no longer cancelled in onCleared.
        job = Coroutines.ioThenMain(
            { repository.getProductDetailsData(userid, pid, pageslug) },
            { product_deatils_data.value = it })
    }

    fun getProductVideosData(userid: String, pid: Int) {
        job = Coroutines.ioThenMain(
            { repository.getProductVideosData(userid, pid) },
            { product_videos_data.value = it })
    }

    fun getProductPdfData(userid: String, pid: Int) {
        job = Coroutines.ioThenMain(
            { repository.getProductPdfData(userid, pid) },
            { product_pdf_data.value = it })
    }

    fun addtoWishlist(userid: String, pid: Int) {
        job = Coroutines.ioThenMain(
            { repository.addtoWishlist(userid, pid) },
            { add_wishlist_data_json.value = it })
    }

    fun addProductToCart(user_id:String,itemid:Int,quantity:Int,option:String,price:Double,discount:Double
          ,sellerid:Int,purchase_through_point:Int,is_retail_product:Int) {
        job = Coroutines.ioThenMain(
            { repository.addProductToCart(user_id,itemid,quantity,option,price,discount,sellerid,purchase_through_point,is_retail_product) },
            { add_to_cart.value = it })
    }


    fun guestAddProductToCart(device_id:String,device_type:String,device_token:String,itemid:Int,quantity:Int,option:String,price:Double,discount:Double
                         ,sellerid:Int,purchase_through_point:Int,is_retail_product:Int) {
        job = Coroutines.ioThenMain(
            { repository.guestAddProductToCart(device_id,device_type,device_token,itemid,quantity,option,price,discount,sellerid,purchase_through_point,is_retail_product) },
            { add_to_cart.value = it })
    }

    /**
     * This is lateinit because the ViewModel can be cleared before any ioThenMain request has
     * started.
     */
    private lateinit var job: Job

    var processList: MutableLiveData<ProductDeatilsResponse> = MutableLiveData()

    override fun onCleared() {
        super.onCleared()
        // The isInitialized check stops cancel from throwing UninitializedPropertyAccessException
        // when no ioThenMain request was ever started.
        if (::job.isInitialized) job.cancel()
    }
}
