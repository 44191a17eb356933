/*
 * Serves as the subscribe body of an RxJava Single. It opens the database whose file name
 * DatabaseFiles builds from the storage source and name, runs SQLite's integrity check, closes the
 * database, and then emits the result.
 */
package app.tote.files

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.ext.safeOnError
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

// Emits whether the database file passes SQLite's integrity check, or DatabaseException if it cannot be opened.
class IntegrityCheckTask(val context:Context, val storageSource: StorageSDKFileSource,  val name:String) : SingleOnSubscribe<Boolean> {
        override fun subscribe(it: SingleEmitter<Boolean>) {
            var db:SQLiteDatabase
            try{
                // The flags open the file read-write without CREATE_IF_NECESSARY, so a missing or
                // unreadable file throws here and reaches the outer catch.
                db = SQLiteDatabase.openDatabase( context.getDatabasePath(DatabaseFiles.buildDatabaseFileName(storageSource, name)).absolutePath,null, SQLiteDatabase.NO_LOCALIZED_COLLATORS)
                // A check that throws counts as false, and finally closes the database whether the
                // check passes, fails or throws.
                var result = try {db.isDatabaseIntegrityOk} catch (e:Exception){false} finally{db.close()}
                it.safeOnSuccess(result)
            }
            catch (e:Exception){
                it.safeOnError(DatabaseException())
            }


        }
}
