/*
 * Mutable holder for one chat message's text, sender name, timestamp text and numeric type.
 */
package com.cyriren.chat

data class ChatMsgPojo(var chatMsg: String = "",
                       var userName: String = "",
                       var dateTime: String = "",
                       var msgType: Int = 0)
