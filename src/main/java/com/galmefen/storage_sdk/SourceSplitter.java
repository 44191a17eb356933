/*
 * Sorts file sources into StorageSDK, java.io and SAF groups and offers helpers over them. get
 * makes one pass and freezes each group as an array. getPaths and getError map a source array to
 * parallel paths or to (source, error) pairs. getStorageSDKVolumes gathers distinct leading path
 * components with volumeName.
 */
package com.galmefen.storage_sdk;

import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class SourceSplitter
{

    public final StorageSDKFileSource javaIoSources[];
    public final StorageSDKFileSource safSources[];
    public final StorageSDKFileSource storageSdkSources[];

    /**
     * The parameter order is StorageSDK, java.io, SAF, which differs from the field declaration
     * order; get passes them in this order.
     */
    public SourceSplitter(StorageSDKFileSource storagesdkfilesource[],
                   StorageSDKFileSource storagesdkfilesource1[],
                   StorageSDKFileSource storagesdkfilesource2[]) {
        storageSdkSources = storagesdkfilesource;
        javaIoSources = storagesdkfilesource1;
        safSources = storagesdkfilesource2;
    }

    public static SourceSplitter get(StorageSDKFileSource storagesdkfilesource[]) {
        LinkedList<StorageSDKFileSource> storageSdkList = new LinkedList<StorageSDKFileSource>();
        LinkedList<StorageSDKFileSource> javaIoList = new LinkedList<StorageSDKFileSource>();
        LinkedList<StorageSDKFileSource> safList = new LinkedList<StorageSDKFileSource>();
        StorageSDKFileSource sources[] = storagesdkfilesource;
        int i = sources.length;
        for (int j = 0; j < i; j++) {
            StorageSDKFileSource source = sources[j];
            // Checks run java.io first, so a source matching several kinds lands only there. A
            // source matching none is dropped from every group.
            if (source.isJavaIO())
                javaIoList.add(source);
            else
            if (source.isStorageSDK())
                storageSdkList.add(source);
            else
            if (source.isSAF())
                safList.add(source);
        }

        // Each array keeps the input order; an empty group becomes a zero-length array, never
        // null.
        StorageSDKFileSource storageSdkArray[] = storageSdkList.toArray(new StorageSDKFileSource[0]);
        StorageSDKFileSource javaIoArray[] = javaIoList.toArray(new StorageSDKFileSource[0]);
        StorageSDKFileSource safArray[] = safList.toArray(new StorageSDKFileSource[0]);
        return new SourceSplitter(storageSdkArray, javaIoArray, safArray);
    }

    /**
     * The same error instance is paired with every source, in input order.
     */
    public static List<Pair<StorageSDKFileSource, StorageSDKError>> getError(StorageSDKFileSource storagesdkfilesource[], StorageSDKError storagesdkerror) {
        ArrayList<Pair<StorageSDKFileSource, StorageSDKError>> arraylist = new ArrayList<Pair<StorageSDKFileSource, StorageSDKError>>(storagesdkfilesource.length);
        StorageSDKFileSource sources[] = storagesdkfilesource;
        int i = sources.length;
        for (int j = 0; j < i; j++) {
            StorageSDKFileSource source = sources[j];
            arraylist.add(new Pair<StorageSDKFileSource, StorageSDKError>(source, storagesdkerror));
        }

        return arraylist;
    }

    public static String[] getPaths(StorageSDKFileSource storagesdkfilesource[]) {
        String paths[] = new String[storagesdkfilesource.length];
        for (int i = 0; i < paths.length; i++)
            paths[i] = storagesdkfilesource[i].getPath();

        return paths;
    }

    /**
     * Example: "/usb1/dir/f" gives "usb1", "/usb1" gives "usb1", and "/" gives "". A path not
     * starting with '/' gives null, and an empty path throws StringIndexOutOfBoundsException.
     */
    public static String volumeName(StorageSDKFileSource storagesdkfilesource) {
        String s = storagesdkfilesource.getPath();
        if ('/' != s.charAt(0))
            return null;
        int i = s.indexOf('/', 1);
        String volume;
        if (-1 == i)
            volume = s.substring(1);
        else
            volume = s.substring(1, i);
        return volume;
    }

    public StorageSDKFileSource[] getJavaIOSources() {
        return javaIoSources;
    }

    public StorageSDKFileSource[] getSAFIOSources() {
        return safSources;
    }

    public StorageSDKFileSource[] getStorageSDKSources() {
        return storageSdkSources;
    }

    /**
     * Collects distinct volume names in first-seen order, then adds the extra source's volume
     * unless that source is null or java.io.
     */
    public List<String> getStorageSDKVolumes(StorageSDKFileSource storagesdkfilesource) {
        String s;
        LinkedList<String> volumes = new LinkedList<String>();
        StorageSDKFileSource sources[] = storageSdkSources;
        int i = sources.length;
        for (int j = 0; j < i; j++) {
            StorageSDKFileSource source = sources[j];
            s = volumeName(source);
            if (null != s && !volumes.contains(s))
                volumes.add(s);
        }
        if (null != storagesdkfilesource && !storagesdkfilesource.isJavaIO()) {
            s = volumeName(storagesdkfilesource);
            if (null != s && !volumes.contains(s))
                volumes.add(s);
        }

        return volumes;
    }
}
