/*
 * Declares one callback with no arguments and no result, for implementers to define.
 */
package com.cyriren.wishlist

interface ListenFromActivity{
    fun doSomethingInFragment()
}
