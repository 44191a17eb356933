/*
 * Binder interface for delivering a progress report carried as a parcelable
 * StorageSDKProgressInfo, with a boolean reply. Stub is the receiving side that unpacks the
 * transaction and calls onProgress; Proxy is the sending side that packs the call and waits for
 * the reply. Both sides must read and write the parcel in the same order: the interface token, a
 * presence flag, then the info object. The reply holds the exception header and then the result as
 * an int.
 */
package com.galmefen.storage_sdk;

public interface IBatchProgressStatus extends android.os.IInterface {
   abstract boolean onProgress(StorageSDKProgressInfo info)  throws android.os.RemoteException;

   public static abstract class Stub extends android.os.Binder implements IBatchProgressStatus {
      public static IBatchProgressStatus asInterface(android.os.IBinder obj) {
         if ((obj == null)) {
            return null;
         }

         // Within the same process the local Stub is returned directly, avoiding a parcel round
         // trip; otherwise calls go through a Proxy.
         android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

         if (((iin != null) && (iin instanceof IBatchProgressStatus))) {
            return ((IBatchProgressStatus) iin);
         }

         return new Proxy(obj);
      }

      public Stub() {
         attachInterface(this, DESCRIPTOR);
      }

      @Override public android.os.IBinder asBinder() {
         return this;
      }

      @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
                                          int flags) throws android.os.RemoteException {
         switch (code) {
            case INTERFACE_TRANSACTION: {
               reply.writeString(DESCRIPTOR);
               return true;
            }

            case TRANSACTION_onProgress: {
               data.enforceInterface(DESCRIPTOR);

               StorageSDKProgressInfo _arg0;

               // A zero flag means the sender passed null, so no object follows in the parcel.
               if ((0 != data.readInt())) {
                  _arg0 = StorageSDKProgressInfo.CREATOR.createFromParcel(data);
               } else {
                  _arg0 = null;
               }

               boolean _result = onProgress(_arg0);
               reply.writeNoException();
               // Booleans travel as ints: 1 for true, 0 for false.
               reply.writeInt(((_result) ? 1 : 0));
               return true;
            }
         }

         return super.onTransact(code, data, reply, flags);
      }

      public static class Proxy implements IBatchProgressStatus {
         public android.os.IBinder mRemote;

         public Proxy(android.os.IBinder remote) {
            mRemote = remote;
         }

         @Override public android.os.IBinder asBinder() {
            return mRemote;
         }

         public String getInterfaceDescriptor() {
            return DESCRIPTOR;
         }

         @Override public boolean onProgress(StorageSDKProgressInfo val)
            throws android.os.RemoteException {
            android.os.Parcel _data = android.os.Parcel.obtain();
            android.os.Parcel _reply = android.os.Parcel.obtain();
            boolean _result;

            try {
               _data.writeInterfaceToken(DESCRIPTOR);

               if ((val != null)) {
                  _data.writeInt(1);
                  val.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }

               mRemote.transact(Stub.TRANSACTION_onProgress, _data, _reply, 0);
               // Rethrows any exception the remote side wrote, before the result is read.
               _reply.readException();
               _result = ((0 != _reply.readInt()) ? true : false);
            } finally {
               // Both parcels are returned to the pool even when transact or readException throws.
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }
      }

      static final int TRANSACTION_onProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
   }

   public static final String DESCRIPTOR = "com.galmefen.storage_sdk.IBatchProgressStatus";
}
