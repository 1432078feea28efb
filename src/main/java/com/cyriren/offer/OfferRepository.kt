/*
 * Fetches offer banners and categories and adds wishlist entries through the injected
 * ApiInterface, with each call wrapped in the inherited apiRequest from SafeApiRequest.
 */
package com.cyriren.offer

import com.google.gson.JsonObject
import com.norratec.ApiInterface
import com.norratec.network.SafeApiRequest
import com.norratec.response.category.ProductListCategoryResponse

import java.util.HashMap

class OfferRepository constructor(private val api: ApiInterface) : SafeApiRequest() {

    suspend fun getOfferBanner(paramReq: HashMap<String,String>?): JsonObject {
        return apiRequest { api.getOfferBannerList(paramReq) }
    }

    /**
     * Offer categories are fetched through getNewlyArrivedData, passing the category string
     * through unchanged.
     */
    suspend fun getOfferCategory(categorstr: String?): ProductListCategoryResponse {
        return apiRequest { api.getNewlyArrivedData(categorstr) }
    }
    suspend fun addtoWishlist(user_id: String?, pid: Int): JsonObject {
        return apiRequest { api.addtoWishlist(user_id, pid) }
    }
}
