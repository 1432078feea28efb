/*
 * Pairs a list of PDF entries with an integer success code.
 */
package com.norratec.response.video_pdf_list

data class PdfResponse(val pdf: List<Pdf>, val success: Int)
