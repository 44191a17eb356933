package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class contains all available information about a USB device,
 * attached to Android and detected by this service.
 */


public final class StorageSDKDevice implements Parcelable {

  /**
   * Parcel field order here must match writeToParcel exactly.
   */
  public static final Parcelable.Creator<com.galmefen.storage_sdk.StorageSDKDevice> CREATOR = new Parcelable.Creator<com.galmefen.storage_sdk.StorageSDKDevice>() {
    @Override
    public com.galmefen.storage_sdk.StorageSDKDevice createFromParcel(final Parcel source) {
      return new com.galmefen.storage_sdk.StorageSDKDevice(source);
    }

    @Override
    public com.galmefen.storage_sdk.StorageSDKDevice[] newArray(final int size) {
      return new com.galmefen.storage_sdk.StorageSDKDevice[size];
    }
  };


  public final DEVICE_TYPE   deviceType;
  public final int           vendorId;
  public final int           productId;
  public final int           maxPower;
  public final POWER_TYPE    powerType;
  public final String        devicePath;
  public final StorageSDKDeviceLogicalUnit logicalUnits[];
  /**
   * description and hashCache are lazy caches and are not parcelled, so they are rebuilt after
   * unparcelling.
   */
  public       String        description = null;
  public       int           hashCache   = 0;

  private StorageSDKDevice(final Parcel in) {
    devicePath = in.readString();
    deviceType = DEVICE_TYPE.fromInt(in.readInt());
    vendorId = in.readInt();
    productId = in.readInt();
    maxPower = in.readInt();
    powerType = POWER_TYPE.fromInt(in.readInt());
    logicalUnits = in.createTypedArray(StorageSDKDeviceLogicalUnit.CREATOR);
  }

  public StorageSDKDevice(final String devicePath, final int deviceType, final int vendorId, final int productId, final int maxPower, final int powerType, final StorageSDKDeviceLogicalUnit logicalUnits[]) {
    this.devicePath = devicePath;
    this.deviceType = DEVICE_TYPE.fromInt(deviceType);
    this.vendorId = vendorId;
    this.productId = productId;
    this.maxPower = maxPower;
    this.powerType = POWER_TYPE.fromInt(powerType);
    this.logicalUnits = logicalUnits;
  }

  /**
   * The parameter becomes the device path of a file device with zero ids and power and no logical
   * units.
   */
  public static com.galmefen.storage_sdk.StorageSDKDevice deviceFromImagePath(String fileSystemType) {
    return new com.galmefen.storage_sdk.StorageSDKDevice(fileSystemType, DEVICE_TYPE.toInt(DEVICE_TYPE.FILE_DEVICE), 0, 0, 0, POWER_TYPE.toInt(POWER_TYPE.POWER_TYPE_UNKNOWN), null);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    // Identity is the device path only; a null path on this instance throws when compared.
    return o instanceof com.galmefen.storage_sdk.StorageSDKDevice && ((com.galmefen.storage_sdk.StorageSDKDevice) o).devicePath.equals(this.devicePath);
  }

  /**
   * Getter for device_path.
   *
   * @return device_path
   */
  public String getDevicePath() {
    return this.devicePath;
  }

  /**
   * Returns array of StorageSDKDeviceLogicalUnit, that placed at this device.
   *
   * @return array of StorageSDKDeviceLogicalUnit
   */
  public StorageSDKDeviceLogicalUnit[] getLogicalUnits() {
    // Returns a copy so callers cannot alter the stored array. getLogicalUnitsRef returns the
    // array itself.
    return logicalUnits == null ? null: logicalUnits.clone();
  }

  /**
   * Internal API.
   *
   * @return reference for array og StorageSDKDeviceLogicalUnit, that placed at this device.
   */
  public StorageSDKDeviceLogicalUnit[] getLogicalUnitsRef() {
    return logicalUnits;
  }

  /**
   * Maximum available power for this device.
   *
   * @return max power device
   */
  public int getMaxPower() {
    return maxPower;
  }

  /**
   * USB product id for this device.
   *
   * @return product id
   */
  public int getProductId() {
    return productId;
  }

  /**
   * USB vendor id for this device
   *
   * @return vendor id
   */
  public int getVendorId() {
    return vendorId;
  }

  @Override
  public int hashCode() {
    // Adding 7 keeps a null path's hash at 7 rather than 0. Zero marks the cache as empty, so a
    // computed hash of exactly 0 would be recomputed on every call.
    return (0 == hashCache ? (hashCache = (null == devicePath ? 0 : this.devicePath.hashCode()) + 7) : hashCache);
  }

  /**
   * Returns true, if this device is a file device.
   *
   * @return true if this device is a file device
   */
  public boolean isFileDevice() {
    return DEVICE_TYPE.FILE_DEVICE == deviceType;
  }

  /**
   * Returns true, if this device use self power for active state.
   *
   * @return true if this device is self powered
   */
  public boolean isSelfPoweredDevice() {
    return POWER_TYPE.POWER_TYPE_SELF == powerType;
  }

  /**
   * Returns true, if this device is USB device.
   *
   * @return true if this device is local USB device
   */
  public boolean isUSBDevice() {
    return DEVICE_TYPE.USB_DEVICE == deviceType;
  }

  /**
   * Returns true, if this device use USB power for active state.
   *
   * @return true if this device is USB powered
   */
  public boolean isUSBPoweredDevice() {
    return POWER_TYPE.POWER_TYPE_USB == powerType;
  }

  @Override
  public String toString() {
    // Any type other than USB, including UNKNOWN_DEVICE, is labelled FILE.
    return null == description ? (description = new StringBuilder().append(DEVICE_TYPE.USB_DEVICE == deviceType ? "USB: '" : "FILE: '").append(devicePath).append("'").toString()) : description;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(devicePath);
    dest.writeInt(DEVICE_TYPE.toInt(deviceType));
    dest.writeInt(vendorId);
    dest.writeInt(productId);
    dest.writeInt(maxPower);
    dest.writeInt(POWER_TYPE.toInt(powerType));
    dest.writeTypedArray(logicalUnits, flags);
  }

  public enum DEVICE_TYPE {
    UNKNOWN_DEVICE,
    USB_DEVICE,
    FILE_DEVICE;

    /**
     * Ordinals are the wire values (0 unknown, 1 USB, 2 file). Out-of-range input maps to
     * UNKNOWN_DEVICE, so reordering constants changes the protocol.
     */
    public static DEVICE_TYPE fromInt(final int deviceType) {
      return deviceType >= 0 && deviceType < values().length ? values()[deviceType] : UNKNOWN_DEVICE;
    }

    /**
     * A null type is written as 0, which reads back as UNKNOWN_DEVICE.
     */
    public static int toInt(final DEVICE_TYPE deviceType) {
      return deviceType == null ? 0 : deviceType.ordinal();
    }

  }

  public enum POWER_TYPE {
    POWER_TYPE_UNKNOWN,
    POWER_TYPE_USB,
    POWER_TYPE_SELF;

    /**
     * Same ordinal mapping: 0 unknown, 1 USB, 2 self; out-of-range values become
     * POWER_TYPE_UNKNOWN.
     */
    public static POWER_TYPE fromInt(final int power_type) {
      return power_type >= 0 && power_type < values().length ? values()[power_type] : POWER_TYPE_UNKNOWN;
    }

    public static int toInt(final POWER_TYPE power_type) {
      return power_type == null ? 0 : power_type.ordinal();
    }

  }

}
