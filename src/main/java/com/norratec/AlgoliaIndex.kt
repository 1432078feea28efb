/*
 * Holds fixed string constants for product search: a base address for 200x200 product images, the
 * names of one search index per product sort order (name, rating, newest, price ascending, price
 * descending, random), a random deal index, a search-box index and a product marker.
 */
package com.norratec

class AlgoliaIndex {

    companion object {
        /**
         * Same image path as ApiConstant.CLOUD_IMAGE_URL_200 but over plain http rather than
         * https.
         */
        const val ALGOLIA_PRODUCTLIST_BASE_URL : String = "http://d39dtqqn7o95dw.cloudfront.net/imageupload/productimages/200x200/"

        const val ALGOLIA_INDEX_NAME        : String = "shopini_name"
        const val ALGOLIA_INDEX_POPULARITY  : String = "shopini_rating"
        const val ALGOLIA_INDEX_NEWEST      : String = "shopini_newest"
        const val ALGOLIA_INDEX_PRICE_L2H   : String = "shopini_price_asc"
        const val ALGOLIA_INDEX_PRICE_H2L   : String = "shopini_price_desc"
        const val ALGOLIA_INDEX_RANDOM      : String = "shopini_random"
        //For Deal Image Data
        const val ALGOLIA_DEAL_RANDOM       : String = "shopini_deal_random"
        const val ALGOLIA_SEARCH            : String = "shopini_search_box"

        //Points TO Product
        const val ALGOLIA_POINT_PRODUCT    : String = "NEW_PRODUCT"
    }

}
