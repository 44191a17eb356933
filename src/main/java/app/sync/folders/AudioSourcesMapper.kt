package app.sync.folders

import app.media.songs.UsbAudioItem
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

/*
 a mapper from a list of audioFiles to a list of their corresponding files on the device
 */
class AudioSourcesMapper(private val repoHolder: MediaIndex) : Function<List<UsbAudioItem>, List<StorageSDKFileSource>> {

    /**
     * Keeps the order and size of entries; an empty list gives an empty list.
     */
    override fun apply(entries: List<UsbAudioItem>): List<StorageSDKFileSource> {
        val listOfSources = ArrayList<StorageSDKFileSource>(entries.size)
        entries.forEach {
            // Prefixing the repository's volume name turns the stored path into the file's place
            // on the device.
            val source = StorageSDKFileSource.storageSDKIOSource("//${repoHolder.volumeName}${it.fullPath}")
            listOfSources.add(source)
        }
        return listOfSources
    }

}
