/*
 * Callback that passes a tapped help topic's id to its host.
 */
package com.cyriren.help_invite

interface HelpListener {
    fun helpTopicClicked(topic_id:Int)
}
