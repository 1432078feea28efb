/*
 * Captures ProductDeatilsViewModelFactory as a Kodein TypeReference for type-based bindings.
 */
package com.cyriren.productDetails

import org.kodein.di.TypeReference

class ProductDetailsViewModelFactoryType : TypeReference<ProductDeatilsViewModelFactory>()
