/*
 * Exposes the wishlist endpoints of ApiInterface as suspend functions. Each one passes its
 * arguments unchanged to the matching api method, runs that call through the apiRequest helper
 * inherited from SafeApiRequest, and returns its result. Product wishlists and seller wishlists
 * each get their own fetch, add and remove calls.
 */
package com.cyriren.wishlist

import com.google.gson.JsonObject
import com.norratec.ApiInterface
import com.norratec.network.SafeApiRequest
import com.norratec.response.wishlist.SellerWishlistResponse
import com.norratec.response.wishlist.WishlistResponse

class WishListRepository(
    private val api: ApiInterface
) : SafeApiRequest() {

    /**
     * user_id may be null and is forwarded as is, along with start and limit as paging values.
     */
    suspend fun getAllWishlistListData(user_id: String?, start: Int, limit: Int): WishlistResponse {
        return apiRequest { api.getAllWishlistListData(user_id, start, limit) }
    }

    suspend fun getSellerWishlistListData(
        user_id: String?,
        start: Int,
        limit: Int
    ): SellerWishlistResponse {
        return apiRequest { api.getSellerWishlistListData(user_id, start, limit) }
    }

    suspend fun addtoWishlist(
        user_id: String?,
        pid: Int
    ): JsonObject {
        return apiRequest { api.addtoWishlist(user_id, pid) }
    }

    suspend fun addSellertoWishlist(user_id: String?, seller_id: Int): JsonObject {
        return apiRequest { api.addSellertoWishlist(user_id, seller_id) }
    }

    /**
     * Only user_id is sent here, with no product id, unlike addtoWishlist.
     */
    suspend fun removeWishlistData(
        user_id: String?
    ): JsonObject {
        return apiRequest { api.removeWishlistData(user_id) }
    }

    suspend fun removeSellerWishlistData(
        user_id: String?
    ): JsonObject {
        return apiRequest { api.removeSellerWishlistData(user_id) }
    }

}
