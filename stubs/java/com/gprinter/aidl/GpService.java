// Stand-in for the Gprinter print service's AIDL interface com.gprinter.aidl.GpService, written as aidl would
// generate it, with the calls the app needs (open/close a printer port, its state, send an ESC command). The
// transaction codes follow these methods' places in the vendor's interface as far as known here (openPort 1st,
// closePort 2nd, getPrinterConnectStatus 3rd, sendEscCommand 7th; not checked against the vendor service).
// Results are GpCom.ERROR_CODE ordinals; connection states are GpDevice.STATE_*.
package com.gprinter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Declares only four of the vendor interface's calls, so the vendor's other methods have no
 * counterpart in this stub.
 */
public interface GpService extends IInterface {

    /** Connects printer printerId through a port (portType 4 = Bluetooth, deviceName = its MAC address). */
    int openPort(int printerId, int portType, String deviceName, int portNumber) throws RemoteException;

    void closePort(int printerId) throws RemoteException;

    int getPrinterConnectStatus(int printerId) throws RemoteException;

    /** Sends ESC/POS bytes, Base64-encoded. */
    int sendEscCommand(int printerId, String b64) throws RemoteException;

    abstract class Stub extends Binder implements GpService {
        private static final String DESCRIPTOR = "com.gprinter.aidl.GpService";
        static final int TRANSACTION_openPort = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_closePort = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getPrinterConnectStatus = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_sendEscCommand = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static GpService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof GpService) return (GpService) local;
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
                case TRANSACTION_openPort: {
                    data.enforceInterface(DESCRIPTOR);
                    int printerId = data.readInt();
                    int portType = data.readInt();
                    String deviceName = data.readString();
                    int result = openPort(printerId, portType, deviceName, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_closePort:
                    data.enforceInterface(DESCRIPTOR);
                    closePort(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getPrinterConnectStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getPrinterConnectStatus(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_sendEscCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    int printerId = data.readInt();
                    int result = sendEscCommand(printerId, data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
            }
            // A code for the vendor interface's 4th to 6th methods, or any other code not matched
            // above, reaches Binder.onTransact here, which returns false for an unknown code; the
            // vendor's Stub would instead dispatch it to that method.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements GpService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends the call; returns the int reply, or 0 when withResult is false. */
            private int call(int code, Parcel data, boolean withResult) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return withResult ? reply.readInt() : 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int openPort(int printerId, int portType, String deviceName, int portNumber) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(printerId);
                data.writeInt(portType);
                data.writeString(deviceName);
                data.writeInt(portNumber);
                return call(TRANSACTION_openPort, data, true);
            }

            @Override
            public void closePort(int printerId) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(printerId);
                call(TRANSACTION_closePort, data, false);
            }

            @Override
            public int getPrinterConnectStatus(int printerId) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(printerId);
                return call(TRANSACTION_getPrinterConnectStatus, data, true);
            }

            @Override
            public int sendEscCommand(int printerId, String b64) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(printerId);
                data.writeString(b64);
                return call(TRANSACTION_sendEscCommand, data, true);
            }
        }
    }
}
