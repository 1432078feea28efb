/*
 * A callback through which an implementer receives the integer id of a clicked category.
 */
package com.cyriren.listner

interface FragmentCallback {

    fun categoryClicked(cat_id: Int)

}
