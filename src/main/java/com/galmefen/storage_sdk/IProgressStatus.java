/*
 * Binder interface for reporting progress as two long values, a current amount and a maximum, with
 * a boolean reply. Stub receives the transaction on the callee side and dispatches it to
 * onProgress; Proxy marshals a call from the caller side. The parcel layout is the interface token
 * followed by progress and then max, and swapping the write or read order would silently swap the
 * two numbers.
 */
package com.galmefen.storage_sdk;

public interface IProgressStatus extends android.os.IInterface {
   abstract boolean onProgress(long progress, long max)  throws android.os.RemoteException;

   public static abstract class Stub extends android.os.Binder implements IProgressStatus {
      public static IProgressStatus asInterface(android.os.IBinder obj) {
         if ((obj == null)) {
            return null;
         }

         // Returns the local implementation when the binder lives in this process, otherwise wraps
         // it in a Proxy.
         android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

         if (((iin != null) && (iin instanceof IProgressStatus))) {
            return ((IProgressStatus) iin);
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
               // Rejects parcels whose interface token does not match DESCRIPTOR before any
               // argument is read.
               data.enforceInterface(DESCRIPTOR);

               long _arg0;
               _arg0 = data.readLong();

               long _arg1;
               _arg1 = data.readLong();

               boolean _result = onProgress(_arg0, _arg1);
               reply.writeNoException();
               // The result is written as 1 or 0, and Proxy reads back any nonzero value as true.
               reply.writeInt(((_result) ? 1 : 0));
               return true;
            }
         }

         return super.onTransact(code, data, reply, flags);
      }

      public static class Proxy implements IProgressStatus {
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

         @Override public boolean onProgress(long progress, long max)
            throws android.os.RemoteException {
            android.os.Parcel _data = android.os.Parcel.obtain();
            android.os.Parcel _reply = android.os.Parcel.obtain();
            boolean _result;

            try {
               _data.writeInterfaceToken(DESCRIPTOR);

               _data.writeLong(progress);

               _data.writeLong(max);

               mRemote.transact(Stub.TRANSACTION_onProgress, _data, _reply, 0);
               _reply.readException();
               _result = ((0 != _reply.readInt()) ? true : false);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }
      }

      /**
       * Only one call is defined, so its code is the first user transaction code; Stub and Proxy
       * must agree on it.
       */
      static final int TRANSACTION_onProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
   }

   public static final String DESCRIPTOR = "com.galmefen.storage_sdk.IProgressStatus";
}
