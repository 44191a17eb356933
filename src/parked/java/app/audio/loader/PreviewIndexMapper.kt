package app.audio.loader

import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.functions.Function

internal class PreviewIndexMapper(
    val provider: LocalStorageDocumentProvider,
    val startIndex: Int,
    val docCount: Int
) : Function<Unit, List<FileUtils.FileEntry>> {

    /**
     * Returns every loaded preview. The Unit input only triggers the load.
     */
    override fun apply(o: Unit): List<FileUtils.FileEntry> {
        val previewsList = provider.previewIndexRepository.loadPreviews()

        return previewsList
    }
}
