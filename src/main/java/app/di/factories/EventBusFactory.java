/*
 * Supplies the EventBus from AppModule.provideEventBus through get(), asking the module each time
 * and throwing on a null bus.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class EventBusFactory implements Factory {
    public final AppModule module;

    public EventBusFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override // javax.inject.Provider
    public Object get() {
        EventBus eventBus = module.provideEventBus();
        // A null from the module becomes a NullPointerException here.
        Preconditions.checkNotNull(eventBus, "Cannot return null from a non-@Nullable @Provides method");
        return eventBus;
    }
}
