/*
 * Callbacks for wishlist rows: delete takes a string id, open an integer id.
 */
package com.cyriren.wishlist

interface WishlistListener {
    fun itemDeleteClick(id:String,name:String)
    fun itemCLick(id:Int,name:String)
}
