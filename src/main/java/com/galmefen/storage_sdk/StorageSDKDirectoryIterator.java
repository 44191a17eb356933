/*
 * Walks a tree of directory items depth-first without recursion and reports each item to subclass
 * callbacks. iterate keeps an explicit stack of snapshots, each holding the parent array and the
 * index of the directory that was entered, so it can resume in the parent when a child array runs
 * out. Each callback returns an error that handleError classifies as ignored, stopping, recorded
 * or ending. Progress is pushed into the optional builder as items are visited. onEnd runs once at
 * the end of each iterate call, whether it finished or stopped early.
 */
package com.galmefen.storage_sdk;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public abstract class StorageSDKDirectoryIterator {
    public static class FsObjectsSnapshot {
        public final int position;
        public final StorageSDKDirectoryItem[] items;

        public FsObjectsSnapshot(int position, StorageSDKDirectoryItem[] items) {
            this.position = position;
            this.items = items;
        }

        public int getPosition() {
            return position;
        }

        public StorageSDKDirectoryItem[] getFsObjects() {
            return items;
        }
    }

    /**
     * One entry per directory level currently entered; unwinding pops it back to the parent array
     * and position.
     */
    public final Stack<FsObjectsSnapshot> snapshots = new Stack<>();
    /**
     * Filled by handleError and never cleared in this class, so it accumulates across repeated
     * iterate calls.
     */
    public final List<StorageSDKFileOperationError> errors = new LinkedList<>();
    public final StorageSDKProgressInfo.Builder progressBuilder;
    public final boolean countFiles;
    /**
     * Set only by a handled cancel, a stopping onError or isBreak; a read or write error ends the
     * walk without setting it.
     */
    public boolean cancelled = false;

    public StorageSDKDirectoryIterator(StorageSDKProgressInfo.Builder progressBuilder, boolean countFiles) {
        this.progressBuilder = progressBuilder;
        this.countFiles = countFiles;
    }

    public StorageSDKDirectoryIterator(StorageSDKDirectoryItem[] items, StorageSDKProgressInfo.Builder progressBuilder, boolean countFiles) {
        this(progressBuilder, countFiles);
        // The whole traversal, onEnd included, runs before this constructor returns.
        iterate(items);
    }

    private StorageSDKProgressInfo buildProgress() {
        // Without a builder, every callback sees the same prepared progress instead of live
        // counts.
        return (progressBuilder != null) ?
                progressBuilder.build() : StorageSDKProgressInfo.progressPrepare();
    }

    public List<StorageSDKFileOperationError> getErrors() {
        return errors;
    }

    /**
     * Returns true only to stop. No-error and user-limit results are ignored, a cancel stops
     * without being recorded, and anything else is recorded before onError decides.
     */
    private boolean handleError(StorageSDKFileOperationError error) {
        if (error.isNoError() || error.isUserLimit()) {
            return false;
        }
        if (error.isCancel()) {
            return true;
        }
        errors.add(error);
        return onError(error);
    }

    public boolean isCancel(){
        return cancelled;
    }

    public void iterate(StorageSDKDirectoryItem[] items) {
        // Null or empty input still reaches onEnd, with an unset progress state.
        if (items == null || items.length == 0) {
            onEnd(buildProgress(), errors);
            return;
        }
        int position = 0;
        if (progressBuilder != null) {
            progressBuilder.setOperate();
        }
        while (position < items.length) {
            StorageSDKDirectoryItem item = items[position];
            if (item == null || !item.isExist()) {
                position++;
                continue;
            }
            if (progressBuilder != null) {
                progressBuilder.setFsObject(item.getInfo());
            }
            if (item.isDirectory()) {
                StorageSDKDirectoryItem[] newItems = item.list();
                StorageSDKFileOperationError error = onDirectoryIn(item, newItems, progressBuilder);
                if (handleError(error)) {
                    cancelled = true;
                    break;
                }
                // Read and write errors end the whole walk but leave cancelled false; onEnd still
                // runs below.
                if (error.getError().equals(StorageSDKError.readError()) || error.getError().equals(StorageSDKError.writeError())) {
                    break;
                }
                // Only a clean result descends; a user limit or a recorded error that onError let
                // pass skips this directory's children.
                if (error.isNoError()) {
                    snapshots.push(new FsObjectsSnapshot(position, items));
                    items = newItems;
                    position = 0;
                } else {
                    position++;
                }
                if (progressBuilder != null) {
                    progressBuilder.addDirectory(item.getInfo());
                }
            } else {
                StorageSDKFileOperationError error = onFile(item, progressBuilder);
                if (handleError(error)) {
                    cancelled = true;
                    break;
                }
                if (error.getError().equals(StorageSDKError.readError()) || error.getError().equals(StorageSDKError.writeError())) {
                    break;
                }
                position++;
                if (progressBuilder != null) {
                    progressBuilder.addFile(item.getInfo(), countFiles);
                }
            }
            // Checked after each visited item, but not after skipped null or missing items.
            if (isBreak(buildProgress())) {
                cancelled = true;
                break;
            }
            // Can pop several levels in one pass: after the last file of a/b/c, c is left, then b
            // if c was its last entry, and so on. An empty child array is left at once, right
            // after entry.
            while (position >= items.length && !snapshots.empty()) {
                FsObjectsSnapshot element = snapshots.pop();
                position = element.getPosition();
                items = element.getFsObjects();
                // The snapshot stored the entered directory's own index, so this is the directory
                // being left.
                StorageSDKFileOperationError error = onDirectoryOut(items[position], progressBuilder);
                if (handleError(error)) {
                    cancelled = true;
                    // Returns directly, so onEnd must be called here rather than at the end of the
                    // method.
                    onEnd(buildProgress(), errors);
                    return;
                }
                if (error.getError().equals(StorageSDKError.readError()) || error.getError().equals(StorageSDKError.writeError())) {
                    // Pushing position to the end makes the outer loop exit, ending the walk even
                    // with levels still on the stack.
                    position = items.length;
                    break;
                }
                if (progressBuilder != null) {
                    progressBuilder.setFsObject(items[position].getInfo());
                }
                position++;
            }
        }
        onEnd(buildProgress(), errors);
    }

    // return true to stop the iteration
    public boolean onError(StorageSDKFileOperationError originError) {
        // The default never stops, so failed items are only collected and skipped.
        return false;
    }

    // return true to stop the iteration
    public abstract boolean isBreak(StorageSDKProgressInfo progress);

    public StorageSDKFileOperationError onDirectoryIn(StorageSDKDirectoryItem item, StorageSDKDirectoryItem[] list, StorageSDKProgressInfo.Builder progressBuilder) {
        return StorageSDKFileOperationError.noError();
    }

    public StorageSDKFileOperationError onDirectoryOut(StorageSDKDirectoryItem item, StorageSDKProgressInfo.Builder progressBuilder) {
        return StorageSDKFileOperationError.noError();
    }

    public abstract StorageSDKFileOperationError onFile(StorageSDKDirectoryItem item, StorageSDKProgressInfo.Builder progressBuilder);

    public void onEnd(StorageSDKProgressInfo progress, List<StorageSDKFileOperationError> errorList) {
    }
}
