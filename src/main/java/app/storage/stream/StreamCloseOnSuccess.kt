package app.storage.stream

import android.os.ParcelFileDescriptor
import io.reactivex.functions.BiConsumer

class StreamCloseOnSuccess(private val stream: ParcelFileDescriptor.AutoCloseOutputStream) : BiConsumer<Long, Throwable> {
    override fun accept(result: Long?, throwable: Throwable?) {
        // The write end is closed only on success, and a failing close is ignored.
        if (throwable == null) {
            try {
                stream.close()
            } catch (error: Exception) {
                // Do nothing
            }
        }
    }
}
