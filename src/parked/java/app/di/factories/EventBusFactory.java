package app.di.factories;

import dagger.internal.Factory;

/**
 * Supplies the event bus object from AppModule, with no caching here.
 */
public final class EventBusFactory implements Factory {
    public final AppModule module;

    public EventBusFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Each get() asks the module again.
        o0.a.a.c eventBus = module.provideEventBus();
        f0.a.d.b(eventBus, "Cannot return null from a non-@Nullable @Provides method");
        return eventBus;
    }
}
