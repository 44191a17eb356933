/*
 * Dagger bindings for the application graph, built around the Application passed to the
 * constructor: preferences, system services, repositories that wrap DAOs from an injected
 * AppDatabase, and the drive, file-operation and search objects. A few bindings are @Singleton
 * (VolumeRepository, ExternalDriveManager, DatabaseStatus, FileOperationQueue, AudioQueueHelper),
 * so their dependencies are captured once at first creation. The single DatabaseStatus is shared
 * by every ToolkitDatabaseImpl, the FileOperationQueue and each MediaIndex. ExternalDriveManager
 * sits beneath VolumeRepository, FileOperationQueue and ItemFetchingStrategy, so all of them reach
 * the same drive manager.
 */
package app.di.factories

import android.app.Application
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.ConnectivityManager
import androidx.preference.PreferenceManager
import app.audio.loader.VolumeRepository
import app.audio.metadata.AudioQueueHelper
import app.backup.restore.NotificationProvider
import app.battery.Uploader
import app.cache.PrefsUtils
import app.cache.dao.OthersRepoImpl
import app.cache.images.ImagesRepoImpl
import app.cache.paging.DocumentRepoImpl
import app.cache.storage.DbUpdateOperationQueue
import app.data.videos.VideoRepositoryImpl
import app.errors.ExternalDriveManager
import app.ext.extractTreeFileName
import app.gallery.model.Mapper
import app.manuals.repo.ManualsMapper
import app.manuals.repo.ManualsRepository
import app.manuals.repo.dto.UserManuals
import app.manuals.repo.entity.UserManualsEntity
import app.media.songs.AudioRepoImpl
import app.rateapp.RateAppInteractor
import app.registration.RegistrationDeviceRepository
import app.registration.RegistrationDeviceSource
import app.search.ItemFetchingStrategy
import app.search.files.SearchFileRepository
import app.storage.files.BusyFilesSet
import app.storage.files.FileSelection
import app.sync.folders.DatabaseStatus
import app.sync.folders.FileCopyHelper
import app.sync.folders.MediaIndex
import app.tote.files.ToolkitDatabaseImpl
import app.update.repository.local.AppStoreSource
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.TelemetryManager
import com.selnobex.tote.database.ToolkitDatabase
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.dbinterface.audios.AudioRepo
import com.selnobex.tote.dbinterface.documents.DocumentRepo
import com.selnobex.tote.dbinterface.images.ImagesRepo
import com.selnobex.tote.dbinterface.others.OthersRepo
import com.selnobex.tote.dbinterface.videos.VideosRepo
import com.selnobex.tote.firmware.ToolkitScsiManager
import com.selnobex.tote.manuals.IManualWebSource
import com.selnobex.tote.manuals.data.IManualLocalSource
import com.selnobex.tote.ui.search.data.ISearchFileRepository
import com.selnobex.tote.utils.IRxSchedulers
import com.selnobex.tote.utils.file.FileOperationManager
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.FileUtils
import com.yariksoffice.lingver.Lingver
import dagger.Module
import dagger.Provides
import org.greenrobot.eventbus.EventBus
import javax.inject.Singleton

/**
 * Bindings here are unscoped, so Dagger calls the provider on every injection and gets a new
 * object. The exceptions are the @Singleton bindings (one instance per component) and values that
 * are already shared: the EventBus default, the Lingver instance and Kotlin objects.
 */
@Module
@Suppress("unused")
class AppModule(private val application: Application) {
    /**
     * Android keeps one SharedPreferences object per file name in a process, so repeated calls to
     * this unscoped binding still hand out the same default preferences.
     */
    @Provides
    fun provideSharedPreferences(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(application)
    }

    /**
     * One VolumeRepository per component, built on the singleton ExternalDriveManager.
     */
    @Provides
    @Singleton
    fun provideVolumeRepository(
        prefsUtils: PrefsUtils,
        externalDriveManager: ExternalDriveManager
    ): VolumeRepository {
        return VolumeRepository(prefsUtils, externalDriveManager)
    }

    /**
     * Unscoped, so each injection constructs a new ToolkitDatabaseImpl, but every one receives the
     * same singleton DatabaseStatus.
     */
    @Provides
    fun provideToolkitDatabase(
        dbStatus: DatabaseStatus, dbUpdateOperationQueue: DbUpdateOperationQueue, prefUtils: PrefsUtils
    ): ToolkitDatabase {
        return ToolkitDatabaseImpl(
            application,
            dbStatus, dbUpdateOperationQueue, prefUtils
        )
    }

    /**
     * The second argument is derived from the Room database name by extractTreeFileName, the same
     * way provideImagesRepo does it.
     */
    @Provides
    fun provideVideosRepo(
        appDatabase: AppDatabase
    ): VideosRepo {
        return VideoRepositoryImpl(
            appDatabase.getVideosDao(),
            appDatabase.openHelper.databaseName.extractTreeFileName()
        )
    }

    @Provides
    fun provideDocumentRepo(
        appDatabase: AppDatabase
    ): DocumentRepo {
        return DocumentRepoImpl(appDatabase.getDocumentsDao())
    }

    @Provides
    @Singleton
    fun provideExternalDriveManager(
        prefsUtil: PrefsUtils,
        notificationProvider: NotificationProvider,
        fileClipBoard: FileSelection, eventBus: EventBus, toolkitDatabase: ToolkitDatabase,
        toolkitScsiManager: ToolkitScsiManager
    ): ExternalDriveManager {
        return ExternalDriveManager(
            application, prefsUtil, notificationProvider, fileClipBoard,
            eventBus, toolkitDatabase, toolkitScsiManager
        )
    }

    /**
     * AnalyticsManager requests get a new TelemetryManager on each injection.
     */
    @Provides
    fun provideAnalyticsManager(prefsUtils: PrefsUtils): AnalyticsManager {
        return TelemetryManager(application, prefsUtils)
    }

    /**
     * Expose the{@link Application} as an {@link BaseApplication} object.
     */
    @Provides
    fun provideBaseApplication(): BaseApplication {
        // The cast throws ClassCastException at injection time if the Application given to the
        // module is not a BaseApplication.
        return application as BaseApplication
    }

    @Provides
    @Singleton
    fun provideDefaultHelper(): AudioQueueHelper {
        // One AudioQueueHelper per component, so all injection sites share its state.
        return AudioQueueHelper()
    }

    @Provides
    fun provideAudioRepo(appDatabase: AppDatabase): AudioRepo {
        return AudioRepoImpl(appDatabase.getAudioDao())
    }

    /**
     * Expose the {@link ContentResolver} of the {@link Application}.
     */
    @Provides
    fun provideContentResolver(): ContentResolver {
        return application.contentResolver
    }

    /**
     * Expose the{@link Application} as an {@link Context} object.
     */
    @Provides
    fun provideContext(): Context {
        // The bound Context is the application itself, so holders can keep it without tying up an
        // Activity.
        return application
    }

    /**
     * Shared by ToolkitDatabaseImpl, FileOperationQueue and MediaIndex, so they all see one
     * database status.
     */
    @Provides
    @Singleton
    fun provideDbStatus(prefsUtils: PrefsUtils): DatabaseStatus {
        return DatabaseStatus(prefsUtils)
    }

    @Provides
    fun provideEventBus(): EventBus {
        // The process-wide default bus, so every injection site posts to and subscribes on the
        // same EventBus.
        return EventBus.getDefault()
    }

    /**
     * The class compiles with an empty body only if every member of IRxSchedulers has a default
     * implementation, so it uses those defaults unchanged.
     */
    class DefaultRxSchedulers : IRxSchedulers

    /**
     * As a singleton, the queue keeps the first Uploader, FileCopyHelper and FileOperationManager
     * it gets, even where their own bindings would create new ones per injection.
     */
    @Provides
    @Singleton
    fun provideFileOperationQueue(
        fileOperationManager: FileOperationManager, historyManager: Uploader,
        busyFilesSet: BusyFilesSet, dbStatus: DatabaseStatus, eventBus: EventBus,
        toteZalriTorManager: FileCopyHelper, prefsUtils: PrefsUtils,
        externalDriveManager: ExternalDriveManager, volumeRepository: VolumeRepository
    ): FileOperationQueue {
        // VolumeRepository also wraps an ExternalDriveManager. Both bindings are singletons, so
        // that one and the one passed here are the same instance.
        return FileOperationQueue(
            application, fileOperationManager, historyManager, busyFilesSet, dbStatus,
            eventBus, toteZalriTorManager, prefsUtils, externalDriveManager, volumeRepository
        )
    }

    @Provides
    fun provideFileUtils(): FileUtils {
        return FileUtils
    }

    @Provides
    fun provideHistoryManager(): Uploader {
        // The non-null assertion turns a null applicationContext into a NullPointerException at
        // injection time.
        return Uploader(application.applicationContext!!)
    }

    @Provides
    fun provideImagesRepo(
        appDatabase: AppDatabase
    ): ImagesRepo {
        // Built like provideVideosRepo: images DAO plus the name extractTreeFileName derives from
        // the database name.
        return ImagesRepoImpl(
            appDatabase.getImagesDao(), appDatabase.openHelper.databaseName.extractTreeFileName()
        )
    }

    @Provides
    fun provideLingver(): Lingver {
        return Lingver.getInstance()
    }

    @Provides
    fun provideManualsMapper(): Mapper<UserManuals, UserManualsEntity> {
        // ManualsMapper is an object bound under the generic Mapper type, so injection sites must
        // ask for exactly Mapper<UserManuals, UserManualsEntity>.
        return ManualsMapper
    }

    @Provides
    fun provideManualsRepository(
        manualsLocalSource: IManualLocalSource, manualsWebSource: IManualWebSource,
        manualsMapper: Mapper<UserManuals, UserManualsEntity>
    ): ManualsRepository {
        // Combines the preferences-backed local source and the Retrofit web source from
        // DeviceModule, using the mapper above.
        return ManualsRepository(manualsLocalSource, manualsWebSource, manualsMapper)
    }

    @Provides
    fun provideConnectivityManager(): ConnectivityManager {
        // A null from getSystemService makes this non-null cast throw; the same holds for
        // provideNotificationManager.
        return application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    @Provides
    fun provideNotificationManager(): NotificationManager {
        return application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    @Provides
    fun provideOthersRepo(
        appDatabase: AppDatabase
    ): OthersRepo {
        return OthersRepoImpl(appDatabase.getOthersDao())
    }

    @Provides
    fun provideAppInstallRepo(
        prefsUtils: PrefsUtils, appInstallSource: AppStoreSource
    ): RateAppInteractor {
        // AppStoreSource comes from CacheModule, where each injection builds a new one from the
        // Context.
        return RateAppInteractor(prefsUtils, appInstallSource)
    }

    @Provides
    fun provideDatabaseStatusHelper(databaseStatus: DatabaseStatus): MediaIndex {
        // Each MediaIndex wraps the singleton DatabaseStatus, so it reflects the same status as
        // the database and the queue.
        return MediaIndex(databaseStatus)
    }

    @Provides
    fun provideRegistrationDeviceRepo(
        prefsUtils: PrefsUtils, registrationDeviceSource: RegistrationDeviceSource
    ): RegistrationDeviceRepository {
        return RegistrationDeviceRepository(prefsUtils, registrationDeviceSource)
    }

    @Provides
    fun provideRegistrationDeviceSource(volumeRepository: VolumeRepository): RegistrationDeviceSource {
        // Reads volumes through the singleton VolumeRepository.
        return RegistrationDeviceSource(volumeRepository)
    }

    @Provides
    fun provideResources(): Resources {
        return application.resources
    }

    @Provides
    fun provideRxSchedulers(): IRxSchedulers {
        // A new DefaultRxSchedulers on each injection; it holds no module state because it is a
        // nested class, not an inner one.
        return DefaultRxSchedulers()
    }

    @Provides
    fun provideSearchFileRepository(
        volumeRepository: VolumeRepository, fileUtils: FileUtils
    ): ISearchFileRepository {
        // Bound to the interface, so consumers depend only on ISearchFileRepository.
        return SearchFileRepository(volumeRepository, fileUtils)
    }

    @Provides
    fun provideSearchUseCase(
        searchFileRepository: ISearchFileRepository, externalDriveManager: ExternalDriveManager,
        prefsUtils: PrefsUtils, lingver: Lingver
    ): ItemFetchingStrategy {
        // Gets the singleton ExternalDriveManager and the shared Lingver instance, plus a new
        // SearchFileRepository from the binding above.
        return ItemFetchingStrategy(searchFileRepository, externalDriveManager, prefsUtils, lingver)
    }
}
