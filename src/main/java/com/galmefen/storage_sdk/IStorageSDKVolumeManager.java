/*
 * Declares a cross-process volume manager that sets default and prefix names, attaches,
 * reattaches, detaches, renames, flushes, queries and lists volumes, and passes a custom command
 * to a named subsystem. The Proxy serialises each call into a Parcel and blocks in transact. The
 * Stub's onTransact reads the same fields in the same order, invokes the abstract method and
 * writes back the result. Every Parcelable argument or result is preceded by an int flag, 1 when
 * an object follows and 0 for null, so both sides must write and read that flag in step.
 * Transaction codes are fixed by the declaration order of the constants at the end of Stub.
 */
package com.galmefen.storage_sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IStorageSDKVolumeManager extends IInterface
{
	/**
	 * The two name setters return nothing; their reply holds only the exception header, so their
	 * failures reach the caller only as exceptions.
	 */
	void set_default_volume_name(String default_volume_name) throws RemoteException;

	void set_prefix_volume_name(String prefix_volume_name) throws RemoteException;

	/**
	 * openmode crosses as a plain int with no checking here; its meaning is left to the
	 * implementation.
	 */
	StorageSDKError volume_attach(String volume_name, int openmode) throws RemoteException;

	/**
	 * Has the same wire layout as volume_attach, a name followed by an int, differing only in
	 * transaction code.
	 */
	StorageSDKError volume_reattach(String volume_name, int openmode) throws RemoteException;

	/**
	 * Detach and flush each send only the volume name and get back a possibly null
	 * StorageSDKError.
	 */
	StorageSDKError volume_detach(String volume_name) throws RemoteException;

	/**
	 * Both names are sent as strings, old name first; either may be null on the wire.
	 */
	StorageSDKError volume_rename(String volume_name, String new_volume_name) throws RemoteException;

	StorageSDKError volume_flush(String volume_name) throws RemoteException;

	/**
	 * volume_info and volume_list share the StorageSDKVolumesResult reply type, so one reader
	 * handles both replies.
	 */
	StorageSDKVolumesResult volume_info(String volume_name) throws RemoteException;

	/**
	 * The boolean crosses the binder as an int, 1 or 0.
	 */
	StorageSDKVolumesResult volume_list(boolean attached_only) throws RemoteException;

	/**
	 * The command may be null, carried as a lone 0 flag; the result may also come back null the
	 * same way.
	 */
	StorageSDKDeviceCommandResult custom_command(String subsys_name, StorageSDKDeviceCommand command) throws RemoteException;

	static abstract class Stub extends Binder implements IStorageSDKVolumeManager
	{
		public Stub() {
			// Ties this Binder to the descriptor so that a caller in the same process gets the
			// object back from queryLocalInterface.
			attachInterface(this, "com.galmefen.storage_sdk.IStorageSDKVolumeManager");
		}

		public static IStorageSDKVolumeManager asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}

			// Finding a local interface means no marshalling is needed and calls run directly on
			// the object.
			IInterface iinterface = binder.queryLocalInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
			if (iinterface != null && iinterface instanceof IStorageSDKVolumeManager) {
				return (IStorageSDKVolumeManager)iinterface;
			}
			// Binders from other processes are wrapped without checking their descriptor here; the
			// token check happens on the serving side.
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
					// Descriptor queries get the interface name and skip enforceInterface.
					reply.writeString("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					return true;
				}
				// The cases use the named constants rather than literals, so they follow any
				// renumbering at the end of Stub.
				case TRANSACTION_set_default_volume_name:
				{
					// enforceInterface rejects a Parcel whose leading token does not match, before
					// any argument is read.
					data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					String _arg0;
					// readString yields null if the caller sent null, and the value is passed
					// through unchecked.
					_arg0 = data.readString();
					set_default_volume_name(_arg0);
					// The header is written only after the method returns normally; an exception
					// thrown by the implementation takes a different path.
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_set_prefix_volume_name:
				{
					data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					String _arg0;
					_arg0 = data.readString();
					set_prefix_volume_name(_arg0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_volume_attach:
				{
					data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					String _arg0;
					_arg0 = data.readString();
					int _arg1;
					// Fields are read in the order Proxy.volume_attach wrote them, the name first
					// and then openmode.
					_arg1 = data.readInt();
					StorageSDKError _result = volume_attach(_arg0, _arg1);
					reply.writeNoException();
					// A null result is sent as a lone 0 int; otherwise 1 is followed by the
					// object's own fields.
					if (_result != null) {
						reply.writeInt(1);
						// PARCELABLE_WRITE_RETURN_VALUE tells the object it is being written as a
						// return value, which a Parcelable may use to release resources after
						// writing.
						_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_volume_reattach:
				{
					data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					String _arg0;
					_arg0 = data.readString();
					int _arg1;
					_arg1 = data.readInt();
					StorageSDKError _result = volume_reattach(_arg0, _arg1);
					reply.writeNoException();
					if (_result != null) {
						reply.writeInt(1);
						_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_volume_detach:
				{
					data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					String _arg0;
					_arg0 = data.readString();
					StorageSDKError _result = volume_detach(_arg0);
					reply.writeNoException();
					if (_result != null) {
						reply.writeInt(1);
						_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_volume_rename:
				{
					data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					String _arg0;
					_arg0 = data.readString();
					String _arg1;
					// Reads the old name first and the new name second, matching the write order
					// in Proxy.volume_rename.
					_arg1 = data.readString();
					StorageSDKError _result = volume_rename(_arg0, _arg1);
					reply.writeNoException();
					if (_result != null) {
						reply.writeInt(1);
						_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_volume_flush:
				{
					data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					String _arg0;
					_arg0 = data.readString();
					StorageSDKError _result = volume_flush(_arg0);
					reply.writeNoException();
					if (_result != null) {
						reply.writeInt(1);
						_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_volume_info:
				{
					data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					String _arg0;
					_arg0 = data.readString();
					StorageSDKVolumesResult _result = volume_info(_arg0);
					reply.writeNoException();
					if (_result != null) {
						reply.writeInt(1);
						_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_volume_list:
				{
					data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					boolean _arg0;
					// Any nonzero int counts as true; the Proxy only ever writes 1 or 0.
					_arg0 = 0 != data.readInt();
					StorageSDKVolumesResult _result = volume_list(_arg0);
					reply.writeNoException();
					if (_result != null) {
						reply.writeInt(1);
						_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_custom_command:
				{
					data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					String _arg0;
					_arg0 = data.readString();
					StorageSDKDeviceCommand _arg1;
					// The command's flag comes after the subsystem name, matching the order in
					// Proxy.custom_command.
					if (0 != data.readInt()) {
						_arg1 = StorageSDKDeviceCommand.CREATOR.createFromParcel(data);
					} else {
						_arg1 = null;
					}
					StorageSDKDeviceCommandResult _result = custom_command(_arg0, _arg1);
					reply.writeNoException();
					if (_result != null) {
						reply.writeInt(1);
						_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
			}
			// Codes not handled above go to Binder, which deals with the system transactions and
			// returns false for anything else.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Client half: each method writes the token and its arguments, makes a synchronous
		 * transact, rethrows any remote exception, then reads the result if there is one.
		 */
		public static class Proxy implements IStorageSDKVolumeManager
		{
			/**
			 * Holds the remote binder that every call goes through; asBinder returns this same
			 * object.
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
				return "com.galmefen.storage_sdk.IStorageSDKVolumeManager";
			}

			@Override
			public void set_default_volume_name(String default_volume_name) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					data.writeString(default_volume_name);
					// Flags 0 makes the call block until the service has run
					// set_default_volume_name or failed.
					remoteBinder.transact(Stub.TRANSACTION_set_default_volume_name, data, reply, 0);
					// Rethrows an exception the Stub recorded in place of the no-exception header;
					// it must come before any result is read.
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void set_prefix_volume_name(String prefix_volume_name) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					data.writeString(prefix_volume_name);
					remoteBinder.transact(Stub.TRANSACTION_set_prefix_volume_name, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public StorageSDKError volume_attach(String volume_name, int openmode) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				StorageSDKError _result;
				try
				{
					data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					data.writeString(volume_name);
					// openmode is written after the name; the Stub reads them in this order.
					data.writeInt(openmode);
					remoteBinder.transact(Stub.TRANSACTION_volume_attach, data, reply, 0);
					reply.readException();
					// Reads the presence flag first: on nonzero the CREATOR rebuilds the error
					// from the bytes that follow, and on 0 the method returns null.
					if (0 != reply.readInt()) {
						_result = StorageSDKError.CREATOR.createFromParcel(reply);
					} else {
						_result = null;
					}
				}
				finally
				{
					// Recycling in finally returns both Parcels to the pool even when transact or
					// readException throws.
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public StorageSDKError volume_reattach(String volume_name, int openmode) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				StorageSDKError _result;
				try
				{
					data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					data.writeString(volume_name);
					data.writeInt(openmode);
					remoteBinder.transact(Stub.TRANSACTION_volume_reattach, data, reply, 0);
					reply.readException();
					if (0 != reply.readInt()) {
						_result = StorageSDKError.CREATOR.createFromParcel(reply);
					} else {
						_result = null;
					}
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public StorageSDKError volume_detach(String volume_name) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				StorageSDKError _result;
				try
				{
					data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					data.writeString(volume_name);
					remoteBinder.transact(Stub.TRANSACTION_volume_detach, data, reply, 0);
					reply.readException();
					if (0 != reply.readInt()) {
						_result = StorageSDKError.CREATOR.createFromParcel(reply);
					} else {
						_result = null;
					}
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public StorageSDKError volume_rename(String volume_name, String new_volume_name) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				StorageSDKError _result;
				try
				{
					data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					data.writeString(volume_name);
					// The new name follows the old one, the order the Stub expects.
					data.writeString(new_volume_name);
					remoteBinder.transact(Stub.TRANSACTION_volume_rename, data, reply, 0);
					reply.readException();
					if (0 != reply.readInt()) {
						_result = StorageSDKError.CREATOR.createFromParcel(reply);
					} else {
						_result = null;
					}
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public StorageSDKError volume_flush(String volume_name) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				StorageSDKError _result;
				try
				{
					data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					data.writeString(volume_name);
					remoteBinder.transact(Stub.TRANSACTION_volume_flush, data, reply, 0);
					reply.readException();
					if (0 != reply.readInt()) {
						_result = StorageSDKError.CREATOR.createFromParcel(reply);
					} else {
						_result = null;
					}
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public StorageSDKVolumesResult volume_info(String volume_name) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				StorageSDKVolumesResult _result;
				try
				{
					data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					data.writeString(volume_name);
					remoteBinder.transact(Stub.TRANSACTION_volume_info, data, reply, 0);
					reply.readException();
					// A null StorageSDKVolumesResult arrives as a lone 0 flag, so callers must
					// handle a null return.
					if (0 != reply.readInt()) {
						_result = StorageSDKVolumesResult.CREATOR.createFromParcel(reply);
					} else {
						_result = null;
					}
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public StorageSDKVolumesResult volume_list(boolean attached_only) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				StorageSDKVolumesResult _result;
				try
				{
					data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					// Encodes the flag as 1 or 0 to match the Stub's nonzero test.
					data.writeInt((attached_only) ? 1 : 0);
					remoteBinder.transact(Stub.TRANSACTION_volume_list, data, reply, 0);
					reply.readException();
					if (0 != reply.readInt()) {
						_result = StorageSDKVolumesResult.CREATOR.createFromParcel(reply);
					} else {
						_result = null;
					}
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public StorageSDKDeviceCommandResult custom_command(String subsys_name, StorageSDKDeviceCommand command) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				StorageSDKDeviceCommandResult _result;
				try
				{
					data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
					data.writeString(subsys_name);
					// Writes 1 and then the command's fields, or only 0 for null; flags 0 marks
					// this as an argument, not a return value.
					if (command != null) {
						data.writeInt(1);
						command.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// The reply carries the exception header followed by the presence flag for the
					// result.
					remoteBinder.transact(Stub.TRANSACTION_custom_command, data, reply, 0);
					reply.readException();
					if (0 != reply.readInt()) {
						_result = StorageSDKDeviceCommandResult.CREATOR.createFromParcel(reply);
					} else {
						_result = null;
					}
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
		 * Each code is FIRST_CALL_TRANSACTION plus the method's position, so for example
		 * volume_list is 1 + 8 = 9; the calling and serving sides must use identical numbering.
		 */
		static final int TRANSACTION_set_default_volume_name = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_set_prefix_volume_name = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_volume_attach = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_volume_reattach = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_volume_detach = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_volume_rename = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_volume_flush = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_volume_info = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_volume_list = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_custom_command = IBinder.FIRST_CALL_TRANSACTION + 9;
	}
}
