package com.selnobex.tote.injection.component

import app.di.factories.AppModule
import app.di.factories.CacheModule
import app.di.factories.DataModule
import app.di.factories.DeviceModule
import app.di.factories.NetworkModule
import dagger.Component
import javax.inject.Singleton

/**
 * Adds no members; every ApplicationComponent method is reachable through this type. Dagger
 * generates DaggerPearlAppComponent from it; BaseApplication builds it with the three modules that
 * take the Application.
 */
@Singleton
@Component(modules = [AppModule::class, DeviceModule::class, DataModule::class, CacheModule::class, NetworkModule::class])
interface PearlAppComponent : ApplicationComponent
