/*
 * Kodein type reference that keeps SellerListViewModelFactory's generic type for dependency
 * lookup.
 */
package com.cyriren.sellerlist

import org.kodein.di.TypeReference

class SellerListViewModelFactoryTypeRef: TypeReference<SellerListViewModelFactory>()
