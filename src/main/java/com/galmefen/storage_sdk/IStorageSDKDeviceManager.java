/*
 * Defines the cross-process contract with the storage service, together with its Binder plumbing.
 * Callers obtain the interface from Stub.asInterface, which returns the Stub itself in the
 * service's process and a Proxy elsewhere. The Proxy writes each call's arguments into a Parcel
 * under a transaction code, and Stub.onTransact reads them back in the same order before calling
 * the implementation. Both sides must agree on the code numbering and on the 1/0 flag before each
 * nullable parcelable, so any change to argument order or codes must be made on both.
 */
package com.galmefen.storage_sdk;

import android.hardware.usb.UsbDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface for device operations: listing, opening and closing USB devices or images,
 * custom commands, and the listeners of device events.
 */
public interface IStorageSDKDeviceManager extends IInterface
{
	StorageSDKDevicesResult list(int listType) throws RemoteException;

	StorageSDKDevicesResult info(String device_name) throws RemoteException;

	void scan_usb(UsbDevice device) throws RemoteException;

	void open_usb(UsbDevice device) throws RemoteException;

	void close_usb(UsbDevice device) throws RemoteException;

	void open_device(String device_name, ParcelFileDescriptor descriptor) throws RemoteException;

	void close_device(String device_name) throws RemoteException;

	StorageSDKDeviceCommandResult custom_command(String device_name, StorageSDKDeviceCommand command) throws RemoteException;

	void register_event_listener(IStorageSDKDeviceStatus listener) throws RemoteException;

	void unregister_event_listener(IStorageSDKDeviceStatus listener) throws RemoteException;

	/**
	 * The server side: subclass it and implement the interface methods. The constructor registers
	 * this object under DESCRIPTOR, so same-process lookups find it.
	 */
	abstract class Stub extends Binder implements IStorageSDKDeviceManager
	{
		static final String DESCRIPTOR = "com.galmefen.storage_sdk.IStorageSDKDeviceManager";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null. A binder whose local interface is this type is returned
		 * directly, with no marshalling. Any other binder is wrapped in a new Proxy on every call.
		 */
		public static IStorageSDKDeviceManager asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface iinterface = binder.queryLocalInterface(DESCRIPTOR);
			if (iinterface != null && iinterface instanceof IStorageSDKDeviceManager) {
				return (IStorageSDKDeviceManager)iinterface;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * A flag of 1 followed by the parcelable, or 0 alone, encodes a nullable value.
		 */
		static void writeNullable(Parcel parcel, Parcelable value, int flags) {
			if (value != null) {
				parcel.writeInt(1);
				value.writeToParcel(parcel, flags);
			} else {
				parcel.writeInt(0);
			}
		}

		/**
		 * The mirror of writeNullable: a flag of 0 yields null without touching the creator; any
		 * other flag makes the creator read the value from the current position.
		 */
		static <T> T readNullable(Parcel parcel, Parcelable.Creator<T> creator) {
			return 0 != parcel.readInt() ? creator.createFromParcel(parcel) : null;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException
		{
			// Answers the descriptor query without requiring an interface token.
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// Codes outside this interface's consecutive block go to Binder's default handling.
			if (code < TRANSACTION_list || code > TRANSACTION_unregister_event_listener) {
				return super.onTransact(code, data, reply, flags);
			}
			// Throws SecurityException when the leading interface token is not DESCRIPTOR, before
			// any argument is read.
			data.enforceInterface(DESCRIPTOR);
			switch (code)
			{
				case TRANSACTION_list:
					StorageSDKDevicesResult _list = list(data.readInt());
					reply.writeNoException();
					// Calls with a result write the no-exception header and then the flagged
					// result, and return here. PARCELABLE_WRITE_RETURN_VALUE marks the value as a
					// return value being written.
					writeNullable(reply, _list, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_info:
					StorageSDKDevicesResult _info = info(data.readString());
					reply.writeNoException();
					writeNullable(reply, _info, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_scan_usb:
					// Argument reads must follow the Proxy's write order exactly. Void calls break
					// out of the switch and share the reply written below.
					scan_usb(readNullable(data, UsbDevice.CREATOR));
					break;
				case TRANSACTION_open_usb:
					open_usb(readNullable(data, UsbDevice.CREATOR));
					break;
				case TRANSACTION_close_usb:
					close_usb(readNullable(data, UsbDevice.CREATOR));
					break;
				case TRANSACTION_open_device:
					// The name is read first, matching the order in which Proxy.open_device writes
					// it.
					String _name = data.readString();
					open_device(_name, readNullable(data, ParcelFileDescriptor.CREATOR));
					break;
				case TRANSACTION_close_device:
					close_device(data.readString());
					break;
				case TRANSACTION_custom_command:
					String _device = data.readString();
					StorageSDKDeviceCommandResult _command = custom_command(_device, readNullable(data, StorageSDKDeviceCommand.CREATOR));
					reply.writeNoException();
					writeNullable(reply, _command, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_register_event_listener:
					// The listener arrives as a raw binder. Wrapping it with asInterface gives a
					// direct call for a same-process listener and a Proxy for a remote one; a null
					// binder becomes a null listener.
					register_event_listener(IStorageSDKDeviceStatus.Stub.asInterface(data.readStrongBinder()));
					break;
				case TRANSACTION_unregister_event_listener:
					unregister_event_listener(IStorageSDKDeviceStatus.Stub.asInterface(data.readStrongBinder()));
					break;
			}
			// Reached only by the void calls, after their break.
			reply.writeNoException();
			return true;
		}

		/**
		 * The client side for a remote binder. Each method builds a Parcel with start, appends
		 * arguments in the order onTransact reads them, and sends them through transact.
		 */
		public static class Proxy implements IStorageSDKDeviceManager
		{
			/**
			 * The binder every call is sent to, also returned by asBinder.
			 */
			public IBinder remoteBinder;

			public Proxy(IBinder binder) {
				remoteBinder = binder;
			}

			@Override
			public IBinder asBinder() {
				return remoteBinder;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			/**
			 * Sends one call whose arguments data already holds and hands back the reply, or null
			 * where the caller expects no result.
			 */
			private <T> T transact(int transaction, Parcel _data, Parcelable.Creator<T> result) throws RemoteException {
				// A fresh reply parcel per call. Flags of 0 make the call block until the service
				// answers.
				Parcel _reply = Parcel.obtain();
				try
				{
					remoteBinder.transact(transaction, _data, _reply, 0);
					// Rethrows any exception the service reported in the reply header, before a
					// result is read.
					_reply.readException();
					// A null creator skips reading. The void calls rely on this, since their reply
					// holds only the header.
					return result == null ? null : readNullable(_reply, result);
				}
				finally
				{
					// Both parcels go back to the pool on every path, so callers must not touch
					// _data after passing it here.
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Every request starts with the token that onTransact's enforceInterface checks.
			 */
			private Parcel start() {
				Parcel _data = Parcel.obtain();
				_data.writeInterfaceToken(DESCRIPTOR);
				return _data;
			}

			@Override
			public StorageSDKDevicesResult list(int listType) throws RemoteException {
				Parcel _data = start();
				_data.writeInt(listType);
				return transact(Stub.TRANSACTION_list, _data, StorageSDKDevicesResult.CREATOR);
			}

			@Override
			public StorageSDKDevicesResult info(String device_name) throws RemoteException {
				Parcel _data = start();
				_data.writeString(device_name);
				return transact(Stub.TRANSACTION_info, _data, StorageSDKDevicesResult.CREATOR);
			}

			@Override
			public void scan_usb(UsbDevice device) throws RemoteException {
				usb(Stub.TRANSACTION_scan_usb, device);
			}

			@Override
			public void open_usb(UsbDevice device) throws RemoteException {
				usb(Stub.TRANSACTION_open_usb, device);
			}

			@Override
			public void close_usb(UsbDevice device) throws RemoteException {
				usb(Stub.TRANSACTION_close_usb, device);
			}

			/**
			 * The three USB calls share one layout, a nullable UsbDevice written with no flags,
			 * and differ only in transaction code.
			 */
			private void usb(int transaction, UsbDevice device) throws RemoteException {
				Parcel _data = start();
				writeNullable(_data, device, 0);
				transact(transaction, _data, null);
			}

			@Override
			public void open_device(String device_name, ParcelFileDescriptor descriptor) throws RemoteException {
				Parcel _data = start();
				_data.writeString(device_name);
				writeNullable(_data, descriptor, 0);
				transact(Stub.TRANSACTION_open_device, _data, null);
			}

			@Override
			public void close_device(String device_name) throws RemoteException {
				Parcel _data = start();
				_data.writeString(device_name);
				transact(Stub.TRANSACTION_close_device, _data, null);
			}

			@Override
			public StorageSDKDeviceCommandResult custom_command(String device_name, StorageSDKDeviceCommand command) throws RemoteException {
				Parcel _data = start();
				_data.writeString(device_name);
				writeNullable(_data, command, 0);
				return transact(Stub.TRANSACTION_custom_command, _data, StorageSDKDeviceCommandResult.CREATOR);
			}

			@Override
			public void register_event_listener(IStorageSDKDeviceStatus listener) throws RemoteException {
				Parcel _data = start();
				// A null listener is sent as a null binder, which the Stub turns back into null.
				_data.writeStrongBinder(listener != null ? listener.asBinder() : null);
				transact(Stub.TRANSACTION_register_event_listener, _data, null);
			}

			@Override
			public void unregister_event_listener(IStorageSDKDeviceStatus listener) throws RemoteException {
				Parcel _data = start();
				_data.writeStrongBinder(listener != null ? listener.asBinder() : null);
				transact(Stub.TRANSACTION_unregister_event_listener, _data, null);
			}
		}

		/**
		 * Codes run consecutively from FIRST_CALL_TRANSACTION. The range check in onTransact
		 * assumes list is the first code and unregister_event_listener the last, so a new call
		 * must fall between them or the bounds must change.
		 */
		static final int TRANSACTION_list = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_info = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_scan_usb = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_open_usb = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_close_usb = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_open_device = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_close_device = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_custom_command = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_register_event_listener = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_unregister_event_listener = IBinder.FIRST_CALL_TRANSACTION + 9;
	}
}
