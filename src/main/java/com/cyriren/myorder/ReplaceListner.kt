/*
 * Callbacks for first and second selection steps, each with a "NewUpdated" variant, taking a
 * position.
 */
package com.cyriren.myorder

interface ReplaceListner {
    fun onFirstSelection(tempPosition: Int)
    fun onFirstSelectionNewUpdated(tempPosition: Int)
    fun onSecondSelection(tempPosition: Int)
    fun onSecondSelectionNewUpdated(tempPosition: Int)
}
