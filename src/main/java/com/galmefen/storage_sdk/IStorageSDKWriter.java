/*
 * Declares a cross-process writer with two calls: operate sends a byte array and an int offset and
 * returns an int, and close takes no arguments. Stub.asInterface returns the local object in the
 * same process, or otherwise a Proxy that marshals each call and blocks in transact. onTransact
 * unpacks the same fields on the serving side and writes the result after the exception header.
 */
package com.galmefen.storage_sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IStorageSDKWriter extends IInterface
{	
	int operate(byte[] data, int offset) throws RemoteException;

	void close() throws RemoteException;

	abstract class Stub extends Binder implements IStorageSDKWriter
	{
		public Stub() {
			// Registers the descriptor so that asInterface can return this object directly to
			// callers in the same process.
			attachInterface(this, "com.galmefen.storage_sdk.IStorageSDKWriter");
		}

		public static IStorageSDKWriter asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}

			IInterface iinterface = binder.queryLocalInterface("com.galmefen.storage_sdk.IStorageSDKWriter");
			if (iinterface != null && iinterface instanceof IStorageSDKWriter) {
				return (IStorageSDKWriter)iinterface;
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
					reply.writeString("com.galmefen.storage_sdk.IStorageSDKWriter");
					return true;
				}
				case TRANSACTION_operate:
				{
					data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKWriter");
					byte[] _arg0;
					// createByteArray rebuilds the array written by writeByteArray and returns
					// null if the caller sent a null array.
					_arg0 = data.createByteArray();
					int _arg1;
					_arg1 = data.readInt();
					int _result = operate(_arg0, _arg1);
					reply.writeNoException();
					// The int result follows the exception header, matching readInt after
					// readException in Proxy.operate.
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_close:
				{
					data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKWriter");
					close();
					reply.writeNoException();
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements IStorageSDKWriter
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
				return "com.galmefen.storage_sdk.IStorageSDKWriter";
			}

			@Override
			public int operate(byte[] data, int offset) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try
				{
					_data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKWriter");
					// The whole array is copied into the Parcel; offset travels separately and is
					// not applied on this side.
					_data.writeByteArray(data);
					_data.writeInt(offset);
					remoteBinder.transact(Stub.TRANSACTION_operate, _data, _reply, 0);
					_reply.readException();
					// Read only after readException, so a remote failure throws instead of
					// returning a value.
					_result = _reply.readInt();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void close() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKWriter");
					remoteBinder.transact(Stub.TRANSACTION_close, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * Codes follow declaration order from FIRST_CALL_TRANSACTION, so operate is 1 and close is
		 * 2.
		 */
		static final int TRANSACTION_operate = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 1;
	}
}
