package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wrapper for devices list result Java implementation.
 */
public final class StorageSDKDevicesResult implements Parcelable {

    /**
     * See documentation for {@link Parcelable.Creator}.
     */
    public static final Parcelable.Creator<StorageSDKDevicesResult> CREATOR = new Parcelable.Creator<StorageSDKDevicesResult>() {
        @Override
        public StorageSDKDevicesResult createFromParcel(Parcel in) {
            return new StorageSDKDevicesResult(in);
        }

        @Override
        public StorageSDKDevicesResult[] newArray(int size) {
            return new StorageSDKDevicesResult[size];
        }
    };


    /**
     * Status.
     */
    public final StorageSDKError status;

    /**
     * Array of devices.
     */
    public final StorageSDKDevice[] devices;

    /**
     * StorageSDKDevicesResult constructor.
     * @param status Status of the operation
     * @param devices Array of devices
     */
    public StorageSDKDevicesResult(StorageSDKError status, StorageSDKDevice[] devices) {
        this.status = status;
        this.devices = devices;
    }

    /**
     * Parcelable constructor.
     * @param in Parcel instance
     */
    private StorageSDKDevicesResult(Parcel in) {
        super();
        // Read order must match writeToParcel. devices may be null, as it is for results built by
        // fromError.
        status = in.readParcelable(StorageSDKError.class.getClassLoader());
        devices = in.createTypedArray(StorageSDKDevice.CREATOR);
    }

    /**
     * Convenient static method to convert {@link StorageSDKError} to devices result.
     * @param error Error to convert
     * @return New devices result
     */
    public static StorageSDKDevicesResult fromError(StorageSDKError error) {
        // Error results carry no device array, so getDevices returns null for them. Check status
        // before using devices.
        return new StorageSDKDevicesResult(error, null);
    }

    /**
     * Getter for array of devices.
     * @return Array of devices.
     */
    public StorageSDKDevice[] getDevices() {
        // Returns the stored array directly, and it can be null.
        return devices;
    }

    /**
     * Getter for SDK status
     * @return status
     */
    public StorageSDKError getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0; // Bitmask indicating the set of special object types marshalled by the Parcelable.
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: status, then devices.
        dest.writeParcelable(status, flags);
        dest.writeTypedArray(devices, flags);
    }
}
