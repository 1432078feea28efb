/*
 * Room DAO over the childCategory table of subcategory Data rows, with bulk insert, read-all, and
 * single-row delete and update.
 */
package com.cyriren.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.norratec.response.category.subCategory.Data

@Dao
interface ChildCategoryDao {

    /**
     * A row whose key already exists is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addChildCategory(childCat: List<Data>)

    @Query("SELECT * FROM childCategory")
    fun getAllChildtCategory(): MutableList<Data>

    @Delete
    fun deleteNote(childCat: Data)

    @Update
    fun updateNote(childCat: Data)

}
