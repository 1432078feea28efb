package com.cyriren.chat

import org.kodein.di.TypeReference

/**
 * Kodein type token that keeps the generic ChatViewModelFactory type available at runtime for
 * lookup.
 */
class ChatDetailsActivityFinal_special_inlined_instance_1 : TypeReference<ChatViewModelFactory>()
