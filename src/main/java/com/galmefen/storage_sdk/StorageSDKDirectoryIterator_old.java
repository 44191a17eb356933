/*
 * Walks a directory tree depth-first through a stack of (position, array) pairs and calls
 * overridable hooks along the way. Files go to onItem, directories to onDown before entering, and
 * onUp fires after a directory's children are done. isContinue is asked before every item and can
 * end the walk early, after which onEnd still runs. Each two-argument hook defaults to its shorter
 * overload, so subclasses override whichever level of detail they need.
 */
package com.galmefen.storage_sdk;

import android.util.Pair;

import java.util.Stack;

public abstract class StorageSDKDirectoryIterator_old {
    /**
     * Each pair is the index of the entered directory and the array that contains it.
     */
    public final
    Stack<Pair<Integer, StorageSDKDirectoryItem_old[]>> positions =
            new Stack<>();

    public boolean isContinue(StorageSDKDirectoryItem_old target, int currentPosition, int itemsCount) {
        return isContinue(currentPosition, itemsCount);
    }

    public boolean isContinue(int currentPosition, int itemsCount) {
        return true;
    }

    public final void list(StorageSDKDirectoryItem_old[] items) {

        int position = 0;
        StorageSDKDirectoryItem_old[] currentFsObjects = items;

        // A null array ends the walk at once; the bounds check must come before indexing, and a
        // false isContinue leaves any entered levels on the stack.
        while (
                currentFsObjects != null && position < currentFsObjects.length &&
                        isContinue(currentFsObjects[position], position, currentFsObjects.length)) {
            StorageSDKDirectoryItem_old target = currentFsObjects[position];
            if (target == null) {
                position++;
                continue;
            }

            // true when position already points at the next item to visit
            boolean positionReady;
            if (target.isDirectory()) {
                StorageSDKDirectoryItem_old[] t =
                        currentFsObjects[position].list();
                // Returning false skips the directory's children; position is then advanced
                // normally.
                if (onDown(target, t.length)) {
                    positions.push(new Pair<>(position, currentFsObjects));
                    position = 0;
                    currentFsObjects = t;
                    // Position 0 of the new array is already the next item, so it must not be
                    // incremented.
                    positionReady = true;
                } else {
                    positionReady = false;
                }
            } else {
                onItem(target, position);
                positionReady = false;
            }

            // Advances to the next position, and each time a level is exhausted it pops back,
            // fires onUp and steps past that directory. An empty directory is left immediately,
            // with onUp called straight after onDown.
            while (true) {
                if (positionReady) {
                    if (position >= currentFsObjects.length && !positions.empty()
                            ) {
                        Pair<Integer, StorageSDKDirectoryItem_old[]> tmp =
                                positions.pop();
                        position = tmp.first;
                        currentFsObjects = tmp.second;
                        onUp(currentFsObjects[position]);
                        positionReady = false;
                        continue;
                    }
                    break;
                }
                position++;
                positionReady = true;
            }
        }
        onEnd();

    }

    public boolean onDown(StorageSDKDirectoryItem_old target, int childrenCount) {
        return onDown(target);
    }

    public boolean onDown(StorageSDKDirectoryItem_old target) {
        return true;
    }

    public abstract void onItem(StorageSDKDirectoryItem_old target);

    public void onEnd() {}

    public void onItem(StorageSDKDirectoryItem_old target, int position) {
        onItem(target);
    }

    public void onUp(StorageSDKDirectoryItem_old target) {}
}
