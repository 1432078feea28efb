package com.cyriren.chat

/**
 * EventBus event with the chat server's new state; ChatDetailsActivity.onEvent reads it.
 */
class EventChangeChatServerStateEvent(val state: String)
