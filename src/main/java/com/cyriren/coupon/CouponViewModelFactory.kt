/*
 * Whatever modelClass is asked for, returns a CouponViewModel on the held repository, cast
 * unchecked to T, so callers must request that class.
 */
package com.cyriren.coupon

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the screen's CouponViewModel on its repository. */
@Suppress("UNCHECKED_CAST")
class CouponViewModelFactory(private val repository: CouponRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = CouponViewModel(repository) as T
}
