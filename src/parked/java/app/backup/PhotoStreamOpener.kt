package app.backup

import android.content.Context
import android.net.Uri
import timber.log.Timber
import java.io.IOException
import java.io.InputStream

class PhotoStreamOpener(private val context: Context) : k0.a.a.a.a.b_2(context) {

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
