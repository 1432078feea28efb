/*
 * Gives a list of HomeAlgoliaResponseItem its own concrete class, so a top-level JSON array can be
 * read straight into it.
 */
package com.norratec.response.home.Algolia

class HomeAlgoliaResponse : ArrayList<HomeAlgoliaResponseItem>()
