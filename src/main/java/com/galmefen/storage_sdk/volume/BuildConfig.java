package com.galmefen.storage_sdk.volume;

public final class BuildConfig {
}
