package com.cyriren.myProfile

import com.cyriren.cart.CartViewModelFactory
import org.kodein.di.TypeReference

/**
 * @suppress
 */
class CartViewModelFactoryReference : TypeReference<CartViewModelFactory>()
