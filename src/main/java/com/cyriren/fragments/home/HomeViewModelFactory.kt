/*
 * Creates a HomeViewModel on the given repository for whatever class is requested; the unchecked
 * cast only holds for HomeViewModel.
 */
package com.cyriren.fragments.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the screen's HomeViewModel on its repository. */
@Suppress("UNCHECKED_CAST")
class HomeViewModelFactory(private val repository: HomeRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = HomeViewModel(repository) as T
}
