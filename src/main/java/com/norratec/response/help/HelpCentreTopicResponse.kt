/*
 * Pairs a success string with the list of help-centre topics in one response.
 */
package com.norratec.response.help

data class HelpCentreTopicResponse(
    val success: String,
    val topic: List<Topic>
)
