package com.galmefen.storage_sdk;

import java.util.Stack;

/**
 * Copier built on the old iterator. pathStack saves the path of each parent target so it can be
 * restored on the way up.
 */
public abstract class StorageSDKDirectoryCopier_old extends StorageSDKDirectoryIterator_old{

    /**
     * Stack of target addresses to backtrace the source directory hierarchy.
     */
    public final Stack<String> pathStack = new Stack<>();

    /**
     * Current target.
     */
    public StorageSDKFileSource currentSource;

    /**
     * Start iteration from the root.
     */
    public boolean atRoot = false;

    /**
     * Getter for next copy target
     * @param item source item
     * @return target address
     */
    public StorageSDKFileSource getTarget( StorageSDKDirectoryItem_old item){
        // Same root rule as the current copier: the first item maps onto the target itself.
        if ( atRoot) {
            atRoot = false;
            return currentSource;
        }
        String name = item.getName();
        // A null current target yields a null target. onDown then refuses to enter the directory
        // and onItem skips the item.
        return ((null == currentSource) ? null : currentSource.children(name));
    }

    /**
     * Directory iterator processing.
     * @param root root items to iterate
     * @param target target path
     * @param loadAtRoot true if no root directory creation.
     */
    public final void copy(StorageSDKDirectoryItem_old[] root, StorageSDKFileSource target, boolean loadAtRoot){
        currentSource = target;
        atRoot = loadAtRoot;
        // Iteration starts here and reaches onDown, onItem and onUp through list.
        list(root);
    }

    @Override
    public boolean onDown(StorageSDKDirectoryItem_old item) {
        StorageSDKFileSource target = getTarget(item);
        if (target != null && onMkDir(item,target)) {
            // The parent path is pushed before switching, so onUp can restore it.
            pathStack.push(currentSource.getPath());
            currentSource = target;
            return true;
        }
        return false;
    }
    @Override
    public final void onItem(StorageSDKDirectoryItem_old item) {
        StorageSDKFileSource target = getTarget(item);
        if ( null != target)
            onItem(item,target);
    }

    /**
     * Callback when new item should to be copied.
     * @param dir source item
     * @param path target object to copy
     */
    public abstract void onItem(StorageSDKDirectoryItem_old dir, StorageSDKFileSource path);

    /**
     * Returning false keeps the directory from being entered, because onDown then returns false.
     */
    public abstract boolean onMkDir(StorageSDKDirectoryItem_old item, StorageSDKFileSource path);

    public void onUp(StorageSDKFileSource current, StorageSDKDirectoryItem_old item) {

    }

    @Override
    public final void onUp(StorageSDKDirectoryItem_old item) {
        // The subclass hook runs first, while currentSource is still the directory being left.
        onUp(currentSource,item);
        if (!pathStack.empty()) {
            // The parent target is rebuilt from its saved path with like(). It is not kept as an
            // object.
            currentSource = StorageSDKFileSource.like(currentSource,pathStack.pop());
        }
    }
}
