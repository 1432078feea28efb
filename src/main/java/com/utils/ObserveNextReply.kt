package com.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Hands onReply the next value of this LiveData, the reply to a request just sent, then stops
 * observing. The value held from before (which LiveData replays to a new observer at once) is
 * skipped. Call it right after sending the request: the view models set the reply on a later turn
 * of the main thread, so the value held now is still the old one.
 */
fun <T> LiveData<T>.observeNextReply(owner: LifecycleOwner, onReply: (T) -> Unit) {
    val staleReply = value
    observe(owner, object : Observer<T> {
        override fun onChanged(reply: T) {
            if (reply === staleReply) return
            removeObserver(this)
            onReply(reply)
        }
    })
}
