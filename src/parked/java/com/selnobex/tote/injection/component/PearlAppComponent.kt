package com.selnobex.tote.injection.component

/**
 * Adds no members; every ApplicationComponent method is reachable through this type.
 */
interface PearlAppComponent : ApplicationComponent
