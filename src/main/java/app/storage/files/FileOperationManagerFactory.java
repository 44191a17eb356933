/*
 * Assembles a FileOperationManager from eight collaborators held as providers: the Android context
 * and resources, the event bus, the uploader, the database update queue, the observable file
 * state, the preferences and the rate-app interactor. The constructor only stores the providers.
 * Each get call fetches all eight and builds a new manager.
 */
package app.storage.files;

import android.content.Context;
import android.content.res.Resources;

import app.cache.PrefsUtils;
import app.cache.storage.DbUpdateOperationQueue;
import app.battery.Uploader;
import app.rateapp.RateAppInteractor;

import com.selnobex.tote.utils.file.FileOperationManager;

import dagger.internal.Factory;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Provider;

public final class FileOperationManagerFactory implements Factory<FileOperationManager> {
    public final Provider<Context> contextProvider;
    public final Provider<Resources> resourcesProvider;
    public final Provider<EventBus> eventBusProvider;
    public final Provider<Uploader> uploaderProvider;
    public final Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider;
    public final Provider<ObservableFileState> observableFileStateProvider;
    public final Provider<PrefsUtils> prefsUtilsProvider;
    public final Provider<RateAppInteractor> rateAppInteractorProvider;

    /**
     * Parameter order matches the field order and the order in which get passes values on. Each
     * input has its own type, so passing providers in the wrong order fails to compile.
     */
    public FileOperationManagerFactory(
            Provider<Context> contextProvider,
            Provider<Resources> resourcesProvider,
            Provider<EventBus> eventBusProvider,
            Provider<Uploader> uploaderProvider,
            Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider,
            Provider<ObservableFileState> observableFileStateProvider,
            Provider<PrefsUtils> prefsUtilsProvider,
            Provider<RateAppInteractor> rateAppInteractorProvider
    ) {
        this.contextProvider = contextProvider;
        this.resourcesProvider = resourcesProvider;
        this.eventBusProvider = eventBusProvider;
        this.uploaderProvider = uploaderProvider;
        this.dbUpdateOperationQueueProvider = dbUpdateOperationQueueProvider;
        this.observableFileStateProvider = observableFileStateProvider;
        this.prefsUtilsProvider = prefsUtilsProvider;
        this.rateAppInteractorProvider = rateAppInteractorProvider;
    }

    /**
     * Providers are called in the FileOperationManager constructor's parameter order. If any
     * provider throws, construction stops and no partly built manager is returned.
     */
    @Override
    public FileOperationManager get() {
        return new FileOperationManager(
                contextProvider.get(),
                resourcesProvider.get(),
                eventBusProvider.get(),
                uploaderProvider.get(),
                dbUpdateOperationQueueProvider.get(),
                observableFileStateProvider.get(),
                prefsUtilsProvider.get(),
                rateAppInteractorProvider.get()
        );
    }
}
