/*
 * Room DAO for saved search titles: insert or replace, update, and list all.
 */
package com.cyriren.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.cyriren.db.entity.SearchData

@Dao
interface SearchDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addNote(note: SearchData)

    /**
     * Newest first, since Room's generated ids grow with each insert.
     */
    @Query("SELECT * FROM SearchData ORDER BY id DESC")
    suspend fun getAllNotes(): MutableList<SearchData>

    @Update
    suspend fun updateNote(note: SearchData)

}
