/*
 * Implements ToolkitDatabase lifecycle hooks against app state. open resets the database status,
 * and close drops both queued and current update operations. sync rebuilds the folder tree by
 * closing every cached AppDatabase instance, clearing the stored volume set and restarting
 * FoldersTreeService.
 */
package app.tote.files

import android.content.Context
import android.content.Intent
import app.cache.PrefsUtils
import app.cache.storage.DbUpdateOperationQueue
import app.sync.folders.DatabaseStatus
import com.selnobex.tote.database.ToolkitDatabase
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.totecontentprovider.FoldersTreeService
import timber.log.Timber

class ToolkitDatabaseImpl(
        private val context: Context,
        private val dbStatus: DatabaseStatus,
        private val dbUpDateOperationQueue: DbUpdateOperationQueue,
        private val prefsUtils: PrefsUtils
) : ToolkitDatabase {
    override fun open() {
        dbStatus.reset()
    }

    override fun close() {
        dbUpDateOperationQueue.queue.clear()
        dbUpDateOperationQueue.currentOperation = null
    }

    override fun sync() {
        // Does nothing while FoldersTreeService reports that it is running.
        if (FoldersTreeService.isRunning) return

        // Each instance is closed before the map is cleared, so no cached database is left open
        // and unreachable.
        AppDatabase.instances.forEach { it.value.close() }
        AppDatabase.instances.clear()
        // putStringSet with null removes the meta_db_for_volumes key.
        prefsUtils.prefs.edit()
                .putStringSet("meta_db_for_volumes", null)
                .apply()

        try {
            // The intent is kept in FoldersTreeService.serviceIntent. A failed start, such as one
            // refused from the background, is logged and not rethrown.
            FoldersTreeService.serviceIntent = Intent(context, FoldersTreeService::class.java)
            context.startService(FoldersTreeService.serviceIntent)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
