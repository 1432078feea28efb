package com.cyriren.sellerlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.norratec.response.sellerlist.SellerlistResponse
import kotlinx.coroutines.Job
import net.simplifiedcoding.util.Coroutines

class SellerListViewModel(
    private val repository: SellerListRepository
) : ViewModel(){

    /**
     * Each call overwrites this, so it refers only to the most recently started request.
     */
    private lateinit var job: Job

    private val jobs = mutableListOf<Job>()

    private val all_seller_data = MutableLiveData<SellerlistResponse>()
    val sellerListData: LiveData<SellerlistResponse>
        get() = all_seller_data

    /**
     * Both wishlist calls post here, so observers cannot tell which call produced a value.
     */
    private val seller_wishlist_data=MutableLiveData<JsonObject>()
    val sellerWishlistData: LiveData<JsonObject>
        get() = seller_wishlist_data

    //Seller List
    fun getSellerListData(userid: String,
                          seller_name:String,
                          start:Int,
                          limit: Int) {
        job = Coroutines.ioThenMain(
            { repository.getSellerListData(userid,seller_name,start,limit) },
            { all_seller_data.value = it }
        )
        jobs.add(job)
    }

    //Add seller to wishlist
    fun addSellertoWishlist(userid :String,seller_id:Int)
    {
      job =  Coroutines.ioThenMain(
              {repository.addSellertoWishlist(userid,seller_id)},
          { seller_wishlist_data.value = it}
      )
      jobs.add(job)
    }

    //Add to wishlist
    fun addtoWishlist(userid :String,seller_id:Int)
    {
        job =  Coroutines.ioThenMain(
            {repository.addtoWishlist(userid,seller_id)},
            { seller_wishlist_data.value = it}
        )
        jobs.add(job)
    }

    override fun onCleared() {
        super.onCleared()
        // If no request was ever started, job is still unset and reading it would throw, so this
        // check covers clearing before any call.
        if(::job.isInitialized)
            job.cancel()
        jobs.forEach { it.cancel() }
    }
}
