package app.data.dao

import androidx.room.Dao

/**
 * Room data access interface; it declares no queries yet.
 */
@Dao
interface AppDao {
}
