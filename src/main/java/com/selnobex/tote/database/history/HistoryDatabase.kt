package com.selnobex.tote.database.history

import androidx.room.RoomDatabase

abstract class HistoryDatabase : RoomDatabase() {
    abstract fun getHistoryDao(): HistoryDao

    companion object {
        /**
         * Stays null until something assigns it, so every reader must check for null.
         */
        @JvmField var instance: HistoryDatabase? = null

        // Held while the single instance is built.
        @JvmField val lock = Any()
    }
}
