/*
 * Ignores the incoming Boolean and returns a Single built from DeleteFileOnSubscribe for the
 * configFileFromToteWorkingDirectory sibling of source; Single.create defers that work until
 * subscription.
 */
package app.backup

import app.backup.files.DeleteFileOnSubscribe
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class ConfigFileSource(private val source: StorageSDKFileSource) :
    Function<Boolean, Single<Boolean>> {
    @Throws(Exception::class)
    override fun apply(t: Boolean): Single<Boolean> {
        return Single.create(DeleteFileOnSubscribe(source.parent().children("configFileFromToteWorkingDirectory")))
    }
}
