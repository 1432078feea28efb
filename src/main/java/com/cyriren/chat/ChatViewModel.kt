/*
 * Fetches a decoded user id from the repository away from the main thread and publishes it as
 * LiveData for the screen to observe. The running job is kept so onCleared can cancel it.
 */
package com.cyriren.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject

import kotlinx.coroutines.Job

import net.simplifiedcoding.util.Coroutines

class ChatViewModel(
    private val repository: ChatRepository) : ViewModel() {
    val userIdDecodeResponse: MutableLiveData<JsonObject> = MutableLiveData()
    private lateinit var job: Job

    fun getDecodeUserId(user_id: String) {


        // Each call replaces job, so onCleared cancels only the most recent request.
        job = Coroutines.ioThenMain(
            { repository.userIdDecodeApi(user_id) },
            {
                userIdDecodeResponse.value = it

            }) // callback
    }


    override fun onCleared() {
        super.onCleared()
        // isInitialized covers the case where getDecodeUserId was never called.
        if (::job.isInitialized) job.cancel()
    }
}
