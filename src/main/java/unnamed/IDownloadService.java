/*
 * Receiving side of a binder interface for starting downloads: Stub turns each startDownload
 * transaction into a call on the implementing service and writes the boolean result back. The
 * parcel must hold, in order, the interface token, a presence flag with an optional
 * DownloadRequest, and the listener binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.fenritra.base.vendor.download.DownloadRequest;

public interface IDownloadService extends IInterface {

    public static abstract class Stub extends Binder implements IDownloadService {

        private static final String DESCRIPTOR = "com.fenritra.base.vendor.download.IDownloadService";

        public static final int TRANSACTION_startDownload = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR, so a lookup in the same process gets it back
            // directly instead of through transactions.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_startDownload:
                    data.enforceInterface(DESCRIPTOR);
                    DownloadRequest request = null;
                    if (data.readInt() != 0) {
                        request = DownloadRequest.CREATOR.createFromParcel(data);
                    }
                    // A null binder becomes a null listener, since asInterface returns null for
                    // it.
                    IDownloadListener listener = IDownloadListener.Stub.asInterface(data
                            .readStrongBinder());
                    boolean rst = startDownload(request, listener);
                    reply.writeNoException();
                    // The result goes back as 1 for true and 0 for false, after the no-exception
                    // marker.
                    reply.writeInt(rst ? 1 : 0);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

    }

    boolean startDownload(DownloadRequest request, IDownloadListener listener)
            throws RemoteException;

}
