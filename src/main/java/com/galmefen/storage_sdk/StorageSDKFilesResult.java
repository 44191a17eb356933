package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class for asynchronous files request
 */
public final class StorageSDKFilesResult implements Parcelable {

    /** Parcelable.Creator, see description at Parcelable interface */
    public static final Parcelable.Creator<StorageSDKFilesResult> CREATOR = new Parcelable.Creator<StorageSDKFilesResult>() {
        public StorageSDKFilesResult createFromParcel(Parcel in) {
            return new StorageSDKFilesResult(in);
        }

        public StorageSDKFilesResult[] newArray(int size) {
            return new StorageSDKFilesResult[size];
        }
    };

    /** Files result */
    public final StorageSDKFile[] files;

    /** Operation status */
    public final StorageSDKError status;

    /**
     * Create StorageSDKFilesResult instance from parcel
     * @param parcel In which object is serialized
     */
    private StorageSDKFilesResult(Parcel parcel) {
        // Status is read before files, matching the write order below.
        status = parcel.readParcelable(StorageSDKError.class.getClassLoader());
        // A null files array, as from fromError, reads back as null.
        files = parcel.createTypedArray(StorageSDKFile.CREATOR);
    }

    /**
     * Constructor of this result class
     * @param status Operation status
     * @param files Files result or null
     */
    public StorageSDKFilesResult(StorageSDKError status, StorageSDKFile[] files) {
        this.status = status;
        this.files = files;
    }

    /**
     * Creates the FilesResult, set error status and set null to files content
     * @param status Error status to set
     */
    public static StorageSDKFilesResult fromError(StorageSDKError status) {
        return new StorageSDKFilesResult(status, null);
    }

    /** Describe the kinds of special objects contained in this Parcelable's marshaled representation. */
    @Override
    public int describeContents() {
        // There are no special objects in the files result.
        return 0;
    }

    /**
     * Get the result of operation files
     * @return Result of operation files
     */
    public StorageSDKFile[] getFiles() {
        return files;
    }

    /**
     * Get the status of operation files
     * @return Status of operation files
     */
    public StorageSDKError getStatus() {
        return status;
    }

    /** Flatten this object in to a Parcel.
     * @param out The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.status, flags);
        out.writeTypedArray(this.files, flags);
    }
}
