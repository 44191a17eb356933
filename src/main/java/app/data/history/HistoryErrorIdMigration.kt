/*
 * Room migration from schema version 1 to 2 that adds an errorId INTEGER column, defaulting to
 * NULL, to the HistoryModel table.
 */
package app.data.history

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class HistoryErrorIdMigration : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE 'main'.'HistoryModel' ADD COLUMN errorId INTEGER DEFAULT NULL")
    }
}
