/*
 * Holds the per-file outcome of a file operation as two parallel arrays, paths and errors, where
 * the same index belongs to the same file, together with the progress info. The static get
 * factories fill those arrays from path/error pairs, optionally adding extra paths that share one
 * error, or from sources that all share one error. get() turns the arrays back into source/error
 * pairs, and getStatus keeps only the failed entries as StorageSDKFileOperationError objects
 * inside a StorageSDKFileOperationsStatus. Parcel order is paths, errors, then progressInfo.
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
 * Результат выполнения файловой операции, позволяет запросить результат работы или ошибку для каждого файла.
 * Количество ошибок обычно совпадает с количеством файлов (если выполняется копирование несколько файлов).
 */

public final class StorageSDKFileOperationsResult implements Parcelable{
    public final String[] paths;
    public final StorageSDKError[] errors;
    public final StorageSDKProgressInfo progressInfo;

    @NonNull
    public List<Pair<StorageSDKFileSource, StorageSDKError>> get(){
        // Indexes errors by each path index, so errors must have at least paths.length entries;
        // each path is turned back into a source with storageSDKIOSource.
        ArrayList<Pair<StorageSDKFileSource, StorageSDKError>> result =
                new ArrayList<>(paths.length);

        for(int i = 0; i < paths.length; i++){
            result.add(new Pair<>(StorageSDKFileSource.storageSDKIOSource(paths[i]), errors[i]));
        }

        return result;
    }

    @NonNull
    public StorageSDKProgressInfo getProgressInfo(){return progressInfo;}

    /**
     * Only the first entry is checked: an empty result counts as success, and errors {noError,
     * readError} also give true.
     */
    public boolean isNoError(){return (0 == errors.length) || errors[0].isNoError();}

    public StorageSDKFileOperationsResult(@NonNull String [] paths,
                                           @NonNull StorageSDKError [] errors,
                                           @NonNull StorageSDKProgressInfo progressInfo){
        this.paths = paths;
        this.errors = errors;
        this.progressInfo = progressInfo;
    }

    @NonNull
    public static StorageSDKFileOperationsResult get(@NonNull List<Pair<String, StorageSDKError>> source,
                                                     @Nullable String [] pathHavingError,
                                                     @NonNull StorageSDKError error,
                                                     @NonNull StorageSDKProgressInfo progressInfo){
        // Appends to the list the caller passed in, which grows by one entry per extra path; a
        // null array adds nothing.
        if(null != pathHavingError){
            for(String path: pathHavingError){
                source.add(new Pair<>(path, error));
            }
        }

        return get(source, progressInfo);
    }

    @NonNull
    public static StorageSDKFileOperationsResult get(@NonNull List<Pair<String, StorageSDKError>> source,
                                                     @NonNull StorageSDKProgressInfo progressInfo){
        // Both arrays are sized from the list and filled in iteration order, so paths[i] and
        // errors[i] stay paired.
        String []paths = new String[source.size()];
        StorageSDKError []errors = new StorageSDKError[source.size()];

        int i = 0;
        for(Pair<String, StorageSDKError> value: source) {
            paths[i] = value.first;
            errors[i] = value.second;
            ++i;
        }

        return new StorageSDKFileOperationsResult(paths, errors, progressInfo);
    }

    @NonNull
    public static StorageSDKFileOperationsResult get(@NonNull StorageSDKFileSource[] sources,
                                                     @NonNull StorageSDKError error,
                                                     @NonNull StorageSDKProgressInfo progressInfo){
        List<Pair<String, StorageSDKError>> data = new ArrayList<>(sources.length);
        for(StorageSDKFileSource source: sources){
            // Every source gets the same error, keyed by its getPath() value.
            data.add(new Pair<String, StorageSDKError>(source.getPath(), error));
        }

        return get(data, progressInfo);
    }

    private StorageSDKFileOperationsResult(@NonNull Parcel in) {
        // Reads must follow the write order of writeToParcel: paths, errors, progressInfo.
        paths = in.createStringArray();
        errors = in.createTypedArray(StorageSDKError.CREATOR);
        progressInfo = in.readParcelable(StorageSDKProgressInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@Nullable Parcel dest, int flags) {
        // Order must match the Parcel constructor exactly.
        dest.writeStringArray(paths);
        dest.writeTypedArray(errors, flags);
        dest.writeParcelable(progressInfo, flags);
    }

    public static final Creator<StorageSDKFileOperationsResult> CREATOR = new Creator<StorageSDKFileOperationsResult>() {
        @Override
        public StorageSDKFileOperationsResult createFromParcel(@Nullable Parcel in) {
            return new StorageSDKFileOperationsResult(in);
        }

        @Override
        public StorageSDKFileOperationsResult[] newArray(int size) {
            return new StorageSDKFileOperationsResult[size];
        }
    };

    @NonNull
    public final StorageSDKFileOperationsStatus getStatus(boolean cancel){
        // Uses the shorter array so neither is indexed out of range; with 3 paths and 2 errors
        // only the first two entries are checked.
        int len = (errors.length < paths.length) ? errors.length : paths.length;

        List<StorageSDKFileOperationError> fileOperationError = new ArrayList<>(len);
        for (int index = 0; index < len; index++) {
            // Every entry with an error becomes a source-side error with no destination; entries whose
            // error is noError are skipped.
            if (errors[index].isNoError()) {
                continue;
            }
            fileOperationError.add(new StorageSDKFileOperationError(errors[index],
                                                                         StorageSDKFileSource.storageSDKIOSource(paths[index]),
                                                                         null,
                                                                         true));
        }

        // The cancel flag comes from the caller and is not derived from the errors; if every
        // checked entry was noError the status holds an empty array.
        return new StorageSDKFileOperationsStatus(progressInfo,
                fileOperationError.toArray(new StorageSDKFileOperationError[0]), cancel);
    }
}
