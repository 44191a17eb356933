/*
 * Keeps one process-wide registry of opened storage devices and funnels every open and close
 * request through a single queue. Public entry points wrap a request as a QueueItem, offer it to
 * the queue and call processQueue. processQueue drains the queue, calls the native open or close
 * for each item, records live handles in the devices map, and posts one combined status of opened,
 * closed and error lists through StorageSDKService.sendStatus. The processing flag keeps a nested
 * call from starting a second drain. scan compares attached USB devices with the map and turns the
 * difference into close and open requests.
 */
package com.galmefen.storage_sdk;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;
import android.util.Pair;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StorageDeviceHolder {

  /**
   * A request whose kind is set by which fields are non-null: close path, file device, USB device,
   * or USB device plus error. processQueue tests isClose, isOpenFile, isOpenUSB and isError in
   * that order, so the first match decides how an item is handled.
   */
  public static class QueueItem {

    public static class FileDev {
      public final String               deviceName;
      public final ParcelFileDescriptor fileDescriptor;

      public FileDev(String device_name, ParcelFileDescriptor device) {
        deviceName     = device_name;
        fileDescriptor = device;
      }

      public String getDevice_name() {
        return deviceName;
      }

      public ParcelFileDescriptor getFile_device() {
        return fileDescriptor;
      }
    }

    public static class USBDev {
      public final UsbDevice  device;
      public final UsbManager manager;

      public USBDev(UsbDevice device, UsbManager manager) {
        this.device  = device;
        this.manager = manager;
      }

      public UsbDevice getDevice() {
        return device;
      }

      public UsbManager getManager() {
        return manager;
      }
    }

    public final USBDev    usbDev;
    public final FileDev   fileDev;
    public final String    closeDevicePath;
    public final StorageSDKError error;

    public QueueItem(USBDev usb, FileDev filedev, String close_device, StorageSDKError error) {
      usbDev          = usb;
      fileDev         = filedev;
      closeDevicePath = close_device;
      this.error      = error;
    }

    public String close_device() {
      return closeDevicePath;
    }

    public FileDev file_dev() {
      return fileDev;
    }

    public static QueueItem getItem(UsbDevice device, UsbManager manager) {
      return new QueueItem(new USBDev(device, manager), null, null, null);
    }

    public static QueueItem getItem(String device) {
      return new QueueItem(null, null, device, null);
    }

    public static QueueItem getItem(String deviceName, ParcelFileDescriptor device) {
      return new QueueItem(null, new FileDev(deviceName, device), null, null);
    }

    /**
     * Builds an error item: manager stays null and error is non-null, so isOpenUSB is false and
     * processQueue puts it on the error list instead of opening it.
     */
    public static QueueItem getItem(UsbDevice device, StorageSDKError error) {
      return new QueueItem(new USBDev(device, null), null, null, error);
    }

    /**
     * Follows a fixed precedence: USB device name, then file-device name, then close path; an item
     * with none of them yields null.
     */
    public String getDeviceName() {
      if(null != usbDev) {
        return usbDev.getDevice().getDeviceName();
      } else if(null != fileDev) {
        return fileDev.getDevice_name();
      } else if(null != closeDevicePath) {
        return closeDevicePath;
      } else {
        return null;
      }
    }

    /**
     * Dereferences usbDev, so it suits error items, which getItem(UsbDevice, StorageSDKError)
     * builds with a USBDev.
     */
    public StorageSDKDeviceManagerErrorStatus getStatusError() {
      return new StorageSDKDeviceManagerErrorStatus(null, error, usbDev.getDevice());
    }

    public StorageDeviceHolder.QueueItem.USBDev usb_dev() {
      return usbDev;
    }

    public boolean isClose() {
      return null != closeDevicePath;
    }

    public boolean isError() {
      return null != error;
    }

    public boolean isOpenFile() {
      return null != fileDev;
    }

    public boolean isOpenUSB() {
      return null != usbDev && null == error;
    }
  }

  /**
   * Handle kept per open device: USB entries hold the device and its connection, file entries only
   * the descriptor.
   */
  public static class InternalDevice {
    public final UsbDevice           device;
    public final UsbDeviceConnection connection;
    public final ParcelFileDescriptor fileDescriptor;

    public InternalDevice(UsbDevice device, UsbDeviceConnection connection, ParcelFileDescriptor device_) {
      this.device     = device;
      this.connection = connection;
      fileDescriptor  = device_;
    }

    /**
     * Compares only the wrapped UsbDevice and also accepts a bare UsbDevice as argument; the
     * descriptor plays no part, and hashCode matches this by hashing the device (0 for null) plus
     * 7.
     */
    @Override
    public boolean equals(Object o) {
      if(o instanceof UsbDevice && null != device) {
        return device.equals(o);
      } else if(o instanceof StorageDeviceHolder.InternalDevice) {
        return ((StorageDeviceHolder.InternalDevice)o).device.equals(this.device);
      }
      return false;
    }

    @Override
    public int hashCode() {
      return (device != null ? device.hashCode() : 0) + 7;
    }

    /**
     * Releases what the entry owns: the connection for USB entries (device non-null) and the
     * descriptor for file entries; an IOException from closing the descriptor is dropped.
     */
    public void close() {
      if(null != device) {
        connection.close();
      }
      if(null != fileDescriptor) {
        try {
          fileDescriptor.close();
        } catch(IOException ignore) {
        }
      }
    }

    public static InternalDevice fromUsbDevice(UsbDevice device, UsbDeviceConnection connection) {
      return new InternalDevice(device, connection, null);
    }

    public static InternalDevice fromFileDevice(ParcelFileDescriptor device) {
      return new InternalDevice(null, null, device);
    }
  }

  public final static  StorageDeviceHolder INSTANCE   = new StorageDeviceHolder();
  /**
   * Open devices keyed by the name handed to device_open; processQueue adds and removes entries,
   * and scan reads them to find USB devices that have gone.
   */
  public final HashMap<String, StorageDeviceHolder.InternalDevice> devices    = new HashMap<>();
  /**
   * offer on this unbounded LinkedBlockingQueue fails only at its Integer.MAX_VALUE capacity, so
   * the enqueue guards below practically always pass.
   */
  public final BlockingQueue<QueueItem>    queue      = new LinkedBlockingQueue<>();
  /**
   * True while processQueue is draining; a call that finds it set returns at once and leaves its
   * item for the running loop.
   */
  public final AtomicBoolean               processing = new AtomicBoolean(false);

  public void close(String device_name, NativeOperations.IForeground status_post) {
    if(queue.offer(QueueItem.getItem(device_name))) {
      processQueue(status_post);
    }
  }

  public void open(UsbManager usbManager, UsbDevice device, NativeOperations.IForeground status_post) {
    int count     = device.getInterfaceCount();
    boolean check = false;
    for(int i = 0; i < count; i++) {
      UsbInterface iface = device.getInterface(i);
      // Bitwise OR keeps checking every interface; one matching interface is enough to set check.
      check = check | NativeOperations.device_check(iface.getInterfaceClass(), iface.getInterfaceSubclass(), iface.getInterfaceProtocol());
    }
    if(check) {
      // Without permission the request is not queued; the permission request is handed off and
      // this call returns before draining.
      if(!usbManager.hasPermission(device)) {
        StorageSDKService.requestPermission(usbManager, device);
        return;
      }
      if(!queue.offer(QueueItem.getItem(device, usbManager))) {
        return;
      }
    }
    // Also reached when no interface matches: nothing is queued, but pending items are still
    // drained and a status is posted, empty if the queue was empty.
    processQueue(status_post);
  }

  public void open(String deviceName, ParcelFileDescriptor device, NativeOperations.IForeground status_post) {
    if(queue.offer(QueueItem.getItem(deviceName, device))) {
      processQueue(status_post);
    }
  }

  /**
   * The error object here is StorageSDKError.noError(), which is non-null, so the item still goes
   * to the error list rather than to an open attempt.
   */
  public void open_not_found(UsbDevice device, NativeOperations.IForeground status_post) {
    if(queue.offer(QueueItem.getItem(device, StorageSDKError.noError()))) {
      processQueue(status_post);
    }
  }

  public void open_not_permissive(UsbDevice device, NativeOperations.IForeground status_post) {
    if(queue.offer(QueueItem.getItem(device, StorageSDKError.noPermissionError()))) {
      processQueue(status_post);
    }
  }

  /**
   * Queues the USB open directly, skipping the interface check and permission test done by open.
   */
  public void open_permissive(UsbManager usbManager, UsbDevice device, NativeOperations.IForeground status_post) {
    if(queue.offer(QueueItem.getItem(device, usbManager))) {
      processQueue(status_post);
    }
  }

  /**
   * Entries no longer attached are closed and newly attached ones opened; a non-null device is
   * added to both lists, so it is closed and then reopened.
   */
  public void scan(UsbManager usbManager, UsbDevice device, NativeOperations.IForeground status_post) {
    List<UsbDevice> new_devices   = new LinkedList<>();
    HashMap<String, UsbDevice> dev_list = usbManager.getDeviceList();
    if(null != dev_list && 0 != dev_list.size()) { new_devices.addAll(dev_list.values()); }
    List<UsbDevice>      local_devices = new LinkedList<>();
    List<UsbDevice>      close_devices = new LinkedList<>();
    if(0 != devices.size()) {
      for(InternalDevice device_item : devices.values()) {
        if(null != device_item.device) { local_devices.add(device_item.device); }
      }
      close_devices.addAll(local_devices);
    }
    // With the map holding A and B and attached devices B and C, close_devices ends as [A] and
    // new_devices as [C]; removeAll matches by UsbDevice.equals, and file entries never appear
    // since their device is null.
    close_devices.removeAll(new_devices);
    new_devices.removeAll(local_devices);
    if(null != device) {
      close_devices.add(device);
      new_devices.add(device);
    }
    // Nothing changed: post an empty status directly, since no queued request would trigger one.
    if(0 == close_devices.size() && 0 == new_devices.size()) {
      StorageSDKService.sendStatus(new StorageSDKDeviceManagerStatus(new StorageSDKDevice[0], new StorageSDKDevice[0], new StorageSDKDeviceManagerErrorStatus[0]));
    } else {
      for(UsbDevice device_item : close_devices) { close(device_item.getDeviceName(), status_post); }
      for(UsbDevice device_item : new_devices) { open(usbManager, device_item, status_post); }
    }
  }

  private void processQueue(NativeOperations.IForeground status_post) {
    if(!processing.get()) {
      QueueItem item;
      List<StorageSDKDevice> opened_devices = new LinkedList<>();
      List<StorageSDKDevice> closed_devices = new LinkedList<>();
      List<StorageSDKDeviceManagerErrorStatus> error_list = new LinkedList<>();
      processing.set(true);
      try {
      // Loops until poll finds the queue empty, so items offered meanwhile by nested calls are
      // handled in this same pass.
      while(null != (item = queue.poll())) {
        Pair<StorageSDKError, StorageSDKDevice> status_pair;
        if(item.isClose()) {
          status_pair = NativeOperations.device_close(item.close_device(), status_post);
          if(null != status_pair.second) {
            // The map was filled under the name given to device_open, so removal finds the entry
            // only when the returned devicePath equals that name; a found entry has its connection
            // or descriptor closed.
            InternalDevice device = devices.remove(status_pair.second.getDevicePath());
            if(null != device) {
              device.close();
            }
            closed_devices.add(status_pair.second);
          }
          // For close requests usbDev is null, so the error is reported without a UsbDevice.
          if(!status_pair.first.isNoError()) {
            error_list.add(new StorageSDKDeviceManagerErrorStatus(status_pair.second, status_pair.first, null));
          }
        } else if(item.isOpenFile()) {
          // Passes the raw fd number; the ParcelFileDescriptor is kept in the map on success or
          // closed on failure.
          status_pair = NativeOperations.device_open(item.file_dev().getDevice_name(), item.file_dev().getFile_device().getFd(), status_post);
          if(null != status_pair.second) {
            devices.put(item.getDeviceName(), InternalDevice.fromFileDevice(item.file_dev().getFile_device()));
            opened_devices.add(status_pair.second);
          } else {
            try {
              item.file_dev().getFile_device().close();
            } catch(IOException ignore) {
            }
          }
          if(!status_pair.first.isNoError()) {
            // File-open items have no usbDev, so an error reported here carries no UsbDevice,
            // as on close.
            error_list.add(new StorageSDKDeviceManagerErrorStatus(status_pair.second, status_pair.first, null));
          }
        } else if(item.isOpenUSB()) {
          QueueItem.USBDev usb_dev = item.usb_dev();
          UsbDevice device       = usb_dev.getDevice();
          UsbManager manager      = usb_dev.getManager();
          try {
            // Every USB open waits two seconds on this thread before openDevice, so draining three
            // USB items takes at least six seconds; an interrupt only prints the trace and the
            // open goes ahead.
            Thread.sleep(2000L);
          } catch(InterruptedException e) {
            e.printStackTrace();
          }
          UsbDeviceConnection connection = manager.openDevice(device);
          // A null connection is reported as a permission error and the item skipped: nothing is
          // stored and device_open is not called.
          if(null == connection) {
            error_list.add(new StorageSDKDeviceManagerErrorStatus(null, StorageSDKError.noPermissionError(), item.usb_dev().getDevice()));
            continue;
          }
          status_pair = NativeOperations.device_open(usb_dev.getDevice().getDeviceName(), connection.getFileDescriptor(), status_post);
          if(null != status_pair.second) {
            // On success the connection belongs to the map entry until a close request removes it;
            // on failure it is closed at once.
            devices.put(device.getDeviceName(), InternalDevice.fromUsbDevice(device, connection));
            opened_devices.add(status_pair.second);
          } else {
            connection.close();
          }
          // An error is reported whenever the native status is not noError, even if a device was
          // returned and stored.
          if(!status_pair.first.isNoError()) {
            error_list.add(new StorageSDKDeviceManagerErrorStatus(status_pair.second, status_pair.first, item.usb_dev().getDevice()));
          }
        } else if(item.isError()) {
          error_list.add(item.getStatusError());
        }
      }
      // One status per drain, even when every list is empty.
      StorageSDKService.sendStatus(new StorageSDKDeviceManagerStatus(opened_devices.toArray(new StorageSDKDevice[0]), closed_devices.toArray(new StorageSDKDevice[0]), error_list.toArray(new StorageSDKDeviceManagerErrorStatus[0])));
      } finally {
        // Cleared in finally so an exception from a native call or sendStatus cannot leave the
        // flag set and block every later drain.
        processing.set(false);
      }
    }
  }
}
