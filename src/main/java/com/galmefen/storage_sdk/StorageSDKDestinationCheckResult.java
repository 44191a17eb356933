package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable result of a copy destination check. The three arrays are written and read in the same
 * fixed order; changing one side without the other corrupts the parcel.
 */
public final class StorageSDKDestinationCheckResult implements Parcelable {

  public static final Creator<StorageSDKDestinationCheckResult> CREATOR = new Creator<StorageSDKDestinationCheckResult>() {
    public StorageSDKDestinationCheckResult createFromParcel(Parcel source) {
      return new StorageSDKDestinationCheckResult(source);
    }

    public StorageSDKDestinationCheckResult[] newArray(int size) {
      return new StorageSDKDestinationCheckResult[size];
    }
  };

  public final StorageSDKFileSource[] normalSources;
  public final StorageSDKFileSource[] conflictSources;
  public final StorageSDKFileSource[] conflictDestination;

  /**
   * Reads must follow writeToParcel order: normal, conflicting sources, then conflicting
   * destinations.
   */
  private StorageSDKDestinationCheckResult(Parcel in) {
    normalSources = in.createTypedArray(StorageSDKFileSource.CREATOR);
    conflictSources = in.createTypedArray(StorageSDKFileSource.CREATOR);
    conflictDestination = in.createTypedArray(StorageSDKFileSource.CREATOR);
  }

  public StorageSDKDestinationCheckResult(final StorageSDKFileSource[] normalSources, final StorageSDKFileSource[] conflictSources, final StorageSDKFileSource[] conflictDestination) {
    this.normalSources = normalSources;
    this.conflictSources = conflictSources;
    this.conflictDestination = conflictDestination;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Returns destination file sources that already exist and conflict with sources
   *
   * @return Array of file sources
   */
  public StorageSDKFileSource[] getConflictDestination() {
    return conflictDestination;
  }

  /**
   * Returns file sources that have same name as destination
   *
   * @return Array of file sources
   */
  public StorageSDKFileSource[] getConflictSources() {
    return conflictSources;
  }

  /**
   * Returns file sources that have unique name in destination
   *
   * @return Array of file sources
   */
  public StorageSDKFileSource[] getNormalSources() {
    return normalSources;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedArray(normalSources, flags);
    dest.writeTypedArray(conflictSources, flags);
    dest.writeTypedArray(conflictDestination, flags);
  }
}
