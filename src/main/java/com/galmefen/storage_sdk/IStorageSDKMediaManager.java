/*
 * Lets a client start and stop the media server, and ask for its address, over Binder.
 * Stub.asInterface returns the local Stub in the same process, or wraps the binder in a Proxy.
 * Each Proxy method sends a transaction that carries only the interface token. Stub.onTransact
 * then runs the matching method and writes back either a string or nothing. None of the calls
 * takes arguments, so only the transaction number tells them apart.
 */
package com.galmefen.storage_sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the local media server that streams device files as http:// URIs.
 */
public interface IStorageSDKMediaManager extends IInterface
{
	/**
	 * The server's base address, or null while it is not running.
	 */
	String media_server_path() throws RemoteException;

	void media_server_start() throws RemoteException;

	void media_server_stop() throws RemoteException;

	abstract class Stub extends Binder implements IStorageSDKMediaManager
	{
		static final String DESCRIPTOR = "com.galmefen.storage_sdk.IStorageSDKMediaManager";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null; a binder from this process is used directly, and any other is
		 * wrapped in a Proxy.
		 */
		public static IStorageSDKMediaManager asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface iinterface = binder.queryLocalInterface(DESCRIPTOR);
			if (iinterface != null && iinterface instanceof IStorageSDKMediaManager) {
				return (IStorageSDKMediaManager)iinterface;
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
				case TRANSACTION_media_server_path:
				{
					// Each case checks the token first, so a parcel written for another interface
					// fails before the server is touched.
					data.enforceInterface(DESCRIPTOR);
					String _result = media_server_path();
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_media_server_start:
				{
					data.enforceInterface(DESCRIPTOR);
					media_server_start();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_media_server_stop:
				{
					data.enforceInterface(DESCRIPTOR);
					media_server_stop();
					reply.writeNoException();
					return true;
				}
			}
			// Codes not handled above, including unknown ones, fall to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements IStorageSDKMediaManager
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
			public String media_server_path() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					remoteBinder.transact(Stub.TRANSACTION_media_server_path, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void media_server_start() throws RemoteException {
				call(Stub.TRANSACTION_media_server_start);
			}

			@Override
			public void media_server_stop() throws RemoteException {
				call(Stub.TRANSACTION_media_server_stop);
			}

			/**
			 * Shared by start and stop: sends the token, waits for the reply and rethrows any
			 * remote exception, returning nothing.
			 */
			private void call(int transaction) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					remoteBinder.transact(transaction, _data, _reply, 0);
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
		 * These must match the numbers the remote Stub uses, because the transaction number alone
		 * picks the method that runs.
		 */
		static final int TRANSACTION_media_server_path = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_media_server_start = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_media_server_stop = IBinder.FIRST_CALL_TRANSACTION + 2;
	}
}
