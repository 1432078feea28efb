/*
 * Room DAO that stores parent category Data rows and reads them back from the ParentCatDataPojo
 * table.
 */
package com.cyriren.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norratec.response.category.parentCategory.Data

@Dao
interface ParentCategoryDao {

    /**
     * Existing rows with the same key are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addParentCategory(note: List<Data>)

    @Query("SELECT * FROM ParentCatDataPojo")
    suspend fun getAllParentCategory(): MutableList<Data>

}
