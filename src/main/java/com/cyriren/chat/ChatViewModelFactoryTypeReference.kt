/*
 * Kodein type token carrying ChatViewModelFactory for runtime dependency lookups.
 */
package com.cyriren.chat

import org.kodein.di.TypeReference

class ChatViewModelFactoryTypeReference : TypeReference<ChatViewModelFactory>()
