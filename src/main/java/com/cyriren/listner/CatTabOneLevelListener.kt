package com.cyriren.listner

interface CatTabOneLevelListener {

    /**
     * Receives the id, English and Arabic names and list position of the tapped level-one
     * category.
     */
    fun tabonelevelitemclick(parentId: String?, name: String?, parentArabicName: String?, position: Int)
}
