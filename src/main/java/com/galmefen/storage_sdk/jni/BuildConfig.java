package com.galmefen.storage_sdk.jni;

public final class BuildConfig {
}
