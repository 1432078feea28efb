/*
 * Callbacks for an operation's start, and its success or failure with a string.
 */
package com.utils

interface AuthListner {
    fun onBegin()
    fun onSuccess(value: String)
    fun onFailure(value: String)
}
