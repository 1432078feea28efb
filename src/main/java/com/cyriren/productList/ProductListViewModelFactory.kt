/*
 * Hands ViewModelProvider a view model whose constructor needs a repository, which no-argument
 * creation cannot pass.
 */
package com.cyriren.productList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the screen's ProductListViewModel on its repository. */
@Suppress("UNCHECKED_CAST")
class ProductListViewModelFactory(private val repository: ProductListRepository) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass; each call builds a new instance.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = ProductListViewModel(repository) as T
}
