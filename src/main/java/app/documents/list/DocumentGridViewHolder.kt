/*
 * Fills a document grid cell from a Document and starts its thumbnail load, in one of two layouts.
 * Thumbnail subscriptions live in thumbnailDisposables, which bind and unbind clear, so a cell
 * runs only the loads of its current document. Results come back through ThumbnailConsumer,
 * PdfThumbnailSuccessConsumer and their error consumers, which reach the views through this
 * holder.
 */
package app.documents.list

import android.view.View
import app.cache.DateUtils
import app.cache.glide.GlideProvider
import app.cache.glide.ThumbnailLoader
import app.cache.paging.Document
import app.databinding2.GridItemBinding
import app.ext.ioToMainSingle
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.ui.home.fragments.document.DocumentsPagedAdapter
import com.selnobex.tote.utils.file.FileExtensionUtils
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * Binds one document cell. The listener may be null, and then taps do nothing. volumeName is
 * joined to the document path to find the file for its thumbnail.
 */
class DocumentGridViewHolder(val binding: GridItemBinding, val listener: DocumentsPagedAdapter.DocumentInteractionListener?, val volumeName: String) : BaseDocumentViewHolder(binding) {

    /**
     * Cleared rather than disposed on each bind and unbind, so the holder can keep adding
     * subscriptions across recycles.
     */
    private val thumbnailDisposables: CompositeDisposable = CompositeDisposable()

    /**
     * isFilesList picks the layout. The files layout shows the extension and always requests a
     * thumbnail. The other layout shows favorite and select, and only PDFs get a thumbnail.
     */
    override fun bind(document: Document, isFilesList: Boolean) {
        // Cancels the previous document's thumbnail work first, so a late result cannot draw onto
        // this recycled cell.
        thumbnailDisposables.clear()
        // The listener is replaced on every bind, so a tap reports the document bound last.
        binding.root.setOnClickListener(
            View.OnClickListener {
                this.listener?.onItemClicked(document)
            }
        )
        // An empty name falls back to the unknown-album string, so the label is never blank.
        binding.textName.text = if (document.name.isEmpty())  binding.textName.context.getString(R.string.unknown_album)  else document.name
        binding.textDate.text = DateUtils.formatDate(document.modifiedDate)

        if (isFilesList) {
            // Single.just(Unit) defers DocumentResolveFunction until subscription, on the
            // scheduler that ioToMainSingle applies. ThumbnailConsumer and ThumbnailErrorConsumer
            // receive its result.
            val backupStateCache: CompositeDisposable = thumbnailDisposables
            binding.favorite = false

            // The file-type icon is chosen from the document name and is set the same way in both
            // layouts.
            binding.lockIcon.setImageResource(FileExtensionUtils.getFileIconResId(document.name))

            // The view's tag keeps whether the thumbnail subscription was added
            binding.root.tag = backupStateCache.add(
                    Single.just(Unit)
                            .flatMap(DocumentResolveFunction(this, document))
                            .ioToMainSingle()
                            .subscribe(
                                    ThumbnailConsumer(this, document),
                                    ThumbnailErrorConsumer(this)
                            )
            )


        } else {
            val backupStateCache: CompositeDisposable = thumbnailDisposables
            binding.favorite = true
            // A tap on the select icon goes to DocumentClickListener for this document.
            binding.checkIcon.setOnClickListener(DocumentClickListener(this, document))

            // Clear and hide the previous image first, so a recycled cell never shows another
            // document's thumbnail. Non-PDF files then keep only the icon.
            binding.imageThumbnail.setImageDrawable(null)
            binding.imageThumbnail.visibility = View.INVISIBLE

            binding.lockIcon.setImageResource(FileExtensionUtils.getFileIconResId(document.name))

            // The path includes the volume name. The source is only used when the file is a PDF.
            val source: StorageSDKFileSource = StorageSDKFileSource.storageSDKIOSource(document.getFilePath(volumeName))
            // Only PDFs start a load, so for every other type the thumbnail view stays hidden.
            if (FileExtensionUtils.getFileType(document.name)==FileExtensionUtils.FILE_TYPES.PDF_DOC) {

                // PdfThumbnailSuccessConsumer gets the loaded thumbnail, and
                // PdfThumbnailErrorConsumer keeps the view hidden on failure.
                binding.root.tag = backupStateCache.add(
                        ThumbnailLoader.toUriSingle(
                                source, binding.imageVideoLabel.context)
                                .subscribe(
                                        PdfThumbnailSuccessConsumer<Any>(this),
                                        PdfThumbnailErrorConsumer<Any>(this)
                                )
                )
            }
        }


    }

    /**
     * Cancels any pending Glide load on the thumbnail and empties both image views, so a recycled
     * holder starts blank.
     */
    override fun unbind() {
        thumbnailDisposables.clear()
        // Glide's clear cancels an unfinished load, so it cannot set an image after the holder is
        // unbound.
        GlideProvider.withLoader(binding.root.context).clear(binding.imageThumbnail)
        binding.imageThumbnail.setImageDrawable(null)
        binding.imageThumbnail.setImageBitmap(null)
        binding.lockIcon.setImageBitmap(null)
        binding.lockIcon.setImageDrawable(null)
    }
}
