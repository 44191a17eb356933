/*
 * Assembles the ExternalDriveManager from AppModule.provideExternalDriveManager using six
 * dependencies pulled from providers. Each get() resolves all six providers in argument order,
 * then calls the module once and rejects a null result with a NullPointerException. The factory
 * keeps no instance, so whether callers share one manager depends on the providers and module
 * outside it.
 */
package app.di.factories;

import app.cache.PrefsUtils;
import app.storage.files.FileSelection;
import app.errors.ExternalDriveManager;
import app.backup.restore.NotificationProvider;
import com.selnobex.tote.database.ToolkitDatabase;
import com.selnobex.tote.firmware.ToolkitScsiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DeviceManagerFactory implements Factory {
    public final AppModule module;
    /**
     * The six providers are stored but not called until get(), so building this factory constructs
     * none of the dependencies.
     */
    public final Provider<PrefsUtils> prefsUtilsProvider;
    public final Provider<NotificationProvider> notificationProvider;
    public final Provider<FileSelection> fileSelectionProvider;
    public final Provider<EventBus> eventBusProvider;
    public final Provider<ToolkitDatabase> toolkitDatabaseProvider;
    public final Provider<ToolkitScsiManager> toolkitScsiManagerProvider;

    public DeviceManagerFactory(AppModule module, Provider<PrefsUtils> prefsUtilsProvider,
                                Provider<NotificationProvider> notificationProvider, Provider<FileSelection> fileSelectionProvider,
                                Provider<EventBus> eventBusProvider, Provider<ToolkitDatabase> toolkitDatabaseProvider, Provider<ToolkitScsiManager> toolkitScsiManagerProvider) {
        this.module = module;
        this.prefsUtilsProvider = prefsUtilsProvider;
        this.notificationProvider = notificationProvider;
        this.fileSelectionProvider = fileSelectionProvider;
        this.eventBusProvider = eventBusProvider;
        this.toolkitDatabaseProvider = toolkitDatabaseProvider;
        this.toolkitScsiManagerProvider = toolkitScsiManagerProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Java evaluates these arguments left to right, so PrefsUtils is resolved first and
        // ToolkitScsiManager last; a provider that throws stops the later ones from running and
        // the module is never called.
        ExternalDriveManager externalDriveManager = module.provideExternalDriveManager(prefsUtilsProvider.get(),
                notificationProvider.get(), fileSelectionProvider.get(), eventBusProvider.get(),
                toolkitDatabaseProvider.get(), toolkitScsiManagerProvider.get());
        Preconditions.checkNotNull(externalDriveManager, "Cannot return null from a non-@Nullable @Provides method");
        return externalDriveManager;
    }
}
