/*
 * Room access to the filters table of FilterObject rows: read all rows, look rows up by uid, and
 * insert, update or delete given objects.
 */
package shopping.express.sales.ali.utilities

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import shopping.express.sales.ali.data.FilterObject

@Dao
interface FilterDao {
    @Query("SELECT * FROM filters")
    fun getAll(): List<FilterObject>

    /**
     * Only one Int is bound, so IN matches a single uid and gives an empty list when none match.
     */
    @Query("SELECT * FROM filters WHERE uid IN (:userIds)" )
    fun loadById(userIds:  Int): List<FilterObject>

    @Delete
    fun delete(filter: FilterObject)

    @Update
    fun updateAll(vararg filters: FilterObject)

    @Insert
    fun insertAll(vararg filters: FilterObject)
}
