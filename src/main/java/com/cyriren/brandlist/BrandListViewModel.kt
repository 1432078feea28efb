/*
 * Runs the two repository requests in coroutines through Coroutines.ioThenMain. The first block
 * calls the repository, and the second block sets the result on the LiveData. A single job field
 * holds whichever request was started most recently, and onCleared cancels that job.
 */
package com.cyriren.brandlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norratec.response.brandlist.BrandListResponse
import kotlinx.coroutines.Job
import net.simplifiedcoding.util.Coroutines

/**
 * Both requests publish through brandListData, so a page of either kind replaces the last one for
 * observers.
 */
class BrandListViewModel(private val repository: BrandListRepository) : ViewModel() {

    private val _brandListData = MutableLiveData<BrandListResponse>()
    val brandListData: LiveData<BrandListResponse>
        get() = _brandListData

    /**
     * This is lateinit, so every cancel is guarded by isInitialized for the case where no request
     * has started yet.
     */
    private lateinit var job: Job

    fun getBrandListData(brand_name: String, start: Int, limit: Int) {
        // A new name request cancels the previous job first, so only the newest search is meant to
        // publish.
        if (this::job.isInitialized)
            job.cancel()
        job = Coroutines.ioThenMain({
            repository.getBrandListData(brand_name, start, limit)}, {
            _brandListData.value = it
        })
    }

    fun getCategorywiseBrandListData(brandstr: String, start: Int, limit: Int) {
        // This replaces the stored job, so onCleared cancels this request from then on.
        job = Coroutines.ioThenMain({
            repository.getCategorywiseBrandListData(brandstr, start, limit)}, {
            _brandListData.value = it
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Only the most recently stored job is cancelled when the ViewModel is cleared.
        if (this::job.isInitialized)
            job.cancel()
    }
}
