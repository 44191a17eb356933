/*
 * Keeps one process-wide Room database file, TelemetryClient, whose DAO serves event queries;
 * getDatabaseInstance builds it on first use and destroyInstance clears the reference so a later
 * call builds another.
 */
package com.selnobex.telemetry.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class TelemetryClientRoomDatabase extends RoomDatabase {
    /*
     * Variables
     */
    public static TelemetryClientRoomDatabase databaseInstance;
    public abstract TelemetryEventDAO telemetryEventDAO();

    /*
     * Methods
     */
    /**
     * Get database instance
     * @return TelemetryClientRoomDatabase databaseInstance
     */
    public static TelemetryClientRoomDatabase getDatabaseInstance(Context context)
    {
        // Check, lock, recheck: racing first callers build only one database, and only the first
        // caller's context is used.
        if (databaseInstance == null)
        {
            synchronized (TelemetryClientRoomDatabase.class)
            {
               if (databaseInstance == null)
               {
                   RoomDatabase.Builder builder = Room.databaseBuilder(
                           context,
                           TelemetryClientRoomDatabase.class,
                           "TelemetryClient"
                   );
                   // With no migration path, Room drops and recreates the tables, losing stored
                   // events instead of failing to open.
                   builder.fallbackToDestructiveMigration();
                   databaseInstance = (TelemetryClientRoomDatabase) builder.build();
               }
            }
        }
        return databaseInstance;
    }

    /**
     * Destroy database instance
     */
    public static void destroyInstance()
    {
        databaseInstance = null;
    }
}
