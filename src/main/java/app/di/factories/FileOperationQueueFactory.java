package app.di.factories;

import app.cache.PrefsUtils;
import app.storage.files.BusyFilesSet;
import app.battery.Uploader;
import app.errors.ExternalDriveManager;
import app.sync.folders.DatabaseStatus;
import app.sync.folders.FileCopyHelper;
import app.audio.loader.VolumeRepository;
import com.selnobex.tote.utils.file.FileOperationManager;
import com.selnobex.tote.utils.file.FileOperationQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds the FileOperationQueue from AppModule using nine dependencies.
 */
public final class FileOperationQueueFactory implements Factory {
    /**
     * Several of these dependencies, such as PrefsUtils and the event bus, also feed other
     * factories, so sharing between them depends on how their providers are scoped.
     */
    public final AppModule module;
    public final Provider<FileOperationManager> fileOperationManagerProvider;
    public final Provider<Uploader> uploaderProvider;
    public final Provider<BusyFilesSet> busyFilesSetProvider;
    public final Provider<DatabaseStatus> databaseStatusProvider;
    public final Provider<EventBus> eventBusProvider;
    public final Provider<FileCopyHelper> fileCopyHelperProvider;
    public final Provider<PrefsUtils> prefsUtilsProvider;
    public final Provider<ExternalDriveManager> externalDriveManagerProvider;
    public final Provider<VolumeRepository> volumeRepositoryProvider;

    /**
     * The parameter order must match the field assignments below. Swapping two providers of
     * different types fails to compile, but every slot has a distinct type.
     */
    public FileOperationQueueFactory(AppModule PlaybackServiceModule, Provider<FileOperationManager> p2,
                                     Provider<Uploader> p3, Provider<BusyFilesSet> p4,
                                     Provider<DatabaseStatus> p5, Provider<EventBus> p6,
                                     Provider<FileCopyHelper> p7, Provider<PrefsUtils> p8,
                                     Provider<ExternalDriveManager> p9, Provider<VolumeRepository> p10) {
        this.module = PlaybackServiceModule;
        this.fileOperationManagerProvider = p2;
        this.uploaderProvider = p3;
        this.busyFilesSetProvider = p4;
        this.databaseStatusProvider = p5;
        this.eventBusProvider = p6;
        this.fileCopyHelperProvider = p7;
        this.prefsUtilsProvider = p8;
        this.externalDriveManagerProvider = p9;
        this.volumeRepositoryProvider = p10;
    }

    @Override
    public Object get() {
        // Java evaluates the arguments left to right, so all nine providers are resolved in this
        // order before the module runs. Any provider that fails stops the build of the queue.
        FileOperationQueue queue = module.provideFileOperationQueue(fileOperationManagerProvider.get(),
                uploaderProvider.get(), busyFilesSetProvider.get(), databaseStatusProvider.get(),
                eventBusProvider.get(), fileCopyHelperProvider.get(), prefsUtilsProvider.get(),
                externalDriveManagerProvider.get(), volumeRepositoryProvider.get());
        // The result is checked against the non-@Nullable contract before it is returned.
        Preconditions.checkNotNull(queue, "Cannot return null from a non-@Nullable @Provides method");
        return queue;
    }
}
