package app.storage.files

import com.galmefen.storage_sdk.StorageSDKFileSource

import app.ext.getOfflineFile
import io.reactivex.functions.Function
import java.io.File

/**
 * Ignores its Unit input and returns the source's offline file. A null result throws
 * NullPointerException.
 */
class SourceToFileMapper(private val source: StorageSDKFileSource) : Function<Unit, File> {
  override fun apply(unit: Unit): File = source.getOfflineFile()!!
}
