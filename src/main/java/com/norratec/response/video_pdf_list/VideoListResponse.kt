/*
 * Holds a success code plus video and PDF lists, both nullable.
 */
package com.norratec.response.video_pdf_list

data class VideoListResponse(val success: Int, val videos: List<Video>?, val pdf: List<Pdf>?)
