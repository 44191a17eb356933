/*
 * Builds a MediaIndex from the metadata service's database status and initializes it over the
 * given app database.
 */
package app.backup.restore

import app.sync.folders.MediaIndex
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.services.MetadataService
import io.reactivex.functions.Function

/**
 * Creates a [MediaIndex] from an application database instance.
 */
class DatabaseInitializer(val metadataService: MetadataService) : Function<AppDatabase, MediaIndex> {
    /**
     * also returns the index itself once both steps have run.
     */
    override fun apply(config: AppDatabase) = MediaIndex(metadataService.databaseStatus).also {
        it.init(config)
        // Write-ahead logging is enabled on the database's open helper only after the index is
        // initialized.
        config.openHelper.setWriteAheadLoggingEnabled(true)
    }
}
