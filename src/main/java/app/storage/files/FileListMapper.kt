package app.storage.files

import io.reactivex.functions.Function

import com.galmefen.storage_sdk.StorageSDKFile

/**
 * Copies each emitted list into a new read-only list, and the files in it stay the same objects.
 */
object FileListMapper : Function<List<StorageSDKFile>, List<StorageSDKFile>> {
  override fun apply(list: List<StorageSDKFile>) = list.toList()
}
