/*
 * Opens one database per file for every volume and emits the results under the same keys as the
 * input map. Each value must be an Iterable of File. Each file's name without extension is the
 * database name passed to AppDatabase.getInstance, so "x.db" opens "x".
 */
package app.tote.files

import android.content.Context
import androidx.collection.ArrayMap
import app.ext.asArrayList
import app.ext.safeOnSuccess
import com.selnobex.tote.dbinterface.AppDatabase
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File

class VolumeDatabaseLoader(
    private val volumes: ArrayMap<*, *>,
    private val context: Context
) : SingleOnSubscribe<ArrayMap<Any?, List<AppDatabase>>> {
    override fun subscribe(it: SingleEmitter<ArrayMap<Any?, List<AppDatabase>>>) {
        val databasesByVolume = ArrayMap<Any?, List<AppDatabase>>()
        for ((key, value) in volumes.entries) {
            value as Iterable<File>
            databasesByVolume[key] = (value.map { file ->  AppDatabase.getInstance(context, file.nameWithoutExtension) }).asArrayList()
        }

        it.safeOnSuccess(databasesByVolume)
    }

}
