/*
 * Supplies pages of FileItem to PaginatedDataProvider callbacks, either from an ImagesRepo
 * database or from phone storage. Each load method first calls clearDisposables, then builds a
 * Single and reports through callback.onDataLoaded or callback.onError, so a pending earlier load
 * is cancelled before it can deliver. The database loads read their gallery filter from
 * prefsUtils, using folderNavigator's current mode and label. Phone results pass through
 * mapToGalleryItems, which adds day, month and year labels in the Lingver locale. The Function and
 * Consumer classes at the end are the steps these chains are built from, and openVolumeDatabase
 * serves VolumeDatabaseFunction.
 */
package app.audio.loader

import android.content.Context
import app.backup.handlers.FileScanner
import app.browse.FolderNavigator
import app.cache.PrefsUtils
import app.data.media.FileQueryMapper
import app.data.media.PhoneMediaProvider
import app.ext.addDisposable
import app.ext.createDayMonthYearFormat
import app.ext.createMonthYearFormat
import app.ext.createYearFormat
import app.ext.disposeAndClear
import app.ext.ioToMainSingle
import app.ext.toGalleryImages
import app.gallery.model.FileItem
import com.yariksoffice.lingver.Lingver
import app.sync.folders.MediaIndex
import app.tote.files.DatabaseFiles
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.dbinterface.images.ImagesRepo
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.dbinterface.phone.wrappers.ImageWrapper
import com.selnobex.tote.dbinterface.phone.wrappers.VideoWrapper
import com.selnobex.tote.ui.home.fragments.gallery.GalleryDataProviderForLocalStorage
import com.selnobex.tote.ui.home.fragments.gallery.GalleryDataProviderForTote
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragmentViewModel
import com.selnobex.tote.ui.home.fragments.gallery.PaginatedDataProvider
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton // the gallery hands the images it opens to the carousel through the one repository
class ImageRepository @Inject constructor(
        val context: Context,
        private var folderNavigator: FolderNavigator,
) : GalleryDataProviderForTote, GalleryDataProviderForLocalStorage {

    /**
     * These are set by the injector after construction, so reading them before injection throws
     * UninitializedPropertyAccessException; prefsUtils supplies the gallery filter and the serial
     * number.
     */
    @Inject lateinit var prefsUtils: PrefsUtils
    @Inject lateinit var fileScanner: FileScanner
    @Inject lateinit var toteFilesManager: MediaIndex

    /**
     * Filled only through setItems; because the class is a singleton, every holder sees the same
     * list.
     */
    val selectedImages = mutableListOf<FileItem>()
    /**
     * This is a var because clearDisposables replaces the container, not just empties it.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * A null list is skipped, so two nulls give an empty list; images are added before videos, and
     * the combined list is then ordered by DescendingItemComparator.
     */
    fun mapToGalleryItems(imageFiles: List<ImageWrapper>?, videoFiles: List<VideoWrapper>?): List<FileItem> {
        // The three formatters are built once per call and reused for every item, so all labels
        // share the locale read here.
        val locale = Lingver.getInstance().locale
        val formatterDay =
                locale.createDayMonthYearFormat()
        val formatterMonth =
                locale.createMonthYearFormat()
        val formatterYear =
                locale.createYearFormat()

        val allFiles: MutableList<FileItem> = mutableListOf()
        imageFiles?.let { images ->
            val imageFilesList = images.map {
                // A null path becomes "", which also makes the name "", since File("").name is
                // empty.
                val itemFile = FileItem(
                        isFromTote = false,
                        path = it.path ?: "",
                        name = File(it.path ?: "").name,
                        size = it.size,
                        modifiedTimeStamp = it.lastModifiedDate(),
                        isImage = true)

                // The timestamp is read as milliseconds since the epoch, because Date(Long) takes
                // milliseconds.
                val milliSeconds = itemFile.modifiedTimeStamp
                val date = Date(milliSeconds)

                // Labels are uppercased with the default locale, not the Lingver locale, so casing
                // rules can differ when the two locales differ.
                itemFile.date = formatterDay.format(date).uppercase(Locale.getDefault())
                itemFile.month = formatterMonth.format(date).uppercase(Locale.getDefault())
                itemFile.year = formatterYear.format(date).uppercase(Locale.getDefault())
                itemFile
            }
            allFiles.addAll(imageFilesList)
        }
        // Videos get the same labelling as images; only isImage is false.
        videoFiles?.let { videos->
            val videoFilesList = videos.map {videoWrapper->
                val itemFile = FileItem(isFromTote = false,
                        path = videoWrapper.path ?: "",
                        name = File(videoWrapper.path ?: "").name,
                        size = videoWrapper.size,
                        modifiedTimeStamp = videoWrapper.lastModifiedDate(),
                        isImage = false)

                val milliSeconds = itemFile.modifiedTimeStamp
                val date = Date(milliSeconds)

                itemFile.date = formatterDay.format(date).uppercase(Locale.getDefault())
                itemFile.month = formatterMonth.format(date).uppercase(Locale.getDefault())
                itemFile.year = formatterYear.format(date).uppercase(Locale.getDefault())
                itemFile
            }
            allFiles.addAll(videoFilesList)
        }
        // With zero or one item there is nothing to order, so the sort is skipped.
        if(allFiles.size > 1){
            allFiles.sortWith(DescendingItemComparator())
        }
        return allFiles
    }

    /**
     * A non-null startTime takes precedence, and pageStart and pageSize are then ignored; wrappers
     * become gallery items tagged with the current label.
     */
    override fun loadImagesFromRepo(pageStart: Int, pageSize: Int, callback: PaginatedDataProvider.Callback<FileItem>, repository: ImagesRepo, startTime: Long?) {
        // The locale is read at call time, so a language change after this point does not affect
        // this load.
        val locale = Lingver.getInstance().locale
        // Cancelling first stops an earlier load from calling its callback after this one has
        // begun.
        clearDisposables()
        val singleItem: Single<List<FileItem>>
                = (if (startTime != null) {
            repository.observeSince(startTime,
                    prefsUtils.getGalleryFilter(folderNavigator.mode, folderNavigator.currentLabel))
        } else {
            repository.observePageFiltered(pageStart, pageSize,
                    prefsUtils.getGalleryFilter(folderNavigator.mode, folderNavigator.currentLabel))
        }).map { wrappers ->
            wrappers.toGalleryImages(locale, folderNavigator.currentLabel)
        }
        // Adding the subscription lets the next clearDisposables cancel it.
        disposables addDisposable singleItem
                .ioToMainSingle()
                .subscribe({ list ->

                    callback.onDataLoaded(list)

                }, { throwable ->
                    callback.onError(throwable)
                })
    }


    /**
     * The offset is passed as the loadGallery limit, and the callback is handed to loadGallery as
     * well as used here.
     */
    override fun loadImagesInRange(repository: ImagesRepo, callback: PaginatedDataProvider.Callback<FileItem>, offset: Int, startTime: Long, endTime: Long) {
        val locale = Lingver.getInstance().locale
        clearDisposables()
        disposables addDisposable repository.loadGallery(limit = offset, locale = locale, callback, startTime, endTime,
                prefsUtils.getGalleryFilter(folderNavigator.mode,
                        folderNavigator.currentLabel))
                .ioToMainSingle()
                .subscribe({ list ->
                    val l = list as List<FileItem>
                    callback.onDataLoaded(l)
                }, {
                    callback.onError(it)
                })
    }

    /**
     * Loads the local images and videos, either from a start time or page by page,
     * and returns only the items whose files still exist
     * @param callback is used to return the list back to the user
     */
    override fun loadLocalImages(imagesFilesOffSet: Int, videoFilesOffSet: Int, offSetVideos: Int, callback: PaginatedDataProvider.Callback<FileItem>, type: PHONE_STORAGE_TYPE, startTime: Long?, paginatedFolders: GalleryFragmentViewModel.FolderPathsSelected) {
        // This is the same cancellation step as in the other loads, so only the newest local load
        // can report.
        clearDisposables()

        // The presence of startTime chooses GalleryFolderLoadTask; otherwise DateRangeLoadTask is
        // used with the three offsets. Both receive this repository, and their result is passed
        // through FileExistenceFilter.
        disposables addDisposable (if (startTime != null) {
            Single.fromCallable(GalleryFolderLoadTask(this,
                    context, type, startTime, paginatedFolders))
        } else {
            Single.fromCallable(
                    DateRangeLoadTask(
                            this,
                            context, type, videoFilesOffSet, offSetVideos, imagesFilesOffSet, paginatedFolders))
        }).map(FileExistenceFilter)
                .ioToMainSingle()
                .subscribe(ResultCallbackConsumer(callback), ErrorCallbackConsumer(callback))
    }


    /**
     * Loads the phone's images and videos in the given time range
     * @param type Load files from phone storage or sd-card or both
     * @param callback is used to return the list back to the user
     * @param from is the starting time from which to get images
     * @param till end time till which the images aren't to be fetched
     * @param paginatedFolders are the folders filtered by the user
     */
    override fun loadLocalImagesInRange(type: PHONE_STORAGE_TYPE, callback: PaginatedDataProvider.Callback<FileItem>, limit: Int, from: Long, till: Long, paginatedFolders: GalleryFragmentViewModel.FolderPathsSelected) {
        clearDisposables()
        // A new PhoneMediaProvider is made on each call, and no provider state is kept between
        // loads.
        val phoneMediaProvider = PhoneMediaProvider(context)
        // Starting from Single.just(Unit) puts the storage query inside the chain, so an exception
        // from it reaches PhoneErrorConsumer instead of escaping this method.
        disposables addDisposable Single.just(Unit)
                .map(FileQueryMapper<Unit, Pair<List<ImageWrapper>, List<VideoWrapper>>>(phoneMediaProvider,
                        type, limit, from, till, paginatedFolders))

                .map {
                    mapToGalleryItems(it.first, it.second)
                }

                .subscribe(PhoneListConsumer(callback), PhoneErrorConsumer(callback))
    }

    /**
     * flatMap defers the work, so the database is opened only when the Single is subscribed, and
     * again on every subscription.
     */
    fun openVolumeDatabase(volumeName: String): Single<AppDatabase> {
        return Single.just(Unit).flatMap {
            DatabaseFiles.openDatabase(StorageSDKFileSource.storageSDKIOSource("//$volumeName"), prefsUtils.serialNumber, context)
        }
    }

    /**
     * A new container is installed after disposing, so later addDisposable calls land in a live
     * CompositeDisposable.
     */
    private fun clearDisposables() {
        disposables.disposeAndClear()
        disposables = CompositeDisposable()
    }

    /**
     * Clearing first replaces the previous selection, and copying means later changes to items do
     * not reach selectedImages.
     */
    fun setItems(items: List<FileItem>) {
        this.selectedImages.clear()
        this.selectedImages.addAll(items)
    }

    /**
     * The value is cast to List<FileItem>; anything else throws ClassCastException inside accept.
     */
    class ResultCallbackConsumer(private val callback: PaginatedDataProvider.Callback<FileItem>): Consumer<Any> {
        override fun accept(t: Any?) {
            callback.onDataLoaded(t as List<FileItem>)
        }
    }

    /**
     * Keeps only the file items whose files still exist
     */
    object FileExistenceFilter : Function<Any, Any> {
        /**
         * filterTo builds a new list; an item whose path is "" is dropped, because
         * File("").exists() is false.
         */
        override fun apply(t: Any): Any {
            val items = t as List<FileItem>
            val mutableList = items.filterTo(mutableListOf()) {
                File(it.path).exists()
            }
            return mutableList
        }
    }

    /**
     * Forwards the error to the callback for the loadLocalImages chain.
     */
    class ErrorCallbackConsumer(private val callback: PaginatedDataProvider.Callback<FileItem>): Consumer<Any> {
        override fun accept(t: Any?) {
            callback.onError(t as Throwable)
        }
    }

    /**
     * The error consumer for the loadLocalImagesInRange chain.
     */
    class PhoneErrorConsumer(private val callback: PaginatedDataProvider.Callback<FileItem>): Consumer<Any> {
        override fun accept(t: Any?) {
            val error = t as Throwable
            callback.onError(error)
        }

    }

    /**
     * The success consumer for loadLocalImagesInRange; it receives the output of
     * mapToGalleryItems.
     */
    class PhoneListConsumer(private val callback: PaginatedDataProvider.Callback<FileItem>): Consumer<Any> {
        override fun accept(t: Any?) {
            val list = t as List<FileItem>
            callback.onDataLoaded(list)
        }

    }
}
