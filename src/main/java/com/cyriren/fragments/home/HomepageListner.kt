/*
 * Single-method callback that receives a product id as a string.
 */
package com.cyriren.fragments.home

interface HomepageListner {
    fun onfavImgClick(productId: String)
}
