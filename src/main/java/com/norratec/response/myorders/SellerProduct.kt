/*
 * Groups seller details with their products; either list stays null when the JSON leaves it out.
 */
package com.norratec.response.myorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SellerProduct() {

    @SerializedName("seller_details")
    @Expose
    var sellerDetails: List<SellerDetail>? = null

    @SerializedName("products")
    @Expose
    var products: List<Product>? = null
}
