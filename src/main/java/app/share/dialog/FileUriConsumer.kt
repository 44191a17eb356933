/*
 * On a finished download, turns the File into a FileProvider content Uri, adds it to the writer's
 * uris, then asks for the next item.
 */
package app.share.dialog

import android.content.Context
import androidx.core.content.FileProvider
import io.reactivex.functions.Consumer
import java.io.File

class FileUriConsumer<T>(val context: Context, val writer: ShareFileConsumer<T>, val volume: Pair<*, *>) : Consumer<File> {
    override fun accept(t: File) {
        writer.uris.add(FileProvider.getUriForFile(context, "com.selnobex.pearl", t))
        writer.emitNext.invoke()
    }
}
