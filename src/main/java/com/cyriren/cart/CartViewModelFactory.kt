/*
 * Returns a CartViewModel built on the given repository, cast to whatever model class is
 * requested.
 */
package com.cyriren.cart

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the screen's CartViewModel on its repository. */
@Suppress("UNCHECKED_CAST")
class CartViewModelFactory(private val repository: CartRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = CartViewModel(repository) as T
}
