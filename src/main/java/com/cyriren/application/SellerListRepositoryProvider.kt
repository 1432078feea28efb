/*
 * Kodein provider that builds a SellerListRepository. It casts the binding context to
 * DKodeinAware, fetches the untagged ApiInterface through SellerListApiType, and passes it to the
 * repository constructor. A context that is not DKodeinAware throws ClassCastException.
 */
package com.cyriren.application

import com.cyriren.sellerlist.SellerListRepository
import com.norratec.ApiInterface
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object SellerListRepositoryProvider : (NoArgSimpleBindingKodein<*>) -> SellerListRepository {
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): SellerListRepository {
        val api: ApiInterface =
            (binding as DKodeinAware).dkodein.Instance(TT(SellerListApiType()), null)
        return SellerListRepository(api)
    }

}
