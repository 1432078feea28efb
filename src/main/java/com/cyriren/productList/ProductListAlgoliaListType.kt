/*
 * Gson type token that keeps the full List<ProductListAlgoliaResponseItem> type at runtime for
 * deserialization.
 */
package com.cyriren.productList

import com.google.gson.reflect.TypeToken
import com.norratec.response.productList.algolia.ProductListAlgoliaResponseItem

class ProductListAlgoliaListType: TypeToken<List<ProductListAlgoliaResponseItem>>()
