package com.galmefen.storage_sdk.device;

public final class BuildConfig {
}
