/*
 * Suspending data access for the product-list screen, built on ApiInterface. Each method passes
 * its arguments unchanged to the matching endpoint inside apiRequest, inherited from
 * SafeApiRequest, and returns the typed response. The repository keeps no state, so its calls can
 * be made in any order.
 */
package com.cyriren.productList

import com.google.gson.JsonObject
import com.norratec.ApiInterface
import com.norratec.network.SafeApiRequest
import com.norratec.response.category.ProductListCategoryResponse
import com.norratec.response.productList.BannerProductListResponse
import com.norratec.response.sellerlist.seller_details.SellerDetailsResponse

//#################################### ProductListRepository Code starts here ###############################

class ProductListRepository(private val api:ApiInterface) : SafeApiRequest() {
    suspend fun getProductListBannerData(category_id: Int, user_id: String):BannerProductListResponse  {
        return apiRequest {api.getProductListBannerData(category_id, user_id)}
    }

    suspend fun getSellerDetailsData(userid: String, seller_id: Int, catid: String):SellerDetailsResponse  {
        return apiRequest {api.getSellerDetailsData(userid, seller_id, catid)}
    }

    suspend fun getProductListCategoryData(categorstr: String, parentid: Int):ProductListCategoryResponse   {
        return apiRequest {api.getProductListCategoryData(categorstr,parentid)}
    }

    suspend fun getNewlyArrivedData(categorstr: String):ProductListCategoryResponse   {
        return apiRequest {api.getNewlyArrivedData(categorstr)}
    }

    suspend fun getFilterTranslationData(filter_string: String, lang: String):JsonObject   {
        return apiRequest {api.getFilterTranslationData(filter_string,lang)}
    }

    /**
     * Calls the same endpoint with the same arguments as getFilterTranslationData, so both methods
     * give the same result for the same input.
     */
    suspend fun getEngFilterTranslationData(filter_string: String, lang: String):JsonObject   {
        return apiRequest {api.getFilterTranslationData(filter_string,lang)}
    }
}
