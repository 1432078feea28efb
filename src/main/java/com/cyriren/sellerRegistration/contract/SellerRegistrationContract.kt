/*
 * Callback contract for reporting a category id being checked or unchecked.
 */
package com.cyriren.sellerRegistration.contract

interface SellerRegistrationContract {
    fun setCategoryId(id: String,checked:Boolean)
}
