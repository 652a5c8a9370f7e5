package com.solsaren.imusim;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract between clients and the IMU BLE service. Both sides must agree on DESCRIPTOR, on
 * each transaction code and on the order of fields in each parcel. A mismatch is not detected at
 * compile time.
 */
public interface IImuBleService extends IInterface {
    /**
     * Written first in every request parcel and checked by enforceInterface before dispatch. If
     * the two processes disagree on this string, every call fails with a SecurityException on the
     * receiving side.
     */
    String DESCRIPTOR = "com.solsaren.imusim.IImuBleService";

    /**
     * Base class for the service side. It unpacks each incoming parcel and calls the matching
     * abstract method.
     */
    abstract class Stub extends Binder implements IImuBleService {
        /**
         * Transaction codes for each method. The Proxy passes the same numbers as literals and
         * onTransact switches on literals too. Renumbering one means changing the constant, the
         * Proxy call and the switch case together.
         */
        static final int TRANSACTION_analyzeSpectrum       = 24;
        static final int TRANSACTION_clearDebugLed         = 41;
        static final int TRANSACTION_connect               = 5;
        static final int TRANSACTION_disconnect            = 6;
        static final int TRANSACTION_eraseDeviceNvs        = 33;
        static final int TRANSACTION_floorCalibClear       = 35;
        static final int TRANSACTION_floorCalibStart       = 34;
        static final int TRANSACTION_injectCrash           = 31;
        static final int TRANSACTION_pushConfig            = 10;
        static final int TRANSACTION_registerCallback      = 1;
        static final int TRANSACTION_requestConfigSync     = 9;
        static final int TRANSACTION_requestFloorCalStatus = 36;
        static final int TRANSACTION_requestNetProfiles    = 14;
        static final int TRANSACTION_requestNetScan        = 13;
        static final int TRANSACTION_requestState          = 3;
        static final int TRANSACTION_requestVibroRefList   = 23;
        static final int TRANSACTION_runDeviceBist         = 32;
        static final int TRANSACTION_seedGeoAnchor         = 39;
        static final int TRANSACTION_sendNetCommand        = 15;
        static final int TRANSACTION_setCpuMhzOverride     = 27;
        static final int TRANSACTION_setDebugLed           = 40;
        static final int TRANSACTION_setEspScreenOn        = 25;
        static final int TRANSACTION_setImuHzOverride      = 28;
        static final int TRANSACTION_setMode               = 7;
        static final int TRANSACTION_setPollIntervalMs     = 8;
        static final int TRANSACTION_setUiVisible          = 4;
        static final int TRANSACTION_startBatteryBench     = 29;
        static final int TRANSACTION_startGeoTracking      = 37;
        static final int TRANSACTION_stopBatteryBench      = 30;
        static final int TRANSACTION_stopGeoTracking       = 38;
        static final int TRANSACTION_toggleEspScreen       = 26;
        static final int TRANSACTION_unregisterCallback    = 2;
        static final int TRANSACTION_uploadFirmware        = 11;
        static final int TRANSACTION_uploadFirmwarePath    = 12;
        static final int TRANSACTION_vibroArm              = 21;
        static final int TRANSACTION_vibroRefClearAll      = 20;
        static final int TRANSACTION_vibroRefDelete        = 19;
        static final int TRANSACTION_vibroRefSelect        = 18;
        static final int TRANSACTION_vibroRefStart         = 16;
        static final int TRANSACTION_vibroRefStop          = 17;
        static final int TRANSACTION_vibroSetSensingPaused = 22;

        /**
         * Client-side stub that packs arguments into a Parcel and sends them to the remote
         * service. Every call is sent with flag 1 (IBinder.FLAG_ONEWAY), so none of these methods
         * returns a result or waits for the service. An exception thrown inside the service
         * implementation never reaches the caller.
         */
        private static class Proxy implements IImuBleService {
            private IBinder mRemote;

            /**
             * One-way, no arguments. The parcel carries only the interface token.
             */
            public void analyzeSpectrum() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    // The token must come before any argument, because onTransact calls
                    // enforceInterface before reading anything else.
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    // A null reply parcel is required for one-way calls, since no reply is ever
                    // written back.
                    mRemote.transact(24, _data, null, 1);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws, for example on a dead binder.
                    _data.recycle();
                }
            }

            /**
             * Returns the remote binder, so two Proxy objects wrapping the same service compare
             * equal through asBinder.
             */
            public IBinder asBinder() {
                return mRemote;
            }

            public void clearDebugLed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(41, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void connect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(5, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void disconnect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(6, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void eraseDeviceNvs() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(33, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void floorCalibClear() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(35, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * durationMs is passed through unchecked. Zero or negative values reach the service as
             * they are.
             */
            public void floorCalibStart(int durationMs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(durationMs);
                    mRemote.transact(34, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return IImuBleService.DESCRIPTOR;
            }

            /**
             * A null kind is written as a null string and arrives in the service as null.
             */
            public void injectCrash(String kind) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeString(kind);
                    mRemote.transact(31, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Field order is blob, then commit. onTransact reads createByteArray before readInt,
             * so these two writes must not be swapped. A null blob is written as length -1 and
             * read back as null, and an empty array arrives as an empty array.
             */
            public void pushConfig(byte[] blob, boolean commit) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeByteArray(blob);
                    // Booleans travel as int 1 or 0. The receiver treats any nonzero value as
                    // true.
                    _data.writeInt(commit ? 1 : 0);
                    mRemote.transact(10, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Sends the callback as a strong binder reference, so the service side can hold it and
             * call back into this process. A null callback is written as a null binder.
             */
            public void registerCallback(IImuBleCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeStrongInterface(cb);
                    mRemote.transact(1, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void requestConfigSync() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(9, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void requestFloorCalStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(36, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void requestNetProfiles() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(14, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void requestNetScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(13, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void requestState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(3, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void requestVibroRefList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(23, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void runDeviceBist() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(32, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * lat must be written before lon. The receiver reads two doubles in the same order,
             * and swapping them would transpose the coordinates silently.
             */
            public void seedGeoAnchor(double lat, double lon) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeDouble(lat);
                    _data.writeDouble(lon);
                    mRemote.transact(39, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * The JSON text is passed as an opaque string. No parsing or validation happens at
             * this layer.
             */
            public void sendNetCommand(String payloadJson) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeString(payloadJson);
                    mRemote.transact(15, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Integer overrides such as this one are sent raw. Any range check must happen in the
             * service implementation.
             */
            public void setCpuMhzOverride(int mhz) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(mhz);
                    mRemote.transact(27, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * mask is sent as a plain int bit field with no masking here.
             */
            public void setDebugLed(int mask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(mask);
                    mRemote.transact(40, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void setEspScreenOn(boolean active) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(active ? 1 : 0);
                    mRemote.transact(25, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void setImuHzOverride(int hz) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(hz);
                    mRemote.transact(28, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void setMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(mode);
                    mRemote.transact(7, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void setPollIntervalMs(int intervalMs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(intervalMs);
                    mRemote.transact(8, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void setUiVisible(boolean active) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(active ? 1 : 0);
                    mRemote.transact(4, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void startBatteryBench(String label) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeString(label);
                    mRemote.transact(29, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void startGeoTracking() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(37, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void stopBatteryBench() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(30, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void stopGeoTracking() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(38, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void toggleEspScreen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(26, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * The service must recognise the same binder object passed to registerCallback, so
             * unregistering only works with the reference that was registered.
             */
            public void unregisterCallback(IImuBleCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeStrongInterface(cb);
                    mRemote.transact(2, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * The entire image is copied into one parcel. Binder transaction buffers are limited
             * to roughly a megabyte shared per process, and one-way calls get less. A large buffer
             * here can make transact throw TransactionTooLargeException. uploadFirmwarePath sends
             * only a path string instead.
             */
            public void uploadFirmware(byte[] fullBuf) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeByteArray(fullBuf);
                    mRemote.transact(11, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Only the path string crosses the binder. The service process must be able to open
             * that path itself.
             */
            public void uploadFirmwarePath(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeString(path);
                    mRemote.transact(12, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void vibroArm() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(21, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void vibroRefClearAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(20, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void vibroRefDelete(int slot) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(slot);
                    mRemote.transact(19, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void vibroRefSelect(int slot) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(slot);
                    mRemote.transact(18, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Field order is slot, then name. It must match the readInt and readString order in
             * case 16.
             */
            public void vibroRefStart(int slot, String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(slot);
                    _data.writeString(name);
                    mRemote.transact(16, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void vibroRefStop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(17, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void vibroSetSensingPaused(boolean paused) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(paused ? 1 : 0);
                    mRemote.transact(22, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Wraps a binder that lives in another process. Instances are created only by
             * asInterface.
             */
            Proxy(IBinder remote) {
                mRemote = remote;
            }
        }

        /**
         * attachInterface registers this object under DESCRIPTOR so that queryLocalInterface can
         * find it. This lets asInterface hand back the object itself to callers in the same
         * process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the local Stub directly when the binder belongs
         * to this process, and otherwise wraps the binder in a Proxy. In the local case, calls run
         * synchronously on the caller's thread and exceptions propagate, unlike the one-way Proxy
         * path.
         */
        public static IImuBleService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof IImuBleService)) {
                return (IImuBleService) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call. Arguments must be read in exactly the order the Proxy
         * wrote them. Java evaluates method arguments left to right, which keeps multi-field reads
         * such as case 10, 16 and 39 in order.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1 to 16777215 is the user transaction range (IBinder.FIRST_CALL_TRANSACTION to
            // LAST_CALL_TRANSACTION). Only these codes carry the interface token. System codes
            // such as the descriptor query skip the check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case 1:
                    // The callback binder is turned back into an IImuBleCallback here. A null
                    // binder from the client reaches registerCallback as whatever
                    // IImuBleCallback.Stub.asInterface returns for null.
                    registerCallback(IImuBleCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case 2:
                    unregisterCallback(IImuBleCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case 3:
                    requestState();
                    return true;
                case 4:
                    // Any nonzero int counts as true, matching the 1 or 0 the Proxy writes.
                    setUiVisible(data.readInt() != 0);
                    return true;
                case 5:
                    connect();
                    return true;
                case 6:
                    disconnect();
                    return true;
                case 7:
                    setMode(data.readInt());
                    return true;
                case 8:
                    setPollIntervalMs(data.readInt());
                    return true;
                case 9:
                    requestConfigSync();
                    return true;
                case 10:
                    // Reads the blob before the commit flag, mirroring the write order in
                    // Proxy.pushConfig.
                    pushConfig(data.createByteArray(), data.readInt() != 0);
                    return true;
                case 11:
                    uploadFirmware(data.createByteArray());
                    return true;
                case 12:
                    uploadFirmwarePath(data.readString());
                    return true;
                case 13:
                    requestNetScan();
                    return true;
                case 14:
                    requestNetProfiles();
                    return true;
                case 15:
                    sendNetCommand(data.readString());
                    return true;
                case 16:
                    // Reads slot and then name, mirroring Proxy.vibroRefStart.
                    vibroRefStart(data.readInt(), data.readString());
                    return true;
                case 17:
                    vibroRefStop();
                    return true;
                case 18:
                    vibroRefSelect(data.readInt());
                    return true;
                case 19:
                    vibroRefDelete(data.readInt());
                    return true;
                case 20:
                    vibroRefClearAll();
                    return true;
                case 21:
                    vibroArm();
                    return true;
                case 22:
                    vibroSetSensingPaused(data.readInt() != 0);
                    return true;
                case 23:
                    requestVibroRefList();
                    return true;
                case 24:
                    analyzeSpectrum();
                    return true;
                case 25:
                    setEspScreenOn(data.readInt() != 0);
                    return true;
                case 26:
                    toggleEspScreen();
                    return true;
                case 27:
                    setCpuMhzOverride(data.readInt());
                    return true;
                case 28:
                    setImuHzOverride(data.readInt());
                    return true;
                case 29:
                    startBatteryBench(data.readString());
                    return true;
                case 30:
                    stopBatteryBench();
                    return true;
                case 31:
                    injectCrash(data.readString());
                    return true;
                case 32:
                    runDeviceBist();
                    return true;
                case 33:
                    eraseDeviceNvs();
                    return true;
                case 34:
                    floorCalibStart(data.readInt());
                    return true;
                case 35:
                    floorCalibClear();
                    return true;
                case 36:
                    requestFloorCalStatus();
                    return true;
                case 37:
                    startGeoTracking();
                    return true;
                case 38:
                    stopGeoTracking();
                    return true;
                case 39:
                    // The first double read is lat and the second is lon, in the order
                    // Proxy.seedGeoAnchor wrote them.
                    seedGeoAnchor(data.readDouble(), data.readDouble());
                    return true;
                case 40:
                    setDebugLed(data.readInt());
                    return true;
                case 41:
                    clearDebugLed();
                    return true;
                // IBinder.INTERFACE_TRANSACTION. The framework sends this code to ask which
                // interface a binder implements. It is answered with DESCRIPTOR and has no
                // interface token to check.
                case 1598968902:
                    // The caller of the descriptor query supplies a reply parcel. One-way calls
                    // from the Proxy never reach this case, so a null reply does not occur here.
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes fall through to Binder, which handles framework codes such as
                    // dump and ping and returns false for anything else.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * No-op implementation. Every call is ignored, and asBinder returns null because no binder
     * stands behind it. It can stand in where a service reference is required but no real service
     * is connected.
     */
    class Default implements IImuBleService {
        public void analyzeSpectrum() throws RemoteException {}

        public IBinder asBinder() {
            return null;
        }

        public void clearDebugLed() throws RemoteException {}

        public void connect() throws RemoteException {}

        public void disconnect() throws RemoteException {}

        public void eraseDeviceNvs() throws RemoteException {}

        public void floorCalibClear() throws RemoteException {}

        public void floorCalibStart(int durationMs) throws RemoteException {}

        public void injectCrash(String kind) throws RemoteException {}

        public void pushConfig(byte[] blob, boolean commit) throws RemoteException {}

        public void registerCallback(IImuBleCallback cb) throws RemoteException {}

        public void requestConfigSync() throws RemoteException {}

        public void requestFloorCalStatus() throws RemoteException {}

        public void requestNetProfiles() throws RemoteException {}

        public void requestNetScan() throws RemoteException {}

        public void requestState() throws RemoteException {}

        public void requestVibroRefList() throws RemoteException {}

        public void runDeviceBist() throws RemoteException {}

        public void seedGeoAnchor(double lat, double lon) throws RemoteException {}

        public void sendNetCommand(String payloadJson) throws RemoteException {}

        public void setCpuMhzOverride(int mhz) throws RemoteException {}

        public void setDebugLed(int mask) throws RemoteException {}

        public void setEspScreenOn(boolean active) throws RemoteException {}

        public void setImuHzOverride(int hz) throws RemoteException {}

        public void setMode(int mode) throws RemoteException {}

        public void setPollIntervalMs(int intervalMs) throws RemoteException {}

        public void setUiVisible(boolean active) throws RemoteException {}

        public void startBatteryBench(String label) throws RemoteException {}

        public void startGeoTracking() throws RemoteException {}

        public void stopBatteryBench() throws RemoteException {}

        public void stopGeoTracking() throws RemoteException {}

        public void toggleEspScreen() throws RemoteException {}

        public void unregisterCallback(IImuBleCallback cb) throws RemoteException {}

        public void uploadFirmware(byte[] fullBuf) throws RemoteException {}

        public void uploadFirmwarePath(String path) throws RemoteException {}

        public void vibroArm() throws RemoteException {}

        public void vibroRefClearAll() throws RemoteException {}

        public void vibroRefDelete(int slot) throws RemoteException {}

        public void vibroRefSelect(int slot) throws RemoteException {}

        public void vibroRefStart(int slot, String name) throws RemoteException {}

        public void vibroRefStop() throws RemoteException {}

        public void vibroSetSensingPaused(boolean paused) throws RemoteException {}
    }

    /**
     * All interface methods are one-way when called through the Proxy. Results reach the client
     * only through the registered IImuBleCallback, not through return values.
     */
    void analyzeSpectrum() throws RemoteException;

    void clearDebugLed() throws RemoteException;

    void connect() throws RemoteException;

    void disconnect() throws RemoteException;

    /**
     * Same one-way rule: the caller cannot tell from this call whether the erase succeeded. Any
     * outcome has to arrive through the callback.
     */
    void eraseDeviceNvs() throws RemoteException;

    void floorCalibClear() throws RemoteException;

    void floorCalibStart(int durationMs) throws RemoteException;

    void injectCrash(String kind) throws RemoteException;

    void pushConfig(byte[] blob, boolean commit) throws RemoteException;

    void registerCallback(IImuBleCallback cb) throws RemoteException;

    void requestConfigSync() throws RemoteException;

    void requestFloorCalStatus() throws RemoteException;

    void requestNetProfiles() throws RemoteException;

    void requestNetScan() throws RemoteException;

    void requestState() throws RemoteException;

    void requestVibroRefList() throws RemoteException;

    void runDeviceBist() throws RemoteException;

    void seedGeoAnchor(double lat, double lon) throws RemoteException;

    void sendNetCommand(String payloadJson) throws RemoteException;

    void setCpuMhzOverride(int mhz) throws RemoteException;

    void setDebugLed(int mask) throws RemoteException;

    void setEspScreenOn(boolean active) throws RemoteException;

    void setImuHzOverride(int hz) throws RemoteException;

    void setMode(int mode) throws RemoteException;

    void setPollIntervalMs(int intervalMs) throws RemoteException;

    void setUiVisible(boolean active) throws RemoteException;

    void startBatteryBench(String label) throws RemoteException;

    void startGeoTracking() throws RemoteException;

    void stopBatteryBench() throws RemoteException;

    void stopGeoTracking() throws RemoteException;

    void toggleEspScreen() throws RemoteException;

    void unregisterCallback(IImuBleCallback cb) throws RemoteException;

    /**
     * The whole image goes in one transaction, so the binder buffer limit applies.
     * uploadFirmwarePath avoids this by sending only a path.
     */
    void uploadFirmware(byte[] fullBuf) throws RemoteException;

    void uploadFirmwarePath(String path) throws RemoteException;

    void vibroArm() throws RemoteException;

    void vibroRefClearAll() throws RemoteException;

    void vibroRefDelete(int slot) throws RemoteException;

    void vibroRefSelect(int slot) throws RemoteException;

    /**
     * slot and name are unchecked at this layer. A null name arrives in the service as null.
     */
    void vibroRefStart(int slot, String name) throws RemoteException;

    void vibroRefStop() throws RemoteException;

    void vibroSetSensingPaused(boolean paused) throws RemoteException;
}
