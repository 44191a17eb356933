package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class contains information about command, that allows send and executes command on USB device.
 */


public final class StorageSDKDeviceCommand implements Parcelable {

  public static final Parcelable.Creator<com.galmefen.storage_sdk.StorageSDKDeviceCommand> CREATOR = new Parcelable.Creator<com.galmefen.storage_sdk.StorageSDKDeviceCommand>() {
    @Override
    public com.galmefen.storage_sdk.StorageSDKDeviceCommand createFromParcel(final Parcel source) {
      return new com.galmefen.storage_sdk.StorageSDKDeviceCommand(source);
    }

    @Override
    public com.galmefen.storage_sdk.StorageSDKDeviceCommand[] newArray(final int size) {
      return new com.galmefen.storage_sdk.StorageSDKDeviceCommand[size];
    }
  };
  /**
   * Fields are parcelled in declaration order; booleans travel as one byte, 1 for true and 0 for
   * false.
   */
  public final boolean needUnmount;
  public final byte    commandCode;
  public final byte    commandSize;
  public final byte    commandOptions[];
  public final byte    additionalData[];
  public final long    additionalDataSize;
  public final boolean sendAdditionalData;


  /**
   * Must read in the order writeToParcel writes: flag, code, size, options, data, data size, send
   * flag.
   */
  private StorageSDKDeviceCommand(final Parcel in) {
    needUnmount = in.readByte() != 0;
    commandCode = in.readByte();
    commandSize = in.readByte();
    commandOptions = in.createByteArray();
    additionalData = in.createByteArray();
    additionalDataSize = in.readLong();
    sendAdditionalData = in.readByte() != 0;
  }

  /**
   * commandOptions is copied and must not be null; additionalData is kept by reference, so later
   * changes by the caller are visible here.
   */
  public StorageSDKDeviceCommand(final boolean needUnmount, final byte commandCode, final byte commandSize, final byte commandOptions[], final byte additionalData[], final long additionalDataSize, final boolean sendAdditionalData) {
    this.needUnmount = needUnmount;
    this.commandCode = commandCode;
    this.commandSize = commandSize;
    this.commandOptions = commandOptions.clone();
    this.additionalData = additionalData;
    this.additionalDataSize = additionalDataSize;
    this.sendAdditionalData = sendAdditionalData;
  }

  /**
   * Creates PassThrough-command
   *
   * @param command_code    SCSI-command code
   * @param command_size    SCSI-command size
   * @param command_options SCSI-command options
   * @return device command
   */
  public static com.galmefen.storage_sdk.StorageSDKDeviceCommand scsiCommand(final byte command_code, final byte command_size, final byte command_options[]) {
    return new com.galmefen.storage_sdk.StorageSDKDeviceCommand(false, command_code, command_size, command_options,
        null, 0, false);
  }

  /**
   * Creates PassThrough-command
   *
   * @param command_code    SCSI-command code
   * @param command_size    SCSI-command size
   * @param command_options SCSI-command options
   * @param additiona_size  Additional data size
   * @return device command
   */
  public static com.galmefen.storage_sdk.StorageSDKDeviceCommand scsiCommandExtraReceive(final byte command_code, final byte command_size, final byte command_options[], final long additiona_size) {
    // The receive buffer is sized from additiona_size, cast to int; a value above
    // Integer.MAX_VALUE wraps and a negative result throws when the array is allocated.
    return new com.galmefen.storage_sdk.StorageSDKDeviceCommand(false, command_code, command_size, command_options,
        new byte[(int) additiona_size], additiona_size, false);
  }

  /**
   * Create PassThrough-command
   *
   * @param command_code    SCSI-command code
   * @param command_size    SCSI-command size
   * @param command_options SCSI-command options
   * @return device command
   */
  public static com.galmefen.storage_sdk.StorageSDKDeviceCommand scsiCommandExtraReceiveWithDetach(final byte command_code, final byte command_size, final byte command_options[], final long additiona_size) {
    // Same as the plain receive command but with needUnmount set, so the device is expected to be
    // detached before sending.
    return new com.galmefen.storage_sdk.StorageSDKDeviceCommand(true, command_code, command_size, command_options,
        new byte[(int) additiona_size], additiona_size, false);
  }

  /**
   * Create PassThrough-command
   *
   * @param command_code    SCSI-command code
   * @param command_size    SCSI-command size
   * @param command_options SCSI-command options
   * @return device command
   */
  public static com.galmefen.storage_sdk.StorageSDKDeviceCommand scsiCommandExtraSend(final byte command_code, final byte command_size, final byte command_options[], final byte additiona_data[], final long additiona_size) {
    // The caller supplies both the buffer and its size; nothing here checks that they agree.
    return new com.galmefen.storage_sdk.StorageSDKDeviceCommand(false, command_code, command_size, command_options, additiona_data, additiona_size, true);
  }

  /**
   * Create PassThrough-command
   *
   * @param command_code    SCSI-command code
   * @param command_size    SCSI-command size
   * @param command_options SCSI-command options
   * @return device command
   */
  public static com.galmefen.storage_sdk.StorageSDKDeviceCommand scsiCommandExtraSendWithDetach(final byte command_code, final byte command_size, final byte command_options[], final byte additiona_data[], final long additiona_size) {
    return new com.galmefen.storage_sdk.StorageSDKDeviceCommand(true, command_code, command_size, command_options, additiona_data, additiona_size, true);
  }

  /**
   * Create PassThrough-command
   *
   * @param command_code    SCSI-command code
   * @param command_size    SCSI-command size
   * @param command_options SCSI-command options
   * @return device command
   */
  public static com.galmefen.storage_sdk.StorageSDKDeviceCommand scsiCommandWithDetach(final byte command_code, final byte command_size, final byte command_options[]) {
    return new com.galmefen.storage_sdk.StorageSDKDeviceCommand(true, command_code, command_size, command_options,
        null, 0, false);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Clone additional command data
   *
   * @return cloned additional command data
   */
  public byte[] getAdditionalData() {
    // Commands without extra data keep a null buffer, so null is returned rather than an empty
    // array.
    return additionalData == null ? null: additionalData.clone();
  }

  /**
   * Get reference to additional data.
   *
   * @return reference to additional data.
   */
  public byte[] getAdditionalDataRaw() {
    return additionalData;
  }

  /**
   * Get additional command data size.
   *
   * @return value of data size
   */
  public long getAdditionalDataSize() {
    return additionalDataSize;
  }

  /**
   * Get device command code
   *
   * @return device command code
   */
  public byte getCommandCode() {
    return commandCode;
  }

  /**
   * Clone command options data.
   *
   * @return cloned command options data
   */
  public byte[] getCommandOptions() {
    // Returns a copy, so callers cannot change the options held by this command.
    return commandOptions.clone();
  }

  /**
   * Get device command size.
   *
   * @return device command size
   */
  public byte getCommandSize() {
    return commandSize;
  }

  /**
   * Get information for device detach.
   *
   * @return true, if device must be unmounted
   */
  public boolean isNeedUnmount() {
    return needUnmount;
  }

  /**
   * Checks for additional outgoing data
   *
   * @return true if command has additional outgoing data and false if not
   */
  public boolean isSendAdditionalData() {
    return sendAdditionalData;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeByte((byte) (needUnmount ? 1 : 0));
    dest.writeByte(commandCode);
    dest.writeByte(commandSize);
    dest.writeByteArray(commandOptions);
    dest.writeByteArray(additionalData);
    dest.writeLong(additionalDataSize);
    dest.writeByte((byte) (sendAdditionalData ? 1 : 0));
  }
}
