/*
 * Creates a new MyOrderViewModel on every call, whatever modelClass asks for, so the unchecked
 * cast holds only when MyOrderViewModel is the class requested.
 */
package com.cyriren.myorder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the screen's MyOrderViewModel on its repository. */
@Suppress("UNCHECKED_CAST")
class MyOrderViewModelFactory(private val repository: MyOrderRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = MyOrderViewModel(repository) as T
}
