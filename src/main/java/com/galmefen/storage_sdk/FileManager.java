package com.galmefen.storage_sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 *      This class provides access to FS operations, operates local files or system via binder.
 *  <p>
 *      <b>Sample usage:</b>
 *      <pre>
 *      {@code
 *          ...
 *          class FileManagerExample
 *          {
 *              public FileManagerExample(Context ctx)
 *              {
 *                  FileManager.initialize(ctx);
 *              }
 *
 *              private class StatusResultHandler implements StorageSDKOperationStatus
 *              {
 *                  OnStatusResultInterface m_callback;
 *
 *                  public StatusResultHandler(OnStatusResultInterface callback)
 *                  {
 *                      m_callback = callback;
 *                  }
 *
 *                  @Override
 *                  public void onResult(StorageSDKError status)
 *                  {
 *                      m_callback.onStatus(status);
 *                  }
 *              }
 *
 *              public void createDir(String dirName)
 *              {
 *                  StorageSDKFile f2 = new StorageSDKFile(dirName, new StorageSDKFile.TimeDate(), new StorageSDKFile.TimeDate(), new StorageSDKFile.TimeDate(),
 *                          StorageSDKFile.FILE_TYPE.FT_DIRECTORY, Long.MAX_VALUE, new StorageSDKFile.Access(false, false, false));
 *                  FileManager.file_create(StorageSDKFileSource.createStorageSDKSource(dirName), f2, new StatusResultHandler(new OnStatusResultInterface()
 *                  {
 *                      @Override
 *                      public void onStatus(StorageSDKError status)
 *                      {
 *                          Toast.makeText(MyContext.getApplicationContext(), status.toString(), msec).show();
 *                      }
 *                  }));
 *              }
 *          }
 *      }
 *      </pre>
 */
@SuppressWarnings("unused")
public final class FileManager
{
    /**
     *  Interface for check operation status and receive operation status.
     */
    @SuppressWarnings("unused")
    public interface BatchOperationResult
    {
        /**
         *  Reports operation results when operation finished.
         *  @param results operation results (status list for each source object).
         */
        void onResult(List<Pair<StorageSDKFileSource, StorageSDKError>> results);
        /**
         *  Reports about operation progress
         *  @param progressInfo object with information about operation progress.
         *  @return true operation will be continued, false operation will be stopped (StorageSDKError.cancel() returned by operation for current source file).
         */
        boolean onProgress( StorageSDKProgressInfo progressInfo );
    }

    /**
     *  Interface for check operation status and receive operation status.
     */
    public interface LongOperationOneFileResult extends StorageSDKOperationStatus
    {
        /**
         *  Reports operation progress
         *  @param perc percent of operation completed.
         *  @param size size of one operation data block.
         *  @return <b>true</b> if operation should continue <br/><b>false</b> - otherwise
         */
        boolean onProgress( long perc, long size );
    }

    /**
     *  Interface for check operation status and receive operation status.
     */
    public interface LongOperationResult
    {
        /**
         *  Reports operation results when operation finished.
         *  @param results operation results (status list for each source object).
         */
        void onResult(List<Pair<StorageSDKFileSource, StorageSDKError>> results);
        /**
         *  Reports operation progress
         *  @param perc percent of operation completed.
         *  @param size size of one operation data block.
         *  @return <b>true</b> if operation should continue <br/><b>false</b> - otherwise
         */
        boolean onProgress( long perc, long size );
    }

    /**
     *  Interface for check operation status and receive operation status.
     */
    public interface FileInfoResult
    {
        /**
         *  Reports operation result when operation finished.
         *  @param status operation result.
         *  @param file file information, or null on failure.
         */
        void onResult(StorageSDKError status, StorageSDKFile file);
    }

    /**
     *  Interface for check operation status and receive operation status.
     */
    public interface VolumeInfoResult
    {
        /**
         *  Reports operation result when operation finished.
         *  @param status operation result.
         *  @param volume volume information, or null on failure.
         */
        void onResult(StorageSDKError status, StorageSDKVolume volume);
    }

    /**
     *  Interface for check operation status and receive operation status.
     */
    public interface FileListResult
    {
        /**
         *  Reports operation result when operation finished.
         *  @param status operation result.
         *  @param files directory content, or null on failure.
         */
        void onResult(StorageSDKError status, StorageSDKFile[] files);
    }

    /**
     *  Interface for check operation status and receive operation status.
     */
    public interface FilesTreeResult
    {
        /**
         *  Reports operation result when operation finished.
         *  @param status operation result.
         *  @param tree information about operation result.
         */
        void onResult(StorageSDKError status, StorageSDKFileTreeInfo tree);

        /**
         *  Reports operation progress when new item has been scanned.
         *  @return <b>true</b> if operation should continue <br/><b>false</b> - otherwise
         */
        boolean onNextItem();
    }

    /**
     *  Interface for check operation status and receive operation status.
     */
    public interface IOResult
    {
        /**
         *  Reports operation result when operation finished.
         *  @param status operation result.
         */
        void onResult(StorageSDKError status, int size);
    }

    /**
     *  Interface for check operation status and receive operation status.
     */
    public interface SizeResult
    {
        /**
         *  Reports operation result when operation finished.
         *  @param status operation result.
         *  @param size directory size
         */
        void onResult(StorageSDKError status, long size);
    }
    /**
     * This is a stream-like endpoint used by the file_copy overloads. operation takes a buffer and
     * a byte count and returns an int, and close ends the stream.
     */
    public interface StorageSDKIO
    {
        int operation(byte[] buffer, int size);
        void close();
    }

    /**
     *  Log enable flag.
     */
    public static boolean logEnabled = true;

    /**
     * The status callback may be null, and then the status is dropped. The other result interfaces
     * used in this class are called without a null check, so they must be supplied.
     */
    public static void reportStatus(StorageSDKOperationStatus callback, StorageSDKError status)
    {
        if (callback != null)
            callback.onResult(status);
    }

    /**
     * errs must not be null. Null entries are skipped, and braces are added only when there is
     * more than one entry, for example "copy -> {e1:s1,e2:s2}".
     */
    public static void logErrors(String apiName, StorageSDKFileOperationError errs[])
    {
        if (logEnabled)
        {
            StringBuilder errLog = new StringBuilder(apiName);
            // An empty error array is logged as "<No error>" rather than an empty list.
            if (errs.length == 0)
            {
                errLog.append(" -> <No error>");
            } else
            {
                errLog.append(" -> ");
                if (errs.length > 1)
                    errLog.append('{');
                for (int i = 0; i < errs.length; ++i)
                {
                    if (errs[i] != null)
                    {
                        if (i != 0) errLog.append(',');
                        errLog.append(errs[i].getError()).append(":").append(errs[i].getSource());
                    }
                }
                if (errs.length > 1)
                    errLog.append('}');
            }
            Log.i("StorageSDK", errLog.toString());
        }
    }

    /**
     * sources and each of its elements must be non-null because toString is called on them. A null
     * target just omits the " -> 'target'" part.
     */
    public static void logSources(String apiName, StorageSDKFileSource sources[], StorageSDKFileSource target)
    {
        if (logEnabled)
        {
            StringBuilder errLog = new StringBuilder(apiName);
            errLog.append('(');
            if (sources.length > 1)
                errLog.append('{');
            for (int i = 0; i < sources.length; ++i) {
                if (i != 0) errLog.append(',');
                errLog.append(sources[i].toString());
            }
            if (sources.length > 1)
                errLog.append('}');
            if (target != null)
                errLog.append(" -> '").append(target.toString()).append('\'');
            errLog.append(')');
            Log.i("StorageSDK", errLog.toString());
        }
    }

    /**
     * A single copier instance is shared by every ClientFileOperations created in this class,
     * including ones running at the same time on the thread pool.
     */
    public static final StorageSDKFileCopier fileCopier = new StorageSDKFileCopier();

    // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    // API
    // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

    /**
     *  Initialize StorageSDK library (bind to system service).<br/>
     *  This function must be called before any API routines.
     *  @param context current context.
     */
    @SuppressWarnings("SameParameterValue")
    public static void initialize(Context context)
    {
        // This must run before any call that goes to the service. Until the connector has a file
        // manager, every service-backed call reports serviceError.
        StorageSDKServiceConnector.INSTANCE.initialize(context, null);
    }

    /**
     *  Disable StorageSDK logs.
     */
    public void hideLogs()
    {
        // This clears the static flag, so logging stops for every caller of this class, not only
        // for this instance.
        logEnabled = false;
    }

    /**
     *  Enable StorageSDK logs.
     */
    public void showLogs()
    {
        // This sets the static flag, so logging resumes for every caller of this class.
        logEnabled = true;
    }

    // ----------------------------------------------------------------- file_info_get --------------------------------------------------------------------

    /**
     *  Get information about file or directory.
     *  @param source information source (specify File type).
     *  @param result callback interface
     */
    public static void file_info_get(final StorageSDKFileSource source, final FileInfoResult result) {
        if (source.isJavaIO()) {
            // THREAD_POOL_EXECUTOR runs tasks in parallel, not serially. Two operations on the
            // same path started back to back may therefore finish in either order. The callback is
            // invoked on that worker thread, not on the main thread.
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    // Existence is checked first, so a missing path is reported as notFoundError
                    // with a null file instead of building info for it.
                    final File f = new File(source.getPath());
                    if (f.exists()) {
                        result.onResult(StorageSDKError.noError(),
                                new ClientFileOperations(fileCopier).getInfoLocal(source));
                    } else
                        result.onResult(StorageSDKError.notFoundError(), null);
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            final StorageSDKError error;
            if (source.isStorageSDK()) {
                final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
                if (fileManager != null) {
                    try {
                        // Unlike the other service-backed calls, this one makes the binder call
                        // and invokes the callback on the caller's own thread, not in an
                        // AsyncTask. A caller on the main thread blocks for the duration of the
                        // service call.
                        final StorageSDKFilesResult filesResult = fileManager.file_info_get(source.getPath());
                        final StorageSDKFile[] files = filesResult.getFiles();
                        // The service answers with an array. Only its first entry is passed on,
                        // and an empty or null array yields a null file with whatever status the
                        // service returned.
                        result.onResult(filesResult.getStatus(),
                                (files != null && files.length > 0) ? files[0] : null);
                        // Return here so the serviceError path below runs only when the manager is
                        // missing or the binder call threw.
                        return;
                    } catch (RemoteException e) {
                        // Ignore
                    }
                }
                // This is reached when there is no bound service or the binder call threw. Both
                // cases are reported as serviceError.
                error = StorageSDKError.serviceError();
            } else
                error = StorageSDKError.notImplemented();
            result.onResult(error, null);
        }
    }

    // ----------------------------------------------------------------- file_list ------------------------------------------------------------------------

    /**
     *  Get file's info of directory.
     *  @param source information source (specify File type).
     *  @param result callback interface
     */
    public static void file_list(final StorageSDKFileSource source, final FileListResult result) {
        if (source.isJavaIO()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    // A null listing, for a missing path or a non-directory, is reported as
                    // notFoundError with a null array. An empty directory gives noError with an
                    // empty array.
                    final StorageSDKFile items[] = (new ClientFileOperations(fileCopier)).getListLocal(source);
                    result.onResult((items == null)
                                    ? StorageSDKError.notFoundError() : StorageSDKError.noError(),
                            items
                    );
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            final StorageSDKError error;
            if (source.isStorageSDK()) {
                final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
                if (fileManager != null) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        public Void doInBackground(Void... params) {
                            try {
                                final StorageSDKFilesResult filesResult = fileManager.file_list(source.getPath());
                                result.onResult(filesResult.getStatus(), filesResult.getFiles());
                            } catch (RemoteException e) {
                                // A binder failure is reported as serviceError with a null array,
                                // so the callback always fires once.
                                result.onResult(StorageSDKError.serviceError(), null);
                            }
                            return null;
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    // Return so the synchronous error report below runs only when no async task
                    // was started.
                    return;
                } else
                    error = StorageSDKError.serviceError();
            } else
                error = StorageSDKError.notImplemented();
            result.onResult(error, null);
        }
    }

    // ----------------------------------------------------------------- volume_info_get ------------------------------------------------------------------

    /**
     *  Get information about volume.
     *  @param source information source (specify File type).
     *  @param result callback interface
     */
    public static void volume_info_get(final StorageSDKFileSource source,final VolumeInfoResult result) {
        if (source.isJavaIO()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    // A null volume file means no volume could be resolved for the path, and that
                    // is reported as notFoundError with a null volume.
                    final File volFile = ClientFileOperations.volumeFile(source.getPath());
                    if (volFile != null) {
                        final long totalSize = volFile.getTotalSpace();
                        final long freeSize = volFile.getFreeSpace();
                        // Used space is derived as total minus free. For example, a volume with
                        // total 100 and free 30 is reported with used 70. The volume is always
                        // reported as mounted on this path.
                        result.onResult(StorageSDKError.noError(), new StorageSDKVolume(
                                volFile.getName(),
                                freeSize,
                                totalSize - freeSize,
                                totalSize,
                                -1,
                                StorageSDKVolume.FILESYSTEM_STATE.toInt(
                                        StorageSDKVolume.FILESYSTEM_STATE.FS_STATE_MOUNTED
                                )));
                    } else
                        result.onResult(StorageSDKError.notFoundError(), null);
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            final StorageSDKError error;
            if (source.isStorageSDK()) {
                final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
                if (fileManager != null) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        public Void doInBackground(Void... params) {
                            try {
                                final StorageSDKVolumesResult volInfos = fileManager.volume_info_get(source.getPath());
                                // Only the first volume of the service reply is passed on. A null
                                // or empty array gives a null volume with the service status.
                                result.onResult(volInfos.getStatus(),
                                        ((volInfos.getVolumes() != null) && (volInfos.getVolumes().length != 0))
                                                ? volInfos.getVolumes()[0]
                                                : null
                                );
                            } catch (RemoteException e) {
                                result.onResult(StorageSDKError.serviceError(), null);
                            }
                            return null;
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    return;
                } else
                    error = StorageSDKError.serviceError();
            } else
                error = StorageSDKError.notImplemented();
            result.onResult(error, null);
        }
    }

    // ----------------------------------------------------------------- files_tree -----------------------------------------------------------------------

    /**
     *  Get file(s) source tree info by depths.
     *  @param source source of file tree information (specify File type).
     *  @param result callback interface
     */
    public static void files_tree(final StorageSDKFileSource source,final FilesTreeResult result) {
        // A depth of -1 traverses without limit.
        files_tree(source, result, -1);
    }

    /**
     *  Get file(s) source tree info by depths.
     *  @param source source of file tree information (specify File type)
     *  @param result callback interface
     *  @param depths how depth traverse directories (-1 = no limit).
     */
    public static void files_tree(final StorageSDKFileSource source, final FilesTreeResult result, int depths) {
        // A single source is wrapped in a one-element array, so it follows exactly the same path
        // as a batch.
        files_tree(new StorageSDKFileSource[] { source }, result, depths);
    }

    /**
     *  Get file(s) tree info by depths.
     *  @param sources sources of files tree information (specify File types).
     *  @param result callback interface
     *  @param depths how depth traverse directories (-1 = no limit).
     */
    public static void files_tree(final StorageSDKFileSource[] sources, final FilesTreeResult result, int depths) {
        final StorageSDKError error;
        // Only -1 or larger is accepted, and -1 means no depth limit. Smaller values are reported
        // as badParamError synchronously, with a null tree and no background work.
        if (depths >= -1) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    // The traversal runs through the local client operations for every source
                    // type, with no service branch.
                    final StorageSDKFilesTreeStatus r = (new ClientFileOperations(fileCopier)).files_batch_tree_client(sources, depths,
                            new StorageSDKFileOperations.StorageSDKFileOperationProgress() {
                                @Override
                                public boolean onProgress(StorageSDKProgressInfo progress) {
                                    // Each scanned item asks the caller whether to go on.
                                    // Returning false from onNextItem stops the traversal, and the
                                    // result then carries cancel.
                                    return result.onNextItem();
                                }
                            });

                    // The tree status maps to a single error. No errors gives noError. A cancelled
                    // run gives cancel. Anything else reports only the first error in the list.
                    // The tree info is passed in every case, so callers may receive a partial tree
                    // alongside an error.
                    result.onResult((r.getStatus().getErrors().length == 0)
                                    ? StorageSDKError.noError()
                                    : ((r.getStatus().isCancel())
                                        ? StorageSDKError.cancel()
                                        : r.getStatus().getErrors()[0].getError()
                                      ),
                            r.getTreeInfo()
                    );
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return;
        } else
            error = StorageSDKError.badParamError();
        result.onResult(error, null);
    }

    // ----------------------------------------------------------------- file_create ----------------------------------------------------------------------

    /**
     *  Create file or directory (the type must define file structure).
     *  @param source destination file/directory path (specify File type).
     *  @param file information for source creation (specify File values to be set on this resource).
     *  @param result callback interface
     */
    public static void file_create( final StorageSDKFileSource source, final StorageSDKFile file, final StorageSDKOperationStatus result ) {
        if (source.isJavaIO()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void ... params) {
                    StorageSDKError operationStatus;
                    // Only directory and regular-file types are handled. Any other type is
                    // reported as badParamError without touching the path.
                    if (StorageSDKFile.FILE_TYPE.FT_DIRECTORY == file.getType()) {
                        try {
                            // Create folder; a failed mkdir is reported as an existing one
                            reportStatus(result, new File(source.getPath()).mkdir()
                                    ? StorageSDKError.noError() : StorageSDKError.exist());
                            // Return early because the directory branch has already reported its
                            // status, and falling through would report twice.
                            return null;
                        } catch (Exception e) {
                            operationStatus = StorageSDKError.noPermissionError();
                        }
                    } else if (StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE == file.getType()) {
                        try {
                            // Create empty file
                            if ((new File(source.getPath())).createNewFile()) {
                                (new ClientFileOperations(fileCopier)).setInfoLocal(source, file);
                                operationStatus = StorageSDKError.noError();
                            } else
                                operationStatus = StorageSDKError.noPermissionError();
                        } catch (IOException e) {
                            // An IOException from createNewFile, such as a missing parent
                            // directory, is reported as notFoundError.
                            operationStatus = StorageSDKError.notFoundError();
                        }
                    } else
                        operationStatus = StorageSDKError.badParamError();
                    reportStatus(result, operationStatus);
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            final StorageSDKError error;
            if (source.isStorageSDK()) {
                final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
                if (fileManager != null) {

                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        public Void doInBackground(Void ... params) {
                            try {
                                // The service status is reported as-is. A RemoteException becomes
                                // serviceError.
                                reportStatus(result, fileManager.file_create(source.getPath(), file));
                            } catch (RemoteException e) {
                                reportStatus(result, StorageSDKError.serviceError());
                            }
                            return null;
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    // Return so only one status is reported. The fallthrough below is for the
                    // missing-service and unsupported-source cases.
                    return;
                } else
                    error = StorageSDKError.serviceError();
            } else
                error = StorageSDKError.notImplemented();
            reportStatus(result, error);
        }
    }

    // ----------------------------------------------------------------- file_info_set --------------------------------------------------------------------

    /**
     *  Set information to file or directory.
     *  @param source information destination (specify File type).
     *  @param file new file information (specify values to be set for this resource).
     *  @param result callback interface
     */
    public static void file_info_set(final StorageSDKFileSource source, final StorageSDKFile file, final StorageSDKOperationStatus result ) {
            if (source.isJavaIO()) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(Void... params) {
                        (new ClientFileOperations(fileCopier)).setInfoLocal(source, file);
                        reportStatus(result, StorageSDKError.noError());
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                final StorageSDKError error;
                if (source.isStorageSDK()) {
                    final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
                    if (fileManager != null) {
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            public Void doInBackground(Void... params) {
                                try {
                                    reportStatus(result, fileManager.file_info_set(source.getPath(), file));
                                } catch (RemoteException e) {
                                    reportStatus(result, StorageSDKError.serviceError());
                                }
                                return null;
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        return;
                    } else
                        error = StorageSDKError.serviceError();
                } else
                    error = StorageSDKError.notImplemented();
                reportStatus(result, error);
            }
        }

    // ----------------------------------------------------------------- file_delete ----------------------------------------------------------------------

    /**
     *  Remove file or directory.
     *  @param source source for remove (specify File type).
     *  @param result callback interface
     */
    public static void file_delete(final StorageSDKFileSource source, final LongOperationResult result) {
        // A single source is wrapped in a one-element array, and the work runs in the background
        // like the batch form.
        file_delete(new StorageSDKFileSource[] {source}, result);
    }

    // ----------------------------------------------------------------- file_delete ----------------------------------------------------------------------

    /**
     *  Remove a file or directory
     *  @param sources sources for remove (specify File types).
     *  @param result callback interface
     */
    public static void file_delete(final StorageSDKFileSource[] sources, final LongOperationResult result ) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // The whole delete, including its progress and result callbacks, runs on the pool
                // thread.
                StorageSDKClientFileOperations.delete(sources, result);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // ----------------------------------------------------------------- file_check_access ----------------------------------------------------------------

    /**
     *  Check file(s) access for a source
     *
     *  @param source tested source (specify File type).
     *  @param accessMode access mode (combination of RD(0x01)/WR(0x02)/EX(0x04)).
     *  @param result callback interface
     */
    public static void file_check_access(final StorageSDKFileSource source, final int accessMode, final StorageSDKOperationStatus result) {
            if (source.isJavaIO()) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(Void... params) {
                        final StorageSDKFile.Access access = new StorageSDKFile.Access(accessMode);
                        final File f = new File(source.getPath());
                        // A missing file is reported as notFoundError before any permission is
                        // looked at. Without this check the canRead, canWrite and canExecute calls
                        // would just report noPermissionError for it.
                        if (!f.exists()) {
                            reportStatus(result, StorageSDKError.notFoundError());
                            return null;
                        }
                        // Every requested permission must be granted
                        boolean res = true;
                        // res starts as true, so a file that exists and has no access bits
                        // requested reports noError. The first check assigns and the later ones
                        // AND in, so every requested permission must hold.
                        if (access.canRead())
                            res = f.canRead();
                        if (access.canWrite())
                            res &= f.canWrite();
                        if (access.canExecute())
                            res &= f.canExecute();
                        reportStatus(result, (res ? StorageSDKError.noError() : StorageSDKError.noPermissionError()));
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                final StorageSDKError error;
                if (source.isStorageSDK()) {
                    final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
                    if (fileManager != null) {
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            public Void doInBackground(Void... params) {
                                try {
                                    reportStatus(result, fileManager.file_check_access(source.getPath(), accessMode));
                                } catch (RemoteException e) {
                                    reportStatus(result, StorageSDKError.serviceError());
                                }
                                return null;
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        return;
                    } else
                        error = StorageSDKError.serviceError();
                } else
                    error = StorageSDKError.notImplemented();
                reportStatus(result, error);
            }
        }

    // ----------------------------------------------------------------- file_flush -----------------------------------------------------------------------

    /**
     *  Commit a possibly cached data to a file/folder.
     *  @param source commit path (specify File type).
     *  @param result callback interface
     */
    public static void file_flush(final StorageSDKFileSource source, final StorageSDKOperationStatus result) {
            final StorageSDKError error;
            if (source.isStorageSDK()) {
                final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
                if (fileManager != null) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        public Void doInBackground(Void ... params) {
                            try {
                                reportStatus(result, fileManager.file_flush(source.getPath()));
                            } catch (RemoteException e) {
                                reportStatus(result, StorageSDKError.serviceError());
                            }
                            return null;
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    return;
                } else
                    error = StorageSDKError.serviceError();
            } else
                error = StorageSDKError.noError();
            reportStatus(result, error);
        }

    // ----------------------------------------------------------------- directory_size -------------------------------------------------------------------

    /**
     *  Get size of one or several directories (including all sub directories).
     *  @param source source for which size should be calculated (specify File type).
     *  @param limit limit of directory size.
     *  @param result callback interface
     */
    public static void directory_size(final StorageSDKFileSource source, long limit, final SizeResult result) {
        // A single source is wrapped in a one-element array. limit is passed through unchanged to
        // the size computation.
        directory_size(new StorageSDKFileSource[] {source}, limit, result);
    }

    /**
     *  Get total size of one or several directories.
     *  @param sources sources (directories) for which sizes should be calculated (specify File types).
     *  @param limit limit of directory size.
     *  @param result callback interface
     */
    public static void directory_size(final StorageSDKFileSource[] sources, long limit, final SizeResult result) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // Size computation and the result callback both run on the pool thread.
                StorageSDKClientFileOperations.size(sources, limit, result);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // ----------------------------------------------------------------- file_read ------------------------------------------------------------------------

    /**
     *  Reads some amount of data from the file.
     *  @param source file identifier.
     *  @param offset position within the file to start reading.
     *  @param br buffer to store read data.
     *  @param offsetR reading offset of buffer.
     *  @param size size of requested data.
     *  @param result callback interface
     */
    public static void file_read(final StorageSDKFileSource source, final long offset, final byte[] br, final int offsetR, final int size, final IOResult result) {
        final StorageSDKError error;
        // Both buffer checks must pass before any source is touched. For example, a 4096-byte
        // buffer with offsetR 1024 accepts size up to 3072, and size 3073 is rejected. An empty
        // buffer is always rejected, even with size 0. Rejection is reported synchronously on the
        // caller's thread as badParamError with size -1.
        if (br.length != 0 && offsetR + size <= br.length) {
            if (source.isJavaIO()) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(Void... params) {
                        RandomAccessFile pFile = null;
                        try {
                            // Opened read-only, so a missing file throws FileNotFoundException and
                            // is reported as notFoundError with size -1.
                            pFile = new RandomAccessFile(source.getPath(), "r");
                            pFile.seek(offset);
                            final int nBytesReaded = pFile.read(br, offsetR, size);
                            // RandomAccessFile.read returns -1 at end of file. That is turned into
                            // 0 so callers see "no bytes read" with noError. -1 in this callback
                            // is kept for failed calls.
                            result.onResult(StorageSDKError.noError(), (-1 == nBytesReaded) ? 0 : nBytesReaded);
                        } catch (FileNotFoundException e) {
                            result.onResult(StorageSDKError.notFoundError(), -1);
                        } catch (IOException e) {
                            result.onResult(StorageSDKError.readError(), -1);
                        } finally {
                            // The file is closed on every path, including after an exception. A
                            // failed close is ignored because the result has already been
                            // reported.
                            if (pFile != null)
                                try {
                                    pFile.close();
                                } catch (IOException e) {
                                    // Ignore
                                }
                        }
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            } else {
                if (source.isStorageSDK()) {
                    final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
                    if (fileManager != null) {
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            public Void doInBackground(Void... params) {
                                try {
                                    // The buffer and its offset are handed to the service together
                                    // with the size. Size and status come back from the service
                                    // reply.
                                    final StorageSDKIOResult readResult = fileManager.file_read(source.getPath(), offset, br, offsetR, size);
                                    result.onResult(readResult.getStatus(), readResult.getSize());
                                } catch (RemoteException e) {
                                    result.onResult(StorageSDKError.serviceError(), -1);
                                }
                                return null;
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        return;
                    } else
                        error = StorageSDKError.serviceError();
                } else
                    error = StorageSDKError.notImplemented();
            }
        } else
            error = StorageSDKError.badParamError();

        // This is reached only without an async task: after bad parameters, a missing service or
        // an unsupported source. The size is -1.
        result.onResult(error, -1);
    }

    // ----------------------------------------------------------------- file_write -----------------------------------------------------------------------

    /**
     *  Writes some amount of data from file.
     *  @param source file identifier.
     *  @param offset position within the file to start writing.
     *  @param bw buffer with data to write.
     *  @param offsetW writing offset in the buffer.
     *  @param size size of requested data.
     *  @param result callback interface
     */
    public static void file_write(final StorageSDKFileSource source, final long offset, final byte[] bw, final int offsetW, final int size, final IOResult result) {
        final StorageSDKError error;
        // This is the same precondition as file_read. For example, with bw of length 100 and
        // offsetW 40, size may be at most 60. Otherwise badParamError and -1 are reported at once
        // on the caller's thread.
        if (bw.length != 0 && offsetW + size <= bw.length) {
            if (source.isJavaIO()) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(Void... params) {
                        RandomAccessFile pFile = null;
                        try {
                            // Mode "rw" creates the file when it does not exist. Seeking past the
                            // current end and writing extends the file, so a missing file only
                            // hits the FileNotFoundException branch when the path itself cannot be
                            // opened.
                            pFile = new RandomAccessFile(source.getPath(), "rw");
                            pFile.seek(offset);
                            pFile.write(bw, offsetW, size);
                            // RandomAccessFile.write either writes all requested bytes or throws.
                            // That is why the requested size is reported rather than a counted
                            // one.
                            result.onResult(StorageSDKError.noError(), size);
                        } catch (FileNotFoundException e) {
                            result.onResult(StorageSDKError.notFoundError(), -1);
                        } catch (IOException e) {
                            result.onResult(StorageSDKError.readError(), -1);
                        } finally {
                            // The file is closed on every path. Close failures are ignored because
                            // the result has already been sent.
                            if (pFile != null)
                                try {
                                    pFile.close();
                                } catch (IOException e) {
                                    // Ignore
                                }
                        }
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            } else {
                if (source.isStorageSDK()) {
                    final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
                    if (fileManager != null) {
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            public Void doInBackground(Void... params) {
                                try {
                                    final StorageSDKIOResult writeResult = fileManager.file_write(source.getPath(), offset, bw, offsetW, size);
                                    result.onResult(writeResult.getStatus(), writeResult.getSize());
                                } catch (RemoteException e) {
                                    result.onResult(StorageSDKError.serviceError(), -1);
                                }
                                return null;
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        return;
                    } else
                        error = StorageSDKError.serviceError();
                } else
                    error = StorageSDKError.notImplemented();
            }
        } else
            error = StorageSDKError.badParamError();

        // This is reached only on the synchronous error paths and always carries size -1.
        result.onResult(error, -1);
    }

    // ----------------------------------------------------------------- file_batch_delete ----------------------------------------------------------------

    /**
     *  Remove a file or directory.
     *  @param source source for remove (specify File type).
     *  @param result callback interface
     */
    public static void file_batch_delete(final StorageSDKFileSource source, final BatchOperationResult result) {
        // A single source is wrapped in a one-element array so it follows the batch path.
        file_batch_delete(new StorageSDKFileSource[] {source}, result);
    }

    /**
     *  Remove one or several files or directories.
     *  @param sources sources for remove (specify File type).
     *  @param result callback interface
     */
    public static void file_batch_delete(final StorageSDKFileSource[] sources, final BatchOperationResult result ) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // Sources are logged before the operation starts, so a crash in the operation
                // still leaves the request in the log.
                FileManager.logSources("batch_delete", sources, null);
                StorageSDKFileOperations op = new ClientFileOperations(fileCopier);
                final StorageSDKFileOperationsStatus r = op.files_batch_delete_client(sources, false, new StorageSDKFileOperations.StorageSDKFileOperationProgress() {
                    @Override
                    public boolean onProgress(StorageSDKProgressInfo progress) {
                        // With a null result the progress hook answers false. That asks the
                        // operation to stop at its first progress report, and no results are
                        // delivered.
                        return (result != null) && result.onProgress(progress);
                    }
                });
                // The error list is built and delivered only when there is a callback. An empty
                // list means no source reported an error, and the log then shows "<No error>".
                if (result != null) {
                    StorageSDKFileOperationError errs[] = r.getErrors();
                    // One pair is built per reported error, in the order the operation returned
                    // them.
                    ArrayList<Pair<StorageSDKFileSource, StorageSDKError>> errors = new ArrayList<Pair<StorageSDKFileSource, StorageSDKError>>(errs.length);
                    for (StorageSDKFileOperationError e : errs)
                        errors.add(e.getErrorPair());
                    // Errors are logged before the callback, so the log is written even if the
                    // callback throws.
                    FileManager.logErrors("batch_delete", errs);
                    result.onResult(errors);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // ----------------------------------------------------------------- file_move ------------------------------------------------------------------------

    /**
     *  Move a file or directory.
     *  @param source source for move (specify File type).
     *  @param dest destination to where they will be moved (specify File type).
     *  @param overwrite overwrite existent files ? (make sense for Windows FS or other impl. ones).
     *  @param result callback interface
     */
    public static void file_move(final StorageSDKFileSource source, final StorageSDKFileSource dest, final boolean overwrite, final LongOperationResult result) {
        // A single source is wrapped in a one-element array and moved into dest, which is treated
        // as the target directory.
        file_move(new StorageSDKFileSource[] {source}, dest, overwrite, result);
    }

    /**
     *  Move one or several files or directories.
     *  @param sources sources for move (specify File types).
     *  @param directory destination to where they will be moved (specify File type).
     *  @param overwrite overwrite existing files ? (make sense for Windows FS or other impl. ones).
     *  @param result callback interface
     */
    public static void file_move(final StorageSDKFileSource[] sources, final StorageSDKFileSource directory, final boolean overwrite, final LongOperationResult result) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // The move and all its callbacks run on the pool thread.
                StorageSDKClientFileOperations.move(sources, directory, overwrite, result);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // ----------------------------------------------------------------- file_copy ------------------------------------------------------------------------

    /**
     *  Copies all data from file to stream.
     *
     *  @param to    where to write.
     *  @param toange range FROM which we copy.
     *  @param resultreaction callback.
     */
    public static void file_copy(final StorageSDKIO to, final long toange, final StorageSDKIO from, final LongOperationOneFileResult resultreaction) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // The copy runs on the pool thread, and resultreaction receives progress and final
                // status there.
                StorageSDKClientFileOperations.copy(to, toange, from, resultreaction);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     *  Copies all data from file to stream.
     *  @param to    where to write.
     *  @param from  with what to write.
     *  @param varpair INTERNAL PARAM
     *  @param resultreaction callback.
     */
    public static void file_copy(final StorageSDKIO to, final StorageSDKFile from, final StorageSDKFileSource move, final boolean varpair, final LongOperationOneFileResult resultreaction) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                StorageSDKClientFileOperations.copy(to, from, move, varpair, resultreaction);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     *  Copies all data to stream.
     *  @param to    where to write.
     *  @param data  with what to write.
     *  @param resultreaction callback.
     */
    public static void file_copy(final StorageSDKFileSource data, final StorageSDKIO to, final LongOperationOneFileResult resultreaction) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                StorageSDKClientFileOperations.copy(data, to, resultreaction);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     *  Copy one or several files (or directories with their content) to a directory.
     *  @param source source to copy (specify File type).
     *  @param directory destination to where they will be copy (specify File type). Directory MUST be specified (without filename inside).
     *  @param overwrite overwrite existing files ? (make sense for Windows FS or other impl. ones).
     *  @param resultreaction callback.
     */
    public static void file_copy(final StorageSDKFileSource source, final StorageSDKFileSource directory, final boolean overwrite, final LongOperationResult resultreaction) {
        // A single source is wrapped in a one-element array. The destination must be a directory.
        file_copy(new StorageSDKFileSource[] {source}, directory, overwrite, resultreaction);
    }

    /**
     *  Copy one or several files (or directories with their content) to a directory.
     *  @param sources sources to copy (specify File type).
     *  @param directory destination to where they will be copy (specify File type). Directory MUST be specified (without filename inside).
     *  @param overwrite overwrite existing files ? (make sense for Windows FS or other impl. ones).
     *  @param resultreaction callback.
     */
    public static void file_copy(final StorageSDKFileSource sources[], final StorageSDKFileSource directory, final boolean overwrite, final LongOperationResult resultreaction) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // The copy of all sources and its callbacks run on the pool thread.
                StorageSDKClientFileOperations.copy(sources, directory, overwrite, resultreaction);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // ----------------------------------------------------------------- file_batch_move ------------------------------------------------------------------

    /**
     *  Move a file or directory.
     *  @param source source for move (specify File type).
     *  @param dest destination to where they will be moved (specify File type).
     *  @param overwrite overwrite existing files ? (make sense for Windows FS or other impl. ones).
     *  @param result callback interface
     */
    public static void file_batch_move(final StorageSDKFileSource source, final StorageSDKFileSource dest, final boolean overwrite, final BatchOperationResult result) {
        // A single source is wrapped in a one-element array for the batch move.
        file_batch_move(new StorageSDKFileSource[] {source}, dest, overwrite, result);
    }

    /**
     *  Move one or several files or directories.
     *  @param sources sources for move (specify File types).
     *  @param directory destination to where they will be moved (specify File type).
     *  @param overwrite overwrite existing files ? (make sense for Windows FS or other impl. ones).
     *  @param result callback interface
     */
    public static void file_batch_move(final StorageSDKFileSource[] sources, final StorageSDKFileSource directory, final boolean overwrite, final BatchOperationResult result) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // The request is logged with its target directory before the move starts.
                FileManager.logSources("batch_move", sources, directory);
                final StorageSDKFileOperationsStatus r =
                        (new ClientFileOperations(fileCopier)).files_batch_move_client(sources, directory, overwrite, true, new StorageSDKFileOperations.StorageSDKFileOperationProgress() {
                            @Override
                            public boolean onProgress(StorageSDKProgressInfo progress) {
                                // This follows the same rule as batch delete: a null result
                                // answers false to progress, so the move is asked to stop, and no
                                // results are delivered.
                                return (result != null) && result.onProgress(progress);
                            }
                        });
                if (result != null) {
                    StorageSDKFileOperationError errs[] = r.getErrors();
                    ArrayList<Pair<StorageSDKFileSource, StorageSDKError>> errors = new ArrayList<Pair<StorageSDKFileSource, StorageSDKError>>(errs.length);
                    for (StorageSDKFileOperationError e : errs)
                        errors.add(e.getErrorPair());
                    // Errors are logged before the callback, as in the other batch operations.
                    FileManager.logErrors("batch_move", errs);
                    result.onResult(errors);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // ----------------------------------------------------------------- file_batch_copy ------------------------------------------------------------------

    /**
     *  Copy a file or directories to directory OR copy the directory.
     *  @param source source to copy (specify File type).
     *  @param directory destination to where they will be copy (specify File type). Directory MUST be specified (without filename inside).
     *  @param overwrite overwrite existing files ? (make sense for Windows FS or other impl. ones).
     *  @param preserveAttributes pass true to preserve date and permissions
     *  @param result callback interface
     */
    public static void file_batch_copy(final StorageSDKFileSource source, final StorageSDKFileSource directory, final boolean overwrite, final boolean preserveAttributes, final BatchOperationResult result) {
        // A single source is wrapped in a one-element array, and preserveAttributes is kept.
        file_batch_copy(new StorageSDKFileSource[] {source}, directory, overwrite, preserveAttributes, result);
    }

    /**
     *  Copy a file or directories to directory OR copy the directory.
     *  @param source source to copy (specify File type).
     *  @param directory destination to where they will be copy (specify File type). Directory MUST be specified (without filename inside).
     *  @param overwrite overwrite existing files ? (make sense for Windows FS or other impl. ones).
     *  @param result callback interface
     */
    public static void file_batch_copy(final StorageSDKFileSource source, final StorageSDKFileSource directory, final boolean overwrite, final BatchOperationResult result) {
        // This overload goes through the array form, which defaults preserveAttributes to false.
        file_batch_copy(new StorageSDKFileSource[] {source}, directory, overwrite, result);
    }

    /**
     *  Copy one or several files (or directories with their content) to a directory.
     *  @param sources sources to copy (specify File type).
     *  @param directory destination to where they will be copy (specify File type). Directory MUST be specified (without filename inside).
     *  @param overwrite overwrite existing files ? (make sense for Windows FS or other impl. ones).
     *  @param result callback interface
     */
    public static void file_batch_copy(final StorageSDKFileSource[] sources, final StorageSDKFileSource directory, final boolean overwrite, final BatchOperationResult result) {
        // The overload without preserveAttributes copies without preserving date and permissions.
        file_batch_copy(sources, directory, overwrite, false, result);
    }

    /**
     *  Copy one or several files (or directories with their content) to a directory.
     *  @param sources sources to copy (specify File type).
     *  @param directory destination to where they will be copy (specify File type). Directory MUST be specified (without filename inside).
     *  @param overwrite overwrite existing files ? (make sense for Windows FS or other impl. ones).
     *  @param preserveAttributes pass true to preserve date and permissions
     *  @param result callback interface
     */
    public static void file_batch_copy(final StorageSDKFileSource[] sources, final StorageSDKFileSource directory, final boolean overwrite, final boolean preserveAttributes, final BatchOperationResult result) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // The request is logged with its target directory before copying starts.
                FileManager.logSources("batch_copy", sources, directory);
                final StorageSDKFileOperationsStatus r = (new ClientFileOperations(fileCopier)).files_batch_copy_client(sources, directory, overwrite, preserveAttributes, new StorageSDKFileOperations.StorageSDKFileOperationProgress() {
                    @Override
                    public boolean onProgress(StorageSDKProgressInfo progress) {
                        // This follows the same rule as batch delete and move: a null result
                        // answers false to progress, so the copy is asked to stop, and no results
                        // are delivered.
                        return (result != null) && result.onProgress(progress);
                    }
                });
                if (result != null) {
                    StorageSDKFileOperationError errs[] = r.getErrors();
                    ArrayList<Pair<StorageSDKFileSource, StorageSDKError>> errors = new ArrayList<Pair<StorageSDKFileSource, StorageSDKError>>(errs.length);
                    for (StorageSDKFileOperationError e : errs)
                        errors.add(e.getErrorPair());
                    // Errors are logged before the callback is invoked.
                    FileManager.logErrors("batch_copy", errs);
                    result.onResult(errors);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // ----------------------------------------------------------------- custom_command -------------------------------------------------------------------

    /**
     * Execute a custom command
     * @param name command name
     * @param command device command
     * @param result callback interface
     */
    public static void custom_command(final String name, final StorageSDKDeviceCommand command, final StorageSDKOperationStatus result) {
        // There is no source-type check here. Custom commands always go to the bound service, and
        // with no service bound serviceError is reported synchronously.
        final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
        if (fileManager != null) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    try {
                        final StorageSDKDeviceCommandResult ret = fileManager.custom_command(name, command);
                        // Copy additional buffer if needed
                        if (ret.getAdditionalData() != null && command.getAdditionalDataRaw() != null) {
                            // Returned data is copied back into the caller's own buffer. The copy
                            // is bounded by the caller's raw buffer length, the returned length
                            // and the declared data size, whichever is smallest. For example, a
                            // 512-byte buffer, 300 returned bytes and a declared size of 256 copy
                            // 256 bytes. The declared size is cast to int before the comparison.
                            final int max = Math.min(Math.min(command.getAdditionalDataRaw().length, ret.getAdditionalData().length),
                                    (int) command.getAdditionalDataSize());
                            for (int i = 0; i < max; ++i)
                                command.getAdditionalDataRaw()[i] = ret.getAdditionalData()[i];
                        }
                        // The status is reported after the buffer copy, so the caller's buffer is
                        // already filled when the callback runs.
                        reportStatus(result, ret.getStatus());
                    } catch (RemoteException e) {
                        // A binder failure skips the copy-back and reports serviceError.
                        reportStatus(result, StorageSDKError.serviceError());
                    }
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else
            reportStatus(result, StorageSDKError.serviceError());
    }

}
