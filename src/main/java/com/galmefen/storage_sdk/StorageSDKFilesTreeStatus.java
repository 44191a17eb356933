package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class of operation status for files tree
 */
public final class StorageSDKFilesTreeStatus implements Parcelable {

    /** Parcelable.Creator, see description at Parcelable interface */
    public static final Parcelable.Creator<StorageSDKFilesTreeStatus> CREATOR = new Parcelable.Creator<StorageSDKFilesTreeStatus>() {
        public StorageSDKFilesTreeStatus createFromParcel(Parcel in) {
            return new StorageSDKFilesTreeStatus(in);
        }

        public StorageSDKFilesTreeStatus[] newArray(int size) {
            return new StorageSDKFilesTreeStatus[size];
        }
    };

    /** Status of operations with files and their progress */
    public final StorageSDKFileOperationsStatus status;

    /** Information on the number of files, directories and their total size */
    public final StorageSDKFileTreeInfo treeInfo;

    /**
     * Create StorageSDKFilesTreeStatus instance from parcel
     * @param parcel In which object is serialized
     */
    private StorageSDKFilesTreeStatus(Parcel parcel) {
        // A null parcel produces a placeholder: progress in the prepare state, one service-error
        // entry, and an empty tree info.
        if(null != parcel) {
            status = parcel.readParcelable(StorageSDKFileOperationsStatus.class.getClassLoader());
            treeInfo = parcel.readParcelable(StorageSDKFileTreeInfo.class.getClassLoader());
        }
        else {
            status = new StorageSDKFileOperationsStatus(
                StorageSDKProgressInfo.progressPrepare(),
                new StorageSDKFileOperationError[] { new StorageSDKFileOperationError(StorageSDKError.serviceError(), null, null, false)},
                false);
            treeInfo = new StorageSDKFileTreeInfo.Builder().getTreeInfo();
        }
    }

    /**
     * Constructor for StorageSDKFilesTreeStatus
     * @param status  Status of operations with files and their progress
     * @param treeInfo Information on the number of files, directories and their total size
     */
    public StorageSDKFilesTreeStatus(StorageSDKFileOperationsStatus status, StorageSDKFileTreeInfo treeInfo) {
        this.status = status;
        this.treeInfo = treeInfo;
    }

    /** Describe the kinds of special objects contained in this Parcelable's marshaled representation. */
    @Override
    public int describeContents() {
        // There are no special objects in the files tree status.
        return 0;
    }

    /**
     * Return status of operations with files and their progress
     * @return Status of operations with files and their progress
     */
    public StorageSDKFileOperationsStatus getStatus() {
        return status;
    }

    /**
     * Return information on the number of files, directories and their total size
     * @return Information about files, directories and their size
     */
    public StorageSDKFileTreeInfo getTreeInfo() {
        return treeInfo;
    }

    /** Flatten this object in to a Parcel.
     * @param out The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes nothing for a null Parcel; otherwise the order is status, then treeInfo, matching
        // the parcel constructor.
        if(null != out) {
            out.writeParcelable(this.status, flags);
            out.writeParcelable(this.treeInfo, flags);
        }
    }
}
