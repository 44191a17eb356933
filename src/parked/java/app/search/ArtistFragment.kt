package app.search

import app.cache.PrefsUtils
import app.errors.ExternalDriveManager
import app.ext.getModifiedDate
import com.yariksoffice.lingver.Lingver
import app.search.files.ArtistAdapterList
import app.search.state.DateRangeFilter
import app.storage.files.FileWithSource
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.search.data.ISearchFileRepository
import com.selnobex.tote.ui.search.uistates.SearchFilter
import com.selnobex.tote.ui.search.uistates.SearchTargetFilter
import com.selnobex.tote.utils.file.FileExtensionUtils
import io.reactivex.Single

/**
 * Holds search results and the target filter, and decides whether a file matches a query.
 */
internal class ArtistFragment(
    val repository: ISearchFileRepository,
    val externalDriveManager: ExternalDriveManager,
    val prefUtils: PrefsUtils,
    private val lingver: Lingver
) {
    /**
     * Search results collected across sources.
     */
    val results = ArtistAdapterList()
    var targetFilter = SearchTargetFilter.CURRENT_FOLDER
    companion object {
        /**
         * The source list is built lazily, only when the Single is subscribed.
         */
        internal fun createSearchSingle(
            interactor: ArtistFragment,
            source: StorageSDKFileSource,
            filter: SearchTargetFilter
        ): Single<List<FileWithSource>> {
            return Single.fromCallable(
                SourceListCallable(
                    interactor,
                    filter,
                    source
                )
            )
        }

        /**
         * Returns true only when the file passes every selected type filter, lies within the date
         * range, and contains the query in its name.
         */
        internal fun matchesFilters(
            interactor: ArtistFragment,
            fileSource: FileWithSource,
            query: String,
            filters: HashSet<SearchFilter>,
            dateRateFilter: DateRangeFilter?
        ): Boolean {
            val normalizedLowercaseQuery =
                query.lowercase(interactor.lingver.locale)
            // With no query and no type filters, nothing matches.
            if (normalizedLowercaseQuery.isEmpty() && filters.isEmpty()) {
                return false
            }
            val fileType =
                FileExtensionUtils.instance.getFileType(fileSource.file.name)
            // A file is dropped as soon as one of the selected type filters rejects it
            var shouldExcludeType = false
            for (filter in filters) {
                val shouldExcludeFilter = when (filter) {
                    // Each media filter also accepts its "unsupported" variant, so files that
                    // cannot be previewed still match.
                    SearchFilter.IMAGE -> fileType != FileExtensionUtils.FILE_TYPES.IMAGE &&
                        fileType != FileExtensionUtils.FILE_TYPES.UNSUPPORTED_IMAGE
                    SearchFilter.VIDEO -> fileType != FileExtensionUtils.FILE_TYPES.VIDEO &&
                        fileType != FileExtensionUtils.FILE_TYPES.UNSUPPORTED_VIDEO
                    SearchFilter.AUDIO -> fileType != FileExtensionUtils.FILE_TYPES.AUDIO &&
                        fileType != FileExtensionUtils.FILE_TYPES.UNSUPPORTED_AUDIO
                    SearchFilter.DOCS -> fileType != FileExtensionUtils.FILE_TYPES.TEXT_FILE &&
                        fileType != FileExtensionUtils.FILE_TYPES.RTF_FILE &&
                        fileType != FileExtensionUtils.FILE_TYPES.CSV_FILE &&
                        fileType != FileExtensionUtils.FILE_TYPES.WORD_DOC &&
                        fileType != FileExtensionUtils.FILE_TYPES.EXCEL_DOC &&
                        fileType != FileExtensionUtils.FILE_TYPES.PPT_DOC &&
                        fileType != FileExtensionUtils.FILE_TYPES.PDF_DOC &&
                        fileType != FileExtensionUtils.FILE_TYPES.UNSUPPORTED_DOCUMENT
                    // OTHER accepts only files classified exactly as OTHER.
                    SearchFilter.OTHER -> fileType != FileExtensionUtils.FILE_TYPES.OTHER
                }
                if (shouldExcludeFilter) {
                    shouldExcludeType = true
                    break
                }
            }
            var isInDateRange = true
            // A null filter puts no limit on dates. Both bounds are inclusive.
            dateRateFilter?.let {
                val date = fileSource.file.getModifiedDate()
                isInDateRange = date >= dateRateFilter.dateOfStart &&
                    date <= dateRateFilter.dateOfEnd
            }
            if (!shouldExcludeType && isInDateRange) {
                // Matching is a case-insensitive substring test in the app's current locale. An
                // empty query with filters matches every file that passes the filters.
                if (normalizedLowercaseQuery.isNotEmpty()) {
                    val fileName = fileSource.file.name.lowercase(
                        interactor.lingver.locale
                    )
                    return fileName.contains(normalizedLowercaseQuery)
                }
                return true
            }
            return false
        }
    }

}
