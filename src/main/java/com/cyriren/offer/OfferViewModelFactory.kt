/*
 * Creates a new OfferViewModel on every call, whatever modelClass asks for, so the unchecked cast
 * holds only when OfferViewModel is the class requested.
 */
package com.cyriren.offer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the screen's OfferViewModel on its repository. */
@Suppress("UNCHECKED_CAST")
class OfferViewModelFactory(private val repository: OfferRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = OfferViewModel(repository) as T
}
