/*
 * Turns requests for home data, wishlist additions and favourite sellers into calls on
 * HomeRepository. Each call is started through Coroutines.ioThenMain, and its result is written
 * into a private MutableLiveData that observers see only as read-only LiveData. Every started Job
 * passes through track, so onCleared can cancel any request still running when the ViewModel is
 * cleared.
 */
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
     * The requests started and not yet finished; each new one drops those that have finished.
     */
    private val jobs = mutableListOf<Job>()

    /**
     * Pruning before adding keeps the list to unfinished jobs plus the new one; for example, with
     * three finished and one running, the list holds two jobs after this call.
     */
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
        // Each call starts a separate request, and a later result overwrites the earlier value, so
        // observers end up with whichever result was delivered last.
        track(Coroutines.ioThenMain({ repository.getHomeData(limit,offset,category_products_count,device_type,device_id,user_id,fcm_token) },
            {_homeMainResponse.value = it}))
    }


    fun  addtoWishlist(userid:String,pid:Int){

        track(Coroutines.ioThenMain({  repository.addtoWishlist(userid,pid) },
            {add_wishlist_data_json.value = it}))
    }

    fun getFavSellerListData(userid: String) {
        track(Coroutines.ioThenMain({  repository.getFavSellerListData(userid) },
            {favSellerList_data_json.value = it}))
    }
    override fun onCleared() {
        super.onCleared()
        // Every started job is cancelled.
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

}
