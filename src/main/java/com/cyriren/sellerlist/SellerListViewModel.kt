/*
 * Holds seller-list and wishlist results for a screen. Each public method starts a request with
 * Coroutines.ioThenMain: the first lambda calls the repository, and the second writes the returned
 * value into a private MutableLiveData that is exposed read-only. Every started Job goes through
 * track, so onCleared can cancel any still running.
 */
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
     * The requests started and not yet finished; each new one drops those that have finished.
     */
    private val jobs = mutableListOf<Job>()

    /**
     * Pruning before adding stops finished jobs from piling up over repeated calls.
     */
    private fun track(started: Job) {
        jobs.removeAll { it.isCompleted }
        jobs.add(started)
    }

    private val all_seller_data = MutableLiveData<SellerlistResponse>()
    val sellerListData: LiveData<SellerlistResponse>
        get() = all_seller_data

    /**
     * Both wishlist methods write here, so observers see whichever result was assigned last and
     * cannot tell which call produced it.
     */
    private val seller_wishlist_data=MutableLiveData<JsonObject>()
    val sellerWishlistData: LiveData<JsonObject>
        get() = seller_wishlist_data

    //Seller List
    fun getSellerListData(userid: String,
                          seller_name:String,
                          start:Int,
                          limit: Int) {
        // Each result replaces the previous list value rather than adding another page for start
        // and limit.
        track(Coroutines.ioThenMain(
            { repository.getSellerListData(userid,seller_name,start,limit) },
            { all_seller_data.value = it }
        ))
    }

    //Add seller to wishlist
    fun addSellertoWishlist(userid :String,seller_id:Int)
    {
      track(Coroutines.ioThenMain(
              {repository.addSellertoWishlist(userid,seller_id)},
          { seller_wishlist_data.value = it}
      ))
    }

    //Add to wishlist
    fun addtoWishlist(userid :String,seller_id:Int)
    {
        track(Coroutines.ioThenMain(
            {repository.addtoWishlist(userid,seller_id)},
            { seller_wishlist_data.value = it}
        ))
    }

    override fun onCleared() {
        super.onCleared()
        // Every started job is cancelled.
        jobs.forEach { it.cancel() }
        jobs.clear()
    }
}
