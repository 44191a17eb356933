/*
 * Searches storage sources for files that match a query, a set of type filters and an optional
 * date range, and keeps the matches in one shared result list. searchSource builds an Rx chain out
 * of mapper objects that each get this instance. First it removes the results returned by
 * FilteredItemsCallable. Then it builds the source list for the target, fetches each source in
 * turn, filters its files and adds them to results. The companion supplies the source-list Single
 * and the matching predicate that the mappers call back into.
 */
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
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ItemFetchingStrategy(
    val repository: ISearchFileRepository,
    val externalDriveManager: ExternalDriveManager,
    val prefUtils: PrefsUtils,
    private val lingver: Lingver
) {
    /**
     * Shared across searches: one search removes entries from it and adds entries to it on the io
     * scheduler, and SearchResultsObserver reads its size after each change.
     */
    val results = ArtistAdapterList()
    /**
     * Starts as CURRENT_FOLDER and is overwritten at the start of every searchSource call.
     */
    var targetFilter = SearchTargetFilter.CURRENT_FOLDER

    /**
     * Drops the results that no longer match, then walks every source of the target and adds the
     * files that match. Runs on the io scheduler and completes when all sources are walked.
     */
    fun searchSource(
        source: StorageSDKFileSource?,
        targetFilter: SearchTargetFilter,
        query: String,
        filters: HashSet<SearchFilter>,
        dateRange: DateRangeFilter?
    ): Completable {
        // Assigned when the call is made, not when the Completable is subscribed, so the instance
        // reflects the latest requested target even before its search runs.
        this.targetFilter = targetFilter
        // concatMap fetches sources one after another in list order, and subscribeOn moves the
        // deferred callables onto the io scheduler. Nothing runs until the returned Completable is
        // subscribed.
        return Single.fromCallable(FilteredItemsCallable(this, query, filters, dateRange))
            .doOnSuccess { results.removeAll(it) }
            .flatMap(LoadFilesMapper(this, source, targetFilter))
            .flatMapObservable(ListToObservableMapper)
            .concatMap(SourceFetchMapper(this))
            .map(MatchFilterMapper(this, query, filters, dateRange))
            .doOnNext { results.addAll(it) }
            .flatMapCompletable(CompleteMapper)
            .subscribeOn(Schedulers.io())
    }
    companion object {
        /**
         * The source list is computed only when the Single is subscribed, not when this function
         * is called.
         */
        internal fun createSearchSingle(
            interactor: ItemFetchingStrategy,
            source: StorageSDKFileSource?,
            filter: SearchTargetFilter
        ): Single<List<StorageSDKFileSource>> {
            return Single.fromCallable(
                SourceListCallable(
                    interactor,
                    filter,
                    source
                )
            )
        }

        /**
         * Returns true only when the file passes any selected type filter, lies within the date
         * range, and contains the query in its name.
         */
        internal fun matchesFilters(
            interactor: ItemFetchingStrategy,
            fileSource: FileWithSource,
            query: String,
            filters: HashSet<SearchFilter>,
            dateRateFilter: DateRangeFilter?
        ): Boolean {
            // The query and the file name are lowercased with the same Lingver locale, so the name
            // check is case-insensitive under that locale.
            val normalizedLowercaseQuery =
                query.lowercase(interactor.lingver.locale)
            // An empty query with no type filters matches nothing, rather than everything.
            if (normalizedLowercaseQuery.isEmpty() && filters.isEmpty()) {
                return false
            }
            val fileType =
                FileExtensionUtils.getFileType(fileSource.file.name)
            // A file is kept as soon as one of the selected type filters accepts it
            var shouldExcludeType = filters.isNotEmpty()
            // Example: with filters {IMAGES, APK} and a file "a.apk", IMAGES rejects it but APK
            // accepts it, so the type check passes and the loop stops. With no filters,
            // shouldExcludeType starts false and every type passes.
            for (filter in filters) {
                val shouldExcludeFilter = when (filter) {
                    // Each branch yields true when that filter rejects the file, and the
                    // UNSUPPORTED_ kinds count as accepted for their family.
                    SearchFilter.IMAGES -> fileType != FileExtensionUtils.FILE_TYPES.IMAGE &&
                        fileType != FileExtensionUtils.FILE_TYPES.UNSUPPORTED_IMAGE
                    SearchFilter.VIDEOS -> fileType != FileExtensionUtils.FILE_TYPES.VIDEO &&
                        fileType != FileExtensionUtils.FILE_TYPES.UNSUPPORTED_VIDEO
                    SearchFilter.AUDIOS -> fileType != FileExtensionUtils.FILE_TYPES.AUDIO &&
                        fileType != FileExtensionUtils.FILE_TYPES.UNSUPPORTED_AUDIO
                    SearchFilter.DOCUMENTS -> fileType != FileExtensionUtils.FILE_TYPES.TEXT_FILE &&
                        fileType != FileExtensionUtils.FILE_TYPES.RTF_FILE &&
                        fileType != FileExtensionUtils.FILE_TYPES.CSV_FILE &&
                        fileType != FileExtensionUtils.FILE_TYPES.WORD_DOC &&
                        fileType != FileExtensionUtils.FILE_TYPES.EXCEL_DOC &&
                        fileType != FileExtensionUtils.FILE_TYPES.PPT_DOC &&
                        fileType != FileExtensionUtils.FILE_TYPES.PDF_DOC &&
                        fileType != FileExtensionUtils.FILE_TYPES.UNSUPPORTED_DOCUMENT
                    // OTHERS accepts only files classified exactly as OTHER.
                    SearchFilter.OTHERS -> fileType != FileExtensionUtils.FILE_TYPES.OTHER
                    SearchFilter.APK -> fileType != FileExtensionUtils.FILE_TYPES.APK_FILE
                }
                if (!shouldExcludeFilter) {
                    shouldExcludeType = false
                    break
                }
            }
            // A null range leaves the date check passing.
            var isInDateRange = true
            dateRateFilter?.let {
                val date = fileSource.file.getModifiedDate()
                // Both bounds are inclusive.
                isInDateRange = date >= dateRateFilter.dateOfStart &&
                    date <= dateRateFilter.dateOfEnd
            }
            if (!shouldExcludeType && isInDateRange) {
                // When type filters are set but the query is empty, passing type and date is
                // enough. Example: query "Rep" becomes "rep", which "report.pdf" contains.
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
