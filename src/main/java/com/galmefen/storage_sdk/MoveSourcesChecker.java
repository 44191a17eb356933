/*
 * Splits move sources into those that may be moved into the destination and those rejected with a
 * bad-parameter error. A source is rejected when it has the same type as the destination and the
 * destination path lies beneath it. The split is done once in the constructor and read back
 * through the accessors.
 */
package com.galmefen.storage_sdk;

import android.util.Pair;

import java.util.LinkedList;
import java.util.List;

public final class MoveSourcesChecker {
    public final StorageSDKFileSource[] correctSourcesArray;
    public final List<Pair<StorageSDKFileSource, StorageSDKError>> rejectedSources = new LinkedList<>();


    public MoveSourcesChecker(StorageSDKFileSource[] sources, StorageSDKFileSource destination) {
        List<StorageSDKFileSource> correctSourcesList = new LinkedList<>();
        for (StorageSDKFileSource source: sources) {
            if (isNestedSource(source, destination)) {
                rejectedSources.add(new Pair<>(source, StorageSDKError.badParamError()));
            } else {
                correctSourcesList.add(source);
            }
        }
        correctSourcesArray = correctSourcesList.toArray(new StorageSDKFileSource[0]);
    }

    public static boolean isNestedSource(StorageSDKFileSource parent, StorageSDKFileSource child) {
        return parent.equalsType(child) && isSubPath(parent.getPath(), child.getPath());
    }

    public static boolean isSubPath(String path1, String path2) {
        String normalizedPath1 = Paths.normalize(path1);
        String normalizedPath2 = Paths.normalize(path2);
        // Example: "/a" and "/a/b" match, but "/a" and "/ab" do not, because of the added slash.
        // Equal paths never match, except that a raw path1 of "/" matches every path2, itself
        // included.
        return (normalizedPath2.startsWith(normalizedPath1 + "/") && !normalizedPath1.equals(normalizedPath2))
                || path1.equals("/");
    }

    public StorageSDKFileSource[] correctSources() {
        return correctSourcesArray;
    }

    public List<Pair<StorageSDKFileSource, StorageSDKError>> invalidStatus() {
        return rejectedSources;
    }
}
