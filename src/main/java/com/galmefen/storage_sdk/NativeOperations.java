package com.galmefen.storage_sdk;

import android.util.Log;
import android.util.Pair;

import java.nio.Buffer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Class which provides common actions under device, volumes and files.
 */
public final class NativeOperations {
    private final static String TAG = "StorageSDKNative";

    /**
     * Single worker thread on which all native calls run one after another.
     */
    public final static ThreadPoolExecutor executor = new ThreadPoolExecutor(
            1,1
            ,60, TimeUnit.SECONDS
            , new LinkedBlockingQueue<Runnable>());

    /**
     * Status holder.
     */
    public static class StatusHolder {
        /**
         * Holder instance
         */
        public static final StatusHolder INSTANCE = new StatusHolder();
        /**
         * True if native library was loaded.
         */
        public final AtomicBoolean libraryLoaded;
        /**
         * True if the foreground was last switched to the enabled state.
         */
        public final AtomicBoolean enabledState;

        /**
         * Default constructor with library loading.
         */
        public StatusHolder() {
            this.libraryLoaded = new AtomicBoolean(false);
            this.enabledState = new AtomicBoolean(false);

            boolean result = false;
            try {
                System.loadLibrary("storage_sdk");
                // Version handshake: the library must return 0L for the build stamp 20171006L. Any
                // other value, or null, leaves libraryLoaded false, so every operation in this
                // class reports cantLoadLibraryError or returns early.
                Object ret = NativeFunctions.native1(0, 20171006L);
                if(ret != null) {
                    // The unchecked cast throws ClassCastException if the library returns a
                    // non-Long. That exception is not caught here, so it escapes the constructor
                    // and the INSTANCE initializer.
                    result = (0L == (Long)ret);
                }
                if(!result) {
                    Log.e(TAG, "Invalid JNI library version. Need: 20171006 Return: " + ret);
                }
            }
            catch (UnsatisfiedLinkError | SecurityException error) {
            }

            // libraryLoaded is set once, here, after both the load and the version check. Nothing
            // in this class sets it again, so a failed load stays failed for the life of the
            // process.
            this.libraryLoaded.set(result);
        }

        /**
         * Update last changed state.
         * @param toEnable Enable (true) or disable(false) state.
         * @param foreground Instance for provide external actions.
         */
        public void updateEnabledState(boolean toEnable, IForeground foreground) {
            // compareAndSet from the opposite value makes the callbacks fire only on a real
            // transition. Repeating the same state, such as two updates in a row that both report
            // volumes, calls neither onEnable nor onDisable.
            if(this.enabledState.compareAndSet(!toEnable, toEnable)) {
                if(toEnable) {
                    foreground.onEnable();
                } else {
                    foreground.onDisable();
                }
            }
        }

        /**
         * @return True if library was loaded.
         */
        public boolean isLibraryLoaded() {
            return this.libraryLoaded.get();
        }
    }

    /**
     * Wrapper for external foreground for provide actions with devices and volumes.
     */
    public interface IForeground {
        /**
         * Receives the device and volume lists reported by a native call.
         * @param devices Array of devices.
         * @param volumes Array of volumes.
         */
        void updateLists(StorageSDKDevice[] devices, StorageSDKVolume[] volumes);
        /**
         * Called when at least one volume becomes available.
         */
        void onEnable();
        /**
         * Called when no volume remains available.
         */
        void onDisable();
    }

    /**
     * Notify external foreground which manage all devices and volumes.
     * @param foreground External foreground instance.
     * @param result Devices and volumes reported by the native call.
     */
    public static void notifyForeground(IForeground foreground, Pair<StorageSDKDevice[], StorageSDKVolume[]> result) {
        if(foreground != null) {
            foreground.updateLists(result.first, result.second);
            // The enabled state comes only from the volume count: an empty volume array means
            // disabled, even if devices remain. A null foreground skips both the list update and
            // the state change, so enabledState may lag behind the native side.
            StatusHolder.INSTANCE.updateEnabledState(result.second.length > 0, foreground);
        }
    }

    /**
     * Function checks device with specified parameters exists.
     * @param mediaId Device media id.
     * @param type Device type. See StorageSDKDeviceType.
     * @param family Device family. See StorageSDKDeviceFamily.
     * @return True if specified device exists else false.
     */
    public static boolean device_check(int mediaId, int type, int family) {
        boolean result = false;
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            try {
                // Only a Long equal to 1 counts as present. Null, any other type, a link error or
                // an unloaded library all give false. This check runs on the caller's thread, not
                // the executor.
                final Object resultObj = NativeFunctions.native5(16
                        , mediaId, type, family);
                if(resultObj != null && resultObj instanceof Long) {
                    result = (1L == (Long)resultObj);
                }
            } catch (UnsatisfiedLinkError e) {
                Log.e(TAG, "Can't exec function. " + e.getMessage());
            }
        }
        return result;
    }
    /**
     * Function closes opened device and passes the reported devices and volumes to the foreground.
     * @param udi Device description.
     * @param foreground External foreground instance.
     * @return Result of operation and updated device.
     */
    public static Pair<StorageSDKError, StorageSDKDevice> device_close(final String udi,final IForeground foreground) {
        if(udi == null) {
            return new Pair<StorageSDKError, StorageSDKDevice>(StorageSDKError.badParamError(), null);
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<Pair<StorageSDKError, StorageSDKDevice>> task = new FutureTask<Pair<StorageSDKError, StorageSDKDevice>>(
                    new Callable<Pair<StorageSDKError, StorageSDKDevice>>() {
                        @Override
                        public Pair<StorageSDKError, StorageSDKDevice> call() {
                            return runClose();
                        }

                        public Pair<StorageSDKError, StorageSDKDevice> runClose() {
                            try {
                                // The unchecked cast expects a pair of (error, device) and
                                // (devices, volumes). A null or differently shaped result throws
                                // inside the task, and that is reported through the
                                // cantLoadLibraryError fallback.
                                final Pair<Pair<StorageSDKError, StorageSDKDevice>, Pair<StorageSDKDevice[], StorageSDKVolume[]>> res = (Pair<Pair<StorageSDKError, StorageSDKDevice>, Pair<StorageSDKDevice[], StorageSDKVolume[]>>)NativeFunctions.native2(18, udi);
                                notifyForeground(foreground, res.second);
                                return res.first;
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return new Pair<StorageSDKError, StorageSDKDevice>(StorageSDKError.cantLoadLibraryError(), null);
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) { }
        }
        return new Pair<StorageSDKError, StorageSDKDevice>(StorageSDKError.cantLoadLibraryError(), null);
    }
    /**
     * Function for executing some custom command.
     * @param udi Device description.
     * @param command Custom commands with some parameters.
     * @param foreground External foreground instance.
     * @return Result of executing commands.
     */
    public static StorageSDKDeviceCommandResult device_custom_command(final String udi, final StorageSDKDeviceCommand command, final IForeground foreground) {
        if(udi == null || command == null) {
            return new StorageSDKDeviceCommandResult(StorageSDKError.badParamError(), null);
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKError> task = new FutureTask<StorageSDKError>(
                    new Callable<StorageSDKError>() {
                        @Override
                        public StorageSDKError call() {
                            try {
                                // The foreground is notified on the worker thread, before the
                                // waiting caller resumes. IForeground callbacks must therefore not
                                // queue and wait on another native call.
                                Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>> res =
                                        (Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>>)
                                                NativeFunctions.native4(21, udi, command);
                                notifyForeground(foreground, res.second);
                                return res.first;
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKError.cantLoadLibraryError();
                            }
                        }
                    });
            executor.execute(task);
            try {
                StorageSDKError error = task.get();
                if(error.isNoError()) {
                    // Additional data is taken from the command object after the call, so it
                    // reflects whatever the native side wrote into it. On error it is replaced by
                    // null.
                    return new StorageSDKDeviceCommandResult(error, command.getAdditionalData());
                } else {
                    return new StorageSDKDeviceCommandResult(error, null);
                }
            } catch (InterruptedException | ExecutionException e) { }
        }
        return new StorageSDKDeviceCommandResult(StorageSDKError.cantLoadLibraryError(), null);
    }
    /**
     * Function for getting device information.
     * @param udi Device description.
     * @return Result of operation and device (exists if error is equal NoError, else null).
     */
    public static StorageSDKDevicesResult device_info(final String udi) {
        if(udi == null) {
            return StorageSDKDevicesResult.fromError(StorageSDKError.badParamError());
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKDevicesResult> task = new FutureTask<StorageSDKDevicesResult>(
                    new Callable<StorageSDKDevicesResult>() {
                        @Override
                        public StorageSDKDevicesResult call() {
                            return runInfo();
                        }

                        public StorageSDKDevicesResult runInfo() {
                            try {
                                return (StorageSDKDevicesResult)
                                        NativeFunctions.native2(19, udi);
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKDevicesResult.fromError(StorageSDKError.cantLoadLibraryError());
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) {}
        }
        return StorageSDKDevicesResult.fromError(StorageSDKError.cantLoadLibraryError());
    }
    /**
     * Function for getting devices that matches passed filter.
     * @param filter Device type for filtering. See StorageSDKDeviceType.
     * @return Result of operation and array of device (exists if error is equal NoError, else null).
     */
    public static StorageSDKDevicesResult device_list(final int filter) {
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKDevicesResult> task = new FutureTask<StorageSDKDevicesResult>(
                    new Callable<StorageSDKDevicesResult>() {
                        @Override
                        public StorageSDKDevicesResult call() {
                            return runList();
                        }

                        public StorageSDKDevicesResult runList() {
                            try {
                                return (StorageSDKDevicesResult)
                                        NativeFunctions.native1(20, filter);
                            } catch(UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKDevicesResult.fromError(StorageSDKError.cantLoadLibraryError());
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) { }
        }
        return StorageSDKDevicesResult.fromError(StorageSDKError.cantLoadLibraryError());
    }
    /**
     * Function for opening device.
     * @param udi Device description.
     * @param mountMode Open mode. See StorageSDKMountMode.
     * @param foreground External foreground instance.
     * @return Result of operation and device (exists if error is equal NoError, else null).
     */
    public static Pair<StorageSDKError, StorageSDKDevice> device_open(
            final String udi
            , final int mountMode
            , final IForeground foreground) {
        if((udi == null)) {
            return new Pair<StorageSDKError, StorageSDKDevice>(StorageSDKError.badParamError(), null);
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            // Checks access for the requested mode before opening
            final StorageSDKError error = (StorageSDKError)
                    NativeFunctions.native3(22, udi, mountMode);
            if(!error.isNoError()) {
                return new Pair<StorageSDKError, StorageSDKDevice>(error, null);
            }

            // The open reports the device result together with fresh device and volume lists,
            // which are pushed to the foreground before the pair is returned.
            FutureTask<Pair<StorageSDKError, StorageSDKDevice>> task = new FutureTask<Pair<StorageSDKError, StorageSDKDevice>>(
                    new Callable<Pair<StorageSDKError, StorageSDKDevice>>() {
                        @Override
                        public Pair<StorageSDKError, StorageSDKDevice> call() {
                            return runOpen();
                        }

                        public Pair<StorageSDKError, StorageSDKDevice> runOpen() {
                            try {
                                Pair<Pair<StorageSDKError, StorageSDKDevice>, Pair<StorageSDKDevice[], StorageSDKVolume[]>> res =
                                        (Pair<Pair<StorageSDKError, StorageSDKDevice>, Pair<StorageSDKDevice[], StorageSDKVolume[]>>)
                                                NativeFunctions.native3(17, udi, mountMode);
                                notifyForeground(foreground, res.second);
                                return res.first;
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return new Pair<StorageSDKError, StorageSDKDevice>(StorageSDKError.cantLoadLibraryError(), null);
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) { }
        }

        return new Pair<StorageSDKError, StorageSDKDevice>(StorageSDKError.cantLoadLibraryError(), null);
    }
    /**
     * Function for checking access to some file.
     * @param pathOf Full path including filename.
     * @param flags Some open flags. See StorageSDKFilesOpenFlags.
     * @return Result of operation.
     */
    public static StorageSDKError file_check_access(final String pathOf, final int flags) {
        if(pathOf == null) {
            return StorageSDKError.badParamError();
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKError> task = new FutureTask<StorageSDKError>(
                    new Callable<StorageSDKError>() {
                        @Override
                        public StorageSDKError call() {
                            try {
                                return (StorageSDKError)
                                        NativeFunctions.native3(48, pathOf, flags);
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKError.cantLoadLibraryError();
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) { }
        }
        return StorageSDKError.cantLoadLibraryError();
    }
    /**
     * Function for create file at specified path with some parameters.
     * @param pathOf Full path including filename.
     * @param file Structure with some file information.
     * @return Result of operation.
     */
    public static StorageSDKError file_create(final String pathOf, final StorageSDKFile file) {
        if((pathOf == null) || (file == null)) {
            return StorageSDKError.badParamError();
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKError> task = new FutureTask<StorageSDKError>(
                    new Callable<StorageSDKError>() {
                        @Override
                        public StorageSDKError call() {
                            try {
                                return (StorageSDKError)
                                        NativeFunctions.native4(50, pathOf, file);
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKError.cantLoadLibraryError();
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) { }
        }
        return StorageSDKError.cantLoadLibraryError();
    }
    /**
     * Function for executing custom commands under file.
     * @param pathOf Full path including filename.
     * @param command Custom commands with some parameters.
     * @param foreground External foreground instance.
     * @return Result of operation.
     */
    public static StorageSDKDeviceCommandResult file_custom_command(
            final String pathOf
            , final StorageSDKDeviceCommand command
            , final IForeground foreground) {
        // Only the path is checked. A null command is passed on to the native call, and after a
        // successful call command.getAdditionalData() would throw NullPointerException.
        if(pathOf == null) {
            return new StorageSDKDeviceCommandResult(StorageSDKError.badParamError(), null);
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKError> task = new FutureTask<StorageSDKError>(
                    new Callable<StorageSDKError>() {
                        @Override
                        public StorageSDKError call() {
                            try {
                                Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>> res =
                                        (Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>>)
                                                NativeFunctions.native4(58, pathOf, command);
                                notifyForeground(foreground, res.second);
                                return res.first;
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKError.cantLoadLibraryError();
                            }
                        }
                    });
            executor.execute(task);
            try {
                StorageSDKError error = task.get();
                if(error.isNoError()) {
                    return new StorageSDKDeviceCommandResult(error, command.getAdditionalData());
                } else {
                    return new StorageSDKDeviceCommandResult(error, null);
                }
            } catch (InterruptedException | ExecutionException e) { }
        }
        return new StorageSDKDeviceCommandResult(StorageSDKError.cantLoadLibraryError(), null);
    }
    /**
     * Function for deleting some file.
     * @param pathOf Full path including filename.
     * @return Result of operation.
     */
    public static StorageSDKError file_delete(final String pathOf) {
        if(pathOf == null) {
            return StorageSDKError.badParamError();
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKError> task = new FutureTask<StorageSDKError>(
                    new Callable<StorageSDKError>() {
                        @Override
                        public StorageSDKError call() {
                            try {
                                return (StorageSDKError)
                                        NativeFunctions.native2(53, pathOf);
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKError.cantLoadLibraryError();
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) { }
        }
        return StorageSDKError.cantLoadLibraryError();
    }
    /**
     * Function for syncing in-memory and disk data.
     * @param pathOf Full path including filename.
     * @return Result of operation.
     */
    public static StorageSDKError file_flush(final String pathOf) {
        if(pathOf == null) {
            return  StorageSDKError.badParamError();
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKError> task = new FutureTask<StorageSDKError>(
                    new Callable<StorageSDKError>() {
                        @Override
                        public StorageSDKError call() {
                            try {
                                return (StorageSDKError)
                                        NativeFunctions.native2(55, pathOf);
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKError.cantLoadLibraryError();
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) { }
        }
        return StorageSDKError.cantLoadLibraryError();
    }
    /**
     * Function for getting file information.
     * @param pathOf Full path including filename.
     * @return Result of operation and file (exists if error is equal NoError, else null).
     */
    public static StorageSDKFilesResult file_info_get(final String pathOf) {
        if(pathOf == null) {
            return StorageSDKFilesResult.fromError(StorageSDKError.badParamError());
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKFilesResult> task = new FutureTask<StorageSDKFilesResult>(
                    new Callable<StorageSDKFilesResult>() {
                        @Override
                        public StorageSDKFilesResult call() {
                            return runInfo();
                        }

                        public StorageSDKFilesResult runInfo() {
                            try {
                                return (StorageSDKFilesResult)
                                        NativeFunctions.native2(51, pathOf);
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKFilesResult.fromError(StorageSDKError.cantLoadLibraryError());
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) { }
        }
        return StorageSDKFilesResult.fromError(StorageSDKError.cantLoadLibraryError());
    }
    /**
     * Function for updating file properties.
     * @param pathOf Full path including filename.
     * @param file Structure with some file information.
     * @return Result of operation.
     */
    public static StorageSDKError file_info_set(final String pathOf, final StorageSDKFile file) {
        if((pathOf == null) || (file == null)) {
            return StorageSDKError.badParamError();
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKError> task = new FutureTask<StorageSDKError>(
                    new Callable<StorageSDKError>() {
                        @Override
                        public StorageSDKError call() {
                            try {
                                return (StorageSDKError)
                                        NativeFunctions.native4(52, pathOf, file);
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKError.cantLoadLibraryError();
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) { }
        }
        return StorageSDKError.cantLoadLibraryError();
    }
    /**
     * Function for getting file list.
     * @param dirPathOf Directory path for load file list.
     * @return Result of operation and file list (exists if error is equal NoError, else null).
     */
    public static StorageSDKFilesResult file_list(final String dirPathOf) {
        if(dirPathOf == null) {
            return StorageSDKFilesResult.fromError(StorageSDKError.badParamError());
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKFilesResult> task = new FutureTask<StorageSDKFilesResult>(
                    new Callable<StorageSDKFilesResult>() {
                        @Override
                        public StorageSDKFilesResult call() {
                            return runList();
                        }

                        public StorageSDKFilesResult runList() {
                            try {
                                return (StorageSDKFilesResult)
                                        NativeFunctions.native2(49, dirPathOf);
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKFilesResult.fromError(StorageSDKError.cantLoadLibraryError());
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) { }
        }
        return StorageSDKFilesResult.fromError(StorageSDKError.cantLoadLibraryError());
    }
    /**
     * Function for move or rename specified file.
     * @param oldPathOf Full path including filename.
     * @param newPathOf New full path including filename.
     * @return Result of operation.
     */
    public static StorageSDKError file_move(final String oldPathOf, final String newPathOf) {
        if((oldPathOf == null) || (newPathOf == null)) {
            return StorageSDKError.badParamError();
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKError> task = new FutureTask<StorageSDKError>(
                    new Callable<StorageSDKError>() {
                        @Override
                        public StorageSDKError call() {
                            try {
                                return (StorageSDKError)
                                        NativeFunctions.native4(54, oldPathOf, newPathOf);
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKError.cantLoadLibraryError();
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) { }
        }
        return StorageSDKError.cantLoadLibraryError();
    }
    /**
     * Function for reading from file.
     * @param pathOf Full path including filename.
     * @param offset File position for read bytes.
     * @param data Buffer for store data.
     * @param start Offset in the buffer at which to start.
     * @param length Maximum number of bytes to read.
     * @return Result of operation and number of bytes read.
     */
    public static StorageSDKIOResult file_read(final String pathOf, final long offset, final byte[] data, final int start, final int length) {
        // Only the upper bound of the destination range is checked. For example, start 10 with
        // length 20 needs data.length of at least 30; negative values and int overflow of
        // start+length are not rejected here.
        if((pathOf == null) || (data == null) || ((start+length) > data.length)) {
            return StorageSDKIOResult.fromError(StorageSDKError.badParamError());
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKIOResult> task = new FutureTask<StorageSDKIOResult>(
                    new Callable<StorageSDKIOResult>() {
                        @Override
                        public StorageSDKIOResult call() {
                            return runRead();
                        }

                        public StorageSDKIOResult runRead() {
                            try {
                                return (StorageSDKIOResult)
                                        NativeFunctions.native6(56
                                                , pathOf, offset, data, start, length);
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKIOResult.fromError(StorageSDKError.cantLoadLibraryError());
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) { }
        }
        return StorageSDKIOResult.fromError(StorageSDKError.cantLoadLibraryError());
    }
    /**
     * Function for reading from file with keeping file offset and increases it. Returns immediately and get data after calling future.get().
     * @param pathOf Full path including filename.
     * @param fileOffset Pointer to structure for keeping file offset.
     * @param data Direct buffer for store data.
     * @param start Offset in the buffer at which to start.
     * @param length Maximum number of bytes to read.
     * @return Task whose result is the number of bytes read or -1 on error; null if parameters are invalid or library isn't loaded.
     */
    public static FutureTask<Integer> file_read_direct(final String pathOf, final FileOffset fileOffset, final Buffer data, final int start, final int length) {
        // The direct variants return null rather than an error object. That covers a null path or
        // buffer, a heap (non-direct) buffer, and an unloaded library. Callers must null-check
        // before calling get().
        if((pathOf == null) || (data == null) || !data.isDirect() || !StatusHolder.INSTANCE.isLibraryLoaded()) {
            return null;
        }

        // The task is queued but not awaited: the caller receives it at once and collects the byte
        // count, or -1, through get().
        FutureTask<Integer> task = new FutureTask<Integer>(
                new Callable<Integer>() {
                    @Override
                    public Integer call() {
                        return runReadDirect();
                    }

                    public Integer runReadDirect() {
                        int result = -1;
                        // The offset is read when the task runs, not when it was queued. Queued
                        // reads that share one FileOffset therefore each start where the previous
                        // one ended. UnsatisfiedLinkError is not caught here, so it surfaces as an
                        // ExecutionException from get().
                        final StorageSDKIOResult res = (StorageSDKIOResult)
                                NativeFunctions.native7(60
                                        , pathOf, fileOffset.getOffset(), data, start, length);
                        if(res != null && res.getStatus().isNoError()) {
                            result = res.getSize();
                            // On success the buffer position is set to the byte count, not
                            // advanced by it. For example, a read of 512 bytes leaves position 512
                            // whatever start was. The file offset then advances by the same 512
                            // bytes.
                            data.position(result);
                            fileOffset.increase(result);
                        }
                        return result;
                    }
                });
        executor.execute(task);
        return task;
    }
    /**
     * Function for writing to file.
     * @param pathOf Full path including filename.
     * @param offset File position for write bytes.
     * @param data Buffer with data to write.
     * @param start Offset in the buffer at which to start.
     * @param length Maximum number of bytes to write.
     * @return Result of operation and number of bytes written.
     */
    public static StorageSDKIOResult file_write(final String pathOf, final long offset, final byte[] data, final int start, final int length) {
        // Unlike file_read, the buffer range is not checked here; start and length go to the
        // native call as given.
        if((pathOf == null) || (data == null)) {
            return StorageSDKIOResult.fromError(StorageSDKError.badParamError());
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKIOResult> task = new FutureTask<StorageSDKIOResult>(
                    new Callable<StorageSDKIOResult>() {
                        @Override
                        public StorageSDKIOResult call() {
                            return runWrite();
                        }

                        public StorageSDKIOResult runWrite() {
                            try {
                                return (StorageSDKIOResult)
                                        NativeFunctions.native6(57
                                                , pathOf, offset, data, start, length);
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKIOResult.fromError(StorageSDKError.cantLoadLibraryError());
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) { }
        }
        return StorageSDKIOResult.fromError(StorageSDKError.cantLoadLibraryError());
    }
    /**
     * Function for writing to file with keeping file offset and increases it. Returns immediately and get data after calling future.get().
     * @param pathOf Full path including filename.
     * @param fileOffset Pointer to structure for keeping file offset.
     * @param data Direct buffer with data to write.
     * @param start Offset in the buffer at which to start.
     * @param length Maximum number of bytes to write.
     * @return Task whose result is the number of bytes written or -1 on error; null if parameters are invalid or library isn't loaded.
     */
    public static FutureTask<Integer> file_write_direct(final String pathOf, final FileOffset fileOffset, final Buffer data, final int start, final int length) {
        if((pathOf == null) || (data == null) || !data.isDirect() || !StatusHolder.INSTANCE.isLibraryLoaded()) {
            return null;
        }

        FutureTask<Integer> task = new FutureTask<Integer>(
                new Callable<Integer>() {
                    @Override
                    public Integer call() {
                        return runWriteDirect();
                    }

                    public Integer runWriteDirect() {
                        int result = -1;
                        final StorageSDKIOResult res = (StorageSDKIOResult)
                                NativeFunctions.native7(61
                                        , pathOf, fileOffset.getOffset(), data, start, length);
                        // On success only the file offset advances; the buffer position is left
                        // unchanged, unlike the direct read. A failure or null result leaves the
                        // offset alone and yields -1.
                        if(res != null && res.getStatus().isNoError()) {
                            fileOffset.increase(res.getSize());
                            result = res.getSize();
                        }
                        return result;
                    }
                });
        executor.execute(task);
        return task;
    }
    /**
     * Function for getting media server root directory path.
     * @return Path string.
     */
    public static String media_server_path() {
        // The media server calls do not go through the executor or the library-loaded check.
        return MediaServerInternal.getPath();
    }
    /**
     * Function for starting media server.
     */
    public static void media_server_start() {
        MediaServerInternal.start();
    }
    /**
     * Function for stopping media server.
     */
    public static void media_server_stop() {
        MediaServerInternal.stop();
    }
    /**
     * Function for setting default volume name.
     */
    public static void set_default_volume_name(final String name) {
        // A null name or an unloaded library makes this a silent no-op; there is no return value
        // to report either case.
        if((name == null) || !StatusHolder.INSTANCE.isLibraryLoaded()) {
            return;
        }
        FutureTask<Void> task = new FutureTask<Void>(
        new Callable<Void>() {
            @Override
            public Void call() {
                return runSet();
            }

            public Void runSet() {
                try {
                    NativeFunctions.native2(32, name);
                } catch (UnsatisfiedLinkError e) {
                    Log.e(TAG, "Can't exec function. " + e.getMessage());
                }
                return null;
            }
        });
        executor.execute(task);
        try {
            // Blocks until the native setter has run, so names set here apply to later queued
            // calls. Interruption is ignored.
            task.get();
        } catch (InterruptedException | ExecutionException e) { }
    }
    /**
     * Function for setting volume name prefix.
     */
    public static void set_prefix_volume_name(final String prefix) {
        if((prefix == null) || !StatusHolder.INSTANCE.isLibraryLoaded()){
            return;
        }
        FutureTask<Void> task = new FutureTask<Void>(
        new Callable<Void>() {
            @Override
            public Void call() {
                return runSet();
            }

            public Void runSet() {
                try {
                    NativeFunctions.native2(33, prefix);
                } catch (UnsatisfiedLinkError e) {
                    Log.e(TAG, "Can't exec function. " + e.getMessage());
                }
                return null;
            }
        });
        executor.execute(task);
        try {
            task.get();
        } catch (InterruptedException | ExecutionException e) { }
    }
    /**
     * Function for attaching device and creating volume.
     * @param udi Device description.
     * @param mountMode Open mode. See StorageSDKMountMode.
     * @param foreground External foreground instance.
     * @return Result of operation.
     */
    public static StorageSDKError volume_attach(
            final String udi
            , final int mountMode
            , final IForeground foreground) {
        if((udi == null)) {
            return StorageSDKError.badParamError();
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKError> task = new FutureTask<StorageSDKError>(
                    new Callable<StorageSDKError>() {
                        @Override
                        public StorageSDKError call() {
                            try {
                                Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>> res =
                                        (Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>>)
                                                NativeFunctions.native3(34, udi, mountMode);
                                notifyForeground(foreground, res.second);
                                return res.first;
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKError.cantLoadLibraryError();
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) {}
        }
        return StorageSDKError.cantLoadLibraryError();
    }
    /**
     * Function for executing volume custom commands.
     * @param udi Volume description.
     * @param command Custom commands with some parameters.
     * @param foreground External foreground instance.
     * @return Result of operation and data (additional).
     */
    public static StorageSDKDeviceCommandResult volume_custom_command(
            final String udi
            , final StorageSDKDeviceCommand command
            , final IForeground foreground) {
        if((udi == null) || (command == null)) {
            return new StorageSDKDeviceCommandResult(StorageSDKError.badParamError(), null);
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKError> task = new FutureTask<StorageSDKError>(
                    new Callable<StorageSDKError>() {
                        @Override
                        public StorageSDKError call() {
                            try {
                                Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>> res =
                                        (Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>>)
                                                NativeFunctions.native4(41, udi, command);
                                notifyForeground(foreground, res.second);
                                return res.first;
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKError.cantLoadLibraryError();
                            }
                        }
                    });
            executor.execute(task);
            try {
                StorageSDKError error = task.get();
                if(error.isNoError()) {
                    return new StorageSDKDeviceCommandResult(error, command.getAdditionalData());
                } else {
                    return new StorageSDKDeviceCommandResult(error, null);
                }
            } catch (InterruptedException | ExecutionException e) {}
        }
        return new StorageSDKDeviceCommandResult(StorageSDKError.cantLoadLibraryError(), null);
    }
    /**
     * Function for detaching volume and device; passes the reported devices and volumes to the foreground.
     * @param volume Volume description.
     * @param foreground External foreground instance.
     * @return Result of operation.
     */
    public static StorageSDKError volume_detach(final String volume, final IForeground foreground) {
        if(volume == null) {
            return StorageSDKError.badParamError();
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKError> task = new FutureTask<StorageSDKError>(
                    new Callable<StorageSDKError>() {
                        @Override
                        public StorageSDKError call() {
                            try {
                                Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>> res =
                                        (Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>>)
                                                NativeFunctions.native2(36, volume);
                                notifyForeground(foreground, res.second);
                                return res.first;
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKError.cantLoadLibraryError();
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) {}
        }
        return StorageSDKError.cantLoadLibraryError();
    }
    /**
     * Function for syncing in-memory and disk data of volume.
     * @param volume Volume description.
     * @param foreground External foreground instance.
     * @return Result of operation.
     */
    public static StorageSDKError volume_flush(final String volume, final IForeground foreground) {
        if(volume == null) {
            return StorageSDKError.badParamError();
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKError> task = new FutureTask<StorageSDKError>(
                    new Callable<StorageSDKError>() {
                        @Override
                        public StorageSDKError call() {
                            try {
                                Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>> res =
                                        (Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>>)
                                                NativeFunctions.native2(40, volume);
                                notifyForeground(foreground, res.second);
                                return res.first;
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKError.cantLoadLibraryError();
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) {}
        }
        return StorageSDKError.cantLoadLibraryError();
    }
    /**
     * Function for getting volume information.
     * @param volume Volume description.
     * @return Result of operation, volume info.
     */
    public static StorageSDKVolumesResult volume_info(final String volume) {
        // An unloaded library is reported here as badParamError, not cantLoadLibraryError. The
        // same code is used for the link-error and wait-failure paths below.
        if((volume == null) || !StatusHolder.INSTANCE.isLibraryLoaded()) {
            return StorageSDKVolumesResult.fromError(StorageSDKError.badParamError());
        }
        FutureTask<StorageSDKVolumesResult> task = new FutureTask<StorageSDKVolumesResult>(
        new Callable<StorageSDKVolumesResult>() {
            @Override
            public StorageSDKVolumesResult call() {
                return runInfo();
            }

            public StorageSDKVolumesResult runInfo() {
                try {
                    return (StorageSDKVolumesResult)NativeFunctions.native2(38, volume);
                } catch (UnsatisfiedLinkError e) {
                    Log.e(TAG, "Can't exec function. " + e.getMessage());
                    return StorageSDKVolumesResult.fromError(StorageSDKError.badParamError());
                }
            }
        });
        executor.execute(task);
        try {
            return task.get();
        } catch (InterruptedException | ExecutionException e) {}
        // Reached only if the wait is interrupted or the task throws.
        return StorageSDKVolumesResult.fromError(StorageSDKError.badParamError());
    }
    /**
     * Function for getting volume information located on specified path.
     * @param pathOf Full path.
     * @return Result of operation, volume info.
     */
    public static StorageSDKVolumesResult volume_info_by_path(final String pathOf) {
        if(pathOf == null) {
            return StorageSDKVolumesResult.fromError(StorageSDKError.badParamError());
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKVolumesResult> task = new FutureTask<StorageSDKVolumesResult>(
                    new Callable<StorageSDKVolumesResult>() {
                        @Override
                        public StorageSDKVolumesResult call() {
                            return runInfo();
                        }

                        public StorageSDKVolumesResult runInfo() {
                            try {
                                return (StorageSDKVolumesResult)
                                        NativeFunctions.native2(59, pathOf);
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKVolumesResult.fromError(StorageSDKError.cantLoadLibraryError());
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) {}
        }
        return StorageSDKVolumesResult.fromError(StorageSDKError.cantLoadLibraryError());
    }
    /**
     * Function for getting volume list.
     * @param hiddenToo True for including hidden volumes, otherwise false.
     * @return Result of operation, array of volumes.
     */
    public static StorageSDKVolumesResult volume_list(final boolean hiddenToo) {
        // This method also uses badParamError for an unloaded library, a link error and a failed
        // wait.
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKVolumesResult> task = new FutureTask<StorageSDKVolumesResult>(
                    new Callable<StorageSDKVolumesResult>() {
                        @Override
                        public StorageSDKVolumesResult call() {
                            return runList();
                        }

                        public StorageSDKVolumesResult runList() {
                            try {
                                return (StorageSDKVolumesResult)
                                        NativeFunctions.native1(39, hiddenToo ? 1 : 0);
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKVolumesResult.fromError(StorageSDKError.badParamError());
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) { }
        }
        return StorageSDKVolumesResult.fromError(StorageSDKError.badParamError());
    }
    /**
     * Function for reopening volume with changing open mode.
     * @param volume Volume description.
     * @param mountMode New mount mode.
     * @param foreground External foreground instance.
     * @return Result of operation.
     */
    public static StorageSDKError volume_reattach(
            final String volume
            , final int mountMode
            , final IForeground foreground) {
        if((volume == null)) {
            return StorageSDKError.badParamError();
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKError> task = new FutureTask<StorageSDKError>(
                    new Callable<StorageSDKError>() {
                        @Override
                        public StorageSDKError call() {
                            try {
                                Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>> res =
                                        (Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>>)
                                                NativeFunctions.native3(35, volume, mountMode);
                                notifyForeground(foreground, res.second);
                                return res.first;
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKError.cantLoadLibraryError();
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) {}
        }
        return StorageSDKError.cantLoadLibraryError();
    }
    /**
     * Function for renaming volume.
     * @param oldVolume Old name of volume.
     * @param newVolume New name of volume.
     * @param foreground External foreground instance.
     * @return Result of operation.
     */
    public static StorageSDKError volume_rename(final String oldVolume, final String newVolume, final IForeground foreground) {
        if((oldVolume == null) || (newVolume == null)) {
            return StorageSDKError.badParamError();
        }
        if(StatusHolder.INSTANCE.isLibraryLoaded()) {
            FutureTask<StorageSDKError> task = new FutureTask<StorageSDKError>(
                    new Callable<StorageSDKError>() {
                        @Override
                        public StorageSDKError call() {
                            try {
                                Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>> res =
                                        (Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>>)
                                                NativeFunctions.native4(37, oldVolume, newVolume);
                                notifyForeground(foreground, res.second);
                                return res.first;
                            } catch (UnsatisfiedLinkError e) {
                                Log.e(TAG, "Can't exec function. " + e.getMessage());
                                return StorageSDKError.cantLoadLibraryError();
                            }
                        }
                    });
            executor.execute(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) { }
        }
        return StorageSDKError.cantLoadLibraryError();
    }
    /**
     * Keeps a seek position in a file.
     */
    public static class FileOffset {
        /**
         * Current offset.
         */
        public final AtomicLong offset;
        /**
         * Default constructor.
         */
        public FileOffset() {
            this.offset = new AtomicLong(0);
        }
        /**
         * Constructor for setting start offset.
         * @param offset Pointer offset.
         */
        public FileOffset(long offset) {
            // The offset starts at zero and is then overwritten, so the result equals constructing
            // with the given value. Negative starting offsets are accepted.
            this.offset = new AtomicLong(0);
            this.offset.set(offset);
        }
        /**
         * @return Current offset.
         */
        public long getOffset() {
            return this.offset.get();
        }
        /**
         * Increase current offset
         * @param delta Value for increase.
         */
        public void increase(long delta) {
            // addAndGet keeps concurrent increases from being lost. A negative delta moves the
            // offset back.
            this.offset.addAndGet(delta);
        }
    }
}
