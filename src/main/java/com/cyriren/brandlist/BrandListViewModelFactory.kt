package com.cyriren.brandlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the brand list screen's BrandListViewModel on its repository. */
@Suppress("UNCHECKED_CAST")
class BrandListViewModelFactory(private val repository: BrandListRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = BrandListViewModel(repository) as T
}
