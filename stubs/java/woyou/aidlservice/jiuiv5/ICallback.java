// Stand-in for the Sunmi printer service's AIDL callback woyou.aidlservice.jiuiv5.ICallback, written as aidl would
// generate it (one-way calls, transaction codes in declaration order).
package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback interface in aidl's generated form. Stub reads the interface token, then the arguments
 * in the order its Proxy wrote them, and calls the matching method, falling back to Binder for
 * unknown codes. asInterface returns the local object when one is attached, else a Proxy that
 * sends each call and then recycles its Parcel, even when transact throws.
 */
public interface ICallback extends IInterface {

    /** Whether the command ran. */
    void onRunResult(boolean isSuccess) throws RemoteException;

    /** A value the command returns. */
    void onReturnString(String result) throws RemoteException;

    /** The command failed. */
    void onRaiseException(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements ICallback {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.ICallback";
        static final int TRANSACTION_onRunResult = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onReturnString = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onRaiseException = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICallback asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICallback) return (ICallback) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onRunResult:
                    data.enforceInterface(DESCRIPTOR);
                    onRunResult(data.readInt() != 0);
                    return true;
                case TRANSACTION_onReturnString:
                    data.enforceInterface(DESCRIPTOR);
                    onReturnString(data.readString());
                    return true;
                case TRANSACTION_onRaiseException:
                    data.enforceInterface(DESCRIPTOR);
                    int errorCode = data.readInt();
                    onRaiseException(errorCode, data.readString());
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void send(int code, Parcel data) throws RemoteException {
                try {
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onRunResult(boolean isSuccess) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(isSuccess ? 1 : 0);
                send(TRANSACTION_onRunResult, data);
            }

            @Override
            public void onReturnString(String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(result);
                send(TRANSACTION_onReturnString, data);
            }

            @Override
            public void onRaiseException(int code, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(code);
                data.writeString(msg);
                send(TRANSACTION_onRaiseException, data);
            }
        }
    }
}
