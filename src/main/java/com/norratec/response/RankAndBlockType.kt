/*
 * Groups a rank, a page block number and a type string, each null until set.
 */
package com.norratec.response

class RankAndBlockType {
    var rank: Int? = null
    var pageBlock: Int? = null
    var type: String? = null
}
