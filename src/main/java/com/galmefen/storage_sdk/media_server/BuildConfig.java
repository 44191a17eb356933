package com.galmefen.storage_sdk.media_server;

public final class BuildConfig {
}
