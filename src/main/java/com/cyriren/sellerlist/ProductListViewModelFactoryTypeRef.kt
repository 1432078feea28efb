/*
 * Kodein type reference that keeps ProductListViewModelFactory's generic type for dependency
 * lookup.
 */
package com.cyriren.sellerlist

import com.cyriren.productList.ProductListViewModelFactory
import org.kodein.di.TypeReference

class ProductListViewModelFactoryTypeRef: TypeReference<ProductListViewModelFactory>()
