/*
 * Describes the outcome of a file operation as an error code plus an optional source and
 * destination, with a flag saying which side the error belongs to, and passes it between
 * components as a Parcelable. Static factories build the common cases: noError, cancel, userLimit,
 * or one identical error per source. getErrorPair uses problemInSource to pick which file to pair
 * with the error. The Parcel constructor reads fields in the order writeToParcel writes them:
 * error, source, destination, then the flag as one byte.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Класс для представления ошибки выполнения файловой операции
 */
public final class StorageSDKFileOperationError implements Parcelable {
    @NonNull
    public final StorageSDKError error;

    @Nullable
    public final StorageSDKFileSource source;

    @Nullable
    public final StorageSDKFileSource destination;

    /**
     * True means the error refers to source, false means destination; getErrorPair relies on this
     * to choose the file.
     */
    public final boolean problemInSource;

    /**
     * Filled on the first toString call and returned as is afterwards.
     */
    public String cachedString = null;

    public Pair<StorageSDKFileSource, StorageSDKError> getErrorPair() {
        // The chosen side may be null, as with noError(), cancel() and userLimit(), which gives a
        // pair whose first element is null.
        return new Pair<>(problemInSource ? source : destination, error);
    }

    @NonNull
    public StorageSDKError getError() {
        return error;
    }

    public boolean isNoError(){return error.isNoError();}
    public boolean isCancel(){return error.isCancel();}
    public boolean isUserLimit(){return error.isUserLimit();}

    public boolean isProblemInSource(){return problemInSource;}


    @Nullable
    public StorageSDKFileSource getSource(){return source;}

    @Nullable
    public StorageSDKFileSource getDestination(){return destination;}

    /**Создать список с одной и той же ошибкой для каждого источника */
    @NonNull
    public static List<StorageSDKFileOperationError> errors(@NonNull StorageSDKError error,
                                                            @NonNull StorageSDKFileSource[] sources){

        // One entry per source in array order, each marked as a source problem with no
        // destination; an empty array gives an empty list.
        ArrayList<StorageSDKFileOperationError> result = new ArrayList<>(sources.length);

        for(StorageSDKFileSource source: sources){
            result.add(new StorageSDKFileOperationError(error, source, null, true));
        }

        return result;
    }

    public static StorageSDKFileOperationError noError(){
        return new StorageSDKFileOperationError(StorageSDKError.noError(),
                                                null,
                                                null,
                                                false);
    }

    public static StorageSDKFileOperationError cancel(){
        return new StorageSDKFileOperationError(StorageSDKError.cancel(),
                                                null,
                                                null,
                                                false);
    }

    /**
     * Marked as a source problem even though no source is set, so getErrorPair pairs the error
     * with a null source.
     */
    public static StorageSDKFileOperationError userLimit(){
        return new StorageSDKFileOperationError(StorageSDKError.userLimit(),
                                                null,
                                                null,
                                                true);
    }

    /**
     * problemInSource - ошибка относится к source, иначе к destination
     */
    public StorageSDKFileOperationError(@NonNull StorageSDKError error,
                                         @Nullable StorageSDKFileSource source,
                                         @Nullable StorageSDKFileSource destination,
                                         boolean problemInSource){
        this.error = error;
        this.source = source;
        this.destination = destination;
        this.problemInSource = problemInSource;
    }

    private StorageSDKFileOperationError(@NonNull Parcel in) {
        // Must mirror writeToParcel field for field; any non-zero byte reads back as true for the
        // flag.
        error = in.readParcelable(StorageSDKError.class.getClassLoader());
        source = in.readParcelable(StorageSDKFileSource.class.getClassLoader());
        destination = in.readParcelable(StorageSDKFileSource.class.getClassLoader());
        problemInSource = 0 != in.readByte();
    }

    public static final Creator<StorageSDKFileOperationError> CREATOR = new Creator<StorageSDKFileOperationError>() {
        @NonNull
        @Override
        public StorageSDKFileOperationError createFromParcel(@Nullable Parcel in) {
            // A null parcel yields a serviceError with no files instead of reading anything.
            if(null == in) {
                return new StorageSDKFileOperationError(StorageSDKError.serviceError(),
                        null,
                        null,
                        false);
            }
            return new StorageSDKFileOperationError(in);
        }

        @NonNull
        @Override
        public StorageSDKFileOperationError[] newArray(int size) {
            return new StorageSDKFileOperationError[size];
        }
    };

    @Override
    public String toString(){
        if(null == cachedString) {
            // Three shapes: no source gives only the error text; source and destination give
            // "error : source->destination"; a source alone gives "error : source". A destination
            // without a source is not shown.
            cachedString = null == source ? error.toString() : null != destination ? error.toString() + " : "
                    + source.toString() + "->"
                    + destination.toString() : error.toString() + " : " + source.toString();
        }

        return cachedString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@Nullable Parcel dest, int flags) {
        // A null dest leaves nothing written.
        if(null != dest) {
            dest.writeParcelable(error, flags);
            dest.writeParcelable(source, flags);
            dest.writeParcelable(destination, flags);
            dest.writeByte((byte) (problemInSource ? 1 : 0));
        }
    }
}
