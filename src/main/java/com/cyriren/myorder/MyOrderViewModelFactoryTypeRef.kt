/*
 * Subclasses Kodein's TypeReference so that MyOrderViewModelFactory is available as a type token.
 */
package com.cyriren.myorder

import org.kodein.di.TypeReference

class  MyOrderViewModelFactoryTypeRef : TypeReference<MyOrderViewModelFactory>() {
}
