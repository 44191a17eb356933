/*
 * Extends ContactsProvider with a helper that opens a content URI for reading. It returns null
 * when the resolver gives no descriptor. It also returns null when opening throws IOException,
 * which includes FileNotFoundException, and that error is logged.
 */
package app.backup

import android.content.Context
import android.net.Uri
import timber.log.Timber
import java.io.IOException
import java.io.InputStream
import me.everything.providers.android.contacts.ContactsProvider

class PhotoStreamOpener(private val context: Context) : ContactsProvider(context) {

    @Suppress("BlockingMethodInNonBlockingContext")
    fun openPhotoStream(photoUri: String): InputStream? {
        return try {
            context.contentResolver.openAssetFileDescriptor(
                Uri.parse(photoUri),
                "r"
            )?.createInputStream()
        } catch (e: IOException) {
            Timber.e(e)
            null
        }
    }
}
