/*
 * Callbacks for removing a cart good, changing its quantity, or moving it to the wishlist.
 */
package com.cyriren.cart

interface CartListner {
    fun cartItemRemove(goodId: String)
    fun cartItemUpdateSpinner(goodId: String, qty: String)
    fun movetoWishlist(productId: String, goodId: String)
}
