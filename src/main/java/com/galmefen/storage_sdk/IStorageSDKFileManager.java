/*
 * Defines a Binder IPC contract through which a client asks a file-manager service to list,
 * inspect, create, copy, move, delete, flush, read and write files and volumes, with callbacks for
 * progress. On the calling side, Stub.Proxy packs each method's arguments into a Parcel, sends
 * them as one numbered transaction and unpacks the typed result from the reply. On the serving
 * side, Stub.onTransact reads the same fields back in the same order, calls the concrete
 * implementation and writes the result. Stub.asInterface chooses between those two paths. Both
 * sides must agree on every transaction code and on the exact order and encoding of every field,
 * or the data on the other end comes out shifted and corrupt.
 */
package com.galmefen.storage_sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Interface that used by client applications and FileManager service
 * for receiving files and directories information and performing file operations
 */
public interface IStorageSDKFileManager extends IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IStorageSDKFileManager {
        /**
         * Client-side implementation that turns each interface call into a synchronous Binder
         * transaction on the wrapped remote object. Every method follows the same sequence: obtain
         * a request and a reply Parcel, write the interface token and the arguments, transact with
         * a fixed code, rethrow any remote exception, read the result, and recycle both Parcels in
         * a finally block. Its write order must match the matching case in Stub.onTransact
         * exactly.
         */
        public static class Proxy implements IStorageSDKFileManager {
            /**
             * The remote object that every transaction goes to. Stub.asInterface creates a Proxy
             * only when queryLocalInterface finds no local implementation, so in that case this is
             * a handle to another process.
             */
            public IBinder binder;

            /**
             * Stores the binder without checking it. A null binder is only noticed on the first
             * transact call, when it fails with a NullPointerException.
             */
            public Proxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder rather than this object, so that a Proxy
                // handed back across IPC refers to the real service.
                return binder;
            }

            /**
             * Returns lists of files and directories for path
             * @param  path path to file or directory on device
             *
             * @return StorageSDKFilesResult if operation complete fine, null otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */
            @Override
            public StorageSDKFilesResult file_list(String path) throws RemoteException {
                // Both Parcels come from the platform pool and must be returned with recycle; the
                // finally block below does that on success and on any exception.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                // Starts as null so that a reply with a zero presence marker yields null to the
                // caller.
                StorageSDKFilesResult _result = null;
                try {
                    // The token lets the receiving side confirm, through enforceInterface, that
                    // the request was built for this interface. It is written first because
                    // enforceInterface reads it first.
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    // Code 2 selects the file_list case in onTransact. Flags 0 makes the call
                    // synchronous: the thread blocks until the service has written the reply.
                    binder.transact(2, _data, _reply, 0);
                    // If the service recorded an exception in the reply header, this rethrows it
                    // here on the client, before any result field is read.
                    _reply.readException();
                    // The service writes 1 before a non-null result and 0 for a null one. For
                    // example, a reply of 1 followed by the fields of a StorageSDKFilesResult
                    // produces a new object from CREATOR, while a reply of 0 returns null.
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKFilesResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    // Recycles the reply first and then the request, on every path. A Parcel must
                    // not be touched after it has been recycled, which is why the result is fully
                    // built before this block runs.
                    _reply.recycle();
                    _data.recycle();
                }
                // At this point the result is either a freshly unparcelled object or null. A
                // RemoteException or a rethrown remote exception leaves the method before reaching
                // here.
                return _result;
            }

            /**
             * Returns information about choisen file or directory
             * @param  path path to file or directory on device
             *
             * @return StorageSDKFilesResult if operation complete fine, null otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */
            @Override
            public StorageSDKFilesResult file_info_get(String path) throws RemoteException {
                // Uses the same wire layout as file_list, a single path string followed by a
                // presence-flagged StorageSDKFilesResult in the reply. Only the transaction code
                // differs, so the two must never share a code.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKFilesResult _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    // Code 4 routes to the file_info_get case in onTransact.
                    binder.transact(4, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKFilesResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Returns information about volume pointed by path
             * @param  path path to file or directory on device
             *
             * @return StorageSDKVolumesResult if operation complete fine, null otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */

            @Override
            public StorageSDKVolumesResult volume_info_get(String path) throws RemoteException {
                // Returns volume data for a path. The request holds only the path string, and the
                // reply holds a presence marker followed by a StorageSDKVolumesResult.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKVolumesResult _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    // Code 10 is dispatched to volume_info_get in onTransact.
                    binder.transact(10, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKVolumesResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Checks access flags for directory or file
             * @param  path path to file or directory on device
             * @param  flags set of access flags
             *
             * @return StorageSDKError if operation is completed successfully or error otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */
            @Override
            public StorageSDKError file_check_access(String path, int flags) throws RemoteException {
                // Sends the path and the access flags as an int, and reads back a presence-flagged
                // StorageSDKError. A null return means the service produced no error object at
                // all; it does not report a specific error.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    // The flags follow the path because the stub reads a string and then an int.
                    // Swapping these two writes would make the service read garbage.
                    _data.writeInt(flags);
                    // Code 1 is dispatched to the file_check_access case.
                    binder.transact(1, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKError.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Creates new file in selected @path
             * @param  path path to directory where new file or directory will be created
             * @param  create_info struct StorageSDKFile with data of created file
             *
             * @return StorageSDKError if operation is completed successfully or error otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */
            @Override
            public StorageSDKError file_create(String path, StorageSDKFile create_info) throws RemoteException {
                // Sends the target path and a nullable StorageSDKFile describing what to create.
                // The reply is a presence-flagged StorageSDKError.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    // A nullable Parcelable is written as a marker int followed by its fields.
                    // With create_info null, only 0 is written, and the stub's case 3 reads 0 and
                    // passes null to the implementation.
                    if (create_info != null) {
                        _data.writeInt(1);
                        create_info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Code 3 is dispatched to file_create.
                    binder.transact(3, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKError.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public StorageSDKError file_info_set(String path, StorageSDKFile info) throws RemoteException {
                // Sends the path and a nullable StorageSDKFile with the same layout as
                // file_create, but under code 5. The reply is a presence-flagged StorageSDKError.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Code 5 is dispatched to file_info_set.
                    binder.transact(5, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKError.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Delete files pointed in a @paths
             * @param  paths array of paths to files or directories that need to be deleted
             * @param  prog is a pointer to callback that implements IProgresStatus interface
             *
             * @return StorageSDKFileOperationsResult if operation complete fine, null otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */
            @Override
            public StorageSDKFileOperationsResult file_delete(String[] paths, IProgressStatus prog)
                    throws RemoteException {
                // Sends a list of paths and an optional progress callback, and reads back a
                // presence-flagged StorageSDKFileOperationsResult.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKFileOperationsResult _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    // writeStringArray writes a length prefix and then each string, and a null
                    // array is written as length -1. On the stub side, createStringArray turns
                    // that back into null, so a null paths argument reaches the implementation as
                    // null.
                    _data.writeStringArray(paths);
                    // The callback travels as a binder reference, not as a copy. The service can
                    // call back into this process through it while the transaction is still
                    // running, and a null callback is sent as a null binder.
                    _data.writeStrongBinder((prog != null) ? prog.asBinder() : null);
                    // Code 11 is dispatched to file_delete.
                    binder.transact(11, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKFileOperationsResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Copy files from pathes @paths to destination @dest
             * @param  paths paths of files or directories that will be copied to destination
             * @param  dest path of directory where all files will be copied
             * @param  overwrite flag = true if host have to try to overwrite files in destination directory
             * @param  continue_on_error flag = true if host have not to stop execution on error
             * @param  prog is a pointer to callback that implements IProgresStatus interface
             *
             * @return StorageSDKFileOperationsResult if operation complete fine, null otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */
            @Override
            public StorageSDKFileOperationsResult file_copy_1(String[] paths, String dest, boolean overwrite,
                                                              boolean continue_on_error, IProgressStatus prog)
                    throws RemoteException {
                // Sends the source paths, the destination, two boolean options and an optional
                // progress callback. The reply is a presence-flagged
                // StorageSDKFileOperationsResult.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKFileOperationsResult _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeStringArray(paths);
                    _data.writeString(dest);
                    // Booleans are encoded as ints. For example, overwrite=true and
                    // continue_on_error=false write 1 and then 0, and the stub decodes them with 0
                    // != value back to true and false.
                    _data.writeInt(((overwrite) ? 1 : 0));
                    _data.writeInt(((continue_on_error) ? 1 : 0));
                    _data.writeStrongBinder((prog != null) ? prog.asBinder() : null);
                    // Code 12 is dispatched to file_copy_1.
                    binder.transact(12, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKFileOperationsResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public StorageSDKError file_copy_2(ParcelFileDescriptor fd, StorageSDKFile info, String path,
                                               boolean lock_target, IProgressStatus prog) throws RemoteException {
                // Sends a nullable file descriptor, a nullable StorageSDKFile, a path, a lock flag
                // and an optional progress callback. The reply is a presence-flagged
                // StorageSDKError.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    // A ParcelFileDescriptor written with flags 0 places a duplicate of the
                    // descriptor in the Parcel and leaves the caller's descriptor open. The caller
                    // therefore still owns and must close its own copy after the call.
                    if (fd != null) {
                        _data.writeInt(1);
                        fd.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The path and the lock flag come after the two Parcelable blocks, in the
                    // order the stub's case 13 reads them.
                    _data.writeString(path);
                    _data.writeInt(((lock_target) ? 1 : 0));
                    _data.writeStrongBinder((prog != null) ? prog.asBinder() : null);
                    // Code 13 is dispatched to file_copy_2.
                    binder.transact(13, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKError.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


            @Override
            public StorageSDKError file_copy_3(String path, ParcelFileDescriptor fd, IProgressStatus prog)
                    throws RemoteException {
                // Sends a path, a nullable file descriptor and an optional progress callback. Its
                // field order differs from file_copy_2: the path comes first and there is no
                // StorageSDKFile or flag.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    if (fd != null) {
                        _data.writeInt(1);
                        fd.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((prog != null) ? prog.asBinder() : null);
                    // Code 14 is dispatched to file_copy_3.
                    binder.transact(14, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKError.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Copy opened source on device file into destination file on device.
             * @param  src mediated connection from controlled device
             * @param  info open destination file parameters
             * @param  dst path of directory where file will be created
             * @param  lock_target flag = true if host have to try to lock destination file
             * @param  prog is a pointer to callback that implements IProgresStatus interface
             *
             * @return StorageSDKError if operation complete fine, null otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */
            @Override
            public StorageSDKError file_copy_4(IStorageSDKReader src, StorageSDKFile info, String dst,
                                               boolean lock_target, IProgressStatus prog) throws RemoteException {
                // Passes a reader object as a live binder, so the service can pull data from the
                // caller's side during the copy. It also sends the destination file parameters,
                // the destination path, a lock flag and a progress callback.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    // A null reader is sent as a null binder, and the stub's
                    // IStorageSDKReader.Stub.asInterface then yields null for the implementation.
                    _data.writeStrongBinder(src != null ? src.asBinder() : null);
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(dst);
                    _data.writeInt(((lock_target) ? 1 : 0));
                    _data.writeStrongBinder((prog != null) ? prog.asBinder() : null);
                    // Code 15 is dispatched to file_copy_4.
                    binder.transact(15, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKError.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Copy opened source on host file into destination file on device.
             * @param  src path of opened source file on controlled host
             * @param  dst mediated connection to file on controlled device
             * @param  prog is a pointer to callback that implements IProgresStatus interface
             *
             * @return StorageSDKError if operation complete fine, null otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */
            @Override
            public StorageSDKError file_copy_5(String src, IStorageSDKWriter dst, IProgressStatus prog)
                    throws RemoteException {
                // Sends a source path and two binders, a writer that receives data and a progress
                // callback. Both binders may be null. The reply is a presence-flagged
                // StorageSDKError.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(src);
                    // The writer binder must be written before the progress binder, because case
                    // 16 reads the IStorageSDKWriter first and the IProgressStatus second.
                    _data.writeStrongBinder((dst != null) ? dst.asBinder() : null);
                    _data.writeStrongBinder((prog != null) ? prog.asBinder() : null);
                    binder.transact(16, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKError.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Move files by path from pathes @source_paths to destination @dest
             * @param  source_paths paths of all files that will be renamed in destination
             * @param  dest path of directory where all files will be created
             * @param  overwrite flag = true if host have to try to overwrite files in destination directory
             * @param  continue_on_error flag = true if host have not to stop execution on error
             * @param  prog is a pointer to callback that implements IProgresStatus interface
             *
             * @return StorageSDKFileOperationsResult if operation complete fine, null otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */
            @Override
            public StorageSDKFileOperationsResult file_move(String[] source_paths, String dest, boolean overwrite,
                                                            boolean continue_on_error, IProgressStatus prog)
                    throws RemoteException {
                // Uses the same field layout as file_copy_1 (paths, destination, two int-encoded
                // booleans, callback), but code 17 sends it to file_move instead of to the copy.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKFileOperationsResult _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeStringArray(source_paths);
                    _data.writeString(dest);
                    _data.writeInt(((overwrite) ? 1 : 0));
                    _data.writeInt(((continue_on_error) ? 1 : 0));
                    _data.writeStrongBinder((prog != null) ? prog.asBinder() : null);
                    // Code 17 is dispatched to file_move.
                    binder.transact(17, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKFileOperationsResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * This function checks if destination correct is to copy or move all source paths items
             * @param  source_paths paths of all files that will be copied\moved to destination
             * @param  dest path of directory where all sources_paths items will be copied\moved
             *
             * @return StorageSDKDestinationCheckResult if operation complete fine, null otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */
            @Override
            public StorageSDKDestinationCheckResult check_destination(StorageSDKFileSource[] source_paths,
                                                                      StorageSDKFileSource dest)
                    throws RemoteException {
                // Sends an array of StorageSDKFileSource items and a nullable destination source.
                // The reply is a presence-flagged StorageSDKDestinationCheckResult.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKDestinationCheckResult _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    // writeTypedArray writes the length and then a per-element non-null marker
                    // followed by that element's fields, with flags 0. A null array becomes length
                    // -1, and createTypedArray on the stub returns null for it.
                    _data.writeTypedArray(source_paths, 0);
                    if (dest != null) {
                        _data.writeInt(1);
                        dest.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Code 18 is dispatched to check_destination.
                    binder.transact(18, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKDestinationCheckResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Gets file tree object on host side by file source with batch progress callback
             * @param  files_sources array of paths of all files for which progress should be provided
             * @param  total_files_count value of total files count
             * @param  total_files_size value of sum of files size
             * @param  callback a pointer to callback that implements IBatchProgresStatus interface
             *
             * @return StorageSDKFilesTreeStatus if operation complete fine, null otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */
            @Override
            public StorageSDKFilesTreeStatus file_batch_tree(StorageSDKFileSource[] files_sources, int total_files_count,
                                                             StorageSDKProgressInfo total_files_size,
                                                             IBatchProgressStatus callback)
                    throws RemoteException {
                // Sends the sources, a count, a nullable StorageSDKProgressInfo and a batch
                // progress callback. The reply is a presence-flagged StorageSDKFilesTreeStatus.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKFilesTreeStatus _result = null;

                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeTypedArray(files_sources, 0);
                    // The count is a plain int with no presence marker, so it is always sent even
                    // when it is zero.
                    _data.writeInt(total_files_count);
                    if (total_files_size != null) {
                        _data.writeInt(1);
                        total_files_size.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // Code 19 is dispatched to file_batch_tree.
                    binder.transact(19, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKFilesTreeStatus.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Delete files pointed in array of StorageSDKFileSource's with batch progress callback
             * @param  files_sources array of paths of all files for which progress should be provided
             * @param  total_files_size value of sum of files size
             * @param  callback a pointer to callback that implements IBatchProgresStatus interface
             *
             * @return StorageSDKFileOperationsStatus if operation complete fine, null otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */
            @Override
            public StorageSDKFileOperationsStatus file_batch_delete(StorageSDKFileSource[] files_sources,
                                                                    boolean continue_on_error,
                                                                    StorageSDKProgressInfo total_files_size,
                                                                    IBatchProgressStatus callback)
                    throws RemoteException {
                // Sends the sources, the continue-on-error flag as an int, a nullable
                // StorageSDKProgressInfo and a batch callback. The reply is a presence-flagged
                // StorageSDKFileOperationsStatus.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKFileOperationsStatus _result = null;

                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeTypedArray(files_sources, 0);
                    _data.writeInt(((continue_on_error) ? 1 : 0));
                    if (total_files_size != null) {
                        _data.writeInt(1);
                        total_files_size.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // Code 20 is dispatched to file_batch_delete.
                    binder.transact(20, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKFileOperationsStatus.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Copy items on host side pointed in array of StorageSDKFileSource's and siblings responsibility arrays
             * with batch progress callback
             * @param  host_sources array of paths of all files for which progress should be provided
             * @param  host_transforms array of string where on each index is a '/'
             * or new name if there is a name conflict, all other indexes are empty strings
             * @param  host_dest_transforms array of host destination path 'delete part'
             * @param  overwrite flag = true if host have to try to overwrite files in destination directory
             * @param  host_dest_current host destination path required during overwrite (checks if it's readonly)
             * @param  continue_on_error flag = true if host have to stop execution on error
             * @param  ops a pointer to callback that implements IStorageSDKFileOperations interface
             * @param  info total files size
             * @param  callback a pointer to callback that implements IBatchProgresStatus interface
             *
             * @return StorageSDKFileOperationsStatus if operation complete fine, null otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */
            @Override
            public StorageSDKFileOperationsStatus file_batch_copy_move(StorageSDKFileSource[] host_sources,
                                                                       StorageSDKFileSource[] host_transforms,
                                                                       StorageSDKFileSource[] host_dest_transforms,
                                                                       boolean overwrite,
                                                                       StorageSDKFileSource host_dest_current,
                                                                       boolean continue_on_error,
                                                                       IStorageSDKFileOperations ops,
                                                                       StorageSDKProgressInfo info,
                                                                       IBatchProgressStatus callback)
                    throws RemoteException {
                // The largest request in the interface: three typed arrays, an overwrite int, a
                // nullable current-destination source, a continue int, an operations binder, a
                // nullable progress info and a batch callback, in that order. The reply is a
                // presence-flagged StorageSDKFileOperationsStatus.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKFileOperationsStatus _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    // The three arrays must stay in this order. The stub reads them back
                    // positionally into its first, second and third arguments, so swapping two of
                    // them would give the implementation the wrong arrays without any error.
                    _data.writeTypedArray(host_sources, 0);
                    _data.writeTypedArray(host_transforms, 0);
                    _data.writeTypedArray(host_dest_transforms, 0);
                    _data.writeInt((overwrite) ? 1 : 0);
                    if (host_dest_current != null) {
                        _data.writeInt(1);
                        host_dest_current.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(((continue_on_error) ? 1 : 0));
                    // The operations object goes across as a binder. The service receives it
                    // through IStorageSDKFileOperations.Stub.asInterface and can call into this
                    // process while the batch runs.
                    _data.writeStrongBinder((ops != null) ? ops.asBinder() : null);
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // Code 21 is dispatched to file_batch_copy_move.
                    binder.transact(21, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKFileOperationsStatus.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public StorageSDKError file_one_copy(ParcelFileDescriptor dest_file_descriptor,
                                                 StorageSDKFile dest_file_parameters, StorageSDKFileSource copy_info,
                                                 StorageSDKProgressInfo total_files_size,
                                                 IBatchProgressStatus callback)
                    throws RemoteException {
                // Sends four nullable values, each preceded by its own presence marker (file
                // descriptor, file parameters, copy source, progress info), and then a batch
                // callback binder. The reply is a presence-flagged StorageSDKError.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    // As in file_copy_2, the descriptor is written with flags 0, so the caller
                    // keeps its own descriptor open and remains responsible for closing it.
                    if (dest_file_descriptor != null) {
                        _data.writeInt(1);
                        dest_file_descriptor.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (dest_file_parameters != null) {
                        _data.writeInt(1);
                        dest_file_parameters.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (copy_info != null) {
                        _data.writeInt(1);
                        copy_info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (total_files_size != null) {
                        _data.writeInt(1);
                        total_files_size.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // Code 22 is dispatched to file_one_copy.
                    binder.transact(22, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKError.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Makes custom command on host side with specified cmd code, and specified input/output arrays
             * @param  cmd random cmd code
             * @param  transfer_param structure with input/output arrays of data
             *
             * @return StorageSDKDeviceCommandResult if operation complete fine, null otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */
            @Override
            public StorageSDKDeviceCommandResult custom_command(String cmd, StorageSDKDeviceCommand transfer_param)
                    throws RemoteException {
                // Sends a command string and a nullable StorageSDKDeviceCommand. The reply is a
                // presence-flagged StorageSDKDeviceCommandResult. The stub passes both values
                // through unchanged, so interpreting the command is left entirely to the
                // implementation.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKDeviceCommandResult _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(cmd);
                    if (transfer_param != null) {
                        _data.writeInt(1);
                        transfer_param.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Code 9 is dispatched to custom_command.
                    binder.transact(9, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKDeviceCommandResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Rename object on device pointed in @old_path to destination @new_path
             * @param  old_path path to object on device that need to be renamed
             * @param  new_path new name or new path if ojbect supposed to be moved
             *
             * @return true if operation complete fine, false otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */

            @Override
            public boolean file_rename(String old_path, String new_path) throws RemoteException {
                // Returns a primitive, so the reply holds no presence marker, just an int after
                // the exception header.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(old_path);
                    _data.writeString(new_path);
                    binder.transact(23, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int counts as success. The stub always writes exactly 1 or 0,
                    // so a reply of 1 becomes true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Deletes single file, pointed by @path
             * @param  path path to file that supposed to be deleted
             *
             * @return true if operation complete fine, false otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */
            @Override
            public boolean file_unlink(String path) throws RemoteException {
                // Sends a single path and reads back a boolean encoded as an int, with the same
                // reply shape as file_rename.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    // Code 24 is dispatched to file_unlink.
                    binder.transact(24, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /*
             * This is working file Read function
             * @param dev_path - path to opened file form running file manager service on host side
             * @param offset - amount of bytes
             * @param buffer array of bytes to read
             *
             * @return StorageSDKIOResult if operation complete fine, null otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */
            @Override
            public StorageSDKIOResult file_read(String dev_path, long offset, byte[] buffer, int remote_remap_len,
                                                int dev_no)
                    throws RemoteException {
                // Reads into a caller-supplied array. The request carries only the array's length,
                // not its contents. The service fills a fresh array of that length, sends it back
                // after the result, and the proxy copies those bytes into buffer.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKIOResult _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(dev_path);
                    _data.writeLong(offset);
                    // A null buffer is sent as -1, which makes the stub pass null to the
                    // implementation. For example, a 4096-byte buffer sends 4096, and the stub
                    // allocates new byte[4096].
                    if (buffer == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(buffer.length);
                    }
                    // These two ints go across unchanged after the length, in the order the stub
                    // reads them into its fourth and fifth arguments.
                    _data.writeInt(remote_remap_len);
                    _data.writeInt(dev_no);
                    // Code 7 is dispatched to file_read.
                    binder.transact(7, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKIOResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    // This read happens after the result, because the stub writes the result
                    // before the byte array. readByteArray copies into the existing buffer and
                    // requires the reply's length to equal buffer.length, otherwise it throws.
                    _reply.readByteArray(buffer);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * This is working file Write function
             * @param dev_path - path to opened file form running file manager service on host side
             * @param offset - amount of bytes
             * @param buffer array of bytes to write
             *
             * @return StorageSDKIOResult if operation complete fine, null otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */
            @Override
            public StorageSDKIOResult file_write(String dev_path, long offset, byte[] buffer, int remote_remap_len,
                                                 int dev_no)
                    throws RemoteException {
                // Unlike file_read, this sends the whole array contents one way and reads back
                // only the presence-flagged StorageSDKIOResult, with no byte array in the reply.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKIOResult _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(dev_path);
                    _data.writeLong(offset);
                    // writeByteArray writes the length and then the bytes, and a null array is
                    // written as -1. The stub's createByteArray returns null for -1, so a null
                    // buffer reaches the implementation as null.
                    _data.writeByteArray(buffer);
                    _data.writeInt(remote_remap_len);
                    _data.writeInt(dev_no);
                    // Code 8 is dispatched to file_write.
                    binder.transact(8, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKIOResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /*
             * This is working file Flush function
             * @param path - filename to flush file
             *
             * @return StorageSDKError if operation complete fine, null otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */
            @Override
            public StorageSDKError file_flush(String path) throws RemoteException {
                // Sends a single path string and reads back a presence-flagged StorageSDKError.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    // Code 6 is dispatched to file_flush.
                    binder.transact(6, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKError.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /*
             * Function that flushes the volumes pointed by paths
             * @param paths - pathes of volumes
             *
             * @return StorageSDKFileOperationsResult if operation complete fine, null otherwise
             *
             * @throws RemoteException if proccess on client side was started
             * but service is dead because of it's crash
             */
            @Override
            public StorageSDKFileOperationsResult file_flush_volume(String[] paths) throws RemoteException {
                // Sends a string array of paths and reads back a presence-flagged
                // StorageSDKFileOperationsResult. It takes no callback binder, unlike file_delete,
                // which otherwise uses the same request layout.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKFileOperationsResult _result = null;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeStringArray(paths);
                    // Code 25 is the highest code the stub handles. A code with no case falls
                    // through to the default branch.
                    binder.transact(25, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = StorageSDKFileOperationsResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Returns the same descriptor string that every request writes as its token and that
             * the Stub constructor registers.
             */
            public String getInterfaceDescriptor() {
                return "com.galmefen.storage_sdk.IStorageSDKFileManager";
            }

        }

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object as the local implementation under the descriptor.
            // queryLocalInterface depends on that registration, so asInterface can return the
            // object directly to callers in the same process.
            this.attachInterface(this, "com.galmefen.storage_sdk.IStorageSDKFileManager");
        }

        /**
         * Cast an IBinder object into an com.galmefen.storage_sdk.IStorageSDKFileManager interface,
         * generating a proxy if needed.
         */
        public static IStorageSDKFileManager asInterface(IBinder iBinder) {
            // A null binder maps to a null interface rather than to a Proxy wrapping null.
            if (iBinder == null) return null;
            // Returns the registered local object only when the binder lives in this process. For
            // a remote binder it returns null.
            IInterface iInterface = iBinder.queryLocalInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
            // When the call is local, method calls skip parcelling entirely and run directly on
            // the implementation. Otherwise a Proxy is created to marshal each call through the
            // binder.
            if (iInterface != null && iInterface instanceof IStorageSDKFileManager)
                return (IStorageSDKFileManager) iInterface;
            else
                return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder, so it hands out itself.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel _data, Parcel _reply, int flags) throws RemoteException {
            // Dispatches on the transaction code. Each numbered case reads arguments in exactly
            // the order the matching Proxy method wrote them, calls the implementation, writes a
            // no-exception header and the result, and returns true to mark the code as handled.
            switch (code) {
                // The framework's built-in code for asking which interface a binder implements.
                // The reply is just the descriptor string, and no token check is done for it.
                case INTERFACE_TRANSACTION: {
                    _reply.writeString("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    return true;
                }
                case 1: {
                    // Checks the token the Proxy wrote first. A request built for another
                    // interface fails here, before any argument is read.
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String _arg0;
                    _arg0 = _data.readString();
                    int _arg1;
                    _arg1 = _data.readInt();
                    // If the implementation throws, control leaves onTransact before
                    // writeNoException, so no success header or result reaches the reply.
                    StorageSDKError _result1 = this.file_check_access(_arg0, _arg1);
                    // The header written here is what Proxy's readException consumes before it
                    // reads the presence marker.
                    _reply.writeNoException();
                    if ((_result1 != null)) {
                        _reply.writeInt(1);
                        // This flag tells the Parcelable that it is being written as a return
                        // value. Types such as ParcelFileDescriptor use it to release resources
                        // after writing, and other types may ignore it.
                        _result1.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 2: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String _arg0;
                    _arg0 = _data.readString();
                    StorageSDKFilesResult _result2 = this.file_list(_arg0);
                    _reply.writeNoException();
                    if ((_result2 != null)) {
                        _reply.writeInt(1);
                        _result2.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 3: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String _arg0;
                    _arg0 = _data.readString();
                    StorageSDKFile _arg1;
                    // Mirrors the Proxy's presence marker. A 0 means the caller passed null, and
                    // no StorageSDKFile fields follow.
                    if ((0 != _data.readInt())) {
                        _arg1 = StorageSDKFile.CREATOR.createFromParcel(_data);
                    } else {
                        _arg1 = null;
                    }
                    StorageSDKError _result3 = this.file_create(_arg0, _arg1);
                    _reply.writeNoException();
                    if ((_result3 != null)) {
                        _reply.writeInt(1);
                        _result3.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 4: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String _arg0;
                    _arg0 = _data.readString();
                    StorageSDKFilesResult _result4 = this.file_info_get(_arg0);
                    _reply.writeNoException();
                    if ((_result4 != null)) {
                        _reply.writeInt(1);
                        _result4.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 5: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String _arg0;
                    _arg0 = _data.readString();
                    StorageSDKFile _arg1;
                    if ((0 != _data.readInt())) {
                        _arg1 = StorageSDKFile.CREATOR.createFromParcel(_data);
                    } else {
                        _arg1 = null;
                    }
                    StorageSDKError _result5 = this.file_info_set(_arg0, _arg1);
                    _reply.writeNoException();
                    if ((_result5 != null)) {
                        _reply.writeInt(1);
                        _result5.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 6: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String _arg0;
                    _arg0 = _data.readString();
                    StorageSDKError _result6 = this.file_flush(_arg0);
                    _reply.writeNoException();
                    if ((_result6 != null)) {
                        _reply.writeInt(1);
                        _result6.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 7: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String _arg0;
                    _arg0 = _data.readString();
                    long _arg1;
                    _arg1 = _data.readLong();
                    int _arg2_length;
                    // A negative length means the caller passed null, and the implementation then
                    // gets a null array. Any other value, even 0, produces a new zero-filled array
                    // of exactly that size.
                    _arg2_length = _data.readInt();
                    byte[] _arg2;
                    if (_arg2_length < 0) {
                        _arg2 = null;
                    } else {
                        _arg2 = new byte[_arg2_length];
                    }
                    int _arg3;
                    _arg3 = _data.readInt();

                    int _arg4;
                    _arg4 = _data.readInt();

                    // The implementation fills the array it was given. Nothing else in this case
                    // reads the returned length, so only the array's contents and the result
                    // travel back.
                    StorageSDKIOResult _result7 = this.file_read(_arg0, _arg1, _arg2, _arg3, _arg4);
                    _reply.writeNoException();
                    if ((_result7 != null)) {
                        _reply.writeInt(1);
                        _result7.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    // Written after the result, matching the Proxy, which reads the result before
                    // readByteArray. Reversing this order on either side breaks the read path.
                    _reply.writeByteArray(_arg2);
                    return true;
                }
                case 8: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String _arg0;
                    _arg0 = _data.readString();
                    long _arg1;
                    _arg1 = _data.readLong();
                    byte[] _arg2;
                    // Unlike file_read, this rebuilds the full array contents from the request.
                    // There is no write-back of the array afterwards.
                    _arg2 = _data.createByteArray();
                    int _arg3;
                    _arg3 = _data.readInt();
                    int _arg4;
                    _arg4 = _data.readInt();
                    StorageSDKIOResult _result8 = this.file_write(_arg0, _arg1, _arg2, _arg3, _arg4);
                    _reply.writeNoException();
                    if ((_result8 != null)) {
                        _reply.writeInt(1);
                        _result8.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 9: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String _arg0;
                    _arg0 = _data.readString();
                    StorageSDKDeviceCommand _arg1;
                    if ((0 != _data.readInt())) {
                        _arg1 = StorageSDKDeviceCommand.CREATOR.createFromParcel(_data);
                    } else {
                        _arg1 = null;
                    }
                    StorageSDKDeviceCommandResult _result9 = this.custom_command(_arg0, _arg1);
                    _reply.writeNoException();
                    if ((_result9 != null)) {
                        _reply.writeInt(1);
                        _result9.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 10: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String _arg0;
                    _arg0 = _data.readString();
                    StorageSDKVolumesResult _result10 = this.volume_info_get(_arg0);
                    _reply.writeNoException();
                    if ((_result10 != null)) {
                        _reply.writeInt(1);
                        _result10.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 11: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String[] _arg0;
                    // createStringArray returns null when the Proxy sent a null array, so the
                    // implementation must handle a null paths array.
                    _arg0 = _data.createStringArray();
                    IProgressStatus _arg1;
                    // Wraps the caller's callback binder. Since it comes from another process it
                    // is normally a Proxy, and calls on it become transactions back to the client.
                    // A null binder gives null.
                    _arg1 = IProgressStatus.Stub.asInterface(_data.readStrongBinder());
                    StorageSDKFileOperationsResult _result11 = this.file_delete(_arg0, _arg1);
                    _reply.writeNoException();
                    if ((_result11 != null)) {
                        _reply.writeInt(1);
                        _result11.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 12: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String[] _arg0;
                    _arg0 = _data.createStringArray();
                    String _arg1;
                    _arg1 = _data.readString();
                    boolean _arg2;
                    _arg2 = (0 != _data.readInt());
                    boolean _arg3;
                    _arg3 = (0 != _data.readInt());
                    IProgressStatus _arg4;
                    _arg4 = IProgressStatus.Stub.asInterface(_data.readStrongBinder());
                    // The two booleans arrive in write order: the first int is overwrite and the
                    // second is continue_on_error.
                    StorageSDKFileOperationsResult _result12 = this.file_copy_1(_arg0, _arg1, _arg2, _arg3, _arg4);
                    _reply.writeNoException();
                    if ((_result12 != null)) {
                        _reply.writeInt(1);
                        _result12.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 13: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    ParcelFileDescriptor _arg0;
                    if ((0 != _data.readInt())) {
                        // Reconstructs a file descriptor received from the caller, read in the
                        // same presence-flagged form the Proxy used with writeToParcel.
                        _arg0 = ParcelFileDescriptor.CREATOR.createFromParcel(_data);
                    } else {
                        _arg0 = null;
                    }
                    StorageSDKFile _arg1;
                    if ((0 != _data.readInt())) {
                        _arg1 = StorageSDKFile.CREATOR.createFromParcel(_data);
                    } else {
                        _arg1 = null;
                    }
                    String _arg2;
                    _arg2 = _data.readString();
                    boolean _arg3;
                    _arg3 = (0 != _data.readInt());
                    IProgressStatus _arg4;
                    _arg4 = IProgressStatus.Stub.asInterface(_data.readStrongBinder());
                    StorageSDKError _result13 = this.file_copy_2(_arg0, _arg1, _arg2, _arg3, _arg4);
                    _reply.writeNoException();
                    if ((_result13 != null)) {
                        _reply.writeInt(1);
                        _result13.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 14: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String _arg0;
                    _arg0 = _data.readString();
                    ParcelFileDescriptor _arg1;
                    if ((0 != _data.readInt())) {
                        _arg1 = ParcelFileDescriptor.CREATOR.createFromParcel(_data);
                    } else {
                        _arg1 = null;
                    }
                    IProgressStatus _arg2;
                    _arg2 = IProgressStatus.Stub.asInterface(_data.readStrongBinder());
                    StorageSDKError _result14 = this.file_copy_3(_arg0, _arg1, _arg2);
                    _reply.writeNoException();
                    if ((_result14 != null)) {
                        _reply.writeInt(1);
                        _result14.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 15: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    IStorageSDKReader _arg0;
                    // Turns the caller's reader binder into an interface the implementation can
                    // pull data through. A null binder becomes null.
                    _arg0 = IStorageSDKReader.Stub.asInterface(_data.readStrongBinder());
                    StorageSDKFile _arg1;
                    if ((0 != _data.readInt())) {
                        _arg1 = StorageSDKFile.CREATOR.createFromParcel(_data);
                    } else {
                        _arg1 = null;
                    }
                    String _arg2;
                    _arg2 = _data.readString();
                    boolean _arg3;
                    _arg3 = (0 != _data.readInt());
                    IProgressStatus _arg4;
                    _arg4 = IProgressStatus.Stub.asInterface(_data.readStrongBinder());
                    StorageSDKError _result15 = this.file_copy_4(_arg0, _arg1, _arg2, _arg3, _arg4);
                    _reply.writeNoException();
                    if ((_result15 != null)) {
                        _reply.writeInt(1);
                        _result15.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 16: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String _arg0;
                    _arg0 = _data.readString();
                    IStorageSDKWriter _arg1;
                    // The writer is read before the progress callback, matching the Proxy's write
                    // order for file_copy_5.
                    _arg1 = IStorageSDKWriter.Stub.asInterface(_data.readStrongBinder());
                    IProgressStatus _arg2;
                    _arg2 = IProgressStatus.Stub.asInterface(_data.readStrongBinder());
                    StorageSDKError _result16 = this.file_copy_5(_arg0, _arg1, _arg2);
                    _reply.writeNoException();
                    if ((_result16 != null)) {
                        _reply.writeInt(1);
                        _result16.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 17: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String[] _arg0;
                    _arg0 = _data.createStringArray();
                    String _arg1;
                    _arg1 = _data.readString();
                    boolean _arg2;
                    _arg2 = (0 != _data.readInt());
                    boolean _arg3;
                    _arg3 = (0 != _data.readInt());
                    IProgressStatus _arg4;
                    _arg4 = IProgressStatus.Stub.asInterface(_data.readStrongBinder());
                    StorageSDKFileOperationsResult _result17 = this.file_move(_arg0, _arg1, _arg2, _arg3, _arg4);
                    _reply.writeNoException();
                    if ((_result17 != null)) {
                        _reply.writeInt(1);
                        _result17.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 18: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    StorageSDKFileSource[] _arg0;
                    // Rebuilds each StorageSDKFileSource with its CREATOR. Elements written as
                    // null come back as null, and a length of -1 gives a null array.
                    _arg0 = _data.createTypedArray(StorageSDKFileSource.CREATOR);
                    StorageSDKFileSource _arg1;
                    if ((0 != _data.readInt())) {
                        _arg1 = StorageSDKFileSource.CREATOR.createFromParcel(_data);
                    } else {
                        _arg1 = null;
                    }
                    StorageSDKDestinationCheckResult _result18 = this.check_destination(_arg0, _arg1);
                    _reply.writeNoException();
                    if ((_result18 != null)) {
                        _reply.writeInt(1);
                        _result18.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 19: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    StorageSDKFileSource[] _arg0;
                    _arg0 = _data.createTypedArray(StorageSDKFileSource.CREATOR);
                    int _arg1;
                    // The plain count is read between the array and the progress-info marker,
                    // exactly where file_batch_tree wrote it.
                    _arg1 = _data.readInt();
                    StorageSDKProgressInfo _arg2;
                    if ((0 != _data.readInt())) {
                        _arg2 = StorageSDKProgressInfo.CREATOR.createFromParcel(_data);
                    } else {
                        _arg2 = null;
                    }
                    IBatchProgressStatus _arg3;
                    _arg3 = IBatchProgressStatus.Stub.asInterface(_data.readStrongBinder());
                    StorageSDKFilesTreeStatus _result19 = this.file_batch_tree(_arg0, _arg1, _arg2, _arg3);
                    _reply.writeNoException();
                    if ((_result19 != null)) {
                        _reply.writeInt(1);
                        _result19.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 20: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    StorageSDKFileSource[] _arg0;
                    _arg0 = _data.createTypedArray(StorageSDKFileSource.CREATOR);
                    boolean _arg1;
                    _arg1 = (0 != _data.readInt());
                    StorageSDKProgressInfo _arg2;
                    if ((0 != _data.readInt())) {
                        _arg2 = StorageSDKProgressInfo.CREATOR.createFromParcel(_data);
                    } else {
                        _arg2 = null;
                    }
                    IBatchProgressStatus _arg3;
                    _arg3 = IBatchProgressStatus.Stub.asInterface(_data.readStrongBinder());
                    StorageSDKFileOperationsStatus _result20 = this.file_batch_delete(_arg0, _arg1, _arg2, _arg3);
                    _reply.writeNoException();
                    if ((_result20 != null)) {
                        _reply.writeInt(1);
                        _result20.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 21: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    StorageSDKFileSource[] _arg0;
                    _arg0 = _data.createTypedArray(StorageSDKFileSource.CREATOR);
                    StorageSDKFileSource[] _arg1;
                    _arg1 = _data.createTypedArray(StorageSDKFileSource.CREATOR);
                    StorageSDKFileSource[] _arg2;
                    _arg2 = _data.createTypedArray(StorageSDKFileSource.CREATOR);
                    boolean _arg3;
                    _arg3 = (0 != _data.readInt());
                    StorageSDKFileSource _arg4;
                    if ((0 != _data.readInt())) {
                        _arg4 = StorageSDKFileSource.CREATOR.createFromParcel(_data);
                    } else {
                        _arg4 = null;
                    }
                    boolean _arg5;
                    _arg5 = (0 != _data.readInt());
                    IStorageSDKFileOperations _arg6;
                    // The operations binder sits between the continue flag and the progress-info
                    // marker. Reading it anywhere else would misalign every field that follows.
                    _arg6 = IStorageSDKFileOperations.Stub.asInterface(_data.readStrongBinder());
                    StorageSDKProgressInfo _arg7;
                    if ((0 != _data.readInt())) {
                        _arg7 = StorageSDKProgressInfo.CREATOR.createFromParcel(_data);
                    } else {
                        _arg7 = null;
                    }
                    IBatchProgressStatus _arg8;
                    _arg8 = IBatchProgressStatus.Stub.asInterface(_data.readStrongBinder());
                    // The nine arguments are passed in the same positions the Proxy received them,
                    // so each array keeps its role as the first, second or third
                    // StorageSDKFileSource array.
                    StorageSDKFileOperationsStatus _result21 = this.file_batch_copy_move(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
                    _reply.writeNoException();
                    if ((_result21 != null)) {
                        _reply.writeInt(1);
                        _result21.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 22: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    ParcelFileDescriptor _arg0;
                    if ((0 != _data.readInt())) {
                        _arg0 = ParcelFileDescriptor.CREATOR.createFromParcel(_data);
                    } else {
                        _arg0 = null;
                    }
                    StorageSDKFile _arg1;
                    if ((0 != _data.readInt())) {
                        _arg1 = StorageSDKFile.CREATOR.createFromParcel(_data);
                    } else {
                        _arg1 = null;
                    }
                    StorageSDKFileSource _arg2;
                    if ((0 != _data.readInt())) {
                        _arg2 = StorageSDKFileSource.CREATOR.createFromParcel(_data);
                    } else {
                        _arg2 = null;
                    }
                    StorageSDKProgressInfo _arg3;
                    if ((0 != _data.readInt())) {
                        _arg3 = StorageSDKProgressInfo.CREATOR.createFromParcel(_data);
                    } else {
                        _arg3 = null;
                    }
                    IBatchProgressStatus _arg4;
                    _arg4 = IBatchProgressStatus.Stub.asInterface(_data.readStrongBinder());
                    // All four presence-flagged values may reach the implementation as null, so it
                    // must check each one.
                    StorageSDKError _result22 = this.file_one_copy(_arg0, _arg1, _arg2, _arg3, _arg4);
                    _reply.writeNoException();
                    if ((_result22 != null)) {
                        _reply.writeInt(1);
                        _result22.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                case 23: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String _arg0;
                    _arg0 = _data.readString();
                    String _arg1;
                    _arg1 = _data.readString();
                    boolean _result23 = this.file_rename(_arg0, _arg1);
                    _reply.writeNoException();
                    // A boolean result is written as 1 or 0 with no presence marker, which matches
                    // the Proxy's readInt() != 0.
                    _reply.writeInt(((_result23) ? (1) : (0)));
                    return true;
                }
                case 24: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String _arg0;
                    _arg0 = _data.readString();
                    boolean _result24 = this.file_unlink(_arg0);
                    _reply.writeNoException();
                    // Same encoding as file_rename: true becomes 1 and false becomes 0.
                    _reply.writeInt(((_result24) ? (1) : (0)));
                    return true;
                }
                case 25: {
                    _data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String[] _arg0;
                    _arg0 = _data.createStringArray();
                    StorageSDKFileOperationsResult _result25 = this.file_flush_volume(_arg0);
                    _reply.writeNoException();
                    if ((_result25 != null)) {
                        _reply.writeInt(1);
                        _result25.writeToParcel(_reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                default: {
                    // Codes not handled above, including the framework's other built-in codes, go
                    // to Binder.onTransact. For an unknown code it returns false, which signals
                    // that the transaction was not handled.
                    return super.onTransact(code, _data, _reply, flags);
                }
            }
        }
    }

    /** Returns the information of volume defined by path
     * @param  path a path to a volume as StorageSDKFileSource.path
     *
     * @return StorageSDKVolumesResult (holding the following fields :
     *                                      StorageSDKError error; - error's type
     *                                      StorageSDKVolumeInfo[] volumes - list of either one or zero volumes),
     *         null (if the operation failed)
     */
    StorageSDKVolumesResult volume_info_get(String path) throws RemoteException;

    /** Returns list of dirs and files located in a directory specified by path
     * @param  path  a path to directory on device as StorageSDKFileSource.path
     *
     * @return  StorageSDKFilesResult object holding the following fields :
     *              StorageSDKError error; - error's type
     *              StorageSDKFile[] files; - list of files in the directory
     *              StorageSDKFile[] dirs; - list of directories in the directory
     */
    StorageSDKFilesResult file_list(String path) throws RemoteException;

    /** Returns the information on file (directory) defined by path
     * @param path a path to directory or file as StorageSDKFileSource.path
     *
     *
     * @return StorageSDKFilesResult object holding the following fields :
     *              StorageSDKError error; - error's type
     *              StorageSDKFile[] files; - list of files in the directory
     *              StorageSDKFile[] dirs; - list of directories in the directory
     */
    StorageSDKFilesResult file_info_get(String path) throws RemoteException;

    /** Create a file or a directory at path
     * @param path - full path of the new file or directory as StorageSDKFileSource.path
     * @param create_info - its type (FT_DIRECTORY or FT_REGULAR_FILE) and attributes
     *
     * @return StorageSDKError error - FM_NO_ERROR, or the reason it was not created
     */
    StorageSDKError file_create(String path, StorageSDKFile create_info) throws RemoteException;

    /** Set the times and attributes of the directory or file defined by path
     * @param path - full path of the directory or file as StorageSDKFileSource.path
     * @param info - the values to set; its updated flags tell which ones
     *
     * @return StorageSDKError error - FM_NO_ERROR, or the reason they were not set
     */
    StorageSDKError file_info_set(String path, StorageSDKFile info) throws RemoteException;

    /** Check access rights for directory or file defined by path
     * @param path a path to directory or file as StorageSDKFileSource.path
     * @param flags - flags defining access rights of type FM_ACCESS_*
     *
     *
     * @return StorageSDKError error - error of type FM_PERMISSION_DENIED or FM_NO_ERROR code
     */
    StorageSDKError file_check_access(String path, int flags) throws RemoteException;

    /** Delete directory or file defined by path
     * @param paths - list of full pathes of files (dirs) as StorageSDKFileSource.path

     *
     * @return StorageSDKFileOperationResult object holding the following fields :
     *              StorageSDKProgressInfo progress - progress information
     *              StorageSDKError error - error FM_NO_ERROR or FM_OPERATION_INTERRUPTED
     */
    StorageSDKFileOperationsResult file_delete(String[] paths, IProgressStatus prog) throws RemoteException;

    /** Copy directory or file specified by full path src_path to the directory defined by the full path dst_path
     * @param src_path - full path to the directory or file as StorageSDKFileSource.path
     * @param dst_path  - full path to the directory where to copy selected source path
     * @param rewrite - flag defining to rewrite files with same name or to create new ones
     * @param recursive - flag defining if copy files from directories
     * @param prog - progress status calllback object

     *
     * @return StorageSDKFileOperationResult object holding the following fields :
     *              StorageSDKProgressInfo progress - progress information
     *              StorageSDKError error - error FM_NO_ERROR, FM_NO_FREE_SPACE, FM_FILESYSTEM_IS_LOCKED_RO,
     *                                      FM_OPERATION_INTERRUPTED
     */
    StorageSDKFileOperationsResult file_copy_1(String[] src_path, String dst_path, boolean rewrite, boolean recursive,
                                               IProgressStatus prog) throws RemoteException;

    /**
     * Carried by transaction 13. On the wire the arguments go in declaration order:
     * presence-flagged descriptor, presence-flagged StorageSDKFile, path string, boolean as int,
     * then the callback binder. The result is presence-flagged, so a null return reaches the
     * caller as null.
     */
    StorageSDKError file_copy_2(ParcelFileDescriptor src_path, StorageSDKFile file, String dst_path, boolean rewrite,
                                IProgressStatus prog) throws RemoteException;

    /**
     * Carried by transaction 14: the path string first, then a presence-flagged descriptor, then
     * the callback binder. An implementation receives a null descriptor when the caller passed
     * none.
     */
    StorageSDKError file_copy_3(String src_path, ParcelFileDescriptor dst_path, IProgressStatus prog)
            throws RemoteException;

    /**
     * Copy data read from src into a file in the destination directory
     * @param src  - binder to input stream
     * @param file - destination file parameters
     * @param destination - destination directory path
     * @param overwrite - if overwrite destination file
     * @param prog - progress status calllback object

     *
     * @return StorageSDKError object
     */
    StorageSDKError file_copy_4(IStorageSDKReader src, StorageSDKFile file, String destination, boolean overwrite,
                                IProgressStatus prog) throws RemoteException;

    /**
     * Carried by transaction 16: a path string followed by two binders, each of which may arrive
     * as null. Through the writer, the implementation can call back into the client process during
     * the call.
     */
    StorageSDKError file_copy_5(String src_path, IStorageSDKWriter dst, IProgressStatus prog) throws RemoteException;

    /** Move directory or file specified by full path src_path to the directory defined by the full path dst_path
     * @param src_path - full path to the directory or file as StorageSDKFileSource.path
     * @param dst_path  - full path to the directory where to move selected source path
     * @param rewrite - flag defining to rewrite files with same name or to create new ones
     * @param recursive - flag defining if move files from directories
     * @param prog - progress status calllback object

     *
     * @return StorageSDKFileOperationResult object holding the following fields :
     *              StorageSDKProgressInfo progress - progress information
     *              StorageSDKError error - error FM_NO_ERROR, FM_NO_FREE_SPACE, FM_FILESYSTEM_IS_LOCKED_RO,
     *                                      FM_OPERATION_INTERRUPTED
     */
    StorageSDKFileOperationsResult file_move(String[] src_path, String dst_path, boolean rewrite, boolean recursive,
                                             IProgressStatus prog) throws RemoteException;

    /** Check destination path
     * @param src_path - source directory path
     * @param dst_path  - destination directory path

     *
     * @return StorageSDKDestinationCheckResult object holding the following fields :
     *              StorageSDKError error - error FM_NO_ERROR or FM_FILE_NOT_FOUND
     */
    StorageSDKDestinationCheckResult check_destination(StorageSDKFileSource[] src_path, StorageSDKFileSource dst_path)
            throws RemoteException;

    /** Begin file tree operation running command for selected directory
     * @param source_info selected directory
     * @param file_count_total - total files count
     * @param files_size_total - value describes total file size
     * @param callback - pointer to IBatchProgresStatus callback interface for receiving progress info

     *
     * @return StorageSDKFilesTreeStatus object holding the CreatorError (FM_NO_ERROR or FM_OPERATION_INTERRUPTED)
     */
    StorageSDKFilesTreeStatus file_batch_tree(StorageSDKFileSource[] source_info, int file_count_total,
                                              StorageSDKProgressInfo files_size_total, IBatchProgressStatus callback)
            throws RemoteException;

    /** Begin file batch delete operation for selected items
     * @param source_info selected items (as StorageSDKFileSource[])
     * @param generate_error -  value defined by file tree operation that defining to generate error during operation
     * @param total_files_size - buffer for total progress data
     * @param callback - pointer to IBatchProgresStatus callback interface for receiving progress info

     *
     * @return StorageSDKFileOperationsStatus object holding following fields :
     *                                      StorageSDKError error - error (FM_NO_ERROR or FM_OPERATION_INTERRUPTED)
     *                                      StorageSDKTransferStatus support_speed - object holding supported speed
     *                                      StorageSDKTransferStatus transfer_speed - object holding
     *                                                                                  current operation speed
     *                                      StorageSDKInfo * file_progress - object holding last file data
     *                                      StorageSDKInfo * total_progress - object holding total progress data
     */
    StorageSDKFileOperationsStatus file_batch_delete(StorageSDKFileSource[] source_info, boolean generate_error,
                                                     StorageSDKProgressInfo total_files_size,
                                                     IBatchProgressStatus callback) throws RemoteException;

    /** Begin file batch copy or move operation for selected items
     * @param callback - pointer to IBatchProgresStatus callback interface for receiving progress info

     *
     * @return StorageSDKFileOperationsStatus object holding following fields :
     *                                      StorageSDKError error - error (FM_NO_ERROR or FM_OPERATION_INTERRUPTED)
     *                                      StorageSDKTransferStatus support_speed - object holding supported speed
     *                                      StorageSDKTransferStatus transfer_speed - object holding
     *                                                                                  current operation speed
     *                                      StorageSDKInfo * file_progress - object holding last file data
     *                                      StorageSDKInfo * total_progress - object holding total progress data
     */
    StorageSDKFileOperationsStatus file_batch_copy_move(StorageSDKFileSource[] host_sources,
                                                        StorageSDKFileSource[] host_transforms,
                                                        StorageSDKFileSource[] host_dest_transforms, boolean overwrite,
                                                        StorageSDKFileSource host_dest_current,
                                                        boolean continue_on_error, IStorageSDKFileOperations ops,
                                                        StorageSDKProgressInfo info, IBatchProgressStatus callback)
            throws RemoteException;


    /**
     * Carried by transaction 22. All four Parcelable arguments are presence-flagged and may be
     * null on arrival, and the callback is a binder that may also be null. The return value is
     * sent back with a presence marker.
     */
    StorageSDKError file_one_copy(ParcelFileDescriptor dest_file_descriptor, StorageSDKFile dest_file_parameters,
                                  StorageSDKFileSource copy_info, StorageSDKProgressInfo total_files_size,
                                  IBatchProgressStatus callback) throws RemoteException;

    /** Process command from plugin file manager accordingly
     * @param command command to plugin file manager
     * @param data - data to define command

     *
     * @return StorageSDKDeviceCommandResult object holding the following fields :
     *              StorageSDKError error - error (FM_NO_ERROR or FM_OBJECT_HAS_NO_TABLE_INFO)
     *              String data - return data
     */
    StorageSDKDeviceCommandResult custom_command(String command, StorageSDKDeviceCommand data) throws RemoteException;

    /** Rename directory or file
     * @param src_item a full path to the selected source item
     * @param new_name  a new name for item

     *
     * @return boolean flag defining success of complete or not
     */
    boolean file_rename(String src_item, String new_name) throws RemoteException;

    /** Delete single file
     * @param path  a full path to the selected source file

     *
     * @return boolean flag defining success of complete or not
     */
    boolean file_unlink(String path) throws RemoteException;

    /**
     * File Read function
     * @param file_path - path to opened file from running file manager service on host side
     * @param offset - physical position in file that selected for operation as read position
     * @param buffer array of bytes to read
     * @param length - number of bytes to read
     * @param buffer_offset - offset in input buffer
     *
     * @return StorageSDKIOResult that holds error NO_ERROR or FM_FILE_NOT_FOUND, bytes amount that was read
     * and fills up buffer given as a parameter
     */
    StorageSDKIOResult file_read(String file_path, long offset, byte[] buffer, int length, int buffer_offset)
            throws RemoteException;

    /**
     * File Write function
     * @param file_path - path to opened file from running file manager service on host side
     * @param offset - physical position in file that selected for operation as write position
     * @param buffer array of bytes to write
     * @param length - number of bytes to write
     * @param buffer_offset - offset in input buffer
     *
     * @return StorageSDKIOResult that holds error NO_ERROR or FM_FILE_NOT_FOUND, bytes amount that was written
     */
    StorageSDKIOResult file_write(String file_path, long offset, byte[] buffer, int length, int buffer_offset)
            throws RemoteException;

    /** Flushing destination file
     * @param fd a full path to the selected source file

     *
     * @return StorageSDKError error (NO_ERROR or FILE_NOT_FOUND)
     */
    StorageSDKError file_flush(String fd) throws RemoteException;

    /** Volume flush function, that flushes selected volumes
     * @param paths selected volume paths to flush
     *
     * @return StorageSDKFileOperationsResult object holding the following fields :
     *              StorageSDKProgressInfo progress - progress information
     *              StorageSDKError error - error FM_NO_ERROR or FM_OPERATION_INTERRUPTED
     */
    StorageSDKFileOperationsResult file_flush_volume(String[] paths) throws RemoteException;

}
