/*
 * Defines the older tree node: directory flag, child listing and name.
 */
package com.galmefen.storage_sdk;

public interface StorageSDKDirectoryItem_old {
    boolean isDirectory();
    StorageSDKDirectoryItem_old[] list();
    String getName();
}
