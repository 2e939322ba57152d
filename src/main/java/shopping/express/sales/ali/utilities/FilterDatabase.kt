/*
 * Room database, schema version 1, holding only FilterObject and reached through FilterDao.
 */
package shopping.express.sales.ali.utilities

import androidx.room.Database
import androidx.room.RoomDatabase
import shopping.express.sales.ali.data.FilterObject

@Database(entities = [FilterObject::class], version = 1, exportSchema = false)
abstract class FilterDatabase : RoomDatabase() {
    abstract fun filterDao(): FilterDao
}
