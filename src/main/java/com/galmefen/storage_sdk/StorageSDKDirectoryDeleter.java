package com.galmefen.storage_sdk;

/**
 * <h1 id="Directory deleter">Directory deleter</h1>
 *  <p>
 *  The StorageSDKDirectoryDeleter abstract class provides the functionality to
 *  delete files inside a directory, and the directory itself recursively with 
 *  the files contents.
 * </p>
 *
 * <p>
 *  StorageSDKDirectoryDeleter is a subclass of StorageSDKDirectoryIterator, which performs iteration 
 *  like depth-first search.
 * </p>
 *
 * <h3>Callbacks</h3>
 * <ul>
 *  <li>{@link #file_delete(StorageSDKDirectoryItem)}</li>
 *  <li>{@link #directory_delete(StorageSDKDirectoryItem)}</li>
 *  <li>{@link #delete(StorageSDKDirectoryItem)}</li>
 * </ul>
 *
 * @see StorageSDKDirectoryIterator
 */
public abstract class StorageSDKDirectoryDeleter extends StorageSDKDirectoryIterator{

    /**
     * Directory deleter constructor.
     * @param root Directory to be deleted.
     * @param progressBuilder progress information builder.
     */
    public StorageSDKDirectoryDeleter(StorageSDKDirectoryItem[] root, StorageSDKProgressInfo.Builder progressBuilder, boolean checkPriority) {
        // Deletion runs inside the constructor. Subclass fields are not yet initialized when the
        // callbacks fire.
        super(progressBuilder,checkPriority);
        iterate(root);
    }

    public StorageSDKDirectoryDeleter(StorageSDKDirectoryItem[] root, StorageSDKProgressInfo progressInfo, boolean checkPriority) {
        // Wraps the given progress info in a new builder, then iterates in the constructor.
        super(new StorageSDKProgressInfo.Builder(progressInfo),checkPriority);
        iterate(root);
    }

    /**
     * Files are deleted as they are visited.
     */
    @Override
    public StorageSDKFileOperationError onFile(StorageSDKDirectoryItem item, StorageSDKProgressInfo.Builder progress_info) {
        return file_delete(item);
    }

     /**
      * A directory is deleted on the way out, so its contents have already been visited.
      */
     @Override
    public StorageSDKFileOperationError onDirectoryOut(StorageSDKDirectoryItem item, StorageSDKProgressInfo.Builder progress_info) {
        return directory_delete(item);
    }

    /**
     * Callback for file deleting.
     * @param item file iterator item.
     * @return operation status.
     */
    public StorageSDKFileOperationError file_delete(StorageSDKDirectoryItem item) {
        return delete(item);
    }

    /**
     * Callback for directory deleting.
     * @param item directory iterator item.
     * @return operation status.
     */
    public StorageSDKFileOperationError directory_delete(StorageSDKDirectoryItem item) {
        return delete(item);
    }

    /**
     * Callback for all deleting.
     * @param item source item.
     * @return operation status.
     */
    public StorageSDKFileOperationError delete(StorageSDKDirectoryItem item) {
        // The default deletes nothing and reports success. A subclass must override delete,
        // file_delete or directory_delete for anything to be removed.
        return StorageSDKFileOperationError.noError();

    }
}
