/*
 * Defines a cross-process entry point that accepts a notification and hands out four manager
 * interfaces, with a Stub for the serving side and a Proxy for the calling side. A caller turns an
 * IBinder into an IStorageSDKService with Stub.asInterface. In the same process that yields the
 * Stub object itself; otherwise it yields a Proxy that packs each call into a Parcel, sends it
 * with transact and unpacks the reply. On the serving side, onTransact reads the same layout back,
 * calls the abstract method and writes the result. Both sides must agree on the transaction codes,
 * the interface token and the order of fields in each Parcel.
 */
package com.galmefen.storage_sdk;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IStorageSDKService extends IInterface
{
	/**
	 * The notification may be null: the Proxy then sends a 0 flag and the Stub passes null through
	 * to the implementation.
	 */
	void setNotification(Notification n) throws RemoteException;

	/**
	 * Across processes the caller gets a Proxy wrapping the binder the service returned, or null
	 * if the service returned null.
	 */
	IStorageSDKDeviceManager getDeviceManager() throws RemoteException;

	IStorageSDKVolumeManager getVolumeManager() throws RemoteException;

	IStorageSDKMediaManager getMediaManager() throws RemoteException;

	IStorageSDKFileManager getFileManager() throws RemoteException;

	static abstract class Stub extends Binder implements IStorageSDKService
	{
		public Stub() {
			// Registers this object under the descriptor so that queryLocalInterface on this
			// binder finds it, which lets asInterface skip the Proxy in the same process.
			attachInterface(this, "com.galmefen.storage_sdk.IStorageSDKService");
		}

		public static IStorageSDKService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}

			// A non-null local interface means the binder lives in this process, so calls go
			// straight to the object with no marshalling.
			IInterface iinterface = binder.queryLocalInterface("com.galmefen.storage_sdk.IStorageSDKService");
			if (iinterface != null && iinterface instanceof IStorageSDKService) {
				return (IStorageSDKService)iinterface;
			}
			// Any other binder is treated as remote and is not checked here; a token mismatch is
			// caught later by enforceInterface on the serving side, which throws.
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
				// Answers the standard descriptor query with the interface name, without a token
				// check.
				case INTERFACE_TRANSACTION:
				{
					reply.writeString("com.galmefen.storage_sdk.IStorageSDKService");
					return true;
				}
				// The literal codes 1 to 5 equal the TRANSACTION_ constants below because
				// FIRST_CALL_TRANSACTION is 1; changing the numbering on only one side breaks
				// every call.
				case 1:
				{
					data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKService");
					Notification _arg0;
					// Reads the presence flag written by Proxy.setNotification: nonzero means a
					// Notification follows, and 0 means null.
					if (0 != data.readInt()) {
						_arg0 = Notification.CREATOR.createFromParcel(data);
					} else {
						_arg0 = null;
					}
					setNotification(_arg0);
					// Writes the no-exception header that the Proxy consumes with readException
					// before it reads anything else.
					reply.writeNoException();
					return true;
				}
				case 2:
				{
					data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKService");
					IStorageSDKDeviceManager _result = getDeviceManager();
					reply.writeNoException();
					// A null manager travels as a null binder, which asInterface on the calling
					// side turns back into null.
					reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
					return true;
				}
				case 3:
				{
					data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKService");
					IStorageSDKVolumeManager _result = getVolumeManager();
					reply.writeNoException();
					reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
					return true;
				}
				case 4:
				{
					data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKService");
					IStorageSDKMediaManager _result = getMediaManager();
					reply.writeNoException();
					reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
					return true;
				}
				case 5:
				{
					data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKService");
					IStorageSDKFileManager _result = getFileManager();
					reply.writeNoException();
					reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
					return true;
				}
			}
			// Unknown codes go to Binder, which handles the system transactions and returns false
			// for the rest.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Client half: each method obtains two Parcels, writes the token and its arguments, blocks
		 * in transact, then rethrows any remote exception through readException.
		 */
		public static class Proxy implements IStorageSDKService
		{
			public IBinder remoteBinder;

			public Proxy(IBinder binder) {
				remoteBinder = binder;
			}

			@Override
			public IBinder asBinder() {
				return remoteBinder;
			}

			@Override
			public void setNotification(Notification n) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKService");
					if (n != null) {
						data.writeInt(1);
						n.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// Flags 0 makes the call synchronous, so reply is filled by the time transact
					// returns.
					remoteBinder.transact(Stub.TRANSACTION_setNotification, data, reply, 0);
					reply.readException();
				}
				finally
				{
					// Recycling in finally returns both Parcels to the pool even when transact or
					// readException throws; nothing may read them afterwards.
					reply.recycle();
					data.recycle();
				}
			}

			public String getInterfaceDescriptor() {
				return "com.galmefen.storage_sdk.IStorageSDKService";
			}

			@Override
			public IStorageSDKDeviceManager getDeviceManager() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				IStorageSDKDeviceManager _result;
				try
				{
					data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKService");
					remoteBinder.transact(Stub.TRANSACTION_getDeviceManager, data, reply, 0);
					reply.readException();
					// Wraps the returned binder; a binder from this same process yields the real
					// manager object rather than a Proxy.
					_result = IStorageSDKDeviceManager.Stub.asInterface(reply.readStrongBinder());
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public IStorageSDKVolumeManager getVolumeManager() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				IStorageSDKVolumeManager _result;
				try
				{
					data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKService");
					remoteBinder.transact(Stub.TRANSACTION_getVolumeManager, data, reply, 0);
					reply.readException();
					_result = IStorageSDKVolumeManager.Stub.asInterface(reply.readStrongBinder());
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public IStorageSDKMediaManager getMediaManager() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				IStorageSDKMediaManager _result;
				try
				{
					data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKService");
					remoteBinder.transact(Stub.TRANSACTION_getMediaManager, data, reply, 0);
					reply.readException();
					_result = IStorageSDKMediaManager.Stub.asInterface(reply.readStrongBinder());
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public IStorageSDKFileManager getFileManager() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				IStorageSDKFileManager _result;
				try
				{
					data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKService");
					remoteBinder.transact(Stub.TRANSACTION_getFileManager, data, reply, 0);
					reply.readException();
					_result = IStorageSDKFileManager.Stub.asInterface(reply.readStrongBinder());
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
		}

		/**
		 * Codes are assigned in declaration order from FIRST_CALL_TRANSACTION, and the literal
		 * cases in onTransact depend on exactly this order.
		 */
		static final int TRANSACTION_setNotification = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_getDeviceManager = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getVolumeManager = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getMediaManager = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_getFileManager = IBinder.FIRST_CALL_TRANSACTION + 4;
	}
}
