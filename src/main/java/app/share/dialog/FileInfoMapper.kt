/*
 * Maps a file's metadata to a Single that yields the Uri to share. A file flagged UNKNOWN that
 * also has no file name fails at once. Otherwise MediaUriOnSubscribe builds the Uri from the
 * source, the Single goes through ioToMainSingle, and errors pass on unchanged through
 * ErrorPassthrough.
 */
package app.share.dialog

import android.content.Context
import android.net.Uri
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function
import app.ext.ioToMainSingle
import app.storage.files.MediaUriOnSubscribe

/**
 * Resolves the Uri of the file to be shared from its originating
 * [StorageSDKFileSource], using the given [Context].
 */

class FileInfoMapper(private val source: StorageSDKFileSource, private val context: Context): Function<StorageSDKFile, Single<Uri>> {
    override fun apply(file: StorageSDKFile): Single<Uri> {
        // UnknownFileFallback sets UNKNOWN when reading the file info failed; without a name, the
        // resulting error makes UriResultConsumer move on with no Uri.
        if (file.getAttribute(StorageSDKFile.FILE_ATTRIBUTES.UNKNOWN) &&
                file.getName(StorageSDKFile.FILE_NAMES.FILE_NAME).isNullOrEmpty()) {
            return Single.error(Exception())
        }
        // The file is only used for the check above; the Uri comes from the source.
        val uri = MediaUriOnSubscribe(source, context)
        return Single.create(uri).ioToMainSingle().onErrorResumeNext(ErrorPassthrough)
    }
}
