/*
 * Supplies the AudioQueueHelper from AppModule.provideDefaultHelper through get(), with no inputs
 * besides the module and no caching here.
 */
package app.di.factories;

import app.audio.metadata.AudioQueueHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory implements Factory {
    public final AppModule module;

    public ConfigFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override // javax.inject.Provider
    public Object get() {
        AudioQueueHelper audioQueueHelper = module.provideDefaultHelper();
        // A null helper from the module raises NullPointerException with this message.
        Preconditions.checkNotNull(audioQueueHelper, "Cannot return null from a non-@Nullable @Provides method");
        return audioQueueHelper;
    }
}
