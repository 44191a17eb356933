/*
 * Wraps one file source together with the metadata fetched for it, so a path can be asked whether
 * it exists, how big it is and what it contains. Items come from get, which reads metadata either
 * from the local file system or from the remote file manager depending on the source kind, and
 * listChildren builds child items the same two ways. A null metadata record is how a missing or
 * unreadable entry is represented, and size, isDirectory and isExist all key off it.
 */
package com.galmefen.storage_sdk;

import android.os.RemoteException;

import java.io.File;
import java.util.ArrayList;

public final class FSItem implements StorageSDKDirectoryItem_old {
  public final StorageSDKFileSource source;
  public final StorageSDKFile file;
  /**
   * Null for local items made by get and for every lookup that failed; listing the children of a
   * storage-SDK item needs it non-null.
   */
  public final IStorageSDKFileManager fileManager;

  FSItem(StorageSDKFileSource source, StorageSDKFile file, IStorageSDKFileManager fileManager) {
    this.source = source;
    this.file = file;
    this.fileManager = fileManager;
  }

  public static FSItem get(StorageSDKFileSource source, IStorageSDKFileManager fileManager) {
    if (source.isJavaIO()) {
      // The local lookup runs inside a main-thread runner; the value passed to setResult is what
      // getResult hands back, and it is null when the path does not exist.
      FSItem fsItem = new StorageSDKSynced<FSItem>() {
        @Override
        public void executeAsync() {
          final StorageSDKSynced<FSItem> wr = this;
          new StorageSDKMainThreadRunner<Void>() {
            @Override
            public void onRun(Void args) {
              java.io.File f = new java.io.File(source.getPath());
              if (f.exists()) {
                wr.setResult(new FSItem(source, StorageSDKClientFileOperations.getInfo(f), null));
              } else {
                wr.setResult(null);
              }
            }
          }.run();
        }
      }.getResult();
      // A missing local file still yields an item with null metadata, so callers never receive
      // null from this branch.
      return (fsItem != null) ? fsItem : new FSItem(source, null, null);
    }

    if (source.isStorageSDK() && fileManager != null) {
      try {
        StorageSDKFilesResult result = fileManager.file_info_get(source.getPath());
        // Only the first returned record is used; an error status or a null array falls through to
        // the empty item at the end.
        if (result.getFiles() != null && result.getStatus().isNoError()) {
          return new FSItem(source, result.getFiles()[0], fileManager);
        }
      } catch (RemoteException e) {/*result null*/}
    }

    return new FSItem(source, null, null);
  }

  public static FSItem [] get(StorageSDKFileSource [] source, IStorageSDKFileManager fileManager) {
    ArrayList<FSItem> items = new ArrayList<>(source.length);
    for (StorageSDKFileSource aSource : source) {
      items.add(FSItem.get(aSource, fileManager));
    }
    return items.toArray(new FSItem [0]);
  }

  @Override
  public String getName() {
    return source.getName();
  }

  public String getPath() {
    return source.getPath();
  }

  public StorageSDKFileSource getSource() {
    return source;
  }

  public FSItem [] listChildren() {
    // This also covers items with null metadata, since isDirectory is false for them.
    if (!isDirectory()) {
      return new FSItem[0];
    }

    if (source.isJavaIO()) {
      FSItem [] item = new StorageSDKSynced<FSItem[]>() {
        @Override
        public void executeAsync() {
          new StorageSDKMainThreadRunner<Void>() {
            @Override
            public void onRun(Void args) {
              java.io.File f = new java.io.File(source.getPath());

              java.io.File[] children = f.listFiles();

              if (children != null) {
                ArrayList<FSItem> items = new ArrayList<>(children.length);

                for (java.io.File file : children) {
                  // Entries that vanish between listing and the exists check are skipped.
                  if (file.exists()) {
                    items.add(new FSItem(StorageSDKFileSource.javaIOSource(file.getAbsolutePath()), StorageSDKClientFileOperations.getInfo(file), fileManager));
                  }
                }
                setResult(items.toArray(new FSItem [0]));
              } else {
                setResult(null);
              }
            }
          }.run();
        }
      }.getResult();

      return (item != null) ? item : new FSItem [0];
    } else if (source.isStorageSDK()) {
      if (fileManager != null) {
        try {
          final StorageSDKFilesResult result = fileManager.file_list(source.getPath());
          final StorageSDKFile [] children = result.getFiles();
          if (children != null && result.getStatus().isNoError()) {
            FSItem [] items = new FSItem [children.length];

            // Child paths are the parent path plus a slash plus the name, so parent /data with
            // child a.txt gives /data/a.txt.
            final String fullPath = source.getPath() + "/";

            for (int i = 0; i < children.length; ++i) {
              items[i] = new FSItem(StorageSDKFileSource.storageSDKIOSource(fullPath + children[i].getName()), children[i], fileManager);
            }

            return items;
          }
        } catch (RemoteException e) {
          return new FSItem[0];
        }
      } else {
        return new FSItem[0];
      }
    }

    return new FSItem[0];
  }

  public long size() {
    // A value of -1 marks an unknown size when no metadata was found.
    return (file == null) ? -1 : file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE);
  }

  @Override
  public boolean isDirectory() {
    return file != null && file.isDirectory();
  }

  @Override
  public StorageSDKDirectoryItem_old [] list() {
    return listChildren();
  }

  public StorageSDKFile getInfo() {
    return file;
  }

  public boolean isExist() {
    return file != null;
  }

}
