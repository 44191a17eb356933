/*
 * Binds the app to the storage SDK service and hands out its device, volume, media and file
 * managers, caching each one in an atomic reference once it has been fetched from the bound
 * service. Binding is asynchronous, so until the service connects, getDeviceManager,
 * getVolumeManager and getMediaManager return placeholder stubs. Stub queries report a service
 * error. Device and volume commands without a return value go through runOrQueue, as does
 * notification setup. Commands that cannot run yet wait in commandQueue, which onServiceConnected
 * drains on a background thread, and onServiceDisconnected clears every cached reference so the
 * next load fetches fresh managers.
 */
package com.galmefen.storage_sdk;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.usb.UsbDevice;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public final class StorageSDKServiceConnector {
    // Single shared connector; the queued commands reach it through INSTANCE, so they use whatever
    // binding exists when they finally run.
    @NonNull
    public final static StorageSDKServiceConnector INSTANCE = new StorageSDKServiceConnector();
    // Null until onServiceConnected sets it and again after a disconnect; every loader and
    // canExecute check reads it first.
    @NonNull
    public final AtomicReference<IStorageSDKService> service = new AtomicReference<>(null);
    // Unbounded FIFO of commands that could not run when issued; only onServiceConnected drains
    // it, in insertion order.
    @NonNull
    public final BlockingQueue<StorageSDKServiceCommandStorage> commandQueue = new LinkedBlockingQueue<>();
    // Each cached manager is filled the first time a getter or loader runs while the service is
    // bound. If that fetch throws RemoteException the cache stays null and the next call retries.
    // onServiceDisconnected resets all four to null.
    @NonNull
    public final AtomicReference<IStorageSDKDeviceManager> deviceManager = new AtomicReference<>(null);
    @NonNull
    public final AtomicReference<IStorageSDKVolumeManager> volumeManager = new AtomicReference<>(null);
    @NonNull
    public final AtomicReference<IStorageSDKMediaManager> mediaManager = new AtomicReference<>(null);
    @NonNull
    public final AtomicReference<IStorageSDKFileManager> fileManager = new AtomicReference<>(null);

    public void initialize(@NonNull Context context, @Nullable final Notification notification) {
        Intent intent = new Intent("com.galmefen.storage_sdk.StorageSDKService");
        intent.setPackage("com.galmefen.storage_sdk");
        // Binding on the application context keeps the connection independent of the lifetime of
        // the passed context, for example an Activity.
        context = context.getApplicationContext();
        // BIND_AUTO_CREATE starts the service if needed, but the binder arrives later through
        // serviceConnection, so no manager is available yet when initialize returns.
        boolean ok = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (!ok) {
            // Fallback when no service matched the package-restricted action: bind an explicit
            // component with the same class name inside the calling app's own package.
            intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    "com.galmefen.storage_sdk.StorageSDKService"));
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        // Because binding has not completed at this point, the notification is normally queued
        // rather than sent directly.
        if (notification != null) {
            registerNotifications(notification);
        }
    }

    // Sends the notification at once when a service is bound; otherwise wraps it in a command that
    // runs on the next connection. A RemoteException drops the request silently.
    public void registerNotifications(@NonNull final Notification notification) {
        IStorageSDKService service = StorageSDKServiceConnector.this.service.get();
        if (service != null) {
            try {
                service.setNotification(notification);
            } catch (RemoteException e) {
                // ignored
            }
        } else {
            runOrQueue(new StorageSDKServiceCommandStorage() {
                @Override
                public boolean canExecute() {
                    return (StorageSDKServiceConnector.this.service.get() != null);
                }

                @Override
                public void execute() {
                    // The service is read again here because execute may run later on the drain
                    // thread, possibly after another disconnect, in which case nothing is sent.
                    final IStorageSDKService service = StorageSDKServiceConnector.this.service.get();
                    if (service != null) {
                        try {
                            service.setNotification(notification);
                        } catch (RemoteException e) {
                            // ignored
                        }
                    }
                }
            });
        }
    }

    // Never returns null. It returns the loaded manager when one exists; otherwise it returns a
    // fresh stub built on every call.
    @NonNull
    public IStorageSDKDeviceManager getDeviceManager() {
        final IStorageSDKDeviceManager result = loadDeviceManager();
        // Stub methods with return values answer at once with serviceError because they cannot
        // wait for a binding. Void methods are routed through runOrQueue and call
        // INSTANCE.loadDeviceManager when they execute, so a caller that kept this stub still
        // reaches the real manager after the service binds.
        return result == null ? new IStorageSDKDeviceManager.Stub() {
            @Override
            @NonNull
            public StorageSDKDeviceCommandResult custom_command(@NonNull String device_name, @NonNull StorageSDKDeviceCommand command) throws RemoteException {
                return new StorageSDKDeviceCommandResult(StorageSDKError.serviceError(), null);
            }

            @Override
            @NonNull
            public StorageSDKDevicesResult info(@Nullable String device_name) throws RemoteException {
                return StorageSDKDevicesResult.fromError(StorageSDKError.serviceError());
            }

            @Override
            @NonNull
            public StorageSDKDevicesResult list(int listType) throws RemoteException {
                return StorageSDKDevicesResult.fromError(StorageSDKError.serviceError());
            }

            @Override
            public void close_device(@NonNull final String device_name) throws RemoteException {
                // canExecute loads the deviceManager for the current connection, so a command runs
                // directly once the service is bound.
                // The queue drain calls execute anyway, and execute loads the manager itself.
                runOrQueue(new StorageSDKServiceCommandStorage() {
                    @Override
                    public boolean canExecute() {
                        return (StorageSDKServiceConnector.this.service.get() != null) && (StorageSDKServiceConnector.this.loadDeviceManager() != null);
                    }

                    @Override
                    public void execute() {
                        try {
                            IStorageSDKDeviceManager deviceManager = INSTANCE.loadDeviceManager();
                            if (deviceManager != null) {
                                deviceManager.close_device(device_name);
                            }
                        } catch (RemoteException e) {
                            // ignored
                        }
                    }
                });
            }

            @Override
            public void open_device(@NonNull final String device_name, @NonNull final ParcelFileDescriptor descriptor) throws RemoteException {
                runOrQueue(new StorageSDKServiceCommandStorage() {
                    @Override
                    public boolean canExecute() {
                        return (StorageSDKServiceConnector.this.service.get() != null) && (StorageSDKServiceConnector.this.loadDeviceManager() != null);
                    }

                    @Override
                    public void execute() {
                        try {
                            IStorageSDKDeviceManager deviceManager = INSTANCE.loadDeviceManager();
                            if (deviceManager != null) {
                                deviceManager.open_device(device_name, descriptor);
                            }
                        } catch (RemoteException e) {
                            // ignored
                        }
                    }
                });
            }

            @Override
            public void open_usb(@NonNull final UsbDevice usbDevice) throws RemoteException {
                runOrQueue(new StorageSDKServiceCommandStorage() {
                    @Override
                    public boolean canExecute() {
                        return (StorageSDKServiceConnector.this.service.get() != null) && (StorageSDKServiceConnector.this.loadDeviceManager() != null);
                    }

                    @Override
                    public void execute() {
                        try {
                            IStorageSDKDeviceManager deviceManager = INSTANCE.loadDeviceManager();
                            if (deviceManager != null) {
                                deviceManager.open_usb(usbDevice);
                            }
                        } catch (RemoteException e) {
                            // ignored
                        }
                    }
                });
            }

            @Override
            public void close_usb(@NonNull final UsbDevice usbDevice) throws RemoteException {
                runOrQueue(new StorageSDKServiceCommandStorage() {
                    @Override
                    public boolean canExecute() {
                        return (StorageSDKServiceConnector.this.service.get() != null) && (StorageSDKServiceConnector.this.loadDeviceManager() != null);
                    }

                    @Override
                    public void execute() {
                        try {
                            IStorageSDKDeviceManager deviceManager = INSTANCE.loadDeviceManager();
                            if (deviceManager != null) {
                                deviceManager.close_usb(usbDevice);
                            }
                        } catch (RemoteException e) {
                            // ignored
                        }
                    }
                });
            }

            @Override
            public void register_event_listener(@NonNull final IStorageSDKDeviceStatus status) throws RemoteException {
                runOrQueue(new StorageSDKServiceCommandStorage() {
                    @Override
                    public boolean canExecute() {
                        return (StorageSDKServiceConnector.this.service.get() != null) && (StorageSDKServiceConnector.this.loadDeviceManager() != null);
                    }

                    @Override
                    public void execute() {
                        try {
                            IStorageSDKDeviceManager deviceManager = INSTANCE.loadDeviceManager();
                            if (deviceManager != null) {
                                deviceManager.register_event_listener(status);
                            }
                        } catch (RemoteException e) {
                            // ignored
                        }
                    }
                });
            }

            @Override
            public void scan_usb(@NonNull final UsbDevice usbDevice) throws RemoteException {
                runOrQueue(new StorageSDKServiceCommandStorage() {
                    @Override
                    public boolean canExecute() {
                        return (StorageSDKServiceConnector.this.service.get() != null) && (StorageSDKServiceConnector.this.loadDeviceManager() != null);
                    }

                    @Override
                    public void execute() {
                        try {
                            IStorageSDKDeviceManager deviceManager = INSTANCE.loadDeviceManager();
                            if (deviceManager != null) {
                                deviceManager.scan_usb(usbDevice);
                            }
                        } catch (RemoteException e) {
                            // ignored
                        }
                    }
                });
            }

            @Override
            public void unregister_event_listener(@NonNull final IStorageSDKDeviceStatus status) throws RemoteException {
                runOrQueue(new StorageSDKServiceCommandStorage() {
                    @Override
                    public boolean canExecute() {
                        return (StorageSDKServiceConnector.this.service.get() != null) && (StorageSDKServiceConnector.this.loadDeviceManager() != null);
                    }

                    @Override
                    public void execute() {
                        try {
                            IStorageSDKDeviceManager deviceManager = INSTANCE.loadDeviceManager();
                            if (deviceManager != null) {
                                deviceManager.unregister_event_listener(status);
                            }
                        } catch (RemoteException e) {
                            // ignored
                        }
                    }
                });
            }
        } : result;
    }

    // Unlike the other getters, this returns no stub: the result is null while unbound or when the
    // fetch failed, so callers must check it.
    @Nullable
    public IStorageSDKFileManager getFileManager() {
        IStorageSDKService service = this.service.get();
        if (service != null && fileManager.get() == null) {
            try {
                fileManager.set(service.getFileManager());
            } catch (RemoteException e) {
                // ignored
            }
        }
        return fileManager.get();
    }

    @NonNull
    public IStorageSDKMediaManager getMediaManager() {
        IStorageSDKService service = this.service.get();
        if (service != null && mediaManager.get() == null) {
            try {
                mediaManager.set(service.getMediaManager());
            } catch (RemoteException e) {
                // ignored
            }
        }
        final IStorageSDKMediaManager result = mediaManager.get();
        // Media stub calls are not queued: media_server_start and media_server_stop do nothing and
        // have no effect after a later binding, and media_server_path returns null.
        return result == null ? new IStorageSDKMediaManager.Stub() {
            @Override
            @Nullable
            public String media_server_path() throws RemoteException {
                return null;
            }

            @Override
            public void media_server_start() throws RemoteException {
            }

            @Override
            public void media_server_stop() throws RemoteException {
            }
        } : result;
    }

    @NonNull
    public IStorageSDKVolumeManager getVolumeManager() {
        final IStorageSDKVolumeManager result = loadVolumeManager();
        // Queries and operations with results return serviceError immediately. The two name
        // setters are run or queued, so names set before binding are applied once the service
        // connects.
        return result == null ? new IStorageSDKVolumeManager.Stub() {
            @Override
            @NonNull
            public StorageSDKDeviceCommandResult custom_command(@NonNull String volume_name, @NonNull StorageSDKDeviceCommand command) throws RemoteException {
                return new StorageSDKDeviceCommandResult(StorageSDKError.serviceError(), null);
            }

            @Override
            @NonNull
            public StorageSDKError volume_attach(@NonNull String volume_name, int attachType) throws RemoteException {
                return StorageSDKError.serviceError();
            }

            @Override
            @NonNull
            public StorageSDKError volume_detach(@NonNull String volume_name) throws RemoteException {
                return StorageSDKError.serviceError();
            }

            @Override
            @NonNull
            public StorageSDKVolumesResult volume_info(@Nullable String volume_name) throws RemoteException {
                return StorageSDKVolumesResult.fromError(StorageSDKError.serviceError());
            }

            @Override
            @NonNull
            public StorageSDKVolumesResult volume_list(boolean include_file_systems) throws RemoteException {
                return StorageSDKVolumesResult.fromError(StorageSDKError.serviceError());
            }

            @Override
            @NonNull
            public StorageSDKError volume_reattach(@NonNull String volume_name, int reattachType) throws RemoteException {
                return StorageSDKError.serviceError();
            }

            @Override
            public void set_default_volume_name(@NonNull final String newName) throws RemoteException {
                runOrQueue(new StorageSDKServiceCommandStorage() {
                    @Override
                    public boolean canExecute() {
                        return (StorageSDKServiceConnector.this.service.get() != null) && (StorageSDKServiceConnector.this.loadVolumeManager() != null);
                    }

                    @Override
                    public void execute() {
                        try {
                            IStorageSDKVolumeManager volumeManager = INSTANCE.loadVolumeManager();
                            if (volumeManager != null) {
                                volumeManager.set_default_volume_name(newName);
                            }
                        } catch (RemoteException e) {
                            // ignore
                        }
                    }
                });
            }

            @Override
            public void set_prefix_volume_name(@NonNull final String newName) throws RemoteException {
                runOrQueue(new StorageSDKServiceCommandStorage() {
                    @Override
                    public boolean canExecute() {
                        return (StorageSDKServiceConnector.this.service.get() != null) && (StorageSDKServiceConnector.this.loadVolumeManager() != null);
                    }

                    @Override
                    public void execute() {
                        try {
                            IStorageSDKVolumeManager volumeManager = INSTANCE.loadVolumeManager();
                            if (volumeManager != null) {
                                volumeManager.set_prefix_volume_name(newName);
                            }
                        } catch (RemoteException e) {
                            // ignore
                        }
                    }
                });
            }

            @Override
            @NonNull
            public StorageSDKError volume_flush(@NonNull String volume_name) throws RemoteException {
                return StorageSDKError.serviceError();
            }

            @Override
            @NonNull
            public StorageSDKError volume_rename(@NonNull String volume_name, @NonNull String new_volume_name) throws RemoteException {
                return StorageSDKError.serviceError();
            }
        } : result;
    }

    @Nullable
    private IStorageSDKDeviceManager loadDeviceManager() {
        IStorageSDKService service = this.service.get();
        if (service != null && deviceManager.get() == null) {
            try {
                IStorageSDKDeviceManager manager = service.getDeviceManager();
                deviceManager.set(manager);
            } catch (RemoteException e) {
                // ignored
            }
        }
        return deviceManager.get();
    }

    @Nullable
    private IStorageSDKVolumeManager loadVolumeManager() {
        IStorageSDKService service = this.service.get();
        if (service != null && volumeManager.get() == null) {
            try {
                IStorageSDKVolumeManager manager = service.getVolumeManager();
                volumeManager.set(manager);
            } catch (RemoteException e) {
                // ignored
            }
        }
        return volumeManager.get();
    }

    // A runnable command executes on the caller's thread, so the remote call blocks that thread. A
    // null command is ignored. Otherwise the command is offered to the unbounded queue, which
    // always accepts it. Queued commands run only when onServiceConnected drains the queue, so one
    // queued while the service is bound but the manager fetch failed waits for the next
    // connection.
    private void runOrQueue(@Nullable final StorageSDKServiceCommandStorage command) {
        if (command != null) {
            if (command.canExecute()) {
                command.execute();
            } else {
                commandQueue.offer(command);
            }
        }
    }

    @NonNull
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("--- tag", "service connected");
            // asInterface yields null for a null binder, and the null check below then skips the
            // drain.
            StorageSDKServiceConnector.this.service.set(IStorageSDKService.Stub.asInterface(service));
            if (StorageSDKServiceConnector.this.service.get() != null) {
                Log.e("--- tag", "async process queue(" + String.valueOf(commandQueue.size()) + ") begin");
                // Draining runs on a background AsyncTask so remote calls stay off the main
                // thread. execute is called without canExecute because each command re-loads its
                // manager and skips itself when it is unavailable.
                AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(@NonNull Void... params) {
                        while (true) {
                            // poll does not block; the loop ends the first time the queue is
                            // empty, and commands offered before that point are also run.
                            final StorageSDKServiceCommandStorage command = commandQueue.poll();
                            if (command == null) {
                                return null;
                            } else {
                                command.execute();
                            }
                        }
                    }
                };
                task.execute();
                // Logged right after the task is started, before the background drain has
                // finished.
                Log.e("--- tag", "process queue end");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the managers together with the service forces the loaders to fetch new
            // manager binders on the next connection. Pending queued commands stay in the queue
            // until that connection drains them.
            StorageSDKServiceConnector.this.service.set(null);
            StorageSDKServiceConnector.this.deviceManager.set(null);
            StorageSDKServiceConnector.this.volumeManager.set(null);
            StorageSDKServiceConnector.this.mediaManager.set(null);
            StorageSDKServiceConnector.this.fileManager.set(null);
        }
    };


    // canExecute decides whether runOrQueue runs a command immediately. execute must cope with an
    // unavailable service or manager, because the drain thread calls it without checking
    // canExecute.
    public interface StorageSDKServiceCommandStorage {
        boolean canExecute();

        void execute();
    }
}
