/*
 * Creates a new NotificationViewModel on every call, whatever modelClass asks for, so the
 * unchecked cast holds only when NotificationViewModel is the class requested.
 */
package com.cyriren.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the screen's NotificationViewModel on its repository. */
@Suppress("UNCHECKED_CAST")
class NotificationViewModelFactory(private val repository: NotificationRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = NotificationViewModel(repository) as T
}
