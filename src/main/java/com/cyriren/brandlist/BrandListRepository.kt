package com.cyriren.brandlist

import com.norratec.ApiInterface
import com.norratec.network.SafeApiRequest
import com.norratec.response.brandlist.BrandListResponse

class BrandListRepository(private val api: ApiInterface) : SafeApiRequest() {

    /**
     * All brands, or those whose name matches brand_name when it is not empty.
     */
    suspend fun getBrandListData(brand_name: String, start: Int, limit: Int): BrandListResponse {
        return apiRequest { api.getBrandListData(brand_name, start, limit) }
    }

    /**
     * The brands of the category named in brandstr.
     */
    suspend fun getCategorywiseBrandListData(brandstr: String, start: Int, limit: Int): BrandListResponse {
        return apiRequest { api.getCategorywiseBrandListData(brandstr, start, limit) }
    }
}
