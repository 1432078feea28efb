/*
 * Thin suspend wrappers over ApiInterface: each method passes its arguments unchanged to the
 * matching API call and runs it through the inherited apiRequest. It returns either the parsed
 * seller list or the raw JsonObject reply.
 */
package com.cyriren.sellerlist

import com.google.gson.JsonObject
import com.norratec.ApiInterface
import com.norratec.network.SafeApiRequest
import com.norratec.response.sellerlist.SellerlistResponse

class SellerListRepository(private val api: ApiInterface): SafeApiRequest() {
    suspend fun getSellerListData(user_id: String,seller_name:String,start:Int,limit:Int): SellerlistResponse {
        return apiRequest { api.getSellerListData(user_id,seller_name,start,limit) }
    }

    suspend fun addSellertoWishlist(user_id: String, pid: Int): JsonObject {
        return apiRequest { api.addSellertoWishlist(user_id,pid) }
    }
    suspend fun addtoWishlist(user_id: String, pid: Int): JsonObject {
        return apiRequest { api.addtoWishlist(user_id,pid) }
    }
}
