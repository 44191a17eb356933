/*
 * Keeps one process-wide registry of DeviceEvent listeners and connects it to the storage
 * service's device-status callback. Listeners are added and removed here. The first listener
 * registers deviceStatusListener with the service, and removing the last one unregisters it. When
 * the service reports a change, attached devices can first be handed to the current Mounter,
 * depending on autoAttachType. The attached, detached and error lists then reach every listener
 * through a StorageSDKMainThreadRunner. The listener list is guarded by its own monitor, and the
 * filter, mount type and mounter live in AtomicReferences so they can be swapped without that
 * lock.
 */
package com.galmefen.storage_sdk;

import android.hardware.usb.UsbDevice;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import com.galmefen.storage_sdk.device.DeviceEvent;
import com.galmefen.storage_sdk.device.UsbFilterCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class InternalDeviceManager {

    /**
     * Builds one runner whose onRun calls onPostProcess with the same three lists for every
     * listener, so all listeners share those list instances rather than copies.
     */
    public void sendEvent(final ArrayList<StorageSDKDevice>                                      devAttachedAL,
                           final ArrayList<StorageSDKDevice> devDetachedAL,
                           final ArrayList<Pair<StorageSDKError,
                           Pair<StorageSDKDevice, UsbDevice>>> errorsAL) {
        StorageSDKMainThreadRunner<DeviceEvent> sendRunner = new StorageSDKMainThreadRunner<DeviceEvent>() {
            @Override
            public void onRun(DeviceEvent data) {
                data.onPostProcess(devAttachedAL, devDetachedAL, errorsAL);
            }
        };

        // Iterating under the listeners monitor keeps register and unregister calls from changing
        // the LinkedList mid-loop, which would otherwise throw ConcurrentModificationException.
        synchronized (listeners) {
            for (DeviceEvent listener : listeners) {
                sendRunner.run(listener);
            }
        }
    }

    /**
     * Same dispatch pattern as sendEvent, but it only calls onPreProcess, with no device data.
     */
    public void sendPreEvent() {
        StorageSDKMainThreadRunner<DeviceEvent> preProcess = new StorageSDKMainThreadRunner<DeviceEvent>() {
            @Override
            public void onRun(DeviceEvent data) {
                data.onPreProcess();
            }
        };
        synchronized (listeners) {
            for (DeviceEvent listener : listeners) {
                preProcess.run(listener);
            }
        }
    }

    public interface Mounter
    {
        void mount(StorageSDKVolume.FILESYSTEM_ATTACH_TYPE attach_type, ArrayList<StorageSDKDevice> devices);
    }
    /**
     * Mutated only inside synchronized (listeners) blocks in this class; whether it is empty
     * decides when the service-side listener is registered or unregistered.
     */
    public final List<DeviceEvent> listeners = new LinkedList<>();

    public final AtomicReference<UsbFilterCallback> usbFilterCallback  = new AtomicReference<>(null);
    /**
     * Starts at FS_DETACH, which device_event treats as disabling auto-mount until setAutoAttach
     * picks another type.
     */
    public final AtomicReference<StorageSDKVolume.FILESYSTEM_ATTACH_TYPE> autoAttachType   = new AtomicReference<>(StorageSDKVolume.FILESYSTEM_ATTACH_TYPE.FS_DETACH);
    public final AtomicReference<Mounter>          mounter           = new AtomicReference<>(null);
    public final IStorageSDKDeviceStatus           deviceStatusListener =
            new IStorageSDKDeviceStatus.Stub() {

                // Returns without mounting or notifying when the service passes a null status.
                @Override
                public void device_event(StorageSDKDeviceManagerStatus status) {
                    if (status == null) {
                        return;
                    }

                    ArrayList<StorageSDKDevice> devAttachedAL = status.getAttachedAL();
                    // Mounting runs before sendEvent, so listeners get the attached list only
                    // after the mounter's mount call has returned; a null mounter skips mounting
                    // but still notifies.
                    if(StorageSDKVolume.FILESYSTEM_ATTACH_TYPE.FS_DETACH != autoAttachType.get())
                    {
                        Mounter mnt = mounter.get();
                        if(mnt != null)
                        {
                            mnt.mount(autoAttachType.get(), devAttachedAL);
                        }

                    }

                    ArrayList<StorageSDKDevice> devDetachedAL = status.getDetachedAL();
                    ArrayList<Pair<StorageSDKError,
                            Pair<StorageSDKDevice, UsbDevice>>> errorsAL =
                            status.getErrorsAL();
                    sendEvent(devAttachedAL, devDetachedAL, errorsAL);

                }
            };

    public static final InternalDeviceManager INSTANCE = new InternalDeviceManager();

    public void setAutoAttach(StorageSDKVolume.FILESYSTEM_ATTACH_TYPE fs_file_attach_type)
    {
        autoAttachType.set(fs_file_attach_type);
    }
    public void cleanListeners() {
        synchronized (listeners) {
            // Unregisters from the service only when some listener exists; a RemoteException is
            // swallowed and the local list is cleared anyway.
            if (!listeners.isEmpty()) {
                try {
                    Log.d("Device Manager", "unRegisterListener Service Listener");
                    StorageSDKServiceConnector.INSTANCE.getDeviceManager().unregister_event_listener(deviceStatusListener);
                } catch (RemoteException e) {
                }
                listeners.clear();
            }
        }
    }

    public void registerListener(DeviceEvent callback, Mounter mnt) {
        // The mounter is replaced on every call, even by a null argument or a callback that is
        // already registered, so the last caller's Mounter wins.
        mounter.set(mnt);
        synchronized (listeners) {
            // An empty list means the service listener is not yet registered; a failed remote call
            // is ignored, yet the callback is still added locally.
            if (listeners.isEmpty()) {
                try {
                    Log.d("Device Manager", "registerListener Service Listener");
                    StorageSDKServiceConnector.INSTANCE.getDeviceManager().register_event_listener(deviceStatusListener);
                } catch (RemoteException e) {
                }
            }

            // A callback that is already present is not added twice, so it never gets duplicate
            // events.
            if (!listeners.contains(callback)) {
                listeners.add(callback);
            }
        }
    }

    public void unRegisterListener(DeviceEvent callback) {
        synchronized (listeners) {
            listeners.remove(callback);
            // Unregisters from the service only once the last callback is gone; removing an absent
            // callback on an empty list still triggers the remote unregister.
            if (listeners.isEmpty()) {
                try {
                    Log.d("Device Manager", "unRegisterListener Service Listener");
                    StorageSDKServiceConnector.INSTANCE.getDeviceManager().unregister_event_listener(deviceStatusListener);
                } catch (RemoteException e) {
                }
            }
        }
    }

    public boolean checkFilter(UsbDevice device) {
        UsbFilterCallback usbFilter = usbFilterCallback.get();
        // With no filter set, every device is accepted; otherwise the filter's attachDevice answer
        // decides.
        return (null == usbFilter) || usbFilter.attachDevice(device);
    }

    public void registerUsbFilterCallback(UsbFilterCallback callback) {
        usbFilterCallback.set(callback);
    }
}
