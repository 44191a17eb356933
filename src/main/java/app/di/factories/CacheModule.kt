/*
 * Wires the app-update chain. A Retrofit AppUpdateSource, the local version source, the download
 * source, the install source and the list mapper feed one AppUpdateRepository. Four use cases each
 * wrap that repository. Nothing is scoped, so each use case injection builds its own repository
 * and its own Retrofit service.
 */
package app.di.factories

import android.content.Context
import app.gallery.model.Mapper
import app.update.repository.AppUpdateListMapper
import app.update.repository.AppUpdateRepository
import app.update.repository.local.AppStoreSource
import app.update.repository.local.LocalVersionSource
import app.update.repository.model.AppUpdateInfo
import app.update.repository.remote.AppDownloadSource
import app.update.usecase.AppUpdateDownloader
import app.update.usecase.AppUpdateUseCase
import app.update.usecase.InstallerChecker
import com.selnobex.tote.update.data.web.source.AppUpdateSource
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Has no constructor arguments; Context and OkHttpClient come from the rest of the graph.
 */
@Module
@Suppress("unused")
class CacheModule {

    @Provides
    fun provideAppInstallSource(context: Context): AppStoreSource {
        // The Context here is the Application bound in AppModule.
        return AppStoreSource(context)
    }

    @Provides
    fun provideAppUpdateDownloadSource(context: Context): AppDownloadSource {
        return AppDownloadSource(context)
    }

    @Provides
    fun provideAppUpdateInfoMapper(): Mapper<List<AppUpdateInfo>, app.update.repository.remote.model.AppUpdateInfo> {
        // AppUpdateListMapper is an object. Injection sites must request this exact generic Mapper
        // type.
        return AppUpdateListMapper
    }

    /**
     * The mapper parameter must carry the exact generic type of provideAppUpdateInfoMapper, or
     * Dagger finds no binding.
     */
    @Provides
    fun provideAppUpdateRepository(
        appUpdateSource: AppUpdateSource,
        appLocalVersionSource: LocalVersionSource,
        appUpdateDownloadSource: AppDownloadSource,
        appUpdateInfoMapper: Mapper<List<AppUpdateInfo>, app.update.repository.remote.model.AppUpdateInfo>,
        appUpdateInstallSource: AppStoreSource
    ): AppUpdateRepository {
        return AppUpdateRepository(
            appUpdateSource, appLocalVersionSource,
            appUpdateDownloadSource, appUpdateInfoMapper, appUpdateInstallSource
        )
    }

    /**
     * The base URL is the system property update.server.address when set, otherwise the default.
     * Gson handles bodies and the RxJava2 adapter lets the interface return Rx types. A new
     * Retrofit and service proxy are built on every injection.
     */
    @Provides
    fun provideAppUpdateSource(okHttpClient: OkHttpClient): AppUpdateSource {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("update.server.address", "https://www.vendor.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient).build()
            .create(AppUpdateSource::class.java)
    }

    /**
     * The check, download, install and status use cases each receive a separately built
     * AppUpdateRepository.
     */
    @Provides
    fun provideAppUpdateCheckUseCase(appUpdateRepository: AppUpdateRepository): AppUpdateUseCase {
        return AppUpdateUseCase(appUpdateRepository)
    }

    @Provides
    fun provideAppUpdateDownloadUseCase(appUpdateRepository: AppUpdateRepository): AppUpdateDownloader {
        return AppUpdateDownloader(appUpdateRepository)
    }

    @Provides
    fun provideAppUpdateInstallUseCase(appUpdateRepository: AppUpdateRepository): app.update.usecase.AppUpdateRepositoryHolder {
        return app.update.usecase.AppUpdateRepositoryHolder(appUpdateRepository)
    }

    @Provides
    fun provideAppUpdateStatusUseCase(appUpdateRepository: AppUpdateRepository): InstallerChecker {
        return InstallerChecker(appUpdateRepository)
    }

    @Provides
    fun provideAppLocalVersionSource(): LocalVersionSource {
        // LocalVersionSource has no dependencies.
        return LocalVersionSource()
    }
}
