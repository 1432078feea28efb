/*
 * A callback whose onfavImgClick receives a Boolean clicked flag from its caller.
 */
package com.cyriren.listner

interface SellerCatListner {

    fun onfavImgClick(isClicked:Boolean)
}
