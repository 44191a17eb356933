/*
 * Finds the first registration file that exists among the candidate sources and reads it into
 * RegistrationDeviceInfo; if none exists, it returns an empty Maybe.
 */
package app.registration

import app.backup.files.exist
import app.ext.getFileInfo
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Maybe
import io.reactivex.functions.Function

class ExistingRegistrationFileMapper(private val registrationDeviceSource: RegistrationDeviceSource) : Function<List<StorageSDKFileSource>, Maybe<RegistrationDeviceInfo>> {
    override fun apply(files: List<StorageSDKFileSource>): Maybe<RegistrationDeviceInfo> {
        // blockingGet waits on each existence check in turn on the calling thread, stopping at the
        // first check that is true.
        val registrationDeviceFileSource = files.find {
            it.exist().blockingGet()
        }
        return if (registrationDeviceFileSource != null)
            // FileSizeMapper gives the size used to allocate the buffer, FileBytesReader fills the
            // buffer from the file, and XmlResponseParser turns the bytes into device info.
            getFileInfo(registrationDeviceFileSource)
                    .map(FileSizeMapper)
                    .map { size: Int -> ByteArray(size) }
                    .map(FileBytesReader(registrationDeviceFileSource))
                    .map(XmlResponseParser(registrationDeviceSource))
                    .flatMapMaybe { Maybe.just(it) }
        else
            Maybe.empty()

    }
}
