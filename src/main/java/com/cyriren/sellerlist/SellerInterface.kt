/*
 * Callback contract notified with a seller id when its favourite icon is clicked.
 */
package com.cyriren.sellerlist

interface SellerInterface {
    fun favIconClick(seller_id: Int)
}
