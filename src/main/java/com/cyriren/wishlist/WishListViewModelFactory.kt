/*
 * Supplies the repository that the inherited no-argument creation could not pass to the view
 * model.
 */
package com.cyriren.wishlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the screen's WishListViewModel on its repository. */
@Suppress("UNCHECKED_CAST")
class WishListViewModelFactory(private val repository: WishListRepository) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored; each call builds a new view model.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = WishListViewModel(repository) as T
}
