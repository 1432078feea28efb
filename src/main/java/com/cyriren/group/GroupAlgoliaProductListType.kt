/*
 * Captures the generic type of a list of ProductListAlgoliaResponseItem for Gson.
 */
package com.cyriren.group

import com.google.gson.reflect.TypeToken
import com.norratec.response.productList.algolia.ProductListAlgoliaResponseItem

class GroupAlgoliaProductListType : TypeToken<List<ProductListAlgoliaResponseItem>>()
