/*
 * Kodein provider that builds a ProductDetailsRepository. It casts the binding context to
 * DKodeinAware, fetches the untagged ApiInterface through ProductDetailsApiType, and hands it to
 * the constructor. A context that is not DKodeinAware throws ClassCastException.
 */
package com.cyriren.application

import com.cyriren.productDetails.ProductDetailsRepository
import com.norratec.ApiInterface
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object ProductDetailsRepositoryProvider : (NoArgSimpleBindingKodein<*>) -> ProductDetailsRepository {
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): ProductDetailsRepository {
        val api: ApiInterface =
            (binding as DKodeinAware).dkodein.Instance(TT(ProductDetailsApiType()), null)
        return ProductDetailsRepository(api)
    }

}
