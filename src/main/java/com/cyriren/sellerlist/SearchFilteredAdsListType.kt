/*
 * Gson type token letting a JSON array deserialize into List<ProductListAlgoliaResponseItem>
 * despite type erasure.
 */
package com.cyriren.sellerlist

import com.google.gson.reflect.TypeToken
import com.norratec.response.productList.algolia.ProductListAlgoliaResponseItem

class SearchFilteredAdsListType : TypeToken<List<ProductListAlgoliaResponseItem>>()
