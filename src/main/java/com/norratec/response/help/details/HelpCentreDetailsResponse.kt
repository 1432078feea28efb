/*
 * Pairs a list of Data records with a success flag held as a string.
 */
package com.norratec.response.help.details

data class HelpCentreDetailsResponse(
    val data: List<Data>,
    val success: String
)
