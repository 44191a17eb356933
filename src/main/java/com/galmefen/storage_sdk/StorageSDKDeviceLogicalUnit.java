package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Storage device partition java part.
 */
public final class StorageSDKDeviceLogicalUnit implements Parcelable {

    /**
     * See documentation for {@link Parcelable.Creator}.
     */
    public static final Parcelable.Creator<StorageSDKDeviceLogicalUnit> CREATOR = new Parcelable.Creator<StorageSDKDeviceLogicalUnit>() {
        @Override
        public StorageSDKDeviceLogicalUnit createFromParcel(Parcel in) {
            return new StorageSDKDeviceLogicalUnit(in);
        }

        @Override
        public StorageSDKDeviceLogicalUnit[] newArray(int size) {
            return new StorageSDKDeviceLogicalUnit[size];
        }
    };

    /**
     * Description cache.
     */
    public String cachedDescription = null;

    /**
     * Command size in bytes.
     */
    public final int commandSize;

    /**
     * Sector size in bytes.
     */
    public final int sectorSize;

    /**
     * Partition size in byte.
     */
    public final long size;

    /**
     * Vendor ID.
     */
    public final String vendorId;

    /**
     * Product ID.
     */
    public final String productId;

    /**
     * Revision ID.
     */
    public final String revisionId;

    /**
     * Array of volumes for this partition.
     */
    public final StorageSDKVolume[] volumes;

    /**
     * StorageSDKDeviceLogicalUnit constructor.
     *
     * @param commandSize Devices command size in bytes
     * @param vendorId Vendor ID
     * @param productId Product ID
     * @param revisionId Revision ID
     * @param sectorSize Device's sector size in bytes
     * @param size Devices size in bytes
     * @param volumes Volumes on this partition
     */
    public StorageSDKDeviceLogicalUnit(int commandSize, String vendorId, String productId, String revisionId, int sectorSize, long size, StorageSDKVolume[] volumes) {
        // The volumes array is stored as passed, not copied.
        this.commandSize = commandSize;
        this.sectorSize = sectorSize;
        this.size = size;
        this.vendorId = vendorId;
        this.productId = productId;
        this.revisionId = revisionId;
        this.volumes = volumes;
    }

    /**
     * Parcelable constructor.
     *
     * @param in Parcel instance
     */
    private StorageSDKDeviceLogicalUnit(Parcel in) {
        super();
        // Read order must match writeToParcel exactly: commandSize, vendor, product, revision,
        // sectorSize, size, volumes. This differs from the field declaration order, so follow
        // writeToParcel when adding a field.
        commandSize = in.readInt();
        vendorId = in.readString();
        productId = in.readString();
        revisionId = in.readString();
        sectorSize = in.readInt();
        size = in.readLong();
        // Yields null if a null array was written; getVolumes and getVolumesRef pass that null
        // through.
        volumes = in.createTypedArray(StorageSDKVolume.CREATOR);
    }

    /**
     * Getter for devices command size in bytes.
     *
     * @return Devices command size in bytes.
     */
    public int getCommandSize() {
        return commandSize;
    }

    /**
     * Getter for devices product ID
     *
     * @return Devices product ID or zero-length String if not present
     */
    public String getProductId() {
        // A missing ID becomes an empty string here, but toString prints it as "---".
        return (productId != null) ? productId : "";
    }

    /**
     * Getter for devices revision ID
     *
     * @return Devices revision ID or zero-length String if not present
     */
    public String getRevisionId() {
        return (revisionId != null) ? revisionId : "";
    }

    /**
     * Getter for device's sector size in bytes.
     *
     * @return Device's sector size in bytes.
     */
    public int getSectorSize() {
        return sectorSize;
    }

    /**
     * Getter for device's size in bytes.
     *
     * @return Device's size in bytes.
     */
    public long getSize() {
        return size;
    }

    /**
     * Getter for devices vendor ID
     *
     * @return Devices vendor ID or zero-length String if not present
     */
    public String getVendorId() {
        return (vendorId != null) ? vendorId : "";
    }

    /**
     * Returns copy of volumes array on device's partition.
     * @return Copy of volume array on partition.
     */
    public StorageSDKVolume[] getVolumes() {
        // The clone is shallow: the array is new but the volume objects are shared with this
        // instance.
        return volumes == null ? null : volumes.clone();
    }

    /**
     * Gets volumes array with references on partition.
     *
     * @return Volume array on partition.
     */
    public StorageSDKVolume[] getVolumesRef() {
        return volumes;
    }

    @Override
    public String toString() {
        // The description is built on the first call and then reused. Every field it reads is
        // final, so the cached text stays accurate. commandSize and volumes are not part of it.
        if (cachedDescription == null){
            synchronized (this) {
                if (cachedDescription == null){
                    cachedDescription = new StringBuilder("Size: ")
                    .append(size)
                    .append(", Sector:")
                    .append(sectorSize)
                    .append(", PID:")
                    .append((productId != null) ? productId : "---")
                    .append(", VID:")
                    .append((vendorId != null) ? vendorId : "---")
                    .append(", REV:")
                    .append((revisionId != null) ? revisionId : "---")
                    .toString();
                }
            }
        }

        return cachedDescription;
    }

    @Override
    public int describeContents() {
        return 0; // Bitmask indicating the set of special object types marshalled by the Parcelable
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field.
        dest.writeInt(commandSize);
        dest.writeString(vendorId);
        dest.writeString(productId);
        dest.writeString(revisionId);
        dest.writeInt(sectorSize);
        dest.writeLong(size);
        dest.writeTypedArray(volumes, flags);
    }
}
