/*
 * Binder interface through which a download reports onStart, onProgress, onComplete and onFailure,
 * each with an optional DownloadInfo. Stub runs on the receiving side: onTransact checks the
 * interface token, rebuilds the DownloadInfo from the parcel and calls the matching callback.
 * Proxy2 runs on the sending side and writes the same calls into parcels. Both sides depend on the
 * same transaction codes and on the layout: token, presence flag, then the parcelled info.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.fenritra.base.vendor.download.DownloadInfo;

public interface IDownloadListener extends IInterface {

    static abstract class Stub extends Binder implements IDownloadListener {

        /**
         * Returns null for a null binder, the local implementation when the binder exposes one in
         * this process, and otherwise a Proxy2 that forwards calls through the binder.
         */
        public static IDownloadListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof IDownloadListener) {
                return (IDownloadListener) iface;
            }

            return new Proxy2(obj);
        }

        private static final String DESCRIPTOR = "com.fenritra.base.vendor.download.IDownloadListener";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in the order onStart, onProgress, onComplete,
         * onFailure; only the number travels, so sender and receiver must use the same assignment.
         */
        private static final int TRANSACTION_onStart = IBinder.FIRST_CALL_TRANSACTION;

        private static final int TRANSACTION_onProgress = IBinder.FIRST_CALL_TRANSACTION + 1;

        private static final int TRANSACTION_onComplete = IBinder.FIRST_CALL_TRANSACTION + 2;

        private static final int TRANSACTION_onFailure = IBinder.FIRST_CALL_TRANSACTION + 3;

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // The framework's query for the interface name, answered with DESCRIPTOR.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onStart:
                    // enforceInterface rejects a parcel whose leading token is not DESCRIPTOR
                    // before anything else is read.
                    data.enforceInterface(DESCRIPTOR);
                    DownloadInfo info = null;
                    // A leading 0 means the sender passed null, so the callback receives null.
                    if (data.readInt() != 0) {
                        info = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    onStart(info);
                    // The no-exception marker lets the sender's readException() return normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onProgress:
                    data.enforceInterface(DESCRIPTOR);
                    info = null;
                    if (data.readInt() != 0) {
                        info = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    onProgress(info);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onComplete:
                    data.enforceInterface(DESCRIPTOR);
                    info = null;
                    if (data.readInt() != 0) {
                        info = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    onComplete(info);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFailure:
                    data.enforceInterface(DESCRIPTOR);
                    info = null;
                    if (data.readInt() != 0) {
                        info = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    onFailure(info);
                    reply.writeNoException();
                    return true;
            }
            // Unhandled codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy2 implements IDownloadListener {

            private IBinder remote;

            Proxy2(IBinder obj) {
                remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onStart(DownloadInfo info) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, also when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The 1 or 0 marks whether an info object follows, matching the check in
                    // onTransact.
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes a two-way call: the sender blocks until the receiver's
                    // onTransact has replied.
                    remote.transact(TRANSACTION_onStart, data, reply, 0);
                    // Rethrows here an exception the receiver wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onProgress(DownloadInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_onProgress, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onComplete(DownloadInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_onComplete, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFailure(DownloadInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_onFailure, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

    }

    void onStart(DownloadInfo info) throws RemoteException;

    void onProgress(DownloadInfo info) throws RemoteException;

    void onComplete(DownloadInfo info) throws RemoteException;

    void onFailure(DownloadInfo info) throws RemoteException;

}
