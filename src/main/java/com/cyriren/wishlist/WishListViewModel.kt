/*
 * Exposes the user's wishlist and seller wishlist to the UI. Each public method starts a job that
 * calls the matching WishListRepository method and stores the result in one private
 * MutableLiveData. The UI reads that result through a read-only LiveData getter. Every started job
 * is kept by track, and onCleared cancels them all.
 */
package com.cyriren.wishlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.norratec.response.wishlist.SellerWishlistResponse
import com.norratec.response.wishlist.WishlistResponse
import kotlinx.coroutines.Job
import net.simplifiedcoding.util.Coroutines

class WishListViewModel(
    private val repository: WishListRepository) : ViewModel() {
    /**
     * Every request still running, so all of them are cancelled when the view model is cleared.
     */
    private val jobs = mutableListOf<Job>()

    /**
     * Drops finished jobs before adding the new one, so the list holds only jobs that may still
     * run; e.g. with three completed and one active, adding another leaves two entries.
     */
    private fun track(started: Job) {
        jobs.removeAll { it.isCompleted }
        jobs.add(started)
    }


    /**
     * Written only by getAllWishlistListData's callback; the public getter exposes it as LiveData
     * so only this class can publish.
     */
    private val wishlist_data = MutableLiveData<WishlistResponse>()
    val wishListData: LiveData<WishlistResponse>
        get() = wishlist_data


    private val seller_wishlist_data = MutableLiveData<SellerWishlistResponse>()
    val sellerWishListData: LiveData<SellerWishlistResponse>
        get() = seller_wishlist_data


    /**
     * The add, add-seller, clear and clear-seller replies each get their own holder, so observing
     * one never receives another's reply.
     */
    private val add_wishlist_data_json = MutableLiveData<JsonObject>()
    val getAddWishlistDataJson: LiveData<JsonObject>
        get() = add_wishlist_data_json

    private val add_wishlist_seller_data_json = MutableLiveData<JsonObject>()
    val getAddWishlistSellerDataJson: LiveData<JsonObject>
        get() = add_wishlist_seller_data_json

    private val clear_wishlist_data_json = MutableLiveData<JsonObject>()
    val getClearDataJson: LiveData<JsonObject>
        get() = clear_wishlist_data_json

    private val clear_seller_wishlist_data_json = MutableLiveData<JsonObject>()
    val getSellerClearDataJson: LiveData<JsonObject>
        get() = clear_seller_wishlist_data_json




    /**
     * start and limit pass unchanged to the repository; each reply replaces the previous value, so
     * observers see only the latest page, not an accumulated list.
     */
    fun getAllWishlistListData(userid: String,start: Int,limit: Int) {
        Coroutines.ioThenMain(
            { repository.getAllWishlistListData(userid,start,limit) },
            { wishlist_data.value = it }
        ).also { track(it) }
    }
    fun getSellerWishlistListData(userid: String,start: Int,limit: Int) {
        Coroutines.ioThenMain(
            { repository.getSellerWishlistListData(userid,start,limit) },
            { seller_wishlist_data.value = it }
        ).also { track(it) }
    }
    fun addtoWishlist(userid: String,pid : Int) {
        Coroutines.ioThenMain(
            { repository.addtoWishlist(userid,pid) },
            { add_wishlist_data_json.value = it }
        ).also { track(it) }
    }
    fun addSellertoWishlist(userid: String,seller_id : Int) {
        Coroutines.ioThenMain(
            { repository.addSellertoWishlist(userid,seller_id) },
            { add_wishlist_seller_data_json.value = it }
        ).also { track(it) }
    }

    /**
     * Uses removeWishlistData; its reply is kept apart from the seller clearing reply.
     */
    fun clearAllWishlist(userid: String) {
        Coroutines.ioThenMain(
            { repository.removeWishlistData(userid) },
            { clear_wishlist_data_json.value = it }
        ).also { track(it) }
    }
    fun removeSellerWishlistData(userid: String) {
        Coroutines.ioThenMain(
            { repository.removeSellerWishlistData(userid) },
            { clear_seller_wishlist_data_json.value = it }
        ).also { track(it) }
    }
  override fun onCleared() {
        super.onCleared()
        // Cancels each job still tracked, then empties the list.
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

}
