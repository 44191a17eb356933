/*
 * Lets the service pull bytes of a client file over Binder. The Proxy sends only the wanted size.
 * The Stub allocates a fresh array of that size, lets operate fill it, and sends back the count
 * and the whole array; the Proxy then copies that array into the caller's array. close is
 * forwarded the same way, with no arguments.
 */
package com.galmefen.storage_sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Source side of a copy into the service: the service asks for the next bytes of a client file.
 */
public interface IStorageSDKReader extends IInterface
{
	/**
	 * Fills data with up to size bytes and returns how many were read, or a negative value at the end.
	 */
	int operate(byte[] data, int size) throws RemoteException;

	void close() throws RemoteException;

	abstract class Stub extends Binder implements IStorageSDKReader
	{
		static final String DESCRIPTOR = "com.galmefen.storage_sdk.IStorageSDKReader";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IStorageSDKReader asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface iinterface = binder.queryLocalInterface(DESCRIPTOR);
			if (iinterface != null && iinterface instanceof IStorageSDKReader) {
				return (IStorageSDKReader)iinterface;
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
				case TRANSACTION_operate:
				{
					data.enforceInterface(DESCRIPTOR);
					// The caller's array never travels, only its size; a negative size gives
					// operate a null array.
					int _arg1 = data.readInt();
					byte[] _arg0 = _arg1 < 0 ? null : new byte[_arg1];
					// Example: size 4096 gives a 4096-byte array; if operate returns 1000, all
					// 4096 bytes are still sent back and the caller uses the first 1000.
					int _result = operate(_arg0, _arg1);
					reply.writeNoException();
					reply.writeInt(_result);
					// The bytes read travel back to the caller's array.
					reply.writeByteArray(_arg0);
					return true;
				}
				case TRANSACTION_close:
				{
					data.enforceInterface(DESCRIPTOR);
					close();
					reply.writeNoException();
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements IStorageSDKReader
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
			public int operate(byte[] data, int size) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(size);
					remoteBinder.transact(Stub.TRANSACTION_operate, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
					// A null data skips the copy and leaves only the count; otherwise data's
					// length must equal size, since readByteArray refuses an array of another
					// length.
					if (data != null) {
						_reply.readByteArray(data);
					}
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
					_data.writeInterfaceToken(DESCRIPTOR);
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
		 * The two numbers must match on both ends, since only they tell operate from close.
		 */
		static final int TRANSACTION_operate = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 1;
	}
}
