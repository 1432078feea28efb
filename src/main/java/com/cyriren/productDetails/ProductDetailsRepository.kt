/*
 * Exposes product-details network operations as suspend functions, each forwarding its arguments
 * unchanged to the matching ApiInterface method inside SafeApiRequest's apiRequest wrapper.
 * Details, videos and PDFs come back as typed responses, while the wishlist and cart calls return
 * a raw JsonObject for the caller to read. Every method must be called from a coroutine.
 */
package com.cyriren.productDetails

import com.google.gson.JsonObject
import com.norratec.ApiInterface
import com.norratec.network.SafeApiRequest
import com.norratec.response.productDetails.ProductDeatilsResponse
import com.norratec.response.video_pdf_list.VideoListResponse

class ProductDetailsRepository (
    private val api: ApiInterface
) : SafeApiRequest() {

    suspend fun getProductDetailsData(user_id: String?,pid:Int,pageslug:String?): ProductDeatilsResponse {

        return apiRequest { api.getProductDetailsData(user_id,pid,pageslug)}
    }
    suspend fun getProductVideosData(user_id: String?,pid:Int):VideoListResponse{

        return apiRequest { api.getProductVideosData(user_id,pid)}
    }
    /**
     * The PDF list reuses the VideoListResponse type used for videos.
     */
    suspend fun getProductPdfData(user_id: String?,pid:Int):VideoListResponse{

        return apiRequest { api.getProductPdfData(user_id,pid)}
    }

    suspend fun addtoWishlist(user_id: String?,pid:Int): JsonObject {
        return apiRequest { api.addtoWishlist(user_id,pid) }
    }
    suspend fun addProductToCart(user_id: String?,itemid:Int,quantity:Int,option:String?, price: Double, discount: Double,
                                 sellerid: Int,
                                 purchase_through_point: Int,
                                 is_retail_product: Int):JsonObject{
        return apiRequest { api.addProductToCart(user_id, itemid, quantity,option, price, discount,
            sellerid,
            purchase_through_point,
            is_retail_product) }
    }
    /**
     * Guest form of addProductToCart: the shopper is identified by device id, type and token
     * instead of user_id, and the item, price and seller arguments are the same.
     */
    suspend fun guestAddProductToCart(
            device_id:String?,
            device_type:String?,
            device_token:String?,
            itemid:Int,
            quantity: Int, option: String?, price: Double, discount: Double,
            sellerid: Int,
            purchase_through_point: Int,
            is_retail_product: Int
    ): JsonObject {
        return apiRequest { api.guestAddProductToCart(device_id,device_type,device_token,itemid,quantity,option, price, discount,
            sellerid,
            purchase_through_point,
            is_retail_product) }
    }
}
