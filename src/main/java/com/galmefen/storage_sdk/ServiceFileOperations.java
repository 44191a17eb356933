/*
 * Carries out file operations on the service side through NativeOperations. Each copy pairs a read
 * IOCommand with a write IOCommand and hands both, with fileCopier and the progress objects, to
 * CopyFile. Copies that start on the client side are rejected outright. A service-to-client copy
 * writes through a descriptor from the abstract createAndOpenFile. Create, delete, info, list and
 * free-space calls map one-to-one onto native calls on the source path.
 */
package com.galmefen.storage_sdk;

import android.os.ParcelFileDescriptor;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public abstract class ServiceFileOperations extends StorageSDKFileOperations
{

    /**
     * Passed to CopyFile by both copy paths that actually move data.
     */
    public final StorageSDKFileCopier fileCopier;

    public ServiceFileOperations(StorageSDKFileCopier storagesdkfilecopier) {
        fileCopier = storagesdkfilecopier;
    }

    /**
     * Must return a writable descriptor for the destination, or null, which the service-to-client
     * copy reports as a not-found error.
     */
    public abstract ParcelFileDescriptor createAndOpenFile(StorageSDKFileSource storagesdkfilesource, StorageSDKFile storagesdkfile);

    /**
     * Returns a status with a single bad-param error for the source and destination pair, without
     * touching either file.
     */
    @Override
    public StorageSDKFileOperationsStatus copyFormClientToClient(StorageSDKFileSource storagesdkfilesource, StorageSDKFile storagesdkfile, StorageSDKFileSource storagesdkfilesource1, final StorageSDKProgressInfo storagesdkprogressinfo, StorageSDKFileOperations.StorageSDKFileOperationProgress storagesdkfileoperationprogress) {
        StorageSDKError storagesdkerror = StorageSDKError.badParamError();
        StorageSDKFileOperationError errors[] = {
                new StorageSDKFileOperationError(storagesdkerror, storagesdkfilesource, storagesdkfilesource1, true)
        };
        return new StorageSDKFileOperationsStatus(storagesdkprogressinfo, errors, false);
    }

    /**
     * Rejects in the same way as client-to-client.
     */
    @Override
    public StorageSDKFileOperationsStatus copyFormClientToService(StorageSDKFileSource storagesdkfilesource, StorageSDKFile storagesdkfile, StorageSDKFileSource storagesdkfilesource1, StorageSDKProgressInfo storagesdkprogressinfo, StorageSDKFileOperations.StorageSDKFileOperationProgress storagesdkfileoperationprogress) {
        StorageSDKError storagesdkerror = StorageSDKError.badParamError();
        StorageSDKFileOperationError errors[] = {
                new StorageSDKFileOperationError(storagesdkerror, storagesdkfilesource, storagesdkfilesource1, true)
        };
        return new StorageSDKFileOperationsStatus(storagesdkprogressinfo, errors, false);
    }

    @Override
    public StorageSDKFileOperationsStatus copyFormServiceToClient(StorageSDKFileSource storagesdkfilesource,
                                                             StorageSDKFile storagesdkfile,
                                                             StorageSDKFileSource storagesdkfilesource1,
                                                             StorageSDKProgressInfo storagesdkprogressinfo,
                                                             StorageSDKFileOperations.StorageSDKFileOperationProgress
                                                                     storagesdkfileoperationprogress) {
        StorageSDKFileOperationError errors[];

        // Reads the source with native direct reads, always into buffer position 0 for its full
        // capacity. The FileOffset is created once per command and is passed to every operate call
        // of this copy.
        StorageSDKFileCopier.IOCommand storagesdkiocommand =
        new StorageSDKFileCopier.IOCommand() {
            final  NativeOperations.FileOffset offset = new NativeOperations.FileOffset();

            public final FutureTask<Integer> operate(ByteBuffer bytebuffer) {
                return NativeOperations.file_read_direct(  storagesdkfilesource.getPath(),
                        offset, bytebuffer, 0 , bytebuffer.capacity());
            }

            public final void close() {
            }

            // Returns false; of the commands in this class, only the descriptor-backed writer
            // returns true.
            public final boolean needExecute() {
                return false;
            }

        };
        // The destination is opened before the writer is built, because the writer's stream and
        // channel are created from this descriptor.
        final ParcelFileDescriptor fileDescriptor = createAndOpenFile( storagesdkfilesource1,  storagesdkfile);
        if (null == fileDescriptor) {
            StorageSDKError storagesdkerror = StorageSDKError.notFoundError();
            errors = (new StorageSDKFileOperationError[] {
                    new StorageSDKFileOperationError(storagesdkerror, storagesdkfilesource, storagesdkfilesource1, false)
            });
            return new StorageSDKFileOperationsStatus(storagesdkprogressinfo, errors, false);
        } else {
            StorageSDKFileCopier.IOCommand storagesdkiocommand1 = new StorageSDKFileCopier.IOCommand() {
                // AutoCloseOutputStream also closes the descriptor when the stream is closed.
                final FileOutputStream outputStream = new android.os.ParcelFileDescriptor.AutoCloseOutputStream(fileDescriptor);
                final FileChannel channel = outputStream.getChannel();

                @Override
                public boolean needExecute() {
                    return true;
                }

                // Each close has its own try, so a failing channel close still lets the stream
                // close; the errors are dropped.
                @Override
                public void close() {
                    try {
                        channel.close();
                    } catch (IOException e) {
                    }

                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }

                // -1 is this command's failure signal: an IOException maps to -1, while a -1 from
                // write is reported as 0 bytes.
                private Integer performWrite(ByteBuffer buffer) {
                    try {
                        int count = channel.write(buffer);
                        return -1 == count ? 0 : count;
                    } catch (IOException e) {
                        return -1;
                    }
                }

                // Only wraps the write in an unstarted FutureTask, which is why needExecute
                // returns true for this command.
                @Override
                public FutureTask<Integer> operate(final ByteBuffer buffer) {
                    return new FutureTask<>(
                            new Callable<Integer>() {
                                @Override
                                public Integer call() {
                                    return performWrite(buffer);
                                }
                            }
                    );
                }
            };
            return CopyFile(fileCopier, storagesdkfilesource, storagesdkiocommand, storagesdkfile, storagesdkfilesource1, storagesdkiocommand1, storagesdkprogressinfo, storagesdkfileoperationprogress);
        }
    }

    @Override
    public StorageSDKFileOperationsStatus copyFormServiceToService(
            StorageSDKFileSource storagesdkfilesource,
            StorageSDKFile storagesdkfile,
            StorageSDKFileSource storagesdkfilesource1,
            StorageSDKProgressInfo storagesdkprogressinfo,
            StorageSDKFileOperations.StorageSDKFileOperationProgress storagesdkfileoperationprogress) {
        // The destination is created first; if that fails, no read or write command is built and
        // the status carries the create error.
        StorageSDKError status = NativeOperations.file_create(storagesdkfilesource1.getPath(), storagesdkfile);
        if (!status.isNoError()) {
            StorageSDKFileOperationError errors[] = {
                    new StorageSDKFileOperationError(status, storagesdkfilesource, storagesdkfilesource1, false)
            };
            return new StorageSDKFileOperationsStatus(storagesdkprogressinfo, errors, false);
        } else {

            StorageSDKFileCopier.IOCommand command_read = new StorageSDKFileCopier.IOCommand() {
                final NativeOperations.FileOffset offset = new NativeOperations.FileOffset();

                public final FutureTask<Integer> operate(ByteBuffer buffer) {
                    return NativeOperations.file_read_direct(storagesdkfilesource.getPath(), offset,
                            buffer, 0, buffer.capacity());
                }

                public final void close() {

                }

                public final boolean needExecute() {
                    return false;
                }

            };
            // Writes from 0 up to buffer.limit(), whereas the reader requests buffer.capacity().
            StorageSDKFileCopier.IOCommand command_write = new StorageSDKFileCopier.IOCommand() {
                final NativeOperations.FileOffset offset = new NativeOperations.FileOffset();

                public final FutureTask<Integer> operate(ByteBuffer buffer) {
                    return NativeOperations.file_write_direct(storagesdkfilesource1.getPath(),
                            offset, buffer, 0, buffer.limit());
                }

                // Closing flushes the destination through native code; nothing else is released.
                public final void close() {
                    NativeOperations.file_flush(storagesdkfilesource1.getPath());
                }

                public final boolean needExecute() {
                    return false;
                }

            };
            return CopyFile(fileCopier, storagesdkfilesource, command_read, storagesdkfile, storagesdkfilesource1, command_write, storagesdkprogressinfo, storagesdkfileoperationprogress);
        }
    }

    @Override
    public StorageSDKError createDirectoryService(StorageSDKFileSource storagesdkfilesource, StorageSDKFile storagesdkfile) {
        return NativeOperations.file_create(storagesdkfilesource.getPath(), storagesdkfile);
    }

    @Override
    public StorageSDKError deleteService(StorageSDKFileSource storagesdkfilesource) {
        return NativeOperations.file_delete(storagesdkfilesource.getPath());
    }

    /**
     * Uses the first volume reported for the path; -1 means no volume came back.
     */
    @Override
    public long getFreeSpaceService(StorageSDKFileSource storagesdkfilesource) {
        long l = -1L;
        StorageSDKVolume storagesdkvolume[] = NativeOperations.volume_info_by_path(storagesdkfilesource.getPath()).getVolumes();
        if (null != storagesdkvolume && 0 != storagesdkvolume.length)
            return storagesdkvolume[0].getSizeFree();
        return l;
    }

    /**
     * Returns null when the status is an error or no file came back; otherwise it returns the
     * first entry.
     */
    @Override
    public StorageSDKFile getInfoService(StorageSDKFileSource storagesdkfilesource) {
        StorageSDKFilesResult storagesdkfilesresult = NativeOperations.file_info_get(storagesdkfilesource.getPath());
        StorageSDKFile files[] = storagesdkfilesresult.getFiles();
        StorageSDKFile obj = null;
        if (storagesdkfilesresult.getStatus().isNoError() && null != files && 0 != files.length)
            obj = files[0];
        return obj;
    }

    /**
     * Always returns an empty array.
     */
    @Override
    public StorageSDKFile[] getListLocal(StorageSDKFileSource storagesdkfilesource) {
        return new StorageSDKFile[0];
    }

    @Override
    public StorageSDKFile[] getListService(StorageSDKFileSource storagesdkfilesource) {
        // Returns the file array without checking the result status.
        return NativeOperations.file_list(storagesdkfilesource.getPath()).getFiles();
    }

    /**
     * Renames are not implemented on either side.
     */
    @Override
    public StorageSDKError renameLocal(StorageSDKFileSource storagesdkfilesource, StorageSDKFileSource storagesdkfilesource1) {
        return StorageSDKError.notImplemented();
    }

    @Override
    public StorageSDKError renameService(StorageSDKFileSource storagesdkfilesource, StorageSDKFileSource storagesdkfilesource1) {
        return StorageSDKError.notImplemented();
    }

    @Override
    public StorageSDKError setInfoService(StorageSDKFileSource storagesdkfilesource, StorageSDKFile storagesdkfile) {
        return NativeOperations.file_info_set(storagesdkfilesource.getPath(), storagesdkfile);
    }
}
