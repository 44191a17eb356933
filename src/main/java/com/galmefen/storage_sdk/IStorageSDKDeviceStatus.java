/*
 * Carries device events from the service back to the app as one-way Binder calls. The app
 * implements Stub and registers it through IStorageSDKDeviceManager.register_event_listener. The
 * service then calls device_event on its Proxy, which sends the status without waiting for the
 * listener.
 */
package com.galmefen.storage_sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One-way listener through which the service reports device events (attached, detached, errors).
 */
public interface IStorageSDKDeviceStatus extends IInterface
{
	void device_event(StorageSDKDeviceManagerStatus status) throws RemoteException;

	abstract class Stub extends Binder implements IStorageSDKDeviceStatus
	{
		static final String DESCRIPTOR = "com.galmefen.storage_sdk.IStorageSDKDeviceStatus";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Uses the same lookup as the manager: null gives null, a local Stub is used directly, and
		 * anything else is wrapped in a Proxy.
		 */
		public static IStorageSDKDeviceStatus asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface iinterface = binder.queryLocalInterface(DESCRIPTOR);
			if (iinterface != null && iinterface instanceof IStorageSDKDeviceStatus) {
				return (IStorageSDKDeviceStatus)iinterface;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException
		{
			switch (code)
			{
				case INTERFACE_TRANSACTION:
				{
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_device_event:
				{
					data.enforceInterface(DESCRIPTOR);
					// Read with the same 1/0 flag the Proxy writes, so a null status reaches
					// device_event as null.
					StorageSDKDeviceManagerStatus _arg0 = 0 != data.readInt() ? StorageSDKDeviceManagerStatus.CREATOR.createFromParcel(data) : null;
					// No reply is written, because the sender makes a one-way call and passes no
					// reply parcel.
					device_event(_arg0);
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements IStorageSDKDeviceStatus
		{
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

			@Override
			public void device_event(StorageSDKDeviceManagerStatus status) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					if (status != null) {
						_data.writeInt(1);
						status.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					// FLAG_ONEWAY returns once the call is queued, so the sender neither blocks on
					// the listener nor sees exceptions the listener throws.
					remoteBinder.transact(Stub.TRANSACTION_device_event, _data, null, IBinder.FLAG_ONEWAY);
				}
				finally
				{
					_data.recycle();
				}
			}
		}

		/**
		 * The only call code. onTransact matches it exactly, and every other code falls through to
		 * Binder.
		 */
		static final int TRANSACTION_device_event = IBinder.FIRST_CALL_TRANSACTION + 0;
	}
}
