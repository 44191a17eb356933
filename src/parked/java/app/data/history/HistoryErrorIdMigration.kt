package app.data.history

import androidx.sqlite.db.SupportSQLiteDatabase

class HistoryErrorIdMigration : e0.a0.n.a(1, 2) {
    override fun a(database: SupportSQLiteDatabase) {
        // Moves the schema from 1 to 2; rows already stored get a null errorId.
        database.execSQL("ALTER TABLE 'main'.'HistoryModel' ADD COLUMN errorId INTEGER DEFAULT NULL")
    }
}
