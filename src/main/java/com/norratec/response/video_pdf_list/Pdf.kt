/*
 * Carries a single PDF link, used as an element of list responses.
 */
package com.norratec.response.video_pdf_list

data class Pdf(
    val link: String
)
