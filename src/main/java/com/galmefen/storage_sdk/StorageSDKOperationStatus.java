/*
 * Callback interface whose single method receives a StorageSDKError result.
 */
package com.galmefen.storage_sdk;

@SuppressWarnings("WeakerAccess")
public interface StorageSDKOperationStatus {

    void onResult(StorageSDKError result);
}
