/*
 * Reflective mutable reference to one CartViewModel's job property, bound to that model as
 * receiver; reads and writes go straight through it.
 */
package com.cyriren.cart

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer
import kotlinx.coroutines.Job

internal class CartViewModelJobReference(model: CartViewModel) : MutablePropertyReference0(model) {
    override fun get() = (receiver as CartViewModel)?.job

    override fun set(value: Any?) {
        (receiver as CartViewModel)?.job= value as Job
    }

    override val name: String
        get() = "job"

    override fun getOwner(): KDeclarationContainer = CartViewModel::class

    /**
     * JVM getter descriptor for job: takes no arguments and returns a Job.
     */
    override fun getSignature(): String = "getJob()Lkotlinx/coroutines/Job;"
}
