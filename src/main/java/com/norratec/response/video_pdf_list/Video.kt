/*
 * Describes one video entry by its image string and link string.
 */
package com.norratec.response.video_pdf_list

data class Video(
    val image: String,
    val link: String
)
