/*
 * Defines the one-way Binder calls by which the IMU BLE service pushes events to bound clients,
 * such as status, config blobs, OTA results and geo fixes. The service holds each client as a
 * Proxy obtained from asInterface. The Proxy writes the interface token and the arguments into a
 * Parcel and sends it under a fixed transaction code. The client's Stub subclass receives that
 * Parcel in onTransact, checks the token and reads the arguments back in the same order before
 * calling its own implementation. Default is a do-nothing implementation of every method.
 */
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
    /**
     * Every Proxy call writes this as the interface token, and enforceInterface and
     * queryLocalInterface check it. On a mismatch, enforceInterface throws SecurityException on
     * the receiving side and asInterface falls back to a Proxy.
     */
    String DESCRIPTOR = "com.solsaren.imusim.IImuBleCallback";

    /** Base class for the client side; unpacks each incoming parcel and calls the method. */
    abstract class Stub extends Binder implements IImuBleCallback {
        /**
         * Codes 1 to 14 lie between FIRST_CALL_TRANSACTION (1) and LAST_CALL_TRANSACTION, so
         * onTransact checks the token for each of them. Both processes must use the same number
         * for each method, so renumbering on one side sends calls to the wrong method on the
         * other.
         */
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

        /** Service-side proxy; every call is sent with IBinder.FLAG_ONEWAY. */
        private static class Proxy implements IImuBleCallback {
            /**
             * This is the client's remote binder. Each call transacts on it with a null reply
             * Parcel, because one-way calls return no data and do not wait for the client.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void onBanner(int code, String message) throws RemoteException {
                // Each call obtains a pooled Parcel and recycles it in finally, so a
                // RemoteException from transact, for example when the client process has died,
                // does not leak it.
                Parcel _data = Parcel.obtain();
                try {
                    // The token goes first because the Stub's enforceInterface reads it before any
                    // argument.
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(message);
                    mRemote.transact(TRANSACTION_onBanner, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onBleStats(long rx, long tx, int rssi) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    // Two longs are written, then an int, and onTransact reads readLong, readLong,
                    // readInt in that order. Swapping rx and tx here would silently swap the
                    // counters on the client.
                    _data.writeLong(rx);
                    _data.writeLong(tx);
                    _data.writeInt(rssi);
                    mRemote.transact(TRANSACTION_onBleStats, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onCaps(int caps) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeInt(caps);
                    mRemote.transact(TRANSACTION_onCaps, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onClockState(boolean synced, int tz) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    // The boolean is sent as an int, 1 for true and 0 for false, and the receiver
                    // treats any non-zero int as true.
                    _data.writeInt(synced ? 1 : 0);
                    _data.writeInt(tz);
                    mRemote.transact(TRANSACTION_onClockState, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onConfig(byte[] blob) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    // writeByteArray records the length before the bytes. A null array is written
                    // as length -1, which createByteArray on the other side turns back into null.
                    _data.writeByteArray(blob);
                    mRemote.transact(TRANSACTION_onConfig, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onDeviceStatus(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(TRANSACTION_onDeviceStatus, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onFloorCalStatus(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(TRANSACTION_onFloorCalStatus, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onGeoFix(double lat, double lon) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    // Latitude goes before longitude. onTransact reads them by position, so the
                    // two doubles must keep this order.
                    _data.writeDouble(lat);
                    _data.writeDouble(lon);
                    mRemote.transact(TRANSACTION_onGeoFix, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onNetResult(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(TRANSACTION_onNetResult, _data, null, IBinder.FLAG_ONEWAY);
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
                    mRemote.transact(TRANSACTION_onOtaDone, _data, null, IBinder.FLAG_ONEWAY);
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
                    mRemote.transact(TRANSACTION_onRelayState, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onSpectrum(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(TRANSACTION_onSpectrum, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onStatus(String text, boolean bleActive) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeString(text);
                    // Here the string comes before the flag, the reverse of onOtaDone, and
                    // onTransact mirrors each method's own order.
                    _data.writeInt(bleActive ? 1 : 0);
                    mRemote.transact(TRANSACTION_onStatus, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onVibroRefList(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleCallback.DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(TRANSACTION_onVibroRefList, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface can hand
         * it to a caller in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Returns the local Stub for a binder of this process, otherwise a Proxy. */
        public static IImuBleCallback asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must check the result.
            if (obj == null) {
                return null;
            }
            // Within one process this returns the Stub itself. Calls then run as ordinary method
            // calls on the caller's thread without a Parcel, so FLAG_ONEWAY does not apply and
            // they are synchronous.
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
            // Only the method codes check the token. System codes such as INTERFACE_TRANSACTION
            // fall outside the range and skip the check.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_onBanner:
                    // Java evaluates arguments left to right, so each read call consumes the next
                    // field in the order the Proxy wrote it.
                    onBanner(data.readInt(), data.readString());
                    return true;
                case TRANSACTION_onBleStats:
                    onBleStats(data.readLong(), data.readLong(), data.readInt());
                    return true;
                case TRANSACTION_onCaps:
                    onCaps(data.readInt());
                    return true;
                case TRANSACTION_onClockState:
                    onClockState(data.readInt() != 0, data.readInt());
                    return true;
                case TRANSACTION_onConfig:
                    // createByteArray allocates a fresh array from the length prefix, or returns
                    // null when -1 was written.
                    onConfig(data.createByteArray());
                    return true;
                case TRANSACTION_onDeviceStatus:
                    onDeviceStatus(data.readString());
                    return true;
                case TRANSACTION_onFloorCalStatus:
                    onFloorCalStatus(data.readString());
                    return true;
                case TRANSACTION_onGeoFix:
                    onGeoFix(data.readDouble(), data.readDouble());
                    return true;
                case TRANSACTION_onNetResult:
                    onNetResult(data.readString());
                    return true;
                case TRANSACTION_onOtaDone:
                    onOtaDone(data.readInt() != 0, data.readString());
                    return true;
                case TRANSACTION_onRelayState:
                    onRelayState(data.readInt(), data.readString());
                    return true;
                case TRANSACTION_onSpectrum:
                    onSpectrum(data.readString());
                    return true;
                case TRANSACTION_onStatus:
                    onStatus(data.readString(), data.readInt() != 0);
                    return true;
                case TRANSACTION_onVibroRefList:
                    onVibroRefList(data.readString());
                    return true;
                // A descriptor query is answered by writing DESCRIPTOR into the reply. This is the
                // only case here that writes to a reply.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /** No-op implementation; every call is ignored. */
    class Default implements IImuBleCallback {
        /**
         * Returns null because no binder backs this implementation; every event method below does
         * nothing.
         */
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

    /**
     * Proxy, Stub.onTransact and Default each implement this set of methods. Adding one needs a
     * new transaction code and a matching write and read order on both sides.
     */
    void onBanner(int code, String message) throws RemoteException;

    void onBleStats(long rx, long tx, int rssi) throws RemoteException;

    /**
     * The service sends this only when a status report's caps differ from the last value it saw.
     */
    void onCaps(int caps) throws RemoteException;

    void onClockState(boolean synced, int tz) throws RemoteException;

    /**
     * Carries the raw config blob. The service sends it from broadcastConfig, and on session
     * restore with the locally saved config when one exists.
     */
    void onConfig(byte[] blob) throws RemoteException;

    void onDeviceStatus(String json) throws RemoteException;

    void onFloorCalStatus(String json) throws RemoteException;

    /**
     * The service calls this both for GPS fixes and for a seeded anchor position, so the arguments
     * alone do not tell a client which one it is.
     */
    void onGeoFix(double lat, double lon) throws RemoteException;

    void onNetResult(String json) throws RemoteException;

    void onOtaDone(boolean ok, String message) throws RemoteException;

    /**
     * state is the ordinal of the service's RelayFsmState, so clients depend on that enum's
     * declaration order; text is the current relay description.
     */
    void onRelayState(int state, String text) throws RemoteException;

    /**
     * json is the text form of rawSampling.spectrum's result, which is computed on the service's
     * worker thread.
     */
    void onSpectrum(String json) throws RemoteException;

    /**
     * bleActive is the value the service passes with the status. On session restore that is its
     * connected flag.
     */
    void onStatus(String text, boolean bleActive) throws RemoteException;

    void onVibroRefList(String json) throws RemoteException;
}
