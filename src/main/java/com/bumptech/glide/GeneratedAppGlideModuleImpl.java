/*
 * Bridges Glide's setup hooks to ToteGlideModule. Options, component registration and the
 * manifest-parsing choice are forwarded to one delegate, and every request manager Glide builds is
 * a GlideRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.selnobex.tote.utils.glide.ToteGlideModule;

import java.util.Collections;
import java.util.Set;

import app.cache.glide.GlideRequestManager;

/**
 * What Glide's annotation processor would generate for this app: Glide finds the app's module through this class,
 * and its request managers are the app's GlideRequestManager (GlideProvider casts to it).
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One delegate per instance, so every forwarded hook reaches the same ToteGlideModule.
     */
    private final ToteGlideModule appGlideModule = new ToteGlideModule();

    /**
     * The context argument is not used.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Whether Glide also loads modules declared in the manifest follows the delegate's answer.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // No library modules are excluded.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference fits RequestManagerFactory's single build method, so each
        // manager is created as a GlideRequestManager.
        return GlideRequestManager::new;
    }
}
