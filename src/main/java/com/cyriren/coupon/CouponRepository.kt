/*
 * Fetches one page of coupons by passing the request parameters to the API call, run through the
 * inherited apiRequest helper.
 */
package com.cyriren.coupon

import com.google.gson.JsonObject
import com.norratec.ApiInterface
import com.norratec.network.SafeApiRequest

import java.util.HashMap

class CouponRepository(private val api: ApiInterface) : SafeApiRequest() {
    suspend fun getCouponListFromAPi(paramReq: HashMap<String, String>): JsonObject {
        return apiRequest {
            api.getCouponListFromAPi(paramReq)

        }
    }


}
