package app.storage.stream

import android.os.ParcelFileDescriptor
import io.reactivex.functions.BiConsumer

class StreamCloseOnSuccess(private val stream: ParcelFileDescriptor.AutoCloseOutputStream, private val writeEnd: ParcelFileDescriptor) : BiConsumer<Long, Throwable> {
    override fun accept(result: Long?, throwable: Throwable?) {
        // The write end is closed on success, and closed with the error on a failure, so the
        // reader always ends; a failing close is ignored.
        try {
            if (throwable == null) stream.close() else writeEnd.closeWithError(throwable.toString())
        } catch (error: Exception) {
            // Do nothing
        }
    }
}
