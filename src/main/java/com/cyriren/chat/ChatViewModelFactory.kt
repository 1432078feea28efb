/*
 * Returns a ChatViewModel built on the held repository for any requested modelClass, cast
 * unchecked to T.
 */
package com.cyriren.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the screen's ChatViewModel on its repository. */
@Suppress("UNCHECKED_CAST")
class ChatViewModelFactory(private val repository: ChatRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = ChatViewModel(repository) as T
}
