/*
 * Lets ViewModelProvider create a view model that needs a repository, which the inherited
 * no-argument creation cannot supply.
 */
package com.cyriren.sellerlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the screen's SellerListViewModel on its repository. */
@Suppress("UNCHECKED_CAST")
class SellerListViewModelFactory(private val repository: SellerListRepository) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is not read; every call returns a fresh instance.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = SellerListViewModel(repository) as T
}
