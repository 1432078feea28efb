/*
 * Room entity for one search title, keyed by an id that Room generates on insert.
 */
package com.cyriren.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "SearchData")
data class SearchData(
        var title: String
) : Serializable {
    @PrimaryKey(autoGenerate = true)
    var id = 0
}
