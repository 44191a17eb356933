package com.galmefen.storage_sdk;

import android.hardware.usb.UsbDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Storage device manager error status parcelable Java implementation.
 */
public final class StorageSDKDeviceManagerErrorStatus implements Parcelable {

    /**
     * See documentation for Parcelable.Creator<T>
     */
    public static final Parcelable.Creator<StorageSDKDeviceManagerErrorStatus> CREATOR = new Parcelable.Creator<StorageSDKDeviceManagerErrorStatus>() {
        /**
         * Reconstruct {@link StorageSDKDeviceManagerErrorStatus} from parcel
         * @param in parcel source.
         * @return reconstructed device error status.
         */
        @Override
        public StorageSDKDeviceManagerErrorStatus createFromParcel(Parcel in) {
            return new StorageSDKDeviceManagerErrorStatus(in);
        }

        /**
         * Creates new array of {@link StorageSDKDeviceManagerErrorStatus} with size elements.
         * @param size number of item to create.
         * @return array of error status elements. All items are null.
         */
        @Override
        public StorageSDKDeviceManagerErrorStatus[] newArray(int size) {
            return new StorageSDKDeviceManagerErrorStatus[size];
        }
    };

    /**
     * Error status device.
     */
    public final StorageSDKDevice sdkDevice;

    /**
     * Error status.
     */
    public final StorageSDKError error;

    /**
     * Error status initial device.
     */
    public final UsbDevice usbDevice;

    /**
     * StorageSDKDeviceManagerErrorStatus constructor.
     * @param in Parcel instance
     */
    private StorageSDKDeviceManagerErrorStatus(Parcel in) {
        // Reads in the same order writeToParcel writes: device, error, USB device. Each one may be
        // null if null was written.
        this.sdkDevice = in.readParcelable(StorageSDKDevice.class.getClassLoader());
        this.error = in.readParcelable(StorageSDKError.class.getClassLoader());
        // UsbDevice is a platform Parcelable and is resolved through its own class loader.
        this.usbDevice = in.readParcelable(UsbDevice.class.getClassLoader());
    }

    /**
     * StorageSDKDeviceManagerErrorStatus constructor.
     * @param sdkDevice Device which produce the error
     * @param error Error status
     * @param usbDevice Initial device which need to be opened by user
     */
    public StorageSDKDeviceManagerErrorStatus(StorageSDKDevice sdkDevice, StorageSDKError error, UsbDevice usbDevice) {
        // usbDevice is the device the user still has to open. sdkDevice is the device that
        // produced the error.
        this.sdkDevice = sdkDevice;
        this.error = error;
        this.usbDevice = usbDevice;
    }

    /**
     * Get error device.
     * @return Device which produce the error.
     */
    public StorageSDKDevice getSdkDevice() {
        return sdkDevice;
    }

    /**
     * Get error status.
     * @return Error status.
     */
    public StorageSDKError getError() {
        return error;
    }

    /**
     * Get initial device.
     * @return Device which need to be opened by user.
     */
    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    @Override
    public int describeContents() {
        return 0; // Bitmask indicating the set of special object types marshalled by the Parcelable.
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the private Parcel constructor. Reordering either side swaps or
        // corrupts the fields.
        dest.writeParcelable(sdkDevice, flags);
        dest.writeParcelable(error, flags);
        dest.writeParcelable(usbDevice, flags);
    }
}
