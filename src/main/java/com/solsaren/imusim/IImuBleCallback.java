package com.solsaren.imusim;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract from the IMU BLE service back to its clients. Every call is one-way, in the same
 * form as {@link IImuBleService}: DESCRIPTOR, transaction codes and parcel field order must agree
 * on both sides.
 */
public interface IImuBleCallback extends IInterface {
    String DESCRIPTOR = "com.solsaren.imusim.IImuBleCallback";

    /** Base class for the client side; unpacks each incoming parcel and calls the method. */
    abstract class Stub extends Binder implements IImuBleCallback {
        static final int TRANSACTION_onBanner = 1;
        static final int TRANSACTION_onBleStats = 2;
        static final int TRANSACTION_onCaps = 3;
        static final int TRANSACTION_onClockState = 4;
        static final int TRANSACTION_onConfig = 5;
        static final int TRANSACTION_onDeviceStatus = 6;
        static final int TRANSACTION_onFloorCalStatus = 7;
        static final int TRANSACTION_onGeoFix = 8;
        static final int TRANSACTION_onNetResult = 9;
        static final int TRANSACTION_onOtaDone = 10;
        static final int TRANSACTION_onRelayState = 11;
        static final int TRANSACTION_onSpectrum = 12;
        static final int TRANSACTION_onStatus = 13;
        static final int TRANSACTION_onVibroRefList = 14;

        /** Service-side proxy; every call is sent with flag 1 (IBinder.FLAG_ONEWAY). */
        private static class Proxy implements IImuBleCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void onBanner(int code, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(message);
                    mRemote.transact(1, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void onBleStats(long rx, long tx, int rssi) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeLong(rx);
                    _data.writeLong(tx);
                    _data.writeInt(rssi);
                    mRemote.transact(2, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void onCaps(int caps) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeInt(caps);
                    mRemote.transact(3, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void onClockState(boolean synced, int tz) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeInt(synced ? 1 : 0);
                    _data.writeInt(tz);
                    mRemote.transact(4, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void onConfig(byte[] blob) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeByteArray(blob);
                    mRemote.transact(5, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void onDeviceStatus(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(6, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void onFloorCalStatus(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(7, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void onGeoFix(double lat, double lon) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeDouble(lat);
                    _data.writeDouble(lon);
                    mRemote.transact(8, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void onNetResult(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(9, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void onOtaDone(boolean ok, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeInt(ok ? 1 : 0);
                    _data.writeString(message);
                    mRemote.transact(10, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void onRelayState(int state, String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeInt(state);
                    _data.writeString(text);
                    mRemote.transact(11, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void onSpectrum(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(12, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void onStatus(String text, boolean bleActive) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeString(text);
                    _data.writeInt(bleActive ? 1 : 0);
                    mRemote.transact(13, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void onVibroRefList(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(14, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Returns the local Stub for a binder of this process, otherwise a Proxy. */
        public static IImuBleCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof IImuBleCallback)) {
                return (IImuBleCallback) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /** Dispatches one incoming call; arguments are read in the order the Proxy wrote them. */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case 1:
                    onBanner(data.readInt(), data.readString());
                    return true;
                case 2:
                    onBleStats(data.readLong(), data.readLong(), data.readInt());
                    return true;
                case 3:
                    onCaps(data.readInt());
                    return true;
                case 4:
                    onClockState(data.readInt() != 0, data.readInt());
                    return true;
                case 5:
                    onConfig(data.createByteArray());
                    return true;
                case 6:
                    onDeviceStatus(data.readString());
                    return true;
                case 7:
                    onFloorCalStatus(data.readString());
                    return true;
                case 8:
                    onGeoFix(data.readDouble(), data.readDouble());
                    return true;
                case 9:
                    onNetResult(data.readString());
                    return true;
                case 10:
                    onOtaDone(data.readInt() != 0, data.readString());
                    return true;
                case 11:
                    onRelayState(data.readInt(), data.readString());
                    return true;
                case 12:
                    onSpectrum(data.readString());
                    return true;
                case 13:
                    onStatus(data.readString(), data.readInt() != 0);
                    return true;
                case 14:
                    onVibroRefList(data.readString());
                    return true;
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /** No-op implementation; every call is ignored. */
    class Default implements IImuBleCallback {
        public IBinder asBinder() {
            return null;
        }

        public void onBanner(int code, String message) throws RemoteException {}

        public void onBleStats(long rx, long tx, int rssi) throws RemoteException {}

        public void onCaps(int caps) throws RemoteException {}

        public void onClockState(boolean synced, int tz) throws RemoteException {}

        public void onConfig(byte[] blob) throws RemoteException {}

        public void onDeviceStatus(String json) throws RemoteException {}

        public void onFloorCalStatus(String json) throws RemoteException {}

        public void onGeoFix(double lat, double lon) throws RemoteException {}

        public void onNetResult(String json) throws RemoteException {}

        public void onOtaDone(boolean ok, String message) throws RemoteException {}

        public void onRelayState(int state, String text) throws RemoteException {}

        public void onSpectrum(String json) throws RemoteException {}

        public void onStatus(String text, boolean bleActive) throws RemoteException {}

        public void onVibroRefList(String json) throws RemoteException {}
    }

    void onBanner(int code, String message) throws RemoteException;

    void onBleStats(long rx, long tx, int rssi) throws RemoteException;

    void onCaps(int caps) throws RemoteException;

    void onClockState(boolean synced, int tz) throws RemoteException;

    void onConfig(byte[] blob) throws RemoteException;

    void onDeviceStatus(String json) throws RemoteException;

    void onFloorCalStatus(String json) throws RemoteException;

    void onGeoFix(double lat, double lon) throws RemoteException;

    void onNetResult(String json) throws RemoteException;

    void onOtaDone(boolean ok, String message) throws RemoteException;

    void onRelayState(int state, String text) throws RemoteException;

    void onSpectrum(String json) throws RemoteException;

    void onStatus(String text, boolean bleActive) throws RemoteException;

    void onVibroRefList(String json) throws RemoteException;
}
