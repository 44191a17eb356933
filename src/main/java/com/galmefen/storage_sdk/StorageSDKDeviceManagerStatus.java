package com.galmefen.storage_sdk;

import android.hardware.usb.UsbDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Provides storage device manager status list helpers and parcelable Java implementation.
 */
public final class StorageSDKDeviceManagerStatus implements Parcelable {

    /**
     * See documentation for Parcelable.Creator<T>
     */
    public static final Parcelable.Creator<StorageSDKDeviceManagerStatus> CREATOR = new Parcelable.Creator<StorageSDKDeviceManagerStatus>() {
        /**
         * Reconstruct {@link com.galmefen.storage_sdk.StorageSDKDeviceManagerStatus} from parcel
         * @param in parcel source.
         * @return reconstructed device manager status.
         */
        @Override
        public StorageSDKDeviceManagerStatus createFromParcel(Parcel in) {
            return new StorageSDKDeviceManagerStatus(in);
        }

        /**
         * Creates new array of {@link StorageSDKDeviceManagerStatus} with size elements.
         * @param size number of item to create.
         * @return array of status elements. All items are null.
         */
        @Override
        public StorageSDKDeviceManagerStatus[] newArray(int size) {
            return new StorageSDKDeviceManagerStatus[size];
        }
    };

    /**
     * Attached devices.
     */
    public final StorageSDKDevice[] attachedDevices;

    /**
     * Detached devices.
     */
    public final StorageSDKDevice[] detachedDevices;

    /**
     * Devices in error state.
     */
    public final StorageSDKDeviceManagerErrorStatus[] errorStatuses;

    /**
     * Parcelable constructor.
     * @param in Parcel instance
     */
    private StorageSDKDeviceManagerStatus(Parcel in) {
        // Order must match writeToParcel: attached, detached, then errors. Any of the three arrays
        // can come back null.
        attachedDevices = in.createTypedArray(StorageSDKDevice.CREATOR);
        detachedDevices = in.createTypedArray(StorageSDKDevice.CREATOR);
        errorStatuses = in.createTypedArray(StorageSDKDeviceManagerErrorStatus.CREATOR);
    }

    /**
     * StorageSDKDeviceManagerStatus constructor.
     * @param attachedDevices Device which has been attached.
     * @param detachedDevices Device which has been detached.
     * @param errorStatuses Devices which caused error.
     */
    public StorageSDKDeviceManagerStatus(StorageSDKDevice[] attachedDevices, StorageSDKDevice[] detachedDevices, StorageSDKDeviceManagerErrorStatus[] errorStatuses) {
        this.attachedDevices = attachedDevices;
        this.detachedDevices = detachedDevices;
        this.errorStatuses = errorStatuses;
    }

    /**
     * Getter for attached devices.
     * @return New ArrayList with attached devices.
     */
    public ArrayList<StorageSDKDevice> getAttachedAL() {
        // Always returns a new list, empty when the array is null. Callers can modify it without
        // touching this status.
        if (attachedDevices != null) {
            ArrayList<StorageSDKDevice> result = new ArrayList<>(attachedDevices.length);
            Collections.addAll(result, attachedDevices);
            return result;
        } else {
            return new ArrayList<>(0);
        }
    }

    /**
     * Getter for detached devices.
     * @return New ArrayList with detached devices.
     */
    public ArrayList<StorageSDKDevice> getDetachedAL() {
        // Same contract as getAttachedAL: a fresh list, empty for a null array.
        if (detachedDevices != null) {
            ArrayList<StorageSDKDevice> result = new ArrayList<>(detachedDevices.length);
            Collections.addAll(result, detachedDevices);
            return result;
        } else {
            return new ArrayList<>(0);
        }
    }

    /**
     * Getter for Devices in error state.
     * @return New ArrayList with pair device-error.
     */
    public ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, UsbDevice> > > getErrorsAL() {
        // Flattens each entry into Pair(error, Pair(sdkDevice, usbDevice)). Elements must be
        // non-null, because each one is dereferenced.
        if (errorStatuses != null) {
            ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, UsbDevice> > > result = new ArrayList<>(errorStatuses.length);
            for (StorageSDKDeviceManagerErrorStatus item : errorStatuses) {
                result.add(new Pair<>(item.getError(), new Pair<>(item.getSdkDevice(), item.getUsbDevice())));
            }
            return result;
        } else {
            return new ArrayList<>(0);
        }
    }

    @Override
    public int describeContents() {
        return 0; // Bitmask indicating the set of special object types marshalled by the Parcelable.
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the private Parcel constructor.
        dest.writeTypedArray(attachedDevices, flags);
        dest.writeTypedArray(detachedDevices, flags);
        dest.writeTypedArray(errorStatuses, flags);
    }
}
