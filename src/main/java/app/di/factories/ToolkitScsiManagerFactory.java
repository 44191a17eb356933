/*
 * Builds the ToolkitScsiManager through DeviceModule.provideToolkitScsiManager from a PrefsUtils
 * and a PagerHelper, each pulled from its provider on every get(), and rejects a null manager.
 */
package app.di.factories;

import app.cache.PagerHelper;
import app.cache.PrefsUtils;
import com.selnobex.tote.firmware.ToolkitScsiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ToolkitScsiManagerFactory implements Factory {
    public final DeviceModule module;
    public final Provider<PrefsUtils> prefsUtilsProvider;
    public final Provider<PagerHelper> pagerHelperProvider;

    public ToolkitScsiManagerFactory(DeviceModule deviceModule, Provider<PrefsUtils> prefsUtilsProvider, Provider<PagerHelper> pagerHelperProvider) {
        this.module = deviceModule;
        this.prefsUtilsProvider = prefsUtilsProvider;
        this.pagerHelperProvider = pagerHelperProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // PrefsUtils is resolved before PagerHelper by left-to-right argument evaluation, and
        // neither is fetched until this call.
        ToolkitScsiManager manager = module.provideToolkitScsiManager(prefsUtilsProvider.get(), pagerHelperProvider.get());
        Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }
}
