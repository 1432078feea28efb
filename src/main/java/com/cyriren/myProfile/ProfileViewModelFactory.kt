/*
 * Creates a new ProfileViewModel on every call, whatever modelClass asks for, so the unchecked
 * cast holds only when ProfileViewModel is the class requested.
 */
package com.cyriren.myProfile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the screen's ProfileViewModel on its repository. */
@Suppress("UNCHECKED_CAST")
class ProfileViewModelFactory(private val repository: ProfileRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = ProfileViewModel(repository) as T
}
