/*
 * Handles the order screens. Each public method hands Coroutines.ioThenMain a repository call and
 * a callback that stores the result in the matching LiveData for observers. The return, replace
 * and review-lookup requests read their inputs from LiveData fields the UI must fill first. All
 * requests share one job field, which onCleared cancels.
 */
package com.cyriren.myorder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.utils.AuthListner
import com.norratec.response.myorders.MyorderResponse
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.Job
import net.simplifiedcoding.util.Coroutines
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class MyOrderViewModel(private val repository: MyOrderRepository) : ViewModel() {

    val myorder_data = MutableLiveData<MyorderResponse>()
    val orderCancelData = MutableLiveData<JsonObject>()
    val getItemStockData = MutableLiveData<JsonObject>()
    val getItemStockDataForReplace = MutableLiveData<JsonObject>()
    val returnSubmissionData = MutableLiveData<JsonObject>()
    val replaceSubmissionData = MutableLiveData<JsonObject>()

    /**
     * These fields are request inputs, not results. returnDataSubmission, replaceDataSubmission
     * and getPreviousReviewData read them at call time.
     */
    val device_type = MutableLiveData<String>()
    val device_token = MutableLiveData<String>()
    val userid = MutableLiveData<String>()
    val order_id = MutableLiveData<String>()
    val returnData = MutableLiveData<String>()
    val return_id = MutableLiveData<String>()
    val img_file = MutableLiveData<File>()

    val addreviewData = MutableLiveData<JsonObject>()
    val getPreviousReviewData = MutableLiveData<JsonObject>()

    /**
     * Every request method reassigns this, so it only ever refers to the most recently launched
     * call.
     */
    private lateinit var job: Job
    var authListener: AuthListner? = null

    fun getMyoderListData(userid: String, pid: Int) {
        job = Coroutines.ioThenMain(
            { repository.getMyoderListData(userid, pid) },
            { myorder_data.value = it }
        )
    }

    fun cancelOrder(orderId: String, userId: String) {
        job = Coroutines.ioThenMain(
            { repository.cancelOrder(orderId, userId) },
            { orderCancelData.value = it }
        )
    }

    fun getDataItemStock(opId: String) {
        job = Coroutines.ioThenMain(
            { repository.getDataItemStock(opId) },
            { getItemStockData.value = it }
        )
    }

    fun getDataItemStockForReplace(opId: String, userId: String) {
        job = Coroutines.ioThenMain(
            { repository.getDataItemStockReplace(opId, userId) },
            { getItemStockDataForReplace.value = it }
        )
    }

    /**
     * A request is built only when img_file holds a file; with no image nothing is sent and
     * returnSubmissionData keeps its old value. If any of the six text fields is null, its !!
     * throws, the empty catch absorbs it, and no request starts.
     */
    fun returnDataSubmission() {
        try {
            var body: MultipartBody.Part? = null

            if(img_file.value != null){
                val reqFile: RequestBody =
                    img_file.value!!.asRequestBody("image/*".toMediaTypeOrNull())
                body = MultipartBody.Part.createFormData(
                    "image_file",
                    img_file.value!!.name,
                    reqFile
                )

                val dType = device_type.value!!.toRequestBody("multipart/form-data".toMediaTypeOrNull())
                val dtoken = device_token.value!!.toRequestBody("multipart/form-data".toMediaTypeOrNull())
                val id = userid.value!!.toRequestBody("multipart/form-data".toMediaTypeOrNull())
                val orderid = order_id.value!!.toRequestBody("multipart/form-data".toMediaTypeOrNull())
                val retunrStr = returnData.value!!.toRequestBody("multipart/form-data".toMediaTypeOrNull())
                val returnId = return_id.value!!.toRequestBody("multipart/form-data".toMediaTypeOrNull())

                job = Coroutines.ioThenMain(
                    { repository.getReturnProductData(dType, dtoken, id, orderid, retunrStr, returnId,
                        body) },
                    { returnSubmissionData.value = it }
                )
            }



        }catch (e: Exception){

        }
    }

    /**
     * Unlike the return submission, this uses toString(), so a null field is sent as the text
     * "null" rather than stopping the call. return_id and the image are not included.
     */
    fun replaceDataSubmission() {
        val mParam = java.util.HashMap<String, String>()

        mParam["device_type"] = device_type.value.toString()
        mParam["device_token"] = device_token.value.toString()
        mParam["userid"] = userid.value.toString()
        mParam["order_id"] = order_id.value.toString()
        mParam["return"] = returnData.value.toString()

        job = Coroutines.ioThenMain(
            { repository.getReplaceProductData(mParam) },
            { replaceSubmissionData.value = it }
        )
    }

    /**
     * The caller builds the whole parameter map, and it is passed to the repository unchanged.
     */
    fun addReviewToPorduct(mParam: java.util.HashMap<String, String>) {

        job = Coroutines.ioThenMain(
            { repository.addReviewProduct(
                mParams = mParam
            ) },
            { addreviewData.value = it }
        )

    }

    override fun onCleared() {
        super.onCleared()
        // The isInitialized check is needed because job is lateinit. If no request was ever made,
        // reading it would throw UninitializedPropertyAccessException.
        if (::job.isInitialized) job.cancel()
    }

    fun getPreviousReviewData(productId: String) {
        val mParam = java.util.HashMap<String, String>()

        // The user id comes from the userid LiveData. If that field is still unset, the string
        // "null" is sent.
        mParam["user_id"] = userid.value.toString()
        mParam["product_id"] = productId

        job = Coroutines.ioThenMain(
            { repository.getproductReview(
                mParams = mParam
            ) },
            { getPreviousReviewData.value = it }
        )
    }

}
