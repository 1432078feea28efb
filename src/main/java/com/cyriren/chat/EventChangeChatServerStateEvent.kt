package com.cyriren.chat

/**
 * EventBus event carrying the chat server's new connection state, as ChatService reports it
 * through socketStatus ("connection_error" and the like).
 */
class EventChangeChatServerStateEvent(val state: String)
