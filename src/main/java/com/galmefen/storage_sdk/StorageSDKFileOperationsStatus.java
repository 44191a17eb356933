/*
 * Bundles progress info, the failed file operations and a cancel flag so they can be passed as a
 * Parcelable. isNoError reports success only when the errors array is empty, regardless of cancel.
 * Fields travel in the order cancel byte, progressInfo, errors, and the Parcel constructor reads
 * them in that same order.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class StorageSDKFileOperationsStatus implements Parcelable {
    @NonNull
    public final StorageSDKProgressInfo progressInfo;
    @NonNull
    public final StorageSDKFileOperationError[] errors;
    public final boolean cancel;

    @NonNull
    public StorageSDKFileOperationError[] getErrors() {
        return errors;
    }

    @NonNull
    public StorageSDKProgressInfo getProgressInformation() {
        return progressInfo;
    }

    public boolean isNoError(){return 0 == errors.length;}

    public boolean isCancel(){return cancel;}

    public StorageSDKFileOperationsStatus(@NonNull StorageSDKProgressInfo progressInfo,
                                          @NonNull StorageSDKFileOperationError[] errors,
                                          boolean cancel) {
        this.progressInfo = progressInfo;
        this.errors = errors;
        this.cancel= cancel;
    }

    private StorageSDKFileOperationsStatus(@NonNull Parcel in) {
        // Only byte 1 reads back as true, matching the 1 or 0 that writeToParcel stores.
        cancel = 1 == in.readByte();
        progressInfo = in.readParcelable(StorageSDKProgressInfo.class.getClassLoader());
        errors = in.createTypedArray(StorageSDKFileOperationError.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@Nullable Parcel dest, int flags) {
        // A null dest leaves nothing written.
        if(null != dest) {
            dest.writeByte(cancel ? (byte)1 : 0);
            dest.writeParcelable(progressInfo, flags);
            dest.writeTypedArray(errors, flags);
        }
    }

    public static final Creator<StorageSDKFileOperationsStatus> CREATOR = new Creator<StorageSDKFileOperationsStatus>() {
        @NonNull
        @Override
        public StorageSDKFileOperationsStatus createFromParcel(@Nullable Parcel in) {
            // A null parcel produces an empty, non-cancelled status with prepare-stage progress.
            return (null == in) ?
                    new StorageSDKFileOperationsStatus(StorageSDKProgressInfo.progressPrepare(),
                                                       new StorageSDKFileOperationError[0],
                                                       false):
                    new StorageSDKFileOperationsStatus(in);
        }

        @NonNull
        @Override
        public StorageSDKFileOperationsStatus[] newArray(int size) {
            return new StorageSDKFileOperationsStatus[size];
        }
    };
}
