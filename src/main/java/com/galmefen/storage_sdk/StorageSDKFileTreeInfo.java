package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class describing information about file tree
 */
public final class StorageSDKFileTreeInfo implements Parcelable {

    /** Parcelable.Creator, see description at Parcelable interface */
    public static final Parcelable.Creator<StorageSDKFileTreeInfo> CREATOR = new Parcelable.Creator<StorageSDKFileTreeInfo>() {
        public StorageSDKFileTreeInfo createFromParcel(Parcel in) {
            return new StorageSDKFileTreeInfo(in);
        }

        public StorageSDKFileTreeInfo[] newArray(int size) {
            return new StorageSDKFileTreeInfo[size];
        }
    };
    /**
     * For easy using StorageSDKFileTreeInfo
     */
    public static final class Builder {
        /**
         * Tree that was created
         */
        public StorageSDKFileTree[] trees = null;

        /**
         * Number of files in tree
         */
        public long fileCount = 0;

        /**
         * Number of folders in tree
         */
        public long folderCount = 0;

        /**
         * Size of all files in a tree
         */
        public long totalSize = 0;


        /**
         * Increment fileCount and add file size to totalSize if file isn't directory,
         * otherwise increment folderCount
         * @param file New file added in tree
         */
        public void addFile(StorageSDKFile file) {
            // Directories add only to folderCount; their size is not counted in totalSize.
            if (file.isDirectory()) {
                folderCount += 1;
            } else {
                fileCount += 1;
                totalSize += file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE);
            }
        }

        /**
         * Add new information about another tree
         * @param newTreeInfo New information that concatenate with this one
         */
        public void addTreeInfo(StorageSDKFileTreeInfo newTreeInfo) {
            fileCount += newTreeInfo.fileCount;
            folderCount += newTreeInfo.folderCount;
            totalSize += newTreeInfo.totalSizeInBytes;
            // Appends the new trees after the existing ones; newTreeInfo.trees must not be null.
            if(null != trees) {
                StorageSDKFileTree[] newTrees = new StorageSDKFileTree[trees.length + newTreeInfo.trees.length];
                System.arraycopy(trees, 0, newTrees, 0, trees.length);
                System.arraycopy(newTreeInfo.trees, 0, newTrees, trees.length, newTreeInfo.trees.length);
                trees = newTrees;
            }
            else {
                // The first added info's array is shared rather than copied; later additions
                // replace it with a fresh array instead of changing it.
                trees = newTreeInfo.trees;
            }
        }

        /**
         * Build tree info from the collected data
         * @return Generated tree info
         */
        public StorageSDKFileTreeInfo getTreeInfo() {
            // A builder with nothing added produces an empty tree array, never null.
            return new StorageSDKFileTreeInfo(trees == null ? new StorageSDKFileTree[0] : trees, fileCount, folderCount, totalSize);
        }

        /**
         * Build tree info from the collected data with additional trees appended
         * @param additionalTrees Trees to append
         * @return Generated tree info
         */
        public StorageSDKFileTreeInfo getTreeInfo(StorageSDKFileTree[] additionalTrees) {
            // Appends additionalTrees without storing them in the builder; if no trees were
            // collected, the given array is used directly and may be null.
            if(null != trees) {
                StorageSDKFileTree[] newTrees = new StorageSDKFileTree[trees.length + additionalTrees.length];
                System.arraycopy(trees, 0, newTrees, 0, trees.length);
                System.arraycopy(additionalTrees, 0, newTrees, trees.length, additionalTrees.length);
                return new StorageSDKFileTreeInfo(newTrees, fileCount, folderCount, totalSize);
            }
            else {
                return new StorageSDKFileTreeInfo(additionalTrees, fileCount, folderCount, totalSize);
            }
        }
    }

    /** Files tree */
    public final StorageSDKFileTree[] trees;

    /** File quantity in the tree */
    public final long fileCount;

    /** Folder quantity in the tree */
    public final long folderCount;

    /** Total trees file sizes  */
    public final long totalSizeInBytes;

    /**
     * Create StorageSDKFileTreeInfo instance from parcel
     * @param parcel In which object is serialized
     */
    private StorageSDKFileTreeInfo(Parcel parcel) {
        // Read order must match writeToParcel: trees, fileCount, folderCount, totalSizeInBytes.
        trees = parcel.createTypedArray(StorageSDKFileTree.CREATOR);
        fileCount = parcel.readLong();
        folderCount = parcel.readLong();
        totalSizeInBytes = parcel.readLong();
    }

    /**
     * Constructing file tree information
     * @param trees Files tree
     * @param fileCount File quantity in the tree
     * @param folderCount Folder quantity in the tree
     * @param totalSizeInBytes Total trees file sizes
     */
    private StorageSDKFileTreeInfo(StorageSDKFileTree[] trees, long fileCount, long folderCount, long totalSizeInBytes) {
        this.trees = trees;
        this.fileCount = fileCount;
        this.folderCount = folderCount;
        this.totalSizeInBytes = totalSizeInBytes;
    }

    /** Describe the kinds of special objects contained in this Parcelable's marshaled representation. */
    @Override
    public int describeContents() {
        // There are no special objects in the file tree info.
        return 0;
    }

    /**
     * Get File quantity in the tree
     * @return File quantity in the tree
     */
    public long getFileCount() {
        return fileCount;
    }

    /**
     * Get Folder quantity in the tree
     * @return Folder quantity in the tree
     */
    public long getFolderCount() {
        return folderCount;
    }

    /**
     * Get sum of count file and folders
     * @return Total count
     */
    public long getTotalCount() { return getFolderCount() + getFileCount(); }

    /**
     * Get Total trees file sizes
     * @return Total trees file sizes
     */
    public long getTotalSizeInBytes() {
        return totalSizeInBytes;
    }

    /**
     * Get the first Tree in the StorageSDKFileTreeInfo.
     * @return The first Tree that was created
     * @see StorageSDKFileTreeInfo#getTrees
     */
    @Deprecated
    public StorageSDKFileTree getTree() {
        if(trees.length > 0) {
            return trees[0];
        } else {
            // With no trees, returns a placeholder node wrapping a newly generated file, with no
            // children and no parent.
            StorageSDKFile fileEmpty = StorageSDKFile.Builder.get().generate();
            return new StorageSDKFileTree(fileEmpty, null, null);
        }
    }

    /**
     * Get all Trees that were created during the Tree creation function
     * @return Trees that was created
     */
    public StorageSDKFileTree[] getTrees() {
        return trees;
    }

    /**
     * Merge StorageSDKFileTreeInfo
     * @param newInfo New trees info
     * @return Full merged info
     */
    public StorageSDKFileTreeInfo merge(StorageSDKFileTreeInfo newInfo) {

        if (null == newInfo) {
            // A null argument gives a copy of the counts that shares the same trees array.
            return new StorageSDKFileTreeInfo(trees, fileCount, folderCount, totalSizeInBytes);
        }

        // The result lists this object's trees first, then the new ones; counts and sizes are
        // summed without an overflow check.
        StorageSDKFileTree[] trees_new = new StorageSDKFileTree[trees.length + newInfo.trees.length ];

        System.arraycopy(trees, 0, trees_new, 0, trees.length );
        System.arraycopy(newInfo.trees, 0, trees_new, trees.length, newInfo.trees.length);
        long folderCount = this.folderCount + newInfo.folderCount;
        long fileCount = this.fileCount + newInfo.fileCount;
        long totalSizeInBytes = this.totalSizeInBytes + newInfo.totalSizeInBytes;

        return new StorageSDKFileTreeInfo(trees_new, fileCount, folderCount, totalSizeInBytes);
    }

    /** Flatten this object in to a Parcel.
     * @param out The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedArray(this.trees, flags);
        out.writeLong(this.fileCount);
        out.writeLong(this.folderCount);
        out.writeLong(this.totalSizeInBytes);
    }
}
