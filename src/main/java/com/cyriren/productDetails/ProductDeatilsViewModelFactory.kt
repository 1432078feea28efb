/*
 * Creates a new ProductDetailsViewModel on every call, whatever modelClass asks for, so the
 * unchecked cast holds only when ProductDetailsViewModel is the class being requested.
 */
package com.cyriren.productDetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the screen's ProductDetailsViewModel on its repository. */
@Suppress("UNCHECKED_CAST")
class ProductDeatilsViewModelFactory(private val repository: ProductDetailsRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = ProductDetailsViewModel(repository) as T
}
