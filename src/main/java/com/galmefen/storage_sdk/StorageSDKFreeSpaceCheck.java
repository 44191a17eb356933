package com.galmefen.storage_sdk;

import android.util.Pair;

/**
 * Base class for checking free space on a volume
 */
public abstract class StorageSDKFreeSpaceCheck {

    /** File to check */
    public final StorageSDKFile file;

    /** Path to directory  */
    public final String path;

    /**
     * Constructor StorageSDKFreeSpaceCheck
     * @param file File to define free space
     * @param path To directory File to define free space
     */
    public StorageSDKFreeSpaceCheck(StorageSDKFile file, String path) {
        this.file = file;
        this.path = path;
    }

    /**
     * Check available space by size
     * @param size Size to test
     * @return true if free space (minus a 1 MiB reserve) is less than the file size and size is less than the file size
     */
    private boolean isFreeSpaceInsufficient(long size) {
        long fileSize = file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE);
        long freeSpaceSize = get_free_space(path);
        // A 1 MiB reserve (1024*1024 = 1048576 bytes) is kept out of the free space before
        // comparing.
        long threshold = 1024*1024;

        // Insufficient only if free space minus the reserve is below the file size and the given
        // size is also smaller than that file size. Example: free 5 MiB, file 6 MiB, size 0 gives
        // true. When the free space is unknown (-1), the difference is negative and fails any file
        // size of zero or more.
        return (freeSpaceSize - threshold) < fileSize &&
                size < fileSize;
    }

    /**
     * Check result and return pair StorageSDKError and StorageSDKVolume
     * @param value Result for parse
     * @return Pair StorageSDKError and StorageSDKVolume
     */
    public Pair<StorageSDKError, StorageSDKVolume> convert(StorageSDKVolumesResult value) {
        StorageSDKError error = value.getStatus();
        StorageSDKVolume[] volumes = value.getVolumes();
        // Only the first volume is used; an empty non-null array throws
        // ArrayIndexOutOfBoundsException.
        StorageSDKVolume volume = (volumes != null) ? volumes[0] : null;
        return new Pair<>(error, volume);
    }

    /**
     * Return volume free space
     * @param string Path to volume
     * @return Volume free space
     */
    public long get_free_space(String string) {
        Pair<StorageSDKError, StorageSDKVolume> volume_info = get_volume_info(string);
        // Returns -1 on any error, so unknown free space is treated as none available.
        return volume_info.first.isNoError() ? volume_info.second.getSizeFree() : -1L;
    }

    /**
     * Return pair StorageSDKError and StorageSDKVolume
     * @param volumePath Path to volume
     * @return Pair StorageSDKError and StorageSDKVolume
     */
    public Pair<StorageSDKError, StorageSDKVolume> get_volume_info(String volumePath) {
        // The base class always reports notImplemented; subclasses must override this for real
        // free-space values.
        return new Pair<StorageSDKError, StorageSDKVolume>(StorageSDKError.notImplemented(), null);
    }


    /** Checking for free space for the file */
    public boolean noFreeSpace() {
        return isFreeSpaceInsufficient(0);
    }

    /** Checking for free space for the file */
    public boolean noFreeSpace(StorageSDKFile desk) {
        long size = 0;
        // A null desk counts as size 0.
        if (null != desk) size = desk.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE);
        return isFreeSpaceInsufficient(size);
    }
}
