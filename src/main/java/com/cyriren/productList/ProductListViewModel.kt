/*
 * Holds the data for a product list screen in private MutableLiveData fields, each exposed as
 * read-only LiveData. Each fetch method gives Coroutines.ioThenMain a repository call and a
 * callback, and the callback stores its argument in the matching LiveData for observers. Every
 * launch reassigns the single job field, which onCleared cancels.
 */
package com.cyriren.productList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.norratec.response.category.ProductListCategoryResponse
import com.norratec.response.productList.BannerProductListResponse
import com.norratec.response.sellerlist.seller_details.SellerDetailsResponse
import kotlinx.coroutines.Job
import net.simplifiedcoding.util.Coroutines

class ProductListViewModel(private val repository: ProductListRepository) : ViewModel() {

    private val _bannerData = MutableLiveData<BannerProductListResponse>()
    private val _sellerDetailsData = MutableLiveData<SellerDetailsResponse>()
    private val _categoryResponse = MutableLiveData<ProductListCategoryResponse>()
    /**
     * Only getNewlyArrivedData fills this field, even though it has the same type as the category
     * results.
     */
    private val _brandResponse = MutableLiveData<ProductListCategoryResponse>()
    private val _filterResponse = MutableLiveData<JsonObject>()
    /**
     * This field is kept apart from _filterResponse so that the English result and the result for
     * the requested language do not overwrite each other.
     */
    private val _filterEngResponse = MutableLiveData<JsonObject>()
    val bannerData: LiveData<BannerProductListResponse>
        get() = _bannerData
    val sellerDetailsData: LiveData<SellerDetailsResponse>
        get() = _sellerDetailsData
    val categoryResponse: LiveData<ProductListCategoryResponse>
        get() = _categoryResponse
    val brandResponse: LiveData<ProductListCategoryResponse>
        get() = _brandResponse
    val getFilterTranslationResponse: LiveData<JsonObject>
        get() = _filterResponse
    val getFilterEngTranslationResponse: LiveData<JsonObject>
        get() = _filterEngResponse
      /**
       * This field holds only the most recently launched Job, because each fetch replaces the one
       * before it.
       */
      private lateinit var job: Job

    fun getProductListBannerData(category_id:Int,user_id:String){
        job = Coroutines.ioThenMain({
            repository.getProductListBannerData(category_id,user_id)},{
            // LiveData.setValue must run on the main thread, so the callback has to be called
            // there.
            _bannerData.value = it
        })

    }

    fun getSellerDetailsData(userid:String,seller_id:Int,catid:String){
        job = Coroutines.ioThenMain({
            repository.getSellerDetailsData(userid,seller_id,catid)},{
            _sellerDetailsData.value = it
        })

    }

    fun getProductListCategoryData(categorstr:String,parentid:Int){
        job = Coroutines.ioThenMain({
            repository.getProductListCategoryData(categorstr,parentid)},{
            _categoryResponse.value = it
        })

    }
    fun getNewlyArrivedData(categorstr:String){
        job = Coroutines.ioThenMain({
            repository.getNewlyArrivedData(categorstr)},{
            // The newly arrived result is published through brandResponse, not through
            // categoryResponse.
            _brandResponse.value = it
        })

    }

    fun getFilterTranslationData(filter_string:String,language:String){
        job = Coroutines.ioThenMain({
            repository.getFilterTranslationData(filter_string,language)},{
            _filterResponse.value = it
        })

    }

    fun getEngFilterTranslationData(filter_string:String,language:String){
        job = Coroutines.ioThenMain({
            repository.getEngFilterTranslationData(filter_string,language)},{
            _filterEngResponse.value = it
        })

    }
    override fun onCleared() {
        super.onCleared()
        // If no fetch was ever started, job is still unset, and reading it would throw
        // UninitializedPropertyAccessException.
        if (this::job.isInitialized)
            // This cancels only the last launched Job; jobs started earlier are not cancelled
            // here.
            job.cancel()
    }

}
