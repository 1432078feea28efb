/*
 * Kodein provider that builds a WishListRepository. It casts the binding context to DKodeinAware,
 * fetches the untagged ApiInterface through WishListApiType, and passes it to the constructor. A
 * context that is not DKodeinAware throws ClassCastException.
 */
package com.cyriren.application

import com.cyriren.wishlist.WishListRepository
import com.norratec.ApiInterface
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object WishListRepositoryProvider : (NoArgSimpleBindingKodein<*>) -> WishListRepository {
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): WishListRepository {
        val api: ApiInterface =
            (binding as DKodeinAware).dkodein.Instance(TT(WishListApiType()), null)
        return WishListRepository(api)
    }

}
