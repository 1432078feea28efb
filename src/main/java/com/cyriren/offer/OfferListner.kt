/*
 * Callback contract that offer screens implement to receive category taps, banner taps and failure
 * notices.
 */
package com.cyriren.offer

interface OfferListner {
    fun offerCatOnClick(isSameCategoryClick: Boolean, name: String, categoryID: String)
    fun onFailure()
    /**
     * Every banner field is nullable, so implementers must handle absent values.
     */
    fun offerBannerClick(redirection_type:Int?,catNameEng: String?, catNameAr: String?, catId: Int?, product_id: Int?,
                         productType: String?, webUrlLink: String?, groupName: String?,
                         groupNameAr: String?, seller_id: Int?, sellerName: String?, sellerNameAr: String?)
}
