/*
 * Holds one page record: titles and descriptions in Arabic and English, each under both camel-case
 * and lower-case names, plus meta text, slug, status and dates.
 */
package com.norratec.response.help.details

/**
 * The properties companyid, video and websiteid are typed Any, so they accept any non-null value.
 */
data class Data(
    val categoryid: String,
    val companyid: Any,
    val createddate: String,
    val deleted: Int,
    val id: Int,
    val metadescription: String,
    val metakeyword: String,
    val metatitle: String,
    val modifieddate: String,
    val pageDescriptionArabic: String,
    val pageDescriptionEnglish: String,
    val pageTitleArabic: String,
    val pageTitleEnglish: String,
    val pagedescriptionarabic: String,
    val pagedescriptionenglish: String,
    val pageslug: String,
    val pagetitlearabic: String,
    val pagetitleenglish: String,
    val status: String,
    val video: Any,
    val websiteid: Any
)
