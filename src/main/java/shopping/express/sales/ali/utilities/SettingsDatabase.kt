/*
 * Reads and saves filter settings through a DAO wrapped in RxJava Singles, and requestFilter
 * creates a default row the first time an id is asked for.
 */
package shopping.express.sales.ali.utilities

import io.reactivex.Single

import shopping.express.sales.ali.data.FilterObject

class SettingsDatabase(private val filterDao: FilterDao, private val filterDatabase: FilterDatabase) {

    fun terminate() {
        filterDatabase.close()
    }

    fun requestFilter(id: Int) = Single.create<FilterObject> {
        var filter = filterDao.loadById(id).firstOrNull()
        if (filter == null) {
            // No stored filter yet: create and persist a default one
            filterDatabase.runInTransaction {
                // For id 3 with no stored row, this saves and returns FilterObject(true, 0.0,
                // 10000.0, 3).
                filter = FilterObject(true, 0.0, 10000.0, id)
                filterDao.insertAll(filter!!)
            }
        }
        it.onSuccess(filter!!)
    }

    fun saveFilter(filterObject: FilterObject) = Single.create<Any> {
        filterDatabase.runInTransaction {
            filterDao.updateAll(filterObject)
            // Success is emitted inside the transaction, before the transaction ends.
            it.onSuccess(Any())
        }
    }
}
