/*
 * Carries the outcome of a volume query, an error status plus an array of volumes, across
 * processes as a Parcelable. Callers build it directly or through fromError. The parcel form
 * writes the status first and the typed volume array second, and reads them back in the same
 * order.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

public final class StorageSDKVolumesResult implements Parcelable
{
				public static final Creator<StorageSDKVolumesResult> CREATOR = new Creator<StorageSDKVolumesResult>()
    {
        @Override
        public StorageSDKVolumesResult createFromParcel(Parcel source)
								{
            return new StorageSDKVolumesResult(source);
        }

        @Override
        public StorageSDKVolumesResult[] newArray(int size)
								{
            return new StorageSDKVolumesResult[size];
        }
    };

				public final StorageSDKError status;
    public final StorageSDKVolume[] volumes;
    
    /**
     * Builds a failure result whose volumes array is null.
     */
    public static StorageSDKVolumesResult fromError(StorageSDKError error)
    {
        return new StorageSDKVolumesResult(error, null);
    }

				private StorageSDKVolumesResult(Parcel parcel)
				{
        status = (StorageSDKError) parcel.readParcelable(StorageSDKError.class.getClassLoader());
        // Each element is built with the volume CREATOR; a null array written by writeTypedArray
        // comes back as null.
        volumes = parcel.createTypedArray(StorageSDKVolume.CREATOR);
				}


				public StorageSDKVolumesResult(StorageSDKError status, StorageSDKVolume[] volumes)
    {
        this.status = status;
        this.volumes = volumes;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

				public StorageSDKError getStatus()
				{
        return status;
    }
    
				public StorageSDKVolume[] getVolumes()
				{
        return volumes;
    }

    @Override
				public void writeToParcel(Parcel parcel, int flags)
				{
        parcel.writeParcelable(status, flags);
        parcel.writeTypedArray(volumes, flags);
    }
}
