package com.galmefen.storage_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import com.galmefen.storage_sdk.device.DeviceEvent;
import com.galmefen.storage_sdk.device.UsbFilterCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Main class that handle all interoperation between Android and custom devices
 */
public final class DeviceManager {
    /**
     * Interface for callback that will be used then looking for device > {@link StorageSDKDeviceListResult#onList(StorageSDKError, StorageSDKDevice[])}
     */
    public interface StorageSDKDeviceListResult {
        /**
         * Fire this callback then looking when list all device.
         * @param status If error as some errors
         * @param devices Array of devices if error not present
         */
        void onList(StorageSDKError status, StorageSDKDevice [] devices);
    }

    /**
     * Interface for callback that will be used then received info about special device >  {@link StorageSDKDeviceInfoResult#onInfo(StorageSDKError, StorageSDKDevice)}
     */
    public interface StorageSDKDeviceInfoResult {
        /**
         * Fire this callback then device found.
         * @param status If error as some errors
         * @param device Device if error not present
         */
        void onInfo(StorageSDKError status, StorageSDKDevice device);
    }

    // Opens the device file read-write, falling back to read-only; null if neither is possible
    public static ParcelFileDescriptor openDeviceFile(String uevent) {
        // Stays null when neither mode can be opened; callers treat null as a permission failure.
        ParcelFileDescriptor descriptor = null;
        try {
            descriptor = ParcelFileDescriptor.open(new File(uevent), ParcelFileDescriptor.MODE_READ_WRITE);
        } catch (FileNotFoundException e) {
            // Read-only is only tried after read-write fails, so a writable device is always
            // opened read-write.
            try {
                descriptor = ParcelFileDescriptor.open(new File(uevent), ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (FileNotFoundException ignored) {/*no access*/}
        }
        return descriptor;
    }

    /**
     * Builds a one-element error list for an event; with a null device, the placeholder device is
     * named "Unknown".
     */
    public static ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, UsbDevice>>> createErrorResult(UsbDevice usb, StorageSDKError error) {
        ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, UsbDevice>>> onError = new ArrayList<>(1);
        onError.add(new Pair<>(error, new Pair<>(StorageSDKDevice.deviceFromImagePath(usb == null ? "Unknown" : usb.getDeviceName()), usb)));
        return onError;
    }

    /**
     * The UsbDevice half of the pair is always null here, because the device is known only by its
     * path.
     */
    public static ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, UsbDevice>>> createErrorResult(String uevent, StorageSDKError error) {
        ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, UsbDevice>>> onError = new ArrayList<>(1);
        onError.add(new Pair<>(error, new Pair<>(StorageSDKDevice.deviceFromImagePath(uevent), null)));
        return onError;
    }

    /**
     * A null callback is allowed and the status is then dropped.
     */
    public static void notifyStatus(StorageSDKOperationStatus callback, StorageSDKError status) {
        if (callback != null) {
            callback.onResult(status);
        }
    }

    /**
     * Unregister the USB receiver from the context registered by {@link #initialize(Context, Intent, DeviceEvent)}
     * @param context Context that was registered when initialization. If null, whichever context is registered is released.
     */
    public static void cleaning(Context context) {
        // Same lock as initialize, so a release can't interleave with a new registration.
        synchronized (registeredContext) {
            Context registered = registeredContext.get();
            // With a non-null context, only the exact registered instance is released; any other
            // context leaves the receiver in place.
            if (registered != null && (context == null || context == registered)) {
                Log.d("Device Manager", "receiver unRegistered " + context);
                registered.unregisterReceiver(usbReceiver);
                // Cleared after unregistering, so a second call does nothing instead of
                // unregistering twice.
                registeredContext.set(null);
            }
        }
    }

    /**
     * Create custom command to send to driver on device
     * @param device Device for sending command
     * @param command Command that have commands and additional data of command custom format. Driver code handle this format.
     * @param callback Callback that will be used to notify about result of execution command.
     */
    public static void custom_command(final StorageSDKDevice device,
                                      final StorageSDKDeviceCommand command,
                                      final StorageSDKOperationStatus callback) {
        // The service call runs off the calling thread, so the callback fires on a pool thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                try {
                    final StorageSDKDeviceCommandResult result = StorageSDKServiceConnector.INSTANCE.getDeviceManager().custom_command(device.getDevicePath(), command);
                    // Result data is copied back into the command's own buffer, so the caller
                    // reads the reply from the same command object.
                    if (result.getAdditionalData() != null && command.getAdditionalDataRaw() != null) {
                        // Copy length is the smallest of both array lengths and the declared size,
                        // so neither array is overrun; e.g. lengths 16 and 8 with size 12 copy 8
                        // bytes.
                        int size = Math.min(
                                Math.min(command.getAdditionalDataRaw().length, result.getAdditionalData().length),
                                (int)command.getAdditionalDataSize()
                        );
                        for (int i = 0; i < size; ++i) {
                            command.getAdditionalDataRaw()[i] = result.getAdditionalData()[i];
                        }
                    }
                    notifyStatus(callback, result.getStatus());
                } catch (RemoteException ignored) {
                    // A lost service connection is reported to the callback as a service error,
                    // not thrown.
                    notifyStatus(callback, StorageSDKError.serviceError());
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Holds the context whose receiver is registered, or null; it doubles as the lock object for
     * register and unregister.
     */
    public static final AtomicReference<Context> registeredContext = new AtomicReference<>(null);

    /**
     * A null device is passed through to scan_usb as is; initialize uses null when no attach
     * intent is given.
     */
    public static void devices_scan(final UsbDevice device) {
        // The pre-event is sent on the calling thread, before the background scan starts.
        InternalDeviceManager.INSTANCE.sendPreEvent();
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                try {
                    StorageSDKServiceConnector.INSTANCE.getDeviceManager().scan_usb(device);
                } catch (RemoteException ignored) {
                    // On a service failure, listeners still get an event carrying only the error
                    // entry.
                    InternalDeviceManager.INSTANCE.sendEvent(new ArrayList<>(0), new ArrayList<>(0), createErrorResult(device, StorageSDKError.serviceError()));
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Configure manager when service will be inited successfully
     * @param mContext Context of program.
     * @param intent Intent that may carry ACTION_USB_DEVICE_ATTACHED
     * @param defaultListener Listener, that will be used by default. To use this function see {@link DeviceEvent}. U can use <i>null</i> if u want manually configure listeners using {@link #listener_register(DeviceEvent)} and {@link #listener_unregister(DeviceEvent)}
     */
    public static void initialize(Context mContext, final Intent intent, final DeviceEvent defaultListener) {
        // Releases any earlier receiver first, so initializing twice doesn't leave two
        // registrations.
        cleaning(null); //clean old registered context if exist

        synchronized (registeredContext) {
            // Old listeners are dropped, so only the default listener, if given, survives a
            // re-initialize.
            listeners_clean();

            if (defaultListener != null) {
                InternalDeviceManager.INSTANCE.registerListener(defaultListener, volumeMounter);
            }

            StorageSDKServiceConnector.INSTANCE.initialize(mContext, null);
            try{
                IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
                filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
                Log.d("Device Manager", "receiver registered " + mContext);

                // registeredContext is set only after registration succeeds; an
                // IllegalArgumentException leaves it unchanged.
                mContext.registerReceiver(usbReceiver, filter);
                registeredContext.set(mContext);
            } catch (IllegalArgumentException ignored) {}

            // A device from a launching attach intent is scanned directly, because its broadcast
            // may already have been delivered before the receiver existed.
            if (intent != null && UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
                devices_scan((UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE));
            } else {
                devices_scan(null);
            }
        }
    }

    /**
     * Register new {@link DeviceEvent}
     * @param listener Listener that will receive device events.
     */
    public static void listener_register(final DeviceEvent listener) {
        InternalDeviceManager.INSTANCE.registerListener(listener, volumeMounter);
    }

    /**
     * Remove {@link DeviceEvent} from listeners.
     * @param listener Listener that will be searching between listeners and will be deleted then execution this function.
     */
    public static void listener_unregister(final DeviceEvent listener) {
        InternalDeviceManager.INSTANCE.unRegisterListener(listener);
    }

    /**
     * Clean all listeners from list that will receive {@link DeviceEvent}
     */
    public static void listeners_clean() {
        InternalDeviceManager.INSTANCE.cleanListeners();
    }

    public static void auto_attach_set(StorageSDKVolume.FILESYSTEM_ATTACH_TYPE type) {
        InternalDeviceManager.INSTANCE.setAutoAttach(type);
    }

    public static void usb_close(final UsbDevice device) {
        InternalDeviceManager.INSTANCE.sendPreEvent();
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                try {
                    StorageSDKServiceConnector.INSTANCE.getDeviceManager().close_usb(device);
                } catch (RemoteException ignored) {
                    InternalDeviceManager.INSTANCE.sendEvent(new ArrayList<>(0), new ArrayList<>(0), createErrorResult(device, StorageSDKError.serviceError()));
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Register callback that will be used to filter device that can be used by application AKA usb storage.
     * @param callback Callback that returned on every device. Mean that u can select suitable and unsuitable device for application.
     */
    public static void usb_filter_register(UsbFilterCallback callback) {
        InternalDeviceManager.INSTANCE.registerUsbFilterCallback(callback);
    }

    public static void usb_open(final UsbDevice device) {
        InternalDeviceManager.INSTANCE.sendPreEvent();
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                try {
                    // Devices rejected by the registered filter are never opened; listeners get a
                    // not-supported error instead.
                    if (InternalDeviceManager.INSTANCE.checkFilter(device)) {
                        StorageSDKServiceConnector.INSTANCE.getDeviceManager().open_usb(device);
                    } else {
                        InternalDeviceManager.INSTANCE.sendEvent(new ArrayList<>(0), new ArrayList<>(0), createErrorResult(device, StorageSDKError.deviceNotSupport()));
                    }

                } catch (RemoteException ignored) {
                    InternalDeviceManager.INSTANCE.sendEvent(new ArrayList<>(0), new ArrayList<>(0), createErrorResult(device, StorageSDKError.serviceError()));
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Open a device by its file path. If the file can't be opened, a no-permission error event is sent.
     * @param uevent Device file that should be opened
     */
    public static void device_open(final String uevent) {
        // The file is opened in this process and the descriptor is handed to the service, so the
        // service needs no access of its own to the path.
        final ParcelFileDescriptor descriptor = openDeviceFile(uevent);
        // On failure the error event is sent synchronously and no background task starts.
        if (descriptor == null) {
            InternalDeviceManager.INSTANCE.sendEvent(new ArrayList<>(0), new ArrayList<>(0), createErrorResult(uevent, StorageSDKError.noPermissionError()));
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                try {
                    StorageSDKServiceConnector.INSTANCE.getDeviceManager().open_device(uevent, descriptor);
                } catch (RemoteException ignored) {
                    InternalDeviceManager.INSTANCE.sendEvent(new ArrayList<>(0), new ArrayList<>(0), createErrorResult(uevent, StorageSDKError.serviceError()));
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Close device that opened using {@link #device_open(String)}, manually if it needed
     * @param uevent Device path that should be closed
     */
    public static void device_close(final String uevent) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                try {
                    StorageSDKServiceConnector.INSTANCE.getDeviceManager().close_device(uevent);
                } catch (RemoteException ignored) {
                    InternalDeviceManager.INSTANCE.sendEvent(new ArrayList<>(0), new ArrayList<>(0), createErrorResult(uevent, StorageSDKError.serviceError()));
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Get results for all devices. Doesn't matter if they was opened or not
     * @param type Type of search devices
     * @param callback Callback that will be used then result down.
     */
    public static void device_list(final StorageSDKDevice.DEVICE_TYPE type, final StorageSDKDeviceListResult callback) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                try {
                    final StorageSDKDevicesResult result = StorageSDKServiceConnector.INSTANCE.getDeviceManager().list(StorageSDKDevice.DEVICE_TYPE.toInt(type));
                    // The callback is called without a null check, so callback must be non-null.
                    callback.onList(result.getStatus(), result.getDevices());
                } catch (RemoteException ignored) {
                    callback.onList(StorageSDKError.serviceError(), null);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * This function contained special device by path and returned there device. Use this function if u want to get info about particular device.
     * @param uevent Path of special device
     * @param callback Device info that found using path
     */
    public static void device_info(final String uevent, final StorageSDKDeviceInfoResult callback) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                try {
                    final StorageSDKDevicesResult result = StorageSDKServiceConnector.INSTANCE.getDeviceManager().info(uevent);
                    // Only the first device is reported; a null array gives a null device with the
                    // service's status.
                    callback.onInfo(result.getStatus(), (result.getDevices() != null) ? result.getDevices()[0] : null);
                } catch (RemoteException ignored) {
                    callback.onInfo(StorageSDKError.serviceError(), null);
                }

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Attaches each visible volume of known type with the requested mode; FS_DETACH does nothing
     * here.
     */
    public static final InternalDeviceManager.Mounter volumeMounter = new InternalDeviceManager.Mounter() {
        @Override
        public void mount(StorageSDKVolume.FILESYSTEM_ATTACH_TYPE mountingType, ArrayList<StorageSDKDevice> onMount) {
            if (StorageSDKVolume.FILESYSTEM_ATTACH_TYPE.FS_DETACH != mountingType) {
                for (StorageSDKDevice device : onMount) {
                    StorageSDKDeviceLogicalUnit[] lus = device.getLogicalUnitsRef();
                    if (lus != null) {
                        for (StorageSDKDeviceLogicalUnit unit : lus) {
                            StorageSDKVolume[] volumes = unit.getVolumesRef();
                            if (volumes != null) {
                                for (int i = 0; i < volumes.length; ++i) {
                                    // Hidden volumes and volumes of unknown type are skipped.
                                    if (volumes[i] != null && volumes[i].getState() != StorageSDKVolume.FILESYSTEM_STATE.FS_STATE_HIDDEN && volumes[i].getType() != StorageSDKVolume.FILESYSTEM_TYPE.FS_UNKNOWN) {
                                        try {
                                            StorageSDKServiceConnector.INSTANCE.getVolumeManager().volume_attach(volumes[i].getName(), StorageSDKVolume.FILESYSTEM_ATTACH_TYPE.toInt(mountingType));
                                            // The array entry is replaced only after a successful
                                            // attach, so a failed attach keeps the old volume.
                                            volumes[i] = new StorageSDKVolume(mountingType, volumes[i]);
                                        } catch (RemoteException ignored) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    public static final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // Broadcasts without an action or device are ignored.
            if (action == null || usbDevice == null) {
                return;
            }

            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                usb_open(usbDevice);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                usb_close(usbDevice);
            }
        }
    };

}
