/*
 * Subclasses ArrayList so the whole response is a named list of ProductListAlgoliaResponseItem
 * entries.
 */
package com.norratec.response.productList.algolia

class ProductListAlgoliaResponse : ArrayList<ProductListAlgoliaResponseItem>()
