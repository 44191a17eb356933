/*
 * Consumer that stores a map of AppDatabase lists keyed by name in the session of the
 * DatabaseFileReader that created it, replacing any earlier map.
 */
package app.audio.loader

import com.selnobex.tote.dbinterface.AppDatabase
import io.reactivex.functions.Consumer

class DatabaseMapConsumer<T>(
    private val owner: DatabaseFileReader<*, *>
) : Consumer<T> {
    override fun accept(appDatabases: T) {
        appDatabases as Map<String, List<AppDatabase>>
        owner.session.databasesByName = appDatabases
    }
}
