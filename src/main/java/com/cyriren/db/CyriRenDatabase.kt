/*
 * Declares the Room database over the parent category Data and SearchData tables and exposes their
 * DAOs. It hands out one shared instance, built on first use.
 */
package com.cyriren.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.cyriren.db.dao.ParentCategoryDao
import com.cyriren.db.dao.SearchDao
import com.cyriren.db.entity.SearchData
import com.norratec.response.category.parentCategory.Data

/**
 * This defines the database and its version
 */
@Database(
    entities = [Data::class, SearchData::class],
    version = 1
)
abstract class CyriRenDatabase : RoomDatabase() {
    abstract val parentCategoryDao: ParentCategoryDao
    abstract val searchDao: SearchDao


    companion object {
        @Volatile
        private var instance: CyriRenDatabase? = null
        private val LOCK = Any()

        /**
         * The volatile read skips locking once the database is built. The second null check inside
         * the lock stops two racing threads from each building a database.
         */
        operator fun invoke(context: Context) = instance ?: synchronized(LOCK) {
            instance ?: buildDatabase(context).also {
                instance = it
            }
        }

        private fun buildDatabase(context: Context) = Room.databaseBuilder(
            context.applicationContext,
            CyriRenDatabase::class.java,
            "shopiniPlusdb"
        ).build()
    }
}
