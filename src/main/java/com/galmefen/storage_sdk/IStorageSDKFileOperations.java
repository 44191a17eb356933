/*
 * Carries the phone-side file callbacks across a Binder boundary, so the service can drive local
 * writes, checks and deletes during a transfer. Stub.asInterface gives the local Stub when it
 * lives in this process. Otherwise it gives a Proxy that writes each argument into a Parcel, sends
 * a numbered transaction and reads the result back. Stub.onTransact reverses this: it reads the
 * arguments in the same order, calls the matching method and writes the result into the reply. The
 * two ends share only the descriptor and the transaction numbers, which must match.
 */
package com.galmefen.storage_sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Client-side file operations that the service calls back during a batch copy or move, for the
 * phone (java.io) side of the transfer.
 */
public interface IStorageSDKFileOperations extends IInterface
{
	StorageSDKError setInfoLocal(StorageSDKFileSource source, StorageSDKFile file) throws RemoteException;

	StorageSDKFile getInfoLocal(StorageSDKFileSource source) throws RemoteException;

	long getFreeSpaceLocal(StorageSDKFileSource source) throws RemoteException;

	StorageSDKError deleteLocal(StorageSDKFileSource source) throws RemoteException;

	/**
	 * Creates a new empty file and opens it for writing; null when it exists or can't be made.
	 */
	ParcelFileDescriptor createAndOpenFile(StorageSDKFileSource destination, StorageSDKFile file) throws RemoteException;

	StorageSDKError createDirectoryLocal(StorageSDKFileSource destination, StorageSDKFile file) throws RemoteException;

	StorageSDKProgressInfo onLocalCopy(StorageSDKProgressInfo progressInfo) throws RemoteException;

	abstract class Stub extends Binder implements IStorageSDKFileOperations
	{
		/**
		 * Written by every Proxy call as the interface token and checked by enforceInterface, so a
		 * parcel written for another interface is refused.
		 */
		static final String DESCRIPTOR = "com.galmefen.storage_sdk.IStorageSDKFileOperations";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null. queryLocalInterface finds the Stub when the binder lives in
		 * this process, so calls skip parceling; any other binder is wrapped in a Proxy.
		 */
		public static IStorageSDKFileOperations asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface iinterface = binder.queryLocalInterface(DESCRIPTOR);
			if (iinterface != null && iinterface instanceof IStorageSDKFileOperations) {
				return (IStorageSDKFileOperations)iinterface;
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
			// INTERFACE_TRANSACTION asks for the descriptor and carries no interface token, so it
			// is answered before enforceInterface.
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// The range test relies on the seven transaction numbers running without a gap from
			// setInfoLocal to onLocalCopy; codes outside it go to Binder's default handling.
			if (code < TRANSACTION_setInfoLocal || code > TRANSACTION_onLocalCopy) {
				return super.onTransact(code, data, reply, flags);
			}
			data.enforceInterface(DESCRIPTOR);
			// Every result except getFreeSpaceLocal's is a Parcelable object, so one variable and
			// one write after the switch serve them all.
			Parcelable _result;
			switch (code)
			{
				case TRANSACTION_setInfoLocal:
				{
					// The source is read first and the file second, the order in which Proxy
					// writes them; changing either side alone would misread the parcel.
					StorageSDKFileSource _arg0 = IStorageSDKDeviceManager.Stub.readNullable(data, StorageSDKFileSource.CREATOR);
					_result = setInfoLocal(_arg0, IStorageSDKDeviceManager.Stub.readNullable(data, StorageSDKFile.CREATOR));
					break;
				}
				case TRANSACTION_getInfoLocal:
					_result = getInfoLocal(IStorageSDKDeviceManager.Stub.readNullable(data, StorageSDKFileSource.CREATOR));
					break;
				case TRANSACTION_getFreeSpaceLocal:
				{
					long _space = getFreeSpaceLocal(IStorageSDKDeviceManager.Stub.readNullable(data, StorageSDKFileSource.CREATOR));
					reply.writeNoException();
					reply.writeLong(_space);
					// A long is not Parcelable, so this case writes its own reply and returns
					// before the shared write.
					return true;
				}
				case TRANSACTION_deleteLocal:
					_result = deleteLocal(IStorageSDKDeviceManager.Stub.readNullable(data, StorageSDKFileSource.CREATOR));
					break;
				case TRANSACTION_createAndOpenFile:
				{
					StorageSDKFileSource _arg0 = IStorageSDKDeviceManager.Stub.readNullable(data, StorageSDKFileSource.CREATOR);
					_result = createAndOpenFile(_arg0, IStorageSDKDeviceManager.Stub.readNullable(data, StorageSDKFile.CREATOR));
					break;
				}
				case TRANSACTION_createDirectoryLocal:
				{
					StorageSDKFileSource _arg0 = IStorageSDKDeviceManager.Stub.readNullable(data, StorageSDKFileSource.CREATOR);
					_result = createDirectoryLocal(_arg0, IStorageSDKDeviceManager.Stub.readNullable(data, StorageSDKFile.CREATOR));
					break;
				}
				// Only TRANSACTION_onLocalCopy reaches here, because the range test above has
				// already sent every larger code away.
				default:
					_result = onLocalCopy(IStorageSDKDeviceManager.Stub.readNullable(data, StorageSDKProgressInfo.CREATOR));
					break;
			}
			reply.writeNoException();
			// PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value; for the
			// ParcelFileDescriptor of createAndOpenFile, this closes this side's descriptor once
			// it is written.
			IStorageSDKDeviceManager.Stub.writeNullable(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			return true;
		}

		public static class Proxy implements IStorageSDKFileOperations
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

			/**
			 * Writes the arguments, sends the call and reads the reply with the given creator.
			 */
			private <T> T call(int transaction, Parcelable.Creator<T> result, Parcelable... arguments) throws RemoteException {
				// Both parcels come from the pool and go back in the finally block, also when
				// transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					for (Parcelable argument : arguments) {
						// Arguments are written in the given order, which must match the order in
						// which Stub.onTransact reads them.
						IStorageSDKDeviceManager.Stub.writeNullable(_data, argument, 0);
					}
					remoteBinder.transact(transaction, _data, _reply, 0);
					// An exception that the remote method reported is rethrown here, before any
					// result is read.
					_reply.readException();
					return IStorageSDKDeviceManager.Stub.readNullable(_reply, result);
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public StorageSDKError setInfoLocal(StorageSDKFileSource source, StorageSDKFile file) throws RemoteException {
				return call(Stub.TRANSACTION_setInfoLocal, StorageSDKError.CREATOR, source, file);
			}

			@Override
			public StorageSDKFile getInfoLocal(StorageSDKFileSource source) throws RemoteException {
				return call(Stub.TRANSACTION_getInfoLocal, StorageSDKFile.CREATOR, source);
			}

			@Override
			public long getFreeSpaceLocal(StorageSDKFileSource source) throws RemoteException {
				// Written out in full rather than going through call, because the result is a
				// plain long read with readLong.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					IStorageSDKDeviceManager.Stub.writeNullable(_data, source, 0);
					remoteBinder.transact(Stub.TRANSACTION_getFreeSpaceLocal, _data, _reply, 0);
					_reply.readException();
					return _reply.readLong();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public StorageSDKError deleteLocal(StorageSDKFileSource source) throws RemoteException {
				return call(Stub.TRANSACTION_deleteLocal, StorageSDKError.CREATOR, source);
			}

			@Override
			public ParcelFileDescriptor createAndOpenFile(StorageSDKFileSource destination, StorageSDKFile file) throws RemoteException {
				return call(Stub.TRANSACTION_createAndOpenFile, ParcelFileDescriptor.CREATOR, destination, file);
			}

			@Override
			public StorageSDKError createDirectoryLocal(StorageSDKFileSource destination, StorageSDKFile file) throws RemoteException {
				return call(Stub.TRANSACTION_createDirectoryLocal, StorageSDKError.CREATOR, destination, file);
			}

			@Override
			public StorageSDKProgressInfo onLocalCopy(StorageSDKProgressInfo progressInfo) throws RemoteException {
				return call(Stub.TRANSACTION_onLocalCopy, StorageSDKProgressInfo.CREATOR, progressInfo);
			}
		}

		/**
		 * These numbers must stay consecutive and in this order, because the range test in
		 * onTransact and its default case depend on onLocalCopy being the last.
		 */
		static final int TRANSACTION_setInfoLocal = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_getInfoLocal = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getFreeSpaceLocal = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_deleteLocal = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_createAndOpenFile = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_createDirectoryLocal = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_onLocalCopy = IBinder.FIRST_CALL_TRANSACTION + 6;
	}
}
