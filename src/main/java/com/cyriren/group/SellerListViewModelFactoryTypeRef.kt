/*
 * Captures SellerListViewModelFactory as a Kodein type reference for dependency lookups.
 */
package com.cyriren.group

import com.cyriren.sellerlist.SellerListViewModelFactory
import org.kodein.di.TypeReference

class SellerListViewModelFactoryTypeRef : TypeReference<SellerListViewModelFactory>()
