/*
 * Holds notification state for a screen: each action builds a parameter map with the current
 * user_id, runs the repository call via Coroutines.ioThenMain, and posts the JsonObject into its
 * own LiveData. The latest job is kept so onCleared can cancel it.
 */
package com.cyriren.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import kotlinx.coroutines.Job
import net.simplifiedcoding.util.Coroutines

class NotificationViewModel (private val repository: NotificationRepository): ViewModel() {
    /**
     * Holds only the most recently started request, replaced by each action.
     */
    private lateinit var job: Job
    val notificationData = MutableLiveData<JsonObject>()
    val notificationDeleteData = MutableLiveData<JsonObject>()
    var user_id=MutableLiveData<String>()
    val notificationReadAll = MutableLiveData<JsonObject>()
    fun getNotificationListData(offset: String, limit: String) {
        val param= HashMap<String,String>()
        // If user_id has no value, toString yields the text "null", which is sent as is.
        param["user_id"]=user_id.value.toString()
        param["start"] = offset
        param["limit"] = limit
        job=Coroutines.ioThenMain({repository.getNotificationList(param)}, {
            notificationData.value = it
        })
    }

    fun notificationItemDelete(notificationid: String) {
        val param= HashMap<String,String>()
        param["user_id"]=user_id.value.toString()
        param["notificationid"] = notificationid
        job=Coroutines.ioThenMain({repository.notificationItemRemove(param)}, {
            notificationDeleteData.value = it
        })
    }
    fun readallNotifications() {
        val param= HashMap<String,String>()
        param["user_id"]=user_id.value.toString()
        job=Coroutines.ioThenMain({repository.readallNotifications(param)}, {
            notificationReadAll.value = it
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Needed because no action may have run, and reading an unset lateinit throws.
        if(::job.isInitialized){
            job.cancel()
        }
    }
}
