package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Storage device command result parcelable implementation.
 */
public final class StorageSDKDeviceCommandResult implements Parcelable {

    /**
     * See documentation for {@link Parcelable.Creator}.
     */
    public static final Parcelable.Creator<StorageSDKDeviceCommandResult> CREATOR = new Parcelable.Creator<StorageSDKDeviceCommandResult>() {
        @Override
        public StorageSDKDeviceCommandResult createFromParcel(Parcel in) {
            return new StorageSDKDeviceCommandResult(in);
        }

        @Override
        public StorageSDKDeviceCommandResult[] newArray(int size) {
            return new StorageSDKDeviceCommandResult[size];
        }
    };

    /**
     * Command status.
     */
    public final StorageSDKError status;

    /**
     * Command additional data.
     */
    public final byte[] additionalData;

    /**
     * Parcelable constructor.
     * @param in Parcel instance
     */
    public StorageSDKDeviceCommandResult(Parcel in) {
        super();
        // Read order must match writeToParcel: status first, then the byte array. Changing one
        // side alone misaligns every later read.
        status = in.readParcelable(StorageSDKError.class.getClassLoader());
        // createByteArray yields null when a null array was written, so additionalData can be null
        // after unparcelling.
        additionalData = in.createByteArray();
    }

    /**
     * StorageSDKDeviceCommandResult constructor.
     * @param status Command status
     * @param additionalData Command additional data
     */
    public StorageSDKDeviceCommandResult(StorageSDKError status, byte[] additionalData) {
        this.status = status;
        this.additionalData = additionalData;
    }

    /**
     * Getter for SDK status
     * @return Command status
     */
    public StorageSDKError getStatus() {
        return status;
    }

    /**
     * Getter for command additional data
     * @return Command additional data
     */
    public byte[] getAdditionalData() {
        // Returns the stored array itself, not a copy, so writes by the caller change this result.
        return additionalData;
    }

    @Override
    public int describeContents() {
        return 0; // Bitmask indicating the set of special object types marshalled by the Parcelable.
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
        dest.writeByteArray(additionalData);
    }
}
