package com.cyriren.fragments.home

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.norratec.response.FavSeller.FavSellerResponse
import com.norratec.response.home.HomeMainResponse
import kotlinx.coroutines.Job
import net.simplifiedcoding.util.Coroutines

class HomeViewModel (private val repository: HomeRepository) : ViewModel() {
    private val _homeMainResponse = MutableLiveData<HomeMainResponse>()
    private val add_wishlist_data_json= MutableLiveData<JsonObject>()
    private val favSellerList_data_json =MutableLiveData<FavSellerResponse>()
    /**
     * Each request overwrites this, so it only ever holds the most recently started one.
     */
    private lateinit var job: Job
    private val jobs = mutableListOf<Job>()

    private fun track(started: Job) {
        jobs.removeAll { it.isCompleted }
        jobs.add(started)
    }

    val homeMainResponse : LiveData<HomeMainResponse>
        get() = _homeMainResponse

    val getAddWishlistDataJson : LiveData<JsonObject>
        get() = add_wishlist_data_json

    val getFavSellerlistDataJson : LiveData<FavSellerResponse>
        get() = favSellerList_data_json

    fun getHomeData(limit:Int,offset:Int,category_products_count:Int,device_type:String,device_id:String,user_id:String,fcm_token:String){
        Log.e("OFFSET",offset.toString())
        Log.e("category_products_count",category_products_count.toString())
        // The second lambda uses setValue, which LiveData allows only on the main thread, so it
        // must run there.
        job = Coroutines.ioThenMain({ repository.getHomeData(limit,offset,category_products_count,device_type,device_id,user_id,fcm_token) },
            {_homeMainResponse.value = it})
        track(job)
    }


    fun  addtoWishlist(userid:String,pid:Int){

        job = Coroutines.ioThenMain({  repository.addtoWishlist(userid,pid) },
            {add_wishlist_data_json.value = it})
        track(job)
    }

    fun getFavSellerListData(userid: String) {
        job = Coroutines.ioThenMain({  repository.getFavSellerListData(userid) },
            {favSellerList_data_json.value = it})
        track(job)
    }
    override fun onCleared() {
        super.onCleared()
        // The guard is needed because onCleared can run before any request starts, and reading an
        // unset lateinit throws. Every started job is cancelled.
        if (::job.isInitialized) {
            job.cancel()
        }
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

}
