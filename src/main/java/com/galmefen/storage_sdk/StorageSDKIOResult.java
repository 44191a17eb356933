package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class for asynchronous reading / writing files
 */
public final class StorageSDKIOResult implements Parcelable {

    /** Parcelable.Creator, see description at Parcelable interface */
    public static final Parcelable.Creator<StorageSDKIOResult> CREATOR = new Parcelable.Creator<StorageSDKIOResult>() {
        public StorageSDKIOResult createFromParcel(Parcel in) {
            return new StorageSDKIOResult(in);
        }

        public StorageSDKIOResult[] newArray(int size) {
            return new StorageSDKIOResult[size];
        }
    };

    /** Number of bytes read or written  */
    public final int size;

    /** Current status of asynchronous operation */
    public final StorageSDKError status;

    /**
     * constructor
     * @param parcel Parcel from which the object is created.
     */
    private StorageSDKIOResult(Parcel parcel) {
        // Status is read before size, matching writeToParcel.
        status = parcel.readParcelable(StorageSDKError.class.getClassLoader());
        size = parcel.readInt();
    }

    /**
     * Constructor StorageSDKIOResult
     * @param status Error status
     * @param size Number of bytes read or written
     */
    public StorageSDKIOResult(StorageSDKError status, int size) {
        this.status = status;
        this.size = size;
    }

    /**
     * fromError
     * @param status Error status
     * @return IOResult with error status
     */
    public static StorageSDKIOResult fromError(StorageSDKError status) {
        // -1 marks "no byte count" for a failed operation.
        return new StorageSDKIOResult(status, -1);
    }

    /**
     * Describe the kinds of special objects contained in this
     * Parcelable's marshaled representation.
     * @return descriptor
     */
    @Override
    public int describeContents() {
        // There are no special objects in the IOResult.
        return 0;
    }

    /**
     * Get the size of file or number of bytes read / written
     * @return File size / read bytes / write bytes
     */
    public int getSize() {
        return size;
    }

    /**
     * Get status of the operation
     * @return Error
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
        out.writeInt(this.size);
    }
}
