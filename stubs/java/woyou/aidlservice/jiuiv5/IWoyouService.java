// Stand-in for the Sunmi built-in printer's AIDL interface woyou.aidlservice.jiuiv5.IWoyouService, written as aidl
// would generate it, with only the calls the app makes. Their transaction codes are the ones these methods have
// in the vendor's interface (sendRAWData 11th, setAlignment 12th, printTextWithFont 16th), so a real device's
// service understands them. The service runs each command and answers through the ICallback.
package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWoyouService extends IInterface {

    /** Sends raw ESC/POS bytes to the printer. */
    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    /** 0 left, 1 centre, 2 right, for the text that follows. */
    void setAlignment(int alignment, ICallback callback) throws RemoteException;

    /** Prints text in the given typeface ("" = default) and size (pixels). */
    void printTextWithFont(String text, String typeface, float fontsize, ICallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IWoyouService {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";
        static final int TRANSACTION_sendRAWData = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setAlignment = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_printTextWithFont = IBinder.FIRST_CALL_TRANSACTION + 15;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWoyouService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWoyouService) return (IWoyouService) local;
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
                case TRANSACTION_sendRAWData: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] bytes = data.createByteArray();
                    sendRAWData(bytes, ICallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAlignment: {
                    data.enforceInterface(DESCRIPTOR);
                    int alignment = data.readInt();
                    setAlignment(alignment, ICallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_printTextWithFont: {
                    data.enforceInterface(DESCRIPTOR);
                    String text = data.readString();
                    String typeface = data.readString();
                    float fontsize = data.readFloat();
                    printTextWithFont(text, typeface, fontsize, ICallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other transaction code, such as that of the vendor's printerInit, goes on to
            // Binder.onTransact, which returns false for it in this stub, whereas the vendor's
            // printer service runs those commands too.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWoyouService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static IBinder binderOf(ICallback callback) {
                return callback != null ? callback.asBinder() : null;
            }

            @Override
            public void sendRAWData(byte[] bytes, ICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeByteArray(bytes);
                data.writeStrongBinder(binderOf(callback));
                call(TRANSACTION_sendRAWData, data);
            }

            @Override
            public void setAlignment(int alignment, ICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(alignment);
                data.writeStrongBinder(binderOf(callback));
                call(TRANSACTION_setAlignment, data);
            }

            @Override
            public void printTextWithFont(String text, String typeface, float fontsize, ICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(text);
                data.writeString(typeface);
                data.writeFloat(fontsize);
                data.writeStrongBinder(binderOf(callback));
                call(TRANSACTION_printTextWithFont, data);
            }
        }
    }
}
