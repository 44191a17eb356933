/*
 * Defines the Room database that hands out the audio, documents, videos, images and other-file
 * DAOs, and keeps one cached instance per database name. Callers go through getInstance, which
 * builds the instance on first use, opens it for writing and runs the SQLite integrity check. When
 * the check fails or opening throws, rebuild deletes the database file and its companion files,
 * and a new instance built under the same name replaces the cached one.
 */
package com.selnobex.tote.dbinterface

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.selnobex.tote.dbinterface.audios.AudioDao
import com.selnobex.tote.dbinterface.documents.DocumentsDao
import com.selnobex.tote.dbinterface.images.ImagesDao
import com.selnobex.tote.dbinterface.others.OthersDao
import com.selnobex.tote.dbinterface.videos.VideosDao
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

abstract class AppDatabase : RoomDatabase() {
    abstract fun getAudioDao(): AudioDao
    abstract fun getDocumentsDao(): DocumentsDao
    abstract fun getVideosDao(): VideosDao
    abstract fun getImagesDao(): ImagesDao
    abstract fun getOthersDao(): OthersDao

    // Deletes the database files on disk and builds a fresh instance under the same name
    fun rebuild(appDatabase: AppDatabase, context: Context): AppDatabase {
        // The open helper supplies the name the database was built with; that name is used both to
        // find the files on disk and to build the replacement.
        val sqliteOpenHelper = appDatabase.openHelper
        // The non-null assertion throws when the helper reports no database name.
        val dbName = sqliteOpenHelper.databaseName!!
        // Only the directory holding the database path is searched, not its subdirectories.
        val dbParent = context.getDatabasePath(dbName).parentFile
        val files = dbParent.listFiles()
        val foundfileList = ArrayList<File>()

        for (file in files) {
            // Matches the database file and its "-wal", "-shm" and "-journal" companions, and
            // files whose name before the last dot equals dbName, e.g. "media.bak" for "media".
            if (file.name == dbName || file.name in listOf("$dbName-wal", "$dbName-shm", "$dbName-journal") ||
                file.nameWithoutExtension == dbName) {
                foundfileList.add(file)
            }
        }
        // Files are gathered first and deleted in a second pass, once the directory listing is
        // done.
        for (dbFile in foundfileList) {
            dbFile.delete()
        }

        // The replacement gets the same destructive-migration setting as getInstance, so both
        // instances act alike on a schema version change.
        return Room.databaseBuilder(context, AppDatabase::class.java, dbName)
            .fallbackToDestructiveMigration()
            .build()
    }

    companion object {
        @JvmField
        var instances: ConcurrentHashMap<String, AppDatabase> = ConcurrentHashMap()

        /**
         * Synchronized on the companion object, so the existence check, rebuild and map update for
         * a name cannot interleave between calls.
         */
        @Synchronized
        fun getInstance(context: Context, DB_NAME: String): AppDatabase {
            // Building does not open the database; for a name such as "media", the first call
            // creates the entry and later calls reuse it.
            if (!instances.containsKey(DB_NAME)) {
                instances[DB_NAME] = Room.databaseBuilder(context, AppDatabase::class.java, DB_NAME)
                    .fallbackToDestructiveMigration()
                    .build()
            }
            // A database that fails the integrity check or cannot be opened is rebuilt
            try {
                // Asking for the writable database opens the file, so a file that cannot be opened
                // throws here and goes to the catch block.
                val database = instances[DB_NAME]!!
                        .openHelper.writableDatabase
                if (database.isDatabaseIntegrityOk) {
                    return instances[DB_NAME]!!
                } else {
                    Timber.d("Database integrity fails for:$DB_NAME")
                    val database = instances[DB_NAME]!!
                    val rDatabase = database.rebuild(instances[DB_NAME]!!, context)
                    instances.remove(DB_NAME)
                    instances[DB_NAME] = rDatabase
                }
            } catch (e: Exception) {
                // This block also catches an exception thrown by the rebuild in the else branch,
                // which then deletes and rebuilds a second time.
                Timber.e(e, "was corrupted Db")
                val database = instances[DB_NAME]!!
                val rDatabase = database.rebuild(instances[DB_NAME]!!, context)
                instances.remove(DB_NAME)
                instances[DB_NAME] = rDatabase
            }
            // The rebuilt instance is returned without another open or integrity check.
            return instances[DB_NAME]!!
        }
    }
}
