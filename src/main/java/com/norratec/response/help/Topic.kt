/*
 * Holds one help topic: its id, plus a slug and English and Arabic titles, each declared under two
 * spellings.
 */
package com.norratec.response.help

data class Topic(
    val id: Int,
    val pageSlug: String,
    val pageTitleArabic: String,
    val pageTitleEnglish: String,
    val pageslug: String,
    val pagetitlearabic: String,
    val pagetitleenglish: String
)
