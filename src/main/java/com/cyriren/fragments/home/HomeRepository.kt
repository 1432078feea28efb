/*
 * Wraps three ApiInterface calls. Each call is passed as a lambda to the inherited apiRequest, and
 * its result is returned to the caller as the response type that the method declares.
 */
package com.cyriren.fragments.home

import com.google.gson.JsonObject
import com.norratec.ApiInterface
import com.norratec.network.SafeApiRequest
import com.norratec.response.FavSeller.FavSellerResponse
import com.norratec.response.home.HomeMainResponse

class HomeRepository(private val api:ApiInterface) :SafeApiRequest() {
    /**
     * Arguments are forwarded unchanged and in the same order, and the function suspends until the
     * request finishes, so callers must be inside a coroutine.
     */
    suspend fun  getHomeData(limit:Int,offset:Int,category_products_count:Int,device_type:String,device_id:String,user_id:String,fcm_token:String):HomeMainResponse{
        return apiRequest { api.getHomeData(limit,offset,category_products_count,device_type,device_id,user_id,fcm_token) }
    }

    suspend fun  addtoWishlist(user_id:String,pid:Int): JsonObject {
        return apiRequest { api.addtoWishlist(user_id,pid) }
    }

    suspend fun getFavSellerListData(user_id: String): FavSellerResponse {
        return apiRequest { api.getFavSellerListData(user_id) }
    }

}
