package app.fileops

import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Ref

class ChunkReader(
    private val chunkSize: Long,
    private val totalSize: Long,
    private val offset: Ref.LongRef,
    private val processor: PublishProcessor<ByteArray>
) : Function0<Unit> {

    // Requests a buffer for the next chunk, or completes when nothing is left to read
    override fun invoke() {
        // For example, chunkSize 8192, totalSize 10000 and offset 8192 give 1808. At offset 10000
        // the size is 0, which completes.
        val size = Math.min(chunkSize, totalSize - offset.element)
        if (size <= 0) {
            processor.onComplete()
        } else {
            processor.onNext(ByteArray(size.toInt()))
        }
    }
}
