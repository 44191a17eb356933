/*
 * Moves a timestamp and float values through an Android Parcel as a long, an int count, then the
 * floats via writeFloatArray; the Parcel constructor reads them back in the same order.
 */
package com.samsung.android.sdk.penremote;

import android.os.Parcel;
import android.os.Parcelable;

public class SpenEvent implements Parcelable {
    public static final Parcelable.Creator<com.samsung.android.sdk.penremote.SpenEvent> CREATOR = new Parcelable.Creator<com.samsung.android.sdk.penremote.SpenEvent>() {
        @Override public com.samsung.android.sdk.penremote.SpenEvent createFromParcel(Parcel in) {
            return new com.samsung.android.sdk.penremote.SpenEvent(in);
        }

        @Override public com.samsung.android.sdk.penremote.SpenEvent[] newArray(int size) {
            return new com.samsung.android.sdk.penremote.SpenEvent[size];
        }
    };
    public long timestamp;
    public float[]  values;

    public SpenEvent(Parcel source) {
        timestamp = source.readLong();
        // The count sizes the array first, because readFloatArray fills an existing array and
        // throws if its stored length differs.
        values = new float[source.readInt()];
        source.readFloatArray(values);
    }
    
    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeInt(values.length);
        dest.writeFloatArray(values);
    }
}
