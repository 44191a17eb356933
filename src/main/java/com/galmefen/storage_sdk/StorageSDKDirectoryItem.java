/*
 * Defines the node walked by the directory iterators: type, existence, children, file information
 * and source.
 */
package com.galmefen.storage_sdk;

public interface StorageSDKDirectoryItem {
    boolean isDirectory();
    boolean isExist();
    StorageSDKDirectoryItem[] list();
    StorageSDKFile getInfo();
    StorageSDKFileSource getSource();
}
