package com.cyriren.chat

/**
 * Posted on the EventBus when the support chat server's connection changes; state is true while
 * connected.
 */
class EventChangeChatServerStateEvent(val state: Boolean)
