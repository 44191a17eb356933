/*
 * Builds the provider graph for asset pack extraction and hands three of its results to an
 * AssetPackExtractionService. The constructor creates each provider in dependency order, each
 * factory taking the providers it needs, and wraps most of them with u0.b before storing them in
 * public fields. The listener registry and the task registry start as empty t0 placeholders and
 * are passed around before their delegates are bound, because their real factories depend on each
 * other through other providers. After construction, a(service) reads the context from the z2
 * component and pulls the extraction service and state values from their providers.
 */
package app.oblanex.core;

import android.content.Context;

import app.oblanex.core.a3;
import app.oblanex.core.b0;
import app.oblanex.core.c0;
import app.oblanex.core.c2;
import app.oblanex.core.c3;
import app.oblanex.core.d2;
import app.oblanex.core.d3;
import app.oblanex.core.e2;
import app.oblanex.core.e3;
import app.oblanex.core.f2;
import app.oblanex.core.f3;
import app.oblanex.core.g3;
import app.oblanex.core.h2;
import app.oblanex.core.i0_2;
import app.oblanex.core.i2;
import app.oblanex.core.i3;
import app.oblanex.core.j0_2;
import app.oblanex.core.l0_2;
import app.oblanex.core.l1;
import app.oblanex.core.m0_2;
import app.oblanex.core.m1;
import app.oblanex.core.o1;
import app.oblanex.core.o2;
import app.oblanex.core.q;
import app.oblanex.core.r;
import app.oblanex.core.r0;
import app.oblanex.core.s0;
import app.oblanex.core.t1;
import app.oblanex.core.u1;
import app.oblanex.core.u2;
import app.oblanex.core.v;
import app.oblanex.core.v0;
import app.oblanex.core.v2;
import app.oblanex.core.w;
import app.oblanex.core.x0;
import app.oblanex.core.y0;
import app.oblanex.core.y1;
import app.oblanex.core.z1;
import app.oblanex.core.z2;
import b.h.a.f.a.b.c;
import b.h.a.f.a.b.d;
import b.h.a.f.a.c.t0;
import b.h.a.f.a.c.u0;
import b.h.a.f.a.h.e;
import b.h.a.f.a.h.f;

import com.google.android.play.core.assetpacks.AssetPackExtractionService;
import com.google.android.play.core.internal.co;

import java.util.concurrent.Executor;

public final class AssetPackComponent implements com.google.android.play.core.assetpacks.a {
    public co<o1> commandProvider;
    public co<x0> dispatcherProvider;
    public co<r0> downloaderProvider;
    public co<Executor> executorProvider;
    public co<l1> extractorProvider;
    public co<u2> extractionServiceProvider;
    public co<y1> installerProvider;
    public co<b0> stateProvider;
    public co<i0_2> locatorProvider;
    public co<c2> notifierProvider;
    public co<Executor> ioExecutorProvider;
    public co<h2> chunkProvider;
    public co<t1> listenerProvider;
    public co<e2> storageProvider;
    /**
     * The z2 this graph was built from; a(service) reads its a field as the service's context.
     */
    public final z2 component;
    public co<e> assetLoaderProvider;
    public co<v> taskRegistryProvider;
    public co<String> packageNameProvider;
    public co<c> statusProvider;
    public co<b.h.a.f.a.a.u0> serviceHandlerProvider;
    public co<l0_2> idleProvider;
    public co<o2> verifierProvider;
    public co<q> managerProvider;
    public co<i3> listenerRegistryProvider;
    public co<Context> context;

    public AssetPackComponent(z2 component) {
        this.component = component;
        // Root Context provider built from the component; the storage, manager, package name,
        // task, listener and asset loader factories below take it as input.
        this.context = new e3(component);
        // Assignments must stay in this order: each factory receives provider references when
        // constructed, so passing a field not yet assigned would give it null; only the two t0
        // placeholders may be handed out before they are complete.
        this.storageProvider = u0.b(new f2(context));
        this.stateProvider = u0.b(new c0(context, storageProvider));
        this.dispatcherProvider = u0.b(y0.a);
        this.managerProvider = u0.b(new r(context, dispatcherProvider));
        this.packageNameProvider = u0.b(new f3(context));
        // Placeholder whose delegate is set further down, once its dependencies exist
        this.listenerRegistryProvider = new t0();
        this.executorProvider = u0.b(a3.a);
        this.extractorProvider = u0.b(new m1(stateProvider, listenerRegistryProvider, dispatcherProvider, executorProvider));
        // Placeholder whose delegate is set further down, once its dependencies exist
        this.taskRegistryProvider = new t0();
        this.downloaderProvider = u0.b(new s0(stateProvider, listenerRegistryProvider, taskRegistryProvider, dispatcherProvider));
        this.verifierProvider = u0.b(new VerifierFactory(stateProvider));
        this.installerProvider = u0.b(new z1(stateProvider));
        this.notifierProvider = u0.b(new d2(stateProvider, listenerRegistryProvider, extractorProvider, executorProvider, dispatcherProvider));
        this.chunkProvider = u0.b(new i2(stateProvider, listenerRegistryProvider));
        this.locatorProvider = u0.b(new j0_2(listenerRegistryProvider));
        this.commandProvider = u0.b(new CommandFactory(extractorProvider, stateProvider, locatorProvider));
        this.serviceHandlerProvider = u0.b(new v0(extractorProvider, listenerRegistryProvider, downloaderProvider, verifierProvider, installerProvider, notifierProvider, chunkProvider, commandProvider));
        this.idleProvider = u0.b(m0_2.a);
        this.statusProvider = u0.b(d.a);
        this.ioExecutorProvider = u0.b(g3.a);
        // Binds the task registry: its w factory needs serviceHandlerProvider, which already holds
        // downloaderProvider, and that was built with this same unbound placeholder.
        t0.b(taskRegistryProvider, u0.b(new w(context, extractorProvider, serviceHandlerProvider, listenerRegistryProvider, dispatcherProvider, idleProvider, statusProvider, executorProvider, ioExecutorProvider)));
        this.listenerProvider = u0.b(new u1(packageNameProvider, taskRegistryProvider, dispatcherProvider, context, storageProvider, executorProvider));
        // Closes the cycle: d3 needs listenerProvider, whose u1 factory needs the now-bound task
        // registry, while the extractor, downloader, notifier, chunk and locator providers already
        // hold this placeholder.
        t0.b(listenerRegistryProvider, u0.b(new d3(context, managerProvider, listenerProvider)));
        this.assetLoaderProvider = u0.b(new f(context));
        this.extractionServiceProvider = u0.b(new v2(stateProvider, listenerRegistryProvider, taskRegistryProvider, assetLoaderProvider, extractorProvider, dispatcherProvider, idleProvider, executorProvider));
        u0.b(new c3(extractionServiceProvider, context));
    }

    /**
     * Fills the service's b, c and d fields: the component's Context, then the values the
     * extraction service and state providers yield when asked here.
     */
    @Override
    public final void a(AssetPackExtractionService service) {
        Context appContext = this.component.a;
        e0.h.k.k.W(appContext);
        service.b = appContext;
        service.c = this.extractionServiceProvider.a();
        // This is the same stateProvider given to the extractor, downloader, verifier and
        // installer factories, so the service shares that provider's source.
        service.d = this.stateProvider.a();
    }
}
