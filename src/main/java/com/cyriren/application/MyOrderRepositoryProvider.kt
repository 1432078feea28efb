/*
 * Kodein provider that builds a MyOrderRepository. It casts the binding context to DKodeinAware,
 * fetches the untagged ApiInterface through MyOrderApiType, and passes it to the repository
 * constructor. A context that is not DKodeinAware throws ClassCastException.
 */
package com.cyriren.application

import com.cyriren.myorder.MyOrderRepository
import com.norratec.ApiInterface
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object MyOrderRepositoryProvider : (NoArgSimpleBindingKodein<*>) -> MyOrderRepository {
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): MyOrderRepository {
        val api: ApiInterface =
            (binding as DKodeinAware).dkodein.Instance(TT(MyOrderApiType()), null)
        return MyOrderRepository(api)
    }

}
