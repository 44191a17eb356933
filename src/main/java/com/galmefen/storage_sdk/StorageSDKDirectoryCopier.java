package com.galmefen.storage_sdk;

import java.util.Stack;

/**
 * <h1 id="Directory copier">Directory copier</h1>
 *  <p>
 *  The StorageSDKDirectoryCopier abstract class provides the functionality to
 *  list all files inside a directory, and to copy it recursively with the contents if any,
 *  onto another storage volume.
 * </p>
 *
 * <p>
 *  StorageSDKDirectoryCopier is a subclass of {@link StorageSDKDirectoryIterator}, which performs iteration 
 *  by analogy with a depth-first search.
 * </p>
 *
 * <h3>Callbacks</h3>
 * <ul>
 *  <li>{@link #onCheckFreeSpace(StorageSDKFile, StorageSDKFileSource)}</li>
 *  <li>{@link #onCopy(StorageSDKFileSource, StorageSDKFile, StorageSDKFileSource, StorageSDKProgressInfo.Builder)}</li>
 *  <li>{@link #onCreateDirectory(StorageSDKDirectoryItem, StorageSDKFileSource, StorageSDKProgressInfo.Builder)}</li>
 *  <li>{@link #onSetObjectInformation(StorageSDKFileSource, StorageSDKFile)}</li>
 * </ul>
 *
 * @see StorageSDKDirectoryIterator
 */
public abstract class StorageSDKDirectoryCopier extends StorageSDKDirectoryIterator {

    /**
     * Empty, constant array of StorageSDKDirectoryItems.
     * Can be used as a result for list() callback
     */
    public static final StorageSDKDirectoryItem[] EMPTY_ITEMS = new StorageSDKDirectoryItem[0];

    /** Target directory**/
    public StorageSDKFileSource currentSource;

    /** Overwrite flag.**/
    public final boolean overwrite;

    /** Time update flag. */
    public final boolean preserveTimes;

    /** is current position at first level. **/
    public boolean atRoot;

    /** Store items.**/
    public final Stack<StorageSDKDirectoryItem[]> pendingItems = new Stack<>();

    public StorageSDKDirectoryCopier(StorageSDKDirectoryItem[] items, StorageSDKFileSource target_source,
                                     StorageSDKProgressInfo.Builder progressBuilder, boolean overwrite, boolean preserveTimes) {
        // With exactly one item, copying starts at root. That item maps onto target_source itself
        // instead of a child named after it. With several items, each one lands under
        // target_source by name.
        this(items, target_source, progressBuilder, (items != null && 1 == items.length), overwrite, preserveTimes);
    }

    public StorageSDKDirectoryCopier(StorageSDKDirectoryItem[] items, StorageSDKFileSource target_source, StorageSDKProgressInfo progressInfo, boolean overwrite, boolean preserveTimes) {
        // Wraps the given progress info in a new builder, then delegates.
        this(items, target_source, new StorageSDKProgressInfo.Builder(progressInfo), overwrite, preserveTimes);
    }


    public  StorageSDKDirectoryCopier(StorageSDKDirectoryItem[] items, StorageSDKFileSource target_source, StorageSDKProgressInfo.Builder progressBuilder,
                                     boolean atroot, boolean overwrite, boolean preserveTimes) {
        // The whole copy runs inside the constructor. Callbacks therefore fire before a subclass's
        // own field initializers and constructor body have run.
        this(target_source,progressBuilder,atroot,overwrite,preserveTimes);
        iterate(items);
    }

    public StorageSDKDirectoryCopier(StorageSDKFileSource target_source,
                                     StorageSDKProgressInfo.Builder progress_info,
                                     boolean atroot, boolean overwrite, boolean preserveTimes) {
        super(progress_info, false);
        this.overwrite = overwrite;
        this.preserveTimes = preserveTimes;
        this.atRoot = atroot;
        this.currentSource =  target_source;
    }

    /**
     * The first call while atRoot returns the current target itself and clears the flag. Later
     * calls resolve a child of the current target with the source's name. For example, source "A"
     * under target "/dst" resolves to "/dst/A".
     */
    private StorageSDKFileSource resolveTarget(StorageSDKDirectoryItem item)
    {
        if ( atRoot) {
            atRoot = false;
            return currentSource;
        }
        return currentSource.children(item.getSource().getName());
    }

    /**
     * Check target for available free space.
     * @param source source file information
     * @param target target object
     * @return <b>true</b> if success, <b>false</b> in other case.
     */
    abstract public boolean onCheckFreeSpace(StorageSDKFile source, StorageSDKFileSource target);


    /**
     * Callback for cleaning items listed at the target directory.
     * @param dirs items to clean
     * @return operation status
     */
    public StorageSDKFileOperationError clean(StorageSDKDirectoryItem[] dirs) {
        // The default does nothing and reports success.
        return StorageSDKFileOperationError.noError();
    }

    /**
     * Must not return null, since the length of the result is read. EMPTY_ITEMS means nothing is
     * queued for clean.
     */
    public StorageSDKDirectoryItem[] list(StorageSDKFileSource source)
    {
        return EMPTY_ITEMS;
    }

    /**
     * Abstract callback for copying process.
     * @param source source what need to copy
     * @param info source file information
     * @param target target where need to put source
     * @param progressBuilder progress info builder
     * @return operation status
     */
    public abstract StorageSDKFileOperationError onCopy(
            StorageSDKFileSource source,
            StorageSDKFile info,
            StorageSDKFileSource target,
            StorageSDKProgressInfo.Builder progressBuilder);

    /**
     * Override abstract method, manipulates with directories and files.
     * @param item iterated structure item.
     * @return directory operation status.
     */
    @Override
    public StorageSDKFileOperationError onDirectoryIn(StorageSDKDirectoryItem item, StorageSDKDirectoryItem[] iterated_items, StorageSDKProgressInfo.Builder progressInfo) {
        StorageSDKFileSource target =  resolveTarget(item);
        // Copying a directory onto itself is refused with userLimit, and nothing is created.
        if ( target.equals(item.getSource())) {
            // trying to copy itself
            return StorageSDKFileOperationError.userLimit();
        }
        else if (item.getSource().isChildOf(target)) {
            StorageSDKDirectoryItem[] newItems = list(target);
            if (newItems.length > 0) { pendingItems.add(newItems); }
            // Moving into the target makes child items resolve beneath it. onDirectoryOut moves
            // back with parent().
            currentSource = target;
            return StorageSDKFileOperationError.noError();
        }
        // Prepare runs before create. currentSource advances only when both succeed.
        StorageSDKFileOperationError status = onPrepareDestination(item,target,overwrite, progressInfo);
        if ( status.isNoError()) {
            status = onCreateDirectory(item,target, progressInfo);
            if ( status.isNoError()) {
                currentSource = target;
            }
        }
        return status;
    }


    /**
     * Abstract directory creation callback.
     * @param item object to be created
     * @param target target path
     * @param progressInfo progress builder
     * @return operation status
     */
    public abstract StorageSDKFileOperationError onCreateDirectory(StorageSDKDirectoryItem item, StorageSDKFileSource target, StorageSDKProgressInfo.Builder progressInfo);


    /**
     * Abstract callback to set time information to files depending on SDK FS.
     * @param target target object
     * @param info saved information
     * @return operation status
     */
    public abstract StorageSDKFileOperationError onSetObjectInformation(StorageSDKFileSource target, StorageSDKFile info);

    /**
     * The default leaves the destination as it is and reports success.
     */
    public StorageSDKFileOperationError onPrepareDestination(StorageSDKDirectoryItem item, StorageSDKFileSource target, boolean overwrite, StorageSDKProgressInfo.Builder progressInfo)
    {
        return StorageSDKFileOperationError.noError();
    }

    @Override
    public StorageSDKFileOperationError onDirectoryOut(StorageSDKDirectoryItem item, StorageSDKProgressInfo.Builder progressInfo)
    {
        // Cleaning and the time update both run. A clean error takes precedence over the
        // time-update result.
        StorageSDKFileOperationError status = StorageSDKFileOperationError.noError();
        if ( !pendingItems.empty()) {
            status = clean(pendingItems.pop());
        }
        StorageSDKFileOperationError st2 = StorageSDKFileOperationError.noError();
        if ( preserveTimes) {
            // Times are applied while currentSource is still the directory being left. It must
            // happen before moving up to the parent.
            st2 = onSetObjectInformation(currentSource, item.getInfo().getTimesUpdatedInfo());
        }
        currentSource = currentSource.parent();
        return status.isNoError() ? st2 : status;
    }

    /**
     * Override abstract method, manipulates with files.
     * @param item iterated structure item.
     * @return file operation status.
     */
    @Override
    public StorageSDKFileOperationError onFile(StorageSDKDirectoryItem item, StorageSDKProgressInfo.Builder progressInfo) {    
        // The target path is published to progress while this file is handled and cleared on every
        // return path.
        StorageSDKFileSource target = resolveTarget(item);
        if ( progressInfo != null) progressInfo.setFsObjectPath(target);
        StorageSDKFileOperationError status = onPrepareDestination(item, target, overwrite, progressInfo);
        if ( status.isNoError()) {
            // Free space is checked only after the destination is prepared. A shortfall is
            // reported as noFreeSpace with both source and target.
            if (!onCheckFreeSpace(item.getInfo(), target)) {
                if (progressInfo != null) progressInfo.setFsObjectPath(null);
                return new StorageSDKFileOperationError(StorageSDKError.noFreeSpace(), item.getSource(), target, false);
            }

            status = onCopy(item.getSource(), item.getInfo(), target, progressInfo);
            // Times are set after a successful copy when preserveTimes is on, and after a cancel
            // regardless of the flag. A cancel status is kept. Otherwise the time-setting result
            // replaces the copy result.
            if ((preserveTimes && status.isNoError()) || status.isCancel()) {
                StorageSDKFileOperationError st2 = onSetObjectInformation(target, item.getInfo().getTimesUpdatedInfo());
                if ( !status.isCancel()) {
                    status = st2;
                }
            }
        }
        if ( progressInfo != null) progressInfo.setFsObjectPath(null);
        return status;
    }
}
