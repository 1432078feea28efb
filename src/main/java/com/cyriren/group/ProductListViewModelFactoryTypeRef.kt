/*
 * Captures ProductListViewModelFactory as a Kodein type reference for dependency lookups.
 */
package com.cyriren.group

import com.cyriren.productList.ProductListViewModelFactory
import org.kodein.di.TypeReference

class ProductListViewModelFactoryTypeRef : TypeReference<ProductListViewModelFactory>()
