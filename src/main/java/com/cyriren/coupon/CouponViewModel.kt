/*
 * Builds the coupon list request from the stored user id and the paging values, runs it through
 * Coroutines.ioThenMain, and posts the JSON result to couponListData for the activity to observe.
 */
package com.cyriren.coupon

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject

import java.util.HashMap

import kotlinx.coroutines.Job

import net.simplifiedcoding.util.Coroutines

class CouponViewModel( private val repository: CouponRepository) : ViewModel() {


    val couponListData = MutableLiveData<JsonObject>()
    private lateinit var job: Job
    var user_id = MutableLiveData<String>()


    fun getCouponList(offset : String, limit : String) {
        val reqData = HashMap<String, String>()
        // If user_id has no value, toString sends the text "null".
        reqData["user_id"] = user_id.value.toString()
        reqData["offset"] = offset
        reqData["limit"] = limit
        job = Coroutines.ioThenMain(
            { repository.getCouponListFromAPi(reqData) },
            { couponListData.value = it })
    }
    override fun onCleared() {
        super.onCleared()
        // The guard is needed because job is assigned only when the first request starts.
        if (::job.isInitialized) job.cancel()
    }

}
