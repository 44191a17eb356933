/*
 * After a file's metadata loads, updates the notification with the path, remaining and total
 * counts and volume name, then pulls the next file.
 */
package app.backup.restore

import com.selnobex.pearl.R
import io.reactivex.functions.Consumer

class MetadataSuccessNotifier(val owner: LocalMetadataLoader.LoadCallback) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        with(owner.loader) {
            // files.size counts files not yet started, because the current file was removed before
            // loading.
            val str = metadataService.getString(R.string.notification_metadata_message,
                    path, files.size, owner.count, metadataService.currentVolume?.name)
            metadataService.notificationProvider.updateMessage(
                    str,
                    103,
                    metadataService.notificationBuilder, metadataService.notificationManager)
        }
        owner.drainer()
    }
}
