/*
 * Exposes the order-related network calls as suspend functions, so callers must run them from a
 * coroutine. Each one passes the inherited apiRequest a lambda that calls the matching
 * ApiInterface endpoint, and returns what apiRequest produces.
 */
package com.cyriren.myorder

import com.google.gson.JsonObject
import com.norratec.ApiInterface
import com.norratec.network.SafeApiRequest
import com.norratec.response.myorders.MyorderResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MyOrderRepository (

    private val  api: ApiInterface
) : SafeApiRequest(){

    /**
     * Only this call returns a typed MyorderResponse; the others return raw JsonObject for callers
     * to parse.
     */
    suspend fun getMyoderListData (user_id:String,pageid:Int) : MyorderResponse {
        return apiRequest(){ api.getMyoderListData(user_id,pageid) }
    }


    suspend fun cancelOrder (orderId: String,userId: String) : JsonObject {
        return apiRequest(){ api!!.cancelOrder(orderId, userId) }
    }

    suspend fun getDataItemStock (opId: String) : JsonObject {
        return apiRequest(){ api!!.getDataItemStock(opId) }
    }
    suspend fun getDataItemStockReplace (opId: String,userId: String) : JsonObject {
        return apiRequest(){ api!!.getDataItemStockReplace(opId, userId) }
    }
    /**
     * This is a multipart upload: each text field arrives already wrapped as a RequestBody, and
     * imgbody carries the single image part.
     */
    suspend fun getReturnProductData (deviceType: RequestBody, deviceToken: RequestBody, userid: RequestBody, orderId:RequestBody, returnData: RequestBody, returnId: RequestBody, imgbody: MultipartBody.Part) : JsonObject {
        return apiRequest(){ api!!.getReturnProductData(deviceType, deviceToken, userid, orderId, returnData, returnId, imgbody) }
    }
    /**
     * The parameter map goes to the endpoint as given; this repository adds or checks no keys.
     */
    suspend fun getReplaceProductData (mParams: HashMap<String, String>) : JsonObject {
        return apiRequest(){ api!!.getReplaceProductData(mParams) }
    }
    suspend fun addReviewProduct (mParams: HashMap<String, String>) : JsonObject {
        return apiRequest(){ api!!.addReviewApi(mParams) }
    }
    suspend fun getproductReview (mParams: HashMap<String, String>) : JsonObject {
        return apiRequest(){ api!!.getproductReviewApi(mParams) }
    }


}
