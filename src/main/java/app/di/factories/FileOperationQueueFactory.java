/*
 * Builds the FileOperationQueue by gathering nine dependencies from providers and passing them to
 * AppModule.provideFileOperationQueue. Each get() resolves every provider once, left to right in
 * argument order, then checks that the result is not null. Nothing is stored between calls, so any
 * reuse of one queue comes from the module or from scoping applied outside this factory. The
 * providers are passed to the module in the same order the constructor receives them.
 */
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

public final class FileOperationQueueFactory implements Factory {
    public final AppModule module;
    /**
     * Held unresolved until get(); constructing the factory does not build any of the nine
     * dependencies.
     */
    public final Provider<FileOperationManager> fileOperationManagerProvider;
    public final Provider<Uploader> uploaderProvider;
    public final Provider<BusyFilesSet> busyFilesSetProvider;
    public final Provider<DatabaseStatus> databaseStatusProvider;
    public final Provider<EventBus> eventBusProvider;
    public final Provider<FileCopyHelper> fileCopyHelperProvider;
    public final Provider<PrefsUtils> prefsUtilsProvider;
    public final Provider<ExternalDriveManager> externalDriveManagerProvider;
    public final Provider<VolumeRepository> volumeRepositoryProvider;

    public FileOperationQueueFactory(AppModule module, Provider<FileOperationManager> fileOperationManagerProvider,
                                     Provider<Uploader> uploaderProvider, Provider<BusyFilesSet> busyFilesSetProvider,
                                     Provider<DatabaseStatus> databaseStatusProvider, Provider<EventBus> eventBusProvider,
                                     Provider<FileCopyHelper> fileCopyHelperProvider, Provider<PrefsUtils> prefsUtilsProvider,
                                     Provider<ExternalDriveManager> externalDriveManagerProvider, Provider<VolumeRepository> volumeRepositoryProvider) {
        this.module = module;
        this.fileOperationManagerProvider = fileOperationManagerProvider;
        this.uploaderProvider = uploaderProvider;
        this.busyFilesSetProvider = busyFilesSetProvider;
        this.databaseStatusProvider = databaseStatusProvider;
        this.eventBusProvider = eventBusProvider;
        this.fileCopyHelperProvider = fileCopyHelperProvider;
        this.prefsUtilsProvider = prefsUtilsProvider;
        this.externalDriveManagerProvider = externalDriveManagerProvider;
        this.volumeRepositoryProvider = volumeRepositoryProvider;
    }

    @Override
    public Object get() {
        // Argument evaluation runs left to right: FileOperationManager is obtained first and
        // VolumeRepository last, and an exception from any provider leaves the later ones uncalled
        // and the module method unreached.
        FileOperationQueue queue = module.provideFileOperationQueue(fileOperationManagerProvider.get(),
                uploaderProvider.get(), busyFilesSetProvider.get(), databaseStatusProvider.get(),
                eventBusProvider.get(), fileCopyHelperProvider.get(), prefsUtilsProvider.get(),
                externalDriveManagerProvider.get(), volumeRepositoryProvider.get());
        // A null queue ends here in a NullPointerException, so callers never receive null.
        Preconditions.checkNotNull(queue, "Cannot return null from a non-@Nullable @Provides method");
        return queue;
    }
}
