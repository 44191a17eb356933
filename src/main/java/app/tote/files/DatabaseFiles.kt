/*
 * Backs up, restores and opens the per-volume app databases kept in the app's database directory.
 * copyToHiddenDestination copies a database and its companion files into two hidden dump folders,
 * one after the other. restoreFromExternal lists an external working directory and keeps this
 * volume's database files. It groups each main file with its -shm, -wal and -journal companions
 * and copies a group back only when it passes the date and integrity checks. The name from
 * buildDatabaseFileName ties these together: it picks the local files, filters the external ones
 * and is the name openDatabase opens.
 */
package app.tote.files

import android.content.Context
import app.ext.copyFilesAtHiddenDestination
import app.ext.createFolderIfNotExist
import app.ext.getFileInfo
import app.ext.getModifiedDate
import app.ext.getVolumeDirForPath
import app.ext.safeOnError
import app.ext.safeOnSuccess
import app.storage.files.FileListOnSubscribe
import app.files.folder.CompleteStep
import app.files.folder.CopyFilesFlatMap
import app.files.folder.CreateFolderStep
import app.files.folder.DestinationStep
import app.files.folder.NonNullFilter
import app.files.folder.ValidFilter
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.AppDatabase
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import timber.log.Timber

object DatabaseFiles {
    fun copyToHiddenDestination(
        rootFolder: StorageSDKFileSource,
        serialNumber: String,
        context: Context
    ): Single<Boolean> {
        val databaseFile = context.getDatabasePath(buildDatabaseFileName(rootFolder, serialNumber))
        val realmDumpFolder = getRealmDumpFolder(rootFolder)
        val roomDumpFolder = getRoomDumpFolder(rootFolder)
        val databaseSources = ArrayList<StorageSDKFileSource>()
        // The database path only serves to find the app's database directory. Every file there
        // whose name without extension starts with the built name is taken, so companions such as
        // name-wal come along with the main file.
        val dbTreeFiles = databaseFile.parentFile.listFiles().filter {
            it.nameWithoutExtension.startsWith(buildDatabaseFileName(rootFolder, serialNumber))
        }

        // Permissions are widened on each file before it is wrapped as a plain java.io source for
        // the copy.
        dbTreeFiles.forEach {
            it.setExecutable(true)
            it.setReadable(true)
            it.setWritable(true)
            databaseSources.add(StorageSDKFileSource.javaIOSource(it.path))
        }

        // Both copies run on the io scheduler, one after the other. The sources go first into the
        // realm dump folder, then into the room dump folder once that Single succeeds. An error in
        // the first copy skips the second.
        return copyFilesAtHiddenDestination(databaseSources, realmDumpFolder, true)
            .subscribeOn(Schedulers.io())
            .flatMap(CopyFilesFunction(databaseSources, roomDumpFolder))
    }

    private class CopyFilesFunction(
        private val databaseSources: ArrayList<StorageSDKFileSource>,
        private val roomDumpFolder: StorageSDKFileSource
    ) : Function<Boolean, Single<Boolean>> {
        /**
         * The Boolean from the first copy is ignored: only its success starts this second copy,
         * whose result becomes the overall result.
         */
        override fun apply(t: Boolean): Single<Boolean> =
                copyFilesAtHiddenDestination(databaseSources, roomDumpFolder, true)
                        .subscribeOn(Schedulers.io())
    }

    fun restoreFromExternal(volumeName: StorageSDKFileSource,
                            serialNumber: String,
                            context: Context,
                            externalToteWorkingDir: StorageSDKFileSource): Single<Boolean> {
        return Single.create(
                CopyDatabaseTask(context, volumeName, serialNumber, externalToteWorkingDir))

    }

    private class CopyDatabaseTask(private val context: Context,
                                   private val volumeName: StorageSDKFileSource,
                                   private val serialNumber: String,
                                   private val externalToteWorkingDir: StorageSDKFileSource)
        : SingleOnSubscribe<Boolean> {
        /**
         * The pipeline lists the external directory and fails if it is empty. It keeps only this
         * volume's database files, sorted newest first, then groups, checks and copies them. The
         * outcome reaches the outer emitter through EmitResult.
         */
        override fun subscribe(emitter: SingleEmitter<Boolean>) {
            val destinationDatabaseFile = context.getDatabasePath(DatabaseFiles.buildDatabaseFileName(volumeName, serialNumber))
            val externalToteDir = externalToteWorkingDir
            Single.create(FileListOnSubscribe(externalToteDir))
                    .subscribeOn(Schedulers.io())
                    .map(NonEmptyCheck)
                    .flatMap { files ->
                        Single.create(FileFilterTask(files, volumeName, serialNumber))
                    }.flatMap { files ->
                        var destinationDir = externalToteDir
                        var file = destinationDatabaseFile
                        // This destination, the parent directory of the local database path, is
                        // the folder created and copied into at the end.
                        val destination = StorageSDKFileSource.javaIOSource(file.parentFile.absolutePath)
                        val unfilteredSources = ArrayList<StorageSDKFileSource>(10)
                        files.forEach {
                                unfilteredSources.add(
                                        StorageSDKFileSource.storageSDKIOSource(destinationDir.children(it.name).path)
                                )
                        }

                        val databases = ArrayList<StorageSDKFileSource>()
                        val files:MutableMap<StorageSDKFileSource, List<StorageSDKFileSource>>

                        files = HashMap()

                        // Only main database files become group keys; their companions are
                        // attached to them below.
                        var databaseSources = unfilteredSources
                                .filterNot { it.name.endsWith("-shm") || it.name.endsWith("-wal") || it.name.endsWith("-journal") }

                        databaseSources.forEach {
                            // Keys are deduplicated by path, so two sources with the same path
                            // give a single group.
                            val hasSources = files.isNotEmpty() && files.keys.any { key -> key.path == it.path }
                            if (!hasSources) {
                                files[it] = emptyList<StorageSDKFileSource>()
                            }
                        }

                        // Example: a listing of X-wal, X and X-shm gives key X with children
                        // [X-wal, X, X-shm]. Children keep the listing order, newest first, and
                        // the main file is part of its own group.
                        files.keys.forEach { key ->
                            var children = ArrayList<StorageSDKFileSource>()
                            unfilteredSources.forEach {
                                val matchesDatabaseFile = it.name == key.name
                                val matchesShmFile = it.name == "${key.name}-shm"
                                if (matchesDatabaseFile
                                        || matchesShmFile
                                        || it.name == "${key.name}-wal"
                                        || it.name == "${key.name}-journal") {
                                    children.add(it)
                                }
                            }
                            files[key] = children
                        }

                        // Each group is handled in turn with blocking calls, which run on the io
                        // scheduler of this chain. A group is copied when its source is newer than
                        // the local copy and the integrity check passes. If anything throws that
                        // is not a DatabaseException, either directly or as its cause, the group
                        // is copied anyway.
                        files.forEach { source ->
                            val copyTask = EntryCopier(source, databases)
                            try {
                                val databaseFile = context.getDatabasePath(DatabaseFiles.buildDatabaseFileName(source.key, serialNumber))
                                val destination = StorageSDKFileSource.javaIOSource(databaseFile.parentFile.absolutePath)
                                val destinationDbSource = destination.children(source.key.name)
                                val destinationDbFile = getFileInfo(destinationDbSource).blockingGet()
                                // The dates are compared with >, so a source with the same
                                // modified date as the local file is not copied.
                                val sourceDatabase = getFileInfo(source.key).map(ModifiedDateFunction).blockingGet()
                                val destinationDatabaseModifiedDate = destinationDbFile.getModifiedDate()
                                Timber.d("Last Modified Date for ${source.key} is $sourceDatabase")
                                Timber.d(
                                        "Last Modified Date for ${destinationDbSource.path} is $destinationDatabaseModifiedDate")
                                // Integrity check
                                val volumeDir = externalToteDir.getVolumeDirForPath()
                                val status = Single.create(IntegrityCheckTask(context, volumeDir,
                                        serialNumber)).blockingGet()

                                if (sourceDatabase > destinationDatabaseModifiedDate) {
                                    if(status)
                                    {
                                        copyTask.invoke()
                                    }

                                }
                            } catch (io:Exception)
                            {
                                // A DatabaseException stops the whole loop: return@flatMap leaves
                                // the inline forEach, so later groups are not examined and the
                                // restore ends in that error.
                                val error = io as? DatabaseException ?: io.cause as? DatabaseException
                                if(error != null)
                                {
                                    Timber.e(error)

                                    return@flatMap Single.error<Boolean>(error).subscribeOn(Schedulers.io())
                                }else
                                {
                                    copyTask.invoke()
                                }

                            }

                        }

                        // databases is only handed to EntryCopier here. If it is still empty,
                        // nothing is copied and the restore succeeds with true.
                        if (databases.isEmpty()) {
                            return@flatMap Single.just(true).subscribeOn(Schedulers.io())
                        }

                        // This step creates the destination folder, copies every collected source
                        // and keeps only the last non-null, valid emission. singleOrError fails
                        // the restore if no emission passes the filters.
                        return@flatMap createFolderIfNotExist(destination).toObservable()
                                .flatMap(CopyFilesFlatMap(databases, true))
                                .filter(NonNullFilter)
                                .filter(ValidFilter)
                                .takeLast(1)
                                .singleOrError()
                                .map(CreateFolderStep)
                                .map(CompleteStep)
                                .map(DestinationStep)
                                .map { true }
                                .subscribeOn(Schedulers.io())
                    }.subscribe(EmitResult(emitter))
        }

        /**
         * Validate file list, not empty
         */
        object NonEmptyCheck : Function<List<StorageSDKFile>, List<StorageSDKFile>> {
            /**
             * The thrown Exception turns an empty listing into an error, so the restore fails
             * instead of succeeding with nothing to copy.
             */
            override fun apply(files: List<StorageSDKFile>): List<StorageSDKFile> {
                if (files.isEmpty()) {
                    throw Exception()
                } else {
                    return files
                }
            }

        }

        class EmitResult(private val emitter: SingleEmitter<Boolean>) : BiConsumer<Boolean?, Throwable?> {
            /**
             * Any error is passed on; on success the emitter always receives true, whatever value
             * the chain produced.
             */
            override fun accept(t1: Boolean?, t2: Throwable?) {
                if (t2 != null) {
                    emitter.safeOnError(t2)
                } else {
                    emitter.safeOnSuccess(true)
                }
            }

        }
    }


    /**
     * Returns the first underscore-separated segment after the tote_file_tree__ marker, so
     * "tote_file_tree__AB12_vol" gives "AB12". Without the marker, substringAfter returns the
     * whole string, so "vol_x" gives "vol".
     */
    fun parseVolumeName(rootFolder: String): String {
        return try {
            rootFolder.substringAfter("tote_file_tree__").substringBefore("_")
        } catch (e: Exception) {
            Timber.e(e)
            ""
        }

    }

    /**
     * False for the -shm, -wal and -journal companions, so only main database files count.
     */
    fun isDatabaseFilePath(path: String): Boolean =
        !(path.endsWith("-shm") || path.endsWith("-wal") || path.endsWith("-journal"))

    fun getRealmDumpFolder(storageSDKFileSource: StorageSDKFileSource): StorageSDKFileSource {
        return storageSDKFileSource.children(".TOOLKIT_REALM_DUMP")
    }

    fun getRoomDumpFolder(storageSDKFileSource: StorageSDKFileSource): StorageSDKFileSource {
        return storageSDKFileSource.children(".TOOLKIT_ROOM_DUMP_1")
    }

    fun openDatabase(
        rootFolder: StorageSDKFileSource,
        serialNumber: String,
        context: Context
    ): Single<AppDatabase> {
        // Single.just(Unit).map delays getInstance until subscription, and subscribeOn runs it on
        // the io scheduler instead of the caller's thread.
        return Single.just(Unit)
            .map(OpenDatabaseFunction(context, rootFolder, serialNumber))
            .subscribeOn(
                Schedulers.io()
            )
    }

    private class OpenDatabaseFunction(
        private val context: Context,
        private val rootFolder: StorageSDKFileSource,
        private val serialNumber: String
    ) :
        Function<Unit, AppDatabase> {
        override fun apply(t: Unit) = AppDatabase.getInstance(
            context,
            buildDatabaseFileName(
                rootFolder,
                serialNumber
            )
        )
    }

    /**
     * Example: serial "S1" and a root folder named "usb" give "tote_file_tree__S1_usb".
     * copyToHiddenDestination and FileFilterTask select files whose names start with this string.
     */
    fun buildDatabaseFileName(rootFolder: StorageSDKFileSource, serialNumber: String): String {
        return "tote_file_tree__${serialNumber}_${rootFolder.name}"
    }

    /**
     * Same format as buildDatabaseFileName, for callers that have the folder name only as text.
     */
    fun buildDatabaseFileNameFromFolderName(rootFolder: String, serialNumber: String): String {
        return "tote_file_tree__${serialNumber}_$rootFolder"
    }

}
