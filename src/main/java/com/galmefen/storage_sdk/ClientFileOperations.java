/*
 * Implements file operations on the client side. Local variants work directly on java.io paths,
 * while service variants forward the same request to the remote file manager held in fileManager.
 * When that manager is missing or a RemoteException occurs, the service variants return
 * serviceError, null or -1 instead. A client-to-client copy builds a read command and a write
 * command over file channels and hands both, with fileCopier, to the inherited CopyFile. A
 * client-to-service copy passes an opened read-only descriptor to the service. Batch copy gives
 * the service a Binder stub that calls back into this object's local methods, so the service can
 * create files and query or change the client's file system during the batch.
 */
package com.galmefen.storage_sdk;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * class for crossplatform operations on client side with file system.
 */
public class ClientFileOperations extends StorageSDKFileOperations {

    /**
     * Copier passed to the inherited CopyFile for client-to-client copies; it is set once, in the
     * constructor.
     */
    public final StorageSDKFileCopier fileCopier;

    /**
     * Fetched once, when the object is built, from the connector singleton. It may be null, so
     * every service method checks it and falls back to serviceError, null or -1.
     */
    public final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();

    /**
     * Constructor
     *
     * @param fileCopier StorageSDKFileCopier instance
     */
    public ClientFileOperations(StorageSDKFileCopier fileCopier) {
        this.fileCopier = fileCopier;
    }

    /**
     * Creates the destination as a new empty file before anything is opened. An existing
     * destination or a failed creation therefore stops the copy with notFoundError. Only then are
     * the source and destination opened inside the two command objects and passed, with the
     * progress objects, to CopyFile.
     */
    @Override
    public StorageSDKFileOperationsStatus copyFormClientToClient(final StorageSDKFileSource source,
            StorageSDKFile fileInfo,
            final StorageSDKFileSource destination,
            StorageSDKProgressInfo progressInfo,
            StorageSDKFileOperationProgress operationProgress) {
        //make empty file and return an error if failed(no space,already exist)
        boolean emptyFileCreated;
        try {
            // createNewFile returns false when the path already exists and throws IOException on
            // an I/O error; both lead to the error return below.
            emptyFileCreated = new File(destination.getPath()).createNewFile();
        } catch (IOException e) {
            emptyFileCreated = false;
        }
        if (!emptyFileCreated) {
            return new StorageSDKFileOperationsStatus(
                    progressInfo,
                    new StorageSDKFileOperationError[] { new StorageSDKFileOperationError(StorageSDKError.notFoundError(), source, destination, false) },
                    false);
        }

        StorageSDKFileCopier.IOCommand readCommand;
        try {
            // The input stream is opened in the anonymous class's field initializer. A missing or
            // unreadable source therefore throws FileNotFoundException from this construction and
            // lands in the catch below.
            readCommand = new StorageSDKFileCopier.IOCommand() {
                private final FileInputStream input = new FileInputStream(source.getPath());
                private final FileChannel inputChannel = input.getChannel();

                public boolean needExecute() {
                    return true;
                }

                // Closes the channel and then the stream, swallowing each failure, so close never
                // throws.
                public void close() {
                    try {
                        inputChannel.close();
                    } catch (IOException e) {

                    }
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }

                // Each call wraps one channel read in a FutureTask that does nothing until it is
                // run; running it advances the buffer's position by the bytes read.
                public FutureTask<Integer> operate(final ByteBuffer buffer) {
                    return new FutureTask<Integer>(new Callable<Integer>() {
                        public Integer call() throws Exception {
                            try {
                                int read = inputChannel.read(buffer);
                                // End of stream (-1) is reported as 0 bytes, so a -1 from this
                                // task means only that the read threw an IOException.
                                if (-1 == read) {
                                    read = 0;
                                }
                                return read;
                            } catch (IOException e) {
                                return -1;
                            }
                        }
                    });
                }
            };
        } catch (Exception e) {
            return new StorageSDKFileOperationsStatus(
                    progressInfo,
                    new StorageSDKFileOperationError[] { new StorageSDKFileOperationError(StorageSDKError.notFoundError(), source, destination, true) },
                    false);
        }

        StorageSDKFileCopier.IOCommand writeCommand;
        try {
            writeCommand = new StorageSDKFileCopier.IOCommand() {
                // Opens the empty file just created above; because it is empty, the truncation
                // done by FileOutputStream loses nothing.
                private final FileOutputStream output = new FileOutputStream(destination.getPath());
                private final FileChannel outputChannel = output.getChannel();

                public boolean needExecute() {
                    return true;
                }

                public void close() {
                    try {
                        outputChannel.close();
                    } catch (IOException e) {

                    }
                    try {
                        output.close();
                    } catch (IOException e) {
                    }
                }

                public FutureTask<Integer> operate(final ByteBuffer buffer) {
                    return new FutureTask<Integer>(new Callable<Integer>() {
                        public Integer call() throws Exception {
                            try {
                                // The task's result is the number of bytes written from the
                                // buffer, or -1 when the write throws an IOException.
                                int write = outputChannel.write(buffer);
                                if (-1 == write) {
                                    write = 0;
                                }
                                return write;
                            } catch (IOException e) {
                                return -1;
                            }
                        }
                    });
                }

            };
        } catch (Exception e) {
            // Closes the already opened source, so its stream and channel are not left open when
            // the destination cannot be opened.
            readCommand.close();
            return new StorageSDKFileOperationsStatus(
                    progressInfo,
                    new StorageSDKFileOperationError[] { new StorageSDKFileOperationError(StorageSDKError.notFoundError(), source, destination, false) },
                    false);
        }

        // Both commands, the copier and the progress objects go to the inherited CopyFile, whose
        // status is returned unchanged.
        return CopyFile(fileCopier, source, readCommand, fileInfo, destination, writeCommand, progressInfo,
                operationProgress);
    }

    /**
     * Sends a plain file-system source to the service as a read-only descriptor; the service does
     * the copy and reports progress back through a Binder stub. Any other kind of source is
     * refused with notImplemented.
     */
    @Override
    public StorageSDKFileOperationsStatus copyFormClientToService(
            final StorageSDKFileSource source,
            StorageSDKFile fileInfo,
            final StorageSDKFileSource destination,
            StorageSDKProgressInfo progressInfo,
            final StorageSDKFileOperationProgress progress) {
        if (!source.isJavaIO()) {
            return new StorageSDKFileOperationsStatus(
                    progressInfo,
                    new StorageSDKFileOperationError[] { new StorageSDKFileOperationError(StorageSDKError.notImplemented(), source, destination, true) },
                    false);
        }

        ParcelFileDescriptor pfd = null;
        if (fileManager != null) {
            StorageSDKError operationStatus;
            try {
                // A missing source file is reported as notFoundError before the service is ever
                // called.
                pfd = ParcelFileDescriptor.open(new File(source.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (FileNotFoundException e) {
                return new StorageSDKFileOperationsStatus(
                        progressInfo,
                        new StorageSDKFileOperationError[] { new StorageSDKFileOperationError(StorageSDKError.notFoundError(), source, destination, true) },
                        false);
            }
            try {
                operationStatus = fileManager.file_one_copy(pfd, fileInfo, destination, progressInfo, new IBatchProgressStatus.Stub() {
                    public boolean onProgress(StorageSDKProgressInfo progressInfo) {
                        // With no progress listener the stub answers true to every report;
                        // otherwise the listener's own answer is returned to the service.
                        return progress == null || progress.onProgress(progressInfo);
                    }
                });
            } catch (RemoteException e) {
                // A failed Binder call counts as a service error, not as an error of the file
                // itself.
                operationStatus = StorageSDKError.serviceError();
            } finally {
                // The local descriptor is closed once the remote call returns, whatever the result.
                try {
                    pfd.close();
                } catch (IOException ce) {
                }
            }
            // Both noError and cancel give a status with no errors; the last argument is true only
            // for a cancel, so callers can tell the two apart.
            if (operationStatus.isNoError() || operationStatus.isCancel()) {
                return new StorageSDKFileOperationsStatus(
                        progressInfo,
                        new StorageSDKFileOperationError[0],
                        operationStatus.isCancel());
            } else {
                // Any other code from the service becomes the single error of the status, with
                // both source and destination named.
                return new StorageSDKFileOperationsStatus(
                        progressInfo,
                        new StorageSDKFileOperationError[] { new StorageSDKFileOperationError(operationStatus,source, destination, true) },
                        false);
            }
        } else {
            // Without a file manager nothing is opened and the copy is reported as a service
            // error.
            return new StorageSDKFileOperationsStatus(
                    progressInfo,
                    new StorageSDKFileOperationError[] { new StorageSDKFileOperationError(StorageSDKError.serviceError(), source, destination, true) },
                    false);
        }
    }

    /**
     * File.delete returns false for a missing path or a non-empty directory as well as for a
     * refused one. Every such false is reported as noPermissionError.
     */
    @Override
    public StorageSDKError deleteLocal(StorageSDKFileSource source) {
        if (source.isJavaIO()) {
            File ditectory2Delete = new File(source.getPath());
            return ditectory2Delete.delete() ? StorageSDKError.noError() : StorageSDKError.noPermissionError();
        } else {
            return StorageSDKError.notImplemented();
        }
    }

    @Override
    public StorageSDKError deleteService(StorageSDKFileSource source) {
        if (fileManager != null) {
            try {
                // The boolean from file_unlink maps the same way as in deleteLocal; a
                // RemoteException falls through to serviceError.
                return fileManager.file_unlink(source.getPath()) ? StorageSDKError.noError()
                        : StorageSDKError.noPermissionError();
            } catch (RemoteException e) {
                // processed below
            }
        }
        return StorageSDKError.serviceError();

    }

    /**
     * Returns -1 when free space is unknown: either the source is not a file-system path, or
     * volumeFile found no path that reports free space.
     */
    @Override
    public long getFreeSpaceLocal(StorageSDKFileSource source) {
        long freeSpace = -1;
        if (source.isJavaIO()) {
            // volumeFile finds the nearest ancestor that answers, so free space can be asked for a
            // destination that does not exist yet.
            File pathDir = volumeFile(source.getPath());

            if (null != pathDir) {
                freeSpace = pathDir.getFreeSpace();
            }
        }
        return freeSpace;
    }

    @Override
    public long getFreeSpaceService(StorageSDKFileSource source) {
        long freeSpace = -1;
        if (fileManager != null) {
            try {
                // Only the first returned volume counts; a null or empty volume list leaves the
                // result at -1.
                StorageSDKVolumesResult result = fileManager.volume_info_get(source.getPath());
                if (null != result.getVolumes() && 0 != result.getVolumes().length) {
                    freeSpace = result.getVolumes()[0].getSizeFree();
                }
            } catch (RemoteException e) {
            }
        }

        return freeSpace;
    }

    /**
     * When a manager exists, the service flush is attempted, but its status and any
     * RemoteException are dropped. The returned status is whatever the inherited implementation
     * gives.
     */
    @Override
    public StorageSDKFileOperationsStatus flush_volumes_service(String[] onPaths) {
        if (fileManager != null) {
            try {
                fileManager.file_flush_volume(onPaths).isNoError();
            } catch (RemoteException e) {
            }
        }
        return super.flush_volumes_service(onPaths);
    }

    /**
     * Copies that start from the service are not handled on the client side. Both directions are
     * answered with badParamError, and no file is touched.
     */
    @Override
    public StorageSDKFileOperationsStatus copyFormServiceToClient(
            StorageSDKFileSource source,
            StorageSDKFile fileInfo,
            StorageSDKFileSource destination,
            StorageSDKProgressInfo progressInfo,
            StorageSDKFileOperationProgress operationProgress) {
        return new StorageSDKFileOperationsStatus(
                progressInfo,
                new StorageSDKFileOperationError[] { new StorageSDKFileOperationError(StorageSDKError.badParamError(), source, destination, true) },
                false);
    }

    /**
     * Refused with badParamError in the same way as copyFormServiceToClient.
     */
    @Override
    public StorageSDKFileOperationsStatus copyFormServiceToService(
            StorageSDKFileSource source,
            StorageSDKFile fileInfo,
            StorageSDKFileSource destination,
            StorageSDKProgressInfo progressInfo,
            StorageSDKFileOperationProgress operationProgress) {
        return new StorageSDKFileOperationsStatus(
                progressInfo,
                new StorageSDKFileOperationError[] { new StorageSDKFileOperationError(StorageSDKError.badParamError(), source, destination, true) },
                false);
    }

    /**
     * mkdir creates only the last path element, so a missing parent, like an existing path, makes
     * it return false, which is reported as exist. A thrown exception becomes noPermissionError,
     * and non file-system sources keep notImplemented.
     */
    @Override
    public StorageSDKError createDirectoryLocal(StorageSDKFileSource source, StorageSDKFile fileInfo) {
        StorageSDKError operationStatus = StorageSDKError.notImplemented();
        if (source.isJavaIO()) {
            try {
                File directory = new File(source.getPath());
                operationStatus = directory.mkdir() ? StorageSDKError.noError() : StorageSDKError.exist();
            } catch (Exception e) {
                operationStatus = StorageSDKError.noPermissionError();
            }
        }
        return operationStatus;
    }

    @Override
    public StorageSDKError createDirectoryService(StorageSDKFileSource destination, StorageSDKFile fileInfo) {
        if (fileManager != null) {
            try {
                // The service's own error code is returned unchanged.
                return fileManager.file_create(destination.getPath(), fileInfo);
            } catch (RemoteException e) {
                // processed below
            }
        }
        return StorageSDKError.serviceError();
    }

    /**
     * Returns null both for non file-system sources and for paths that do not exist, so callers
     * read null as not found.
     */
    @Override
    public StorageSDKFile getInfoLocal(StorageSDKFileSource source) {
        StorageSDKFile fileInfo = null;
        if (source.isJavaIO()) {
            File itemFile = new File(source.getPath());

            if (itemFile.exists()) {
                // can reach here only if item exist in file system
                fileInfo = buildFileInfo(itemFile);
            }
        }

        return fileInfo;
    }

    /**
     * Describes a java.io File with its type (directory, or regular file for everything else),
     * name, modification time in milliseconds since the epoch, length in bytes and hidden flag.
     */
    private StorageSDKFile buildFileInfo(File itemFile) {
        return StorageSDKFile.Builder
                .get(itemFile.isDirectory() ? StorageSDKFile.FILE_TYPE.FT_DIRECTORY : StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
                .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, itemFile.getName())
                .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, itemFile.lastModified())
                .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, itemFile.length())
                .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.HIDDEN, itemFile.isHidden())
                .generate();
    }

    /**
     * Returns null if no path up to and including the root reports non-zero free space;
     * getFreeSpaceLocal then answers -1.
     */
    public static File volumeFile(String path) {
        // remarks: path not exists in all cases
        File result = new File(path);
        long freeSpace = 0;
        // Climbs toward the root until a path reports non-zero free space, because
        // File.getFreeSpace returns 0 for a path that does not exist. The parent is taken only
        // when the check gives 0, so the result is the path that answered. Example: for
        // "/a/b/c" where only "/a/b" exists, "/a/b/c" gives 0, "/a/b" gives a value, and "/a/b" is
        // returned.
        while ((0 == freeSpace) && (null != result)) {
            freeSpace = result.getFreeSpace();
            if (0 == freeSpace) {
                result = result.getParentFile();
            }
        }
        return result;
    }

    @Override
    public StorageSDKFile getInfoService(StorageSDKFileSource source) {
        if (fileManager != null) {
            try {
                StorageSDKFilesResult result = fileManager.file_info_get(source.getPath());
                // Returns the first entry only when the status is noError and at least one entry
                // came back. Anything else gives null, just like a missing manager or a
                // RemoteException.
                return result.getStatus().isNoError() && null != result.getFiles() && 0 != result.getFiles().length
                        ? result.getFiles()[0]
                        : null;
            } catch (RemoteException e) {
                // processed below
            }
        }
        return null;
    }

    /**
     * listFiles returns null for a path that is not a directory or cannot be read, and that null
     * is passed on. An empty directory gives an empty array, and entries keep the order that
     * listFiles returns.
     */
    @Override
    public StorageSDKFile[] getListLocal(StorageSDKFileSource source) {
        StorageSDKFile[] result = null;

        if (source.isJavaIO()) {
            File directory = new File(source.getPath());

            File[] items = directory.listFiles();
            if (items != null) {
                result = new StorageSDKFile[items.length];

                for (int i = 0; i < items.length; i++) {
                    File itemFile = items[i];
                    result[i] = buildFileInfo(itemFile);
                }
            }
        }
        return result;
    }

    @Override
    public StorageSDKFile[] getListService(StorageSDKFileSource source) {
        if (fileManager != null) {
            try {
                // The service's array is returned as it is and may itself be null.
                return fileManager.file_list(source.getPath()).getFiles();
            } catch (RemoteException e) {
                // processed below
            }
        }
        return null;
    }

    /**
     * Any false from renameTo, whatever the cause, is reported as noPermissionError.
     */
    @Override
    public StorageSDKError renameLocal(StorageSDKFileSource source, StorageSDKFileSource destination) {
        if (source.isJavaIO()) {
            File directory2Rename = new File(source.getPath());
            File destinationFile = new File(destination.getPath());
            return directory2Rename.renameTo(destinationFile) ? StorageSDKError.noError()
                    : StorageSDKError.noPermissionError();
        } else {
            return StorageSDKError.notImplemented();
        }
    }

    /**
     * Works like renameLocal, but through the service; a missing manager or a RemoteException
     * gives serviceError.
     */
    @Override
    public StorageSDKError renameService(StorageSDKFileSource source, StorageSDKFileSource destination) {
        if (fileManager != null) {
            try {
                return fileManager.file_rename(source.getPath(), destination.getPath()) ? StorageSDKError.noError()
                        : StorageSDKError.noPermissionError();
            } catch (RemoteException e) {
                // processed below
            }
        }
        return StorageSDKError.serviceError();

    }

    /**
     * Applies only the options that fileInfo marks as new: first the modification time, then the
     * permission mode.
     */
    @Override
    public StorageSDKError setInfoLocal(StorageSDKFileSource source, StorageSDKFile fileInfo) {
        if (source.isJavaIO()) {
            File itemFile;
            StorageSDKError error;

            error = StorageSDKError.noError();
            itemFile = new File(source.getPath());

            if (fileInfo.isNewOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)) {
                if (!itemFile.setLastModified(fileInfo.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION))) {
                    StorageSDKError.noPermissionError();
                }
            }

            if (fileInfo.isNewOption(StorageSDKFile.FILE_OPTIONS.PERMISSION_UGM_MODE)) {
                // The option value is narrowed to int, and Access splits it into owner, group and
                // other read, write and execute bits.
                int mod = (int) fileInfo.getOption(StorageSDKFile.FILE_OPTIONS.PERMISSION_UGM_MODE);

                StorageSDKFile.Access access = new StorageSDKFile.Access(mod);
                if (access.canExecute()) {
                    // Permissions are only ever granted: a set owner bit turns the permission on,
                    // and a cleared bit leaves the file unchanged. The grant is limited to the
                    // owner only when neither group nor others have the bit. For example, a mode
                    // with owner and group execute gives false for owner-only, so execute is
                    // granted to everyone.
                    boolean ok = itemFile.setExecutable(true, !access.canGroupExecute() && !access.canOtherExecute());
                    if (!ok) {
                        StorageSDKError.noPermissionError();
                    }
                }
                if (access.canWrite()) {
                    if (!itemFile.setWritable(true, !access.canGroupWrite() && !access.canOtherWrite())) {
                        // May fail in android
                        StorageSDKError.noPermissionError();
                    }
                }
                if (access.canRead()) {
                    if (!itemFile.setReadable(true, !access.canGroupRead() && !access.canOtherRead())) {
                        // May fail in android
                        StorageSDKError.noPermissionError();
                    }
                }
            }

            // An attribute that cannot be applied is not reported (these may fail in android), so
            // this returns noError whenever the source is a plain file-system path: the copier puts
            // this result in place of a finished copy's status, and a refused time must not fail it.
            return error;

        } else {
            return StorageSDKError.notImplemented();
        }
    }

    /**
     * The service's own error code is returned unchanged.
     */
    @Override
    public StorageSDKError setInfoService(StorageSDKFileSource source, StorageSDKFile fileInfo) {
        if (fileManager != null) {
            try {
                return fileManager.file_info_set(source.getPath(), fileInfo);
            } catch (RemoteException e) {
                // processed below
            }
        }
        return StorageSDKError.serviceError();

    }

    /**
     * Hands the whole batch copy or move to the service in a single call and returns its status
     * directly. Along with the call goes a Binder stub through which the service reaches back into
     * this client's local operations and the local copy callback.
     */
    @Override
    public StorageSDKFileOperationsStatus onBatchCopyService(
            StorageSDKFileSource[] sourcesEncoded,
            StorageSDKFileSource[] sourcesDecoded,
            final StorageSDKFileSource[] sourcesIoDecoded,
            final boolean inService,
            StorageSDKFileSource destinationParent,
            boolean isMove,
            final LocalCopyCallback localCopyCallback,
            StorageSDKProgressInfo progressInfo,
            final StorageSDKFileOperationProgress operationProgress) {
        if (fileManager != null) {
            try {
                // When operationProgress is null, no progress stub is sent at all. This differs
                // from copyFormClientToService, which always sends a stub that answers true when
                // there is no listener.
                return fileManager.file_batch_copy_move(
                        sourcesEncoded,
                        sourcesDecoded,
                        sourcesIoDecoded,
                        inService,
                        destinationParent,
                        isMove,
                        new IStorageSDKFileOperations.Stub() {

                            // Each callback delegates to the same-named local method of the
                            // enclosing object, so the service gets the same results a direct
                            // client call would.
                            public StorageSDKError deleteLocal(StorageSDKFileSource source) {
                                return ClientFileOperations.this.deleteLocal(source);
                            }

                            // Creates a new empty file and opens it read-write for the service to
                            // fill. Returns null when the file already exists, cannot be created
                            // or cannot be opened.
                            public ParcelFileDescriptor createAndOpenFile(StorageSDKFileSource destination,
                                    StorageSDKFile fileInfo) {
                                File file = new File(destination.getPath());
                                boolean emptyFileCreated;
                                try {
                                    emptyFileCreated = file.createNewFile();
                                } catch (IOException e) {
                                    emptyFileCreated = false;
                                }
                                if (!emptyFileCreated) {
                                    return null;
                                }
                                ParcelFileDescriptor pfd;
                                try {
                                    pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
                                } catch (FileNotFoundException e) {
                                    return null;
                                }
                                return pfd;
                            }

                            public StorageSDKProgressInfo onLocalCopy(StorageSDKProgressInfo progressInfo) {
                                // The local copy callback's returned progress goes back to the
                                // service as the result.
                                return localCopyCallback.onLocalCopy(progressInfo);
                            }

                            public long getFreeSpaceLocal(StorageSDKFileSource source) {
                                return ClientFileOperations.this.getFreeSpaceLocal(source);
                            }

                            public StorageSDKError createDirectoryLocal(StorageSDKFileSource source,
                                    StorageSDKFile fileInfo) {
                                return ClientFileOperations.this.createDirectoryLocal(source, fileInfo);
                            }

                            public StorageSDKFile getInfoLocal(StorageSDKFileSource source) {
                                return ClientFileOperations.this.getInfoLocal(source);
                            }

                            public StorageSDKError setInfoLocal(StorageSDKFileSource source, StorageSDKFile fileInfo) {
                                return ClientFileOperations.this.setInfoLocal(source, fileInfo);
                            }
                        },
                        progressInfo,
                        operationProgress == null ? null : new IBatchProgressStatus.Stub() {
                            public boolean onProgress(StorageSDKProgressInfo progressInfo) {
                                return operationProgress.onProgress(progressInfo);
                            }
                        });
            } catch (RemoteException e) {
                // processed below
            }
        }
        // Reached when the manager is missing or the call failed. The error names the first
        // encoded source, so sourcesEncoded must hold at least one element here.
        return new StorageSDKFileOperationsStatus(
                progressInfo,
                new StorageSDKFileOperationError[] { new StorageSDKFileOperationError(StorageSDKError.serviceError(), sourcesEncoded[0], null, true) },
                false);
    }

    /**
     * Passes the sources and breakOnError to the service in a single call and returns its status.
     * The fallback matches batch copy, naming source[0], so the array must not be empty.
     */
    @Override
    public StorageSDKFileOperationsStatus onBatchDeleteService(
            StorageSDKFileSource[] source,
            boolean breakOnError,
            StorageSDKProgressInfo progressInfo,
            final StorageSDKFileOperationProgress operationProgress) {
        if (fileManager != null) {
            try {
                return fileManager.file_batch_delete(
                        source,
                        breakOnError,
                        progressInfo,
                        operationProgress == null ? null : new IBatchProgressStatus.Stub() {
                            public boolean onProgress(StorageSDKProgressInfo progressInfo) {
                                return operationProgress.onProgress(progressInfo);
                            }
                        });
            } catch (RemoteException e) {
                // processed below
            }
        }

        return new StorageSDKFileOperationsStatus(
                progressInfo,
                new StorageSDKFileOperationError[] { new StorageSDKFileOperationError(StorageSDKError.serviceError(), source[0], null, true) },
                false);
    }

}
