/*
 * Wraps a storage operation's result code in an Android Parcelable value so that it can be passed
 * between components and checked by callers. The code is held as an ERROR_CODE constant, and each
 * factory method and the parcel path both build it from an int through toInt and fromInt. The
 * order in which the enum constants are declared is the wire format, because a constant's ordinal
 * is the int written to and read from a Parcel. The predicates test the code against one constant
 * or a group of constants, and the description methods turn it into either fixed English text or a
 * localized resource string.
 */
package com.galmefen.storage_sdk;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;


import java.io.IOException;

public final class StorageSDKError implements Parcelable {
    /**
     * Parcelable requires this creator; createFromParcel rebuilds the error from the single int
     * that writeToParcel wrote, and newArray only allocates an empty array of the given length.
     */
    public static final Creator<com.galmefen.storage_sdk.StorageSDKError> CREATOR = new Creator<StorageSDKError>() {
        @Override
        public StorageSDKError createFromParcel(Parcel parcel) {
            return new StorageSDKError(parcel);
        }

        @Override
        public StorageSDKError[] newArray(int i) {
            return new StorageSDKError[i];
        }
    };
    /**
     * Never null, because every constructor assigns the result of fromInt, which falls back to
     * ERROR_UNKNOWN and never returns null; hashCode and both switches rely on this.
     */
    public final ERROR_CODE errorCode;

    /**
     * The ordinals run from 0 (ERROR_UNKNOWN) to 21 (ERROR_USER_LIMIT) and are the ints stored in
     * parcels, so adding a constant anywhere but the end, or reordering them, changes which code
     * an already-written int decodes to.
     */
    public enum ERROR_CODE {
        ERROR_UNKNOWN,
        ERROR_NO,
        ERROR_NO_PERMISSION,
        ERROR_INVALID_ARGUMENT,
        ERROR_INVALID_DEVICE,
        ERROR_NOT_IMPLEMENTED,
        ERROR_CANT_LOAD_LIBRARY,
        ERROR_CANT_CONNECT_TO_SERVICE,
        ERROR_NOT_FOUND,
        ERROR_CANCEL,
        ERROR_READ,
        ERROR_WRITE,
        ERROR_EXIST,
        ERROR_IS_EMPTY,
        ERROR_NOT_EMPTY,
        ERROR_NOT_DIRECTORY,
        ERROR_IS_DIRECTORY,
        ERROR_RO_VOLUME,
        ERROR_UNKNOWN_FS,
        ERROR_NO_FREE_SPACE,
        ERROR_DIFFERENT_VOLUMES,
        ERROR_USER_LIMIT;

        /**
         * A null code maps to 0, the ordinal of ERROR_UNKNOWN, so a missing code is written as
         * unknown rather than failing.
         */
        public static int toInt(ERROR_CODE code) {
            if (code == null) {
                return 0;
            }
            return code.ordinal();
        }

        /**
         * Any int outside the declared range decodes to ERROR_UNKNOWN. For example, with 22
         * constants, fromInt(22) and fromInt(-1) both give ERROR_UNKNOWN, while fromInt(9) gives
         * ERROR_CANCEL.
         */
        public static ERROR_CODE fromInt(int i) {
            if (i < 0 || i >= values().length) {
                return ERROR_UNKNOWN;
            }
            return values()[i];
        }
    }


    /**
     * The int is an ERROR_CODE ordinal, and an out-of-range value quietly becomes ERROR_UNKNOWN
     * instead of throwing.
     */
    public StorageSDKError(int i) {
        this.errorCode = ERROR_CODE.fromInt(i);
    }

    /**
     * This must read exactly what writeToParcel writes, which is one int and nothing else.
     */
    private StorageSDKError(Parcel parcel) {
        this.errorCode = ERROR_CODE.fromInt(parcel.readInt());
    }

    /**
     * Returns 0 because the parcel holds only a plain int and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Two errors are equal when they hold the same code, whatever the way each one was created or
     * unparcelled.
     */
    public boolean equals(Object obj) {
        return (obj instanceof com.galmefen.storage_sdk.StorageSDKError) && ((com.galmefen.storage_sdk.StorageSDKError) obj).errorCode == this.errorCode;
    }

    /**
     * Supplies fixed English text for toString, getIOException and the null-context case of
     * getDescription(Context); ERROR_UNKNOWN has no case of its own and reaches the default.
     */
    private String getDescription() {
        switch (this.errorCode) {
            case ERROR_NO:
                return "OK";
            case ERROR_CANCEL:
                return "Cancel";
            case ERROR_NOT_FOUND:
                return "Not found";
            case ERROR_INVALID_DEVICE:
                return "Device not support";
            case ERROR_NOT_EMPTY:
                return "Not empty";
            case ERROR_EXIST:
                return "Is exist";
            case ERROR_INVALID_ARGUMENT:
                return "Invalid argument";
            case ERROR_NOT_DIRECTORY:
                return "Is not a directory";
            case ERROR_NO_PERMISSION:
                return "No permission";
            case ERROR_RO_VOLUME:
                return "Volume is read only";
            case ERROR_IS_DIRECTORY:
                return "Is directory";
            case ERROR_NO_FREE_SPACE:
                return "No free space";
            case ERROR_READ:
                return "Read error";
            case ERROR_WRITE:
                return "Write error";
            case ERROR_UNKNOWN_FS:
                return "Unknown file system";
            case ERROR_CANT_LOAD_LIBRARY:
                return "Can't load JNI library";
            case ERROR_CANT_CONNECT_TO_SERVICE:
                return "Can't connect to service";
            case ERROR_IS_EMPTY:
                return "Is empty";
            case ERROR_DIFFERENT_VOLUMES:
                return "File operation between different volumes not supported";
            case ERROR_NOT_IMPLEMENTED:
                return "Not implemented";
            case ERROR_USER_LIMIT:
                return "User limit";
            default:
                return "Error unknown";
        }
    }

    /**
     * Consistent with equals, because it depends only on the code. For example, ERROR_CANCEL has
     * ordinal 9, so its hash is 22.
     */
    public int hashCode() {
        return this.errorCode.ordinal() + 13;
    }

    public boolean isCancel() {
        return ERROR_CODE.ERROR_CANCEL == this.errorCode;
    }

    public boolean isDifferentVolumes() {
        return ERROR_CODE.ERROR_DIFFERENT_VOLUMES == this.errorCode;
    }

    public boolean isEmptyError() {
        return ERROR_CODE.ERROR_IS_EMPTY == this.errorCode;
    }

    public boolean isExist() {
        return ERROR_CODE.ERROR_EXIST == this.errorCode;
    }

    public boolean isInvalidArgumentError() {
        return ERROR_CODE.ERROR_INVALID_ARGUMENT == this.errorCode;
    }

    public boolean isInvalidDeviceError() {
        return ERROR_CODE.ERROR_INVALID_DEVICE == this.errorCode;
    }

    public boolean isIsDirectoryError() {
        return ERROR_CODE.ERROR_IS_DIRECTORY == this.errorCode;
    }

    public boolean isNoError() {
        return ERROR_CODE.ERROR_NO == this.errorCode;
    }

    public boolean isNoFreeSpace() {
        return ERROR_CODE.ERROR_NO_FREE_SPACE == this.errorCode;
    }

    public boolean isNoPermission() {
        return ERROR_CODE.ERROR_NO_PERMISSION == this.errorCode;
    }

    public boolean isNotDirectoryError() {
        return ERROR_CODE.ERROR_NOT_DIRECTORY == this.errorCode;
    }

    public boolean isNotEmptyError() {
        return ERROR_CODE.ERROR_NOT_EMPTY == this.errorCode;
    }

    public boolean isNotFoundError() {
        return ERROR_CODE.ERROR_NOT_FOUND == this.errorCode;
    }

    public boolean isNotImplementedError() {
        return ERROR_CODE.ERROR_NOT_IMPLEMENTED == this.errorCode;
    }

    public boolean isReadError() {
        return ERROR_CODE.ERROR_READ == this.errorCode;
    }

    public boolean isRoVolumeError() {
        return ERROR_CODE.ERROR_RO_VOLUME == this.errorCode;
    }

    /**
     * True for both ways of failing to reach the backend: the native library could not be loaded,
     * or the service connection failed.
     */
    public boolean isServiceError() {
        ERROR_CODE libraryCode = ERROR_CODE.ERROR_CANT_LOAD_LIBRARY;
        ERROR_CODE code = this.errorCode;
        return libraryCode == code || ERROR_CODE.ERROR_CANT_CONNECT_TO_SERVICE == code;
    }

    /**
     * Groups the codes that cantLoadLibraryError and serviceError produce under one check.
     */
    public boolean isTargetError() {
        // Groups write failure, missing permission, lack of free space and an existing entry into
        // a single check.
        return isWriteError() || isNoPermission() || isNoFreeSpace() || isExist();
    }

    public boolean isUnknownFsError() {
        return ERROR_CODE.ERROR_UNKNOWN_FS == this.errorCode;
    }

    public boolean isUserLimit() {
        return ERROR_CODE.ERROR_USER_LIMIT == this.errorCode;
    }

    public boolean isWriteError() {
        return ERROR_CODE.ERROR_WRITE == this.errorCode;
    }

    public String toString() {
        // The result is the English description appended to a builder that FormatUtils starts with
        // "Error: ", so it never depends on a Context or on the locale.
        StringBuilder builder = FormatUtils.newBuilder("Error: ");
        builder.append(getDescription());
        return builder.toString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        // Writes the ordinal; fromInt on the reading side is what maps it back to a constant.
        parcel.writeInt(ERROR_CODE.toInt(this.errorCode));
    }

    /**
     * Like every factory here, this round-trips the constant through toInt and the int
     * constructor, so it always yields exactly the named code.
     */
    public static com.galmefen.storage_sdk.StorageSDKError badParamError() {
        return new com.galmefen.storage_sdk.StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_INVALID_ARGUMENT));
    }

    public static com.galmefen.storage_sdk.StorageSDKError cancel() {
        return new com.galmefen.storage_sdk.StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_CANCEL));
    }

    public static com.galmefen.storage_sdk.StorageSDKError cantLoadLibraryError() {
        return new com.galmefen.storage_sdk.StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_CANT_LOAD_LIBRARY));
    }

    public static com.galmefen.storage_sdk.StorageSDKError deviceNotSupport() {
        return new com.galmefen.storage_sdk.StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_INVALID_DEVICE));
    }

    public static com.galmefen.storage_sdk.StorageSDKError differentVolumes() {
        return new com.galmefen.storage_sdk.StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_DIFFERENT_VOLUMES));
    }

    public static com.galmefen.storage_sdk.StorageSDKError directoryError() {
        return new com.galmefen.storage_sdk.StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_IS_DIRECTORY));
    }

    public static com.galmefen.storage_sdk.StorageSDKError exist() {
        return new com.galmefen.storage_sdk.StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_EXIST));
    }

    /**
     * With a null context this falls back to the English text, so callers without a Context still
     * get a message.
     */
    public String getDescription(Context context) {
        int i;
        if (context == null) {
            return getDescription();
        }
        // Each branch only picks a string resource ID; the lookup happens once after the switch.
        // Any constant without its own case, such as ERROR_UNKNOWN, takes the default resource.
        switch (this.errorCode) {
            case ERROR_NO:
                i = R.string.ERROR_NO;
                break;
            case ERROR_NO_PERMISSION:
                i = R.string.ERROR_NO_PERMISSION;
                break;
            case ERROR_INVALID_ARGUMENT:
                i = R.string.ERROR_INVALID_ARGUMENT;
                break;
            case ERROR_INVALID_DEVICE:
                i = R.string.ERROR_INVALID_DEVICE;
                break;
            case ERROR_NOT_IMPLEMENTED:
                i = R.string.ERROR_NOT_IMPLEMENTED;
                break;
            case ERROR_CANT_LOAD_LIBRARY:
                i = R.string.ERROR_CANT_LOAD_LIBRARY;
                break;
            case ERROR_CANT_CONNECT_TO_SERVICE:
                i = R.string.ERROR_CANT_CONNECT_TO_SERVICE;
                break;
            case ERROR_NOT_FOUND:
                i = R.string.ERROR_NOT_FOUND;
                break;
            case ERROR_CANCEL:
                i = R.string.ERROR_CANCEL;
                break;
            case ERROR_READ:
                i = R.string.ERROR_READ;
                break;
            case ERROR_WRITE:
                i = R.string.ERROR_WRITE;
                break;
            case ERROR_EXIST:
                i = R.string.ERROR_EXIST;
                break;
            case ERROR_IS_EMPTY:
                i = R.string.ERROR_IS_EMPTY;
                break;
            case ERROR_NOT_EMPTY:
                i = R.string.ERROR_NOT_EMPTY;
                break;
            case ERROR_NOT_DIRECTORY:
                i = R.string.ERROR_NOT_DIRECTORY;
                break;
            case ERROR_IS_DIRECTORY:
                i = R.string.ERROR_IS_DIRECTORY;
                break;
            case ERROR_RO_VOLUME:
                i = R.string.ERROR_RO_VOLUME;
                break;
            case ERROR_UNKNOWN_FS:
                i = R.string.ERROR_UNKNOWN_FS;
                break;
            case ERROR_NO_FREE_SPACE:
                i = R.string.ERROR_NO_FREE_SPACE;
                break;
            case ERROR_DIFFERENT_VOLUMES:
                i = R.string.ERROR_DIFFERENT_VOLUMES;
                break;
            default:
                i = R.string.ERROR_UNKNOWN;
                break;
        }
        // Resolves the ID through the given context's resources, so the text follows that
        // context's locale.
        return context.getResources().getString(i);
    }

    public static com.galmefen.storage_sdk.StorageSDKError noError() {
        return new com.galmefen.storage_sdk.StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_NO));
    }

    public static com.galmefen.storage_sdk.StorageSDKError noFreeSpace() {
        return new com.galmefen.storage_sdk.StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_NO_FREE_SPACE));
    }

    public static com.galmefen.storage_sdk.StorageSDKError noPermissionError() {
        return new com.galmefen.storage_sdk.StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_NO_PERMISSION));
    }

    public static com.galmefen.storage_sdk.StorageSDKError notEmpty() {
        return new com.galmefen.storage_sdk.StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_NOT_EMPTY));
    }

    public static com.galmefen.storage_sdk.StorageSDKError notFoundError() {
        return new com.galmefen.storage_sdk.StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_NOT_FOUND));
    }

    public static com.galmefen.storage_sdk.StorageSDKError notImplemented() {
        return new com.galmefen.storage_sdk.StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_NOT_IMPLEMENTED));
    }

    public static com.galmefen.storage_sdk.StorageSDKError readError() {
        return new com.galmefen.storage_sdk.StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_READ));
    }

    /**
     * Produces ERROR_CANT_CONNECT_TO_SERVICE, which isServiceError also accepts.
     */
    public static com.galmefen.storage_sdk.StorageSDKError serviceError() {
        return new com.galmefen.storage_sdk.StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_CANT_CONNECT_TO_SERVICE));
    }

    public static com.galmefen.storage_sdk.StorageSDKError unknownError() {
        return new com.galmefen.storage_sdk.StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_UNKNOWN));
    }

    public static com.galmefen.storage_sdk.StorageSDKError userLimit() {
        return new com.galmefen.storage_sdk.StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_USER_LIMIT));
    }

    public static com.galmefen.storage_sdk.StorageSDKError writeError() {
        return new com.galmefen.storage_sdk.StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_WRITE));
    }

    /**
     * The exception message is the English description without the "Error: " prefix that toString
     * adds, and it is not localized.
     */
    public IOException getIOException() {
        return new IOException(getDescription());
    }
}
