/*
 * Sends the app's server calls, built through the DI modules, to a test server started once for
 * the class, and checks what that server records and returns. The registration test builds the API
 * service just as NetworkModule provides it and calls registerUser twice. The server's logs of
 * registrations and offers show that an offer follows only a successful registration. The update
 * test installs the app component, builds the update repository from CacheModule's providers, and
 * checks for an update. It then starts the download, runs the started download service by hand and
 * expects an installer activity to be launched.
 */
package com.selnobex.tote.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.di.factories.AppModule;
import app.di.factories.CacheModule;
import app.di.factories.DataModule;
import app.di.factories.DeviceModule;
import app.di.factories.NetworkModule;
import app.ext.ExtensionsKt;
import app.injection.AppComponentHolder;
import app.oobe.request.OobeRequest;
import app.update.repository.AppUpdateRepository;
import app.update.repository.model.AppUpdateInfo;

import com.selnobex.tote.injection.component.DaggerPearlAppComponent;
import com.selnobex.tote.services.AppUpdateDownloadService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubs.ServerStandIn;

/**
 * The app's calls to its servers, built as the DI modules build them, answered by the server
 * stand-in: product registration and the offer after it (registerUser, the call of the
 * registration screen and of the splash screen's retry), and the update check with the download
 * it offers (AppUpdateUseCase, AppUpdateDownloader, AppUpdateDownloadService).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerCallsTest {
    /**
     * Shared by both tests and started before either one builds a client. Its registrations and
     * offers lists therefore pile up across every call the tests make.
     */
    private static ServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ServerStandIn().start().pointAppHere();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void registrationIsSentAndTheOfferFollows() {
        NetworkModule network = new NetworkModule();
        // Built in the same order the module provides it: the OkHttp client, then Retrofit on top
        // of it, then the service interface.
        ApiService api = network.provideApiService(network.provideRetrofit(network.provideOkHttpClient()));

        assertTrue(ExtensionsKt.registerUser(api, "Ada", "Lovelace",
                new OobeRequest("000123A0", "e1d", "DRIVE-1", "PHOTO", "ada@mail.example"), "1").blockingGet());
        Map<String, String> query = server.registrations.get(0).query;
        // The serial "000123A0" reaches the server's sn parameter as "123A0", while the offer
        // below carries the full "000123A0".
        assertEquals("123A0", query.get("sn"));
        assertEquals("DRIVE-1", query.get("MODL"));
        assertEquals("ada@mail.example", query.get("email"));
        assertEquals(1, server.offers.size());
        assertTrue(server.offers.get(0).body, server.offers.get(0).body.contains("\"serial\":\"000123A0\""));

        // Without an email the server refuses, and no offer is sent.
        assertFalse(ExtensionsKt.registerUser(api, "Ada", "Lovelace",
                new OobeRequest("000123A0", "e1d", "DRIVE-1", "PHOTO", ""), "1").blockingGet());
        // The refused registration still reaches the server, so two are logged, but no second
        // offer follows.
        assertEquals(2, server.registrations.size());
        assertEquals(1, server.offers.size());
    }

    @Test
    public void updateIsFoundDownloadedAndHandedToTheInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        // As BaseApplication does: the download service injects itself from this component.
        AppComponentHolder.INSTANCE.setComponent(DaggerPearlAppComponent.builder().deviceModule(new DeviceModule(app))
                .appModule(new AppModule(app)).dataModule(new DataModule(app)).build());
        CacheModule cache = new CacheModule();
        AppUpdateRepository repository = cache.provideAppUpdateRepository(
                cache.provideAppUpdateSource(new NetworkModule().provideOkHttpClient()), cache.provideAppLocalVersionSource(),
                cache.provideAppUpdateDownloadSource(app), cache.provideAppUpdateInfoMapper(), cache.provideAppInstallSource(app));

        // blockingGet waits for the check's answer from the server before anything else runs.
        AppUpdateInfo update = cache.provideAppUpdateCheckUseCase(repository).observeLatestUpdate().blockingGet();
        assertEquals("01.00.27.01", update.getVersionName());

        cache.provideAppUpdateDownloadUseCase(repository).startDownload(update);
        // The host's part: Android runs the service the app started.
        Robolectric.buildIntentService(AppUpdateDownloadService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();
        // The download matched its md5, so the installer is asked to open it.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull("no installer started", install);
        // The APK MIME type shows the intent is meant for the package installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
