/*
 * Defines a Binder IPC contract through which a client sends commands to a service, all as one-way
 * calls with no return values. The nested Proxy turns each client call into a Parcel holding the
 * interface token and the arguments, and sends it with a numeric transaction code. The abstract
 * Stub receives the Parcel on the service side, checks the token, reads the arguments back in the
 * same order and calls the matching abstract method that a concrete service subclass implements.
 * Stub.asInterface decides whether a caller gets the local Stub object directly or a Proxy around
 * a remote binder. Nothing comes back through these calls, so the interface's only path back to a
 * client is the IImuBleCallback binder handed over in registerCallback. Default is a do-nothing
 * implementation of every method.
 */
package com.solsaren.imusim;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IImuBleService extends IInterface {
    /**
     * Serves three purposes: the Proxy writes it as the interface token, onTransact checks it with
     * enforceInterface, and attachInterface and queryLocalInterface use it as the key for finding
     * a local object. Changing it on only one side of a connection makes every user call fail the
     * token check.
     */
    String DESCRIPTOR = "com.solsaren.imusim.IImuBleService";

    /**
     * Service-side base class. A concrete service extends it and supplies the abstract interface
     * methods. The constructor registers the object under DESCRIPTOR, and onTransact turns each
     * incoming Parcel back into one of those method calls.
     */
    abstract class Stub extends Binder implements IImuBleService {
        /**
         * Transaction codes for each method. The Proxy sends and onTransact switches on these
         * constants, so renumbering one changes both sides together.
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
        /**
         * Code 1 equals Binder's FIRST_CALL_TRANSACTION. The 41 constants here use each value from
         * 1 through 41 exactly once, so every one falls inside the range that onTransact checks
         * against the token. A new method needs a value not already taken, for example 42.
         */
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
         * service. Every call is sent with IBinder.FLAG_ONEWAY, so none of these methods
         * returns a result or waits for the service. An exception thrown inside the service
         * implementation never reaches the caller.
         */
        private static class Proxy implements IImuBleService {
            /**
             * The remote binder that every transact call goes through. The constructor sets it
             * once, and nothing in this file reassigns it. asBinder returns it, so two Proxy
             * objects wrapping the same binder report the same identity.
             */
            private IBinder mRemote;

            public void analyzeSpectrum() throws RemoteException {
                // Every Proxy method follows this pattern. It takes a pooled Parcel, writes the
                // token and then any arguments, sends it, and recycles the Parcel in finally so it
                // returns to the pool even when transact throws. After recycle the Parcel must not
                // be touched again.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    // The reply Parcel is null because a one-way call never gets one back.
                    // Transport failures such as a dead remote process can still surface as
                    // RemoteException, for example DeadObjectException, even though the service's
                    // own exceptions cannot.
                    mRemote.transact(TRANSACTION_analyzeSpectrum, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Returns the wrapped remote binder rather than this Proxy. Code that compares callers
             * or services by identity needs to compare asBinder() results.
             */
            public IBinder asBinder() {
                return mRemote;
            }

            public void clearDebugLed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_clearDebugLed, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void connect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_connect, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void disconnect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_disconnect, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void eraseDeviceNvs() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_eraseDeviceNvs, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void floorCalibClear() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_floorCalibClear, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * The duration is copied unchanged as an int. Neither this Proxy nor onTransact checks
             * its range, so zero or negative values reach the service as given.
             */
            public void floorCalibStart(int durationMs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(durationMs);
                    mRemote.transact(TRANSACTION_floorCalibStart, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Answered locally from the constant with no transaction. This is unlike the Stub,
             * which answers the same question through INTERFACE_TRANSACTION in onTransact.
             */
            public String getInterfaceDescriptor() {
                return IImuBleService.DESCRIPTOR;
            }

            /**
             * writeString and the service's readString carry null intact, so a null kind arrives
             * as null rather than as an empty string.
             */
            public void injectCrash(String kind) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeString(kind);
                    mRemote.transact(TRANSACTION_injectCrash, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Writes the array as a length followed by its bytes, then the flag as an int. For
             * blob {1,2,3} and commit true, the Parcel holds the token, length 3, the three bytes
             * padded to a 4-byte boundary, and then 1. The Stub reads createByteArray first and
             * readInt second, which gives back {1,2,3} and true. A null blob is written as length
             * -1 and comes back as null.
             */
            public void pushConfig(byte[] blob, boolean commit) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeByteArray(blob);
                    // Parcel has no boolean write here, so true goes as 1 and false as 0. The Stub
                    // decodes it with != 0, which means any nonzero int would read as true.
                    _data.writeInt(commit ? 1 : 0);
                    mRemote.transact(TRANSACTION_pushConfig, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * writeStrongInterface writes cb's binder, not a copy of the object. When the client
             * passes its own local callback Stub, the service receives a binder that routes calls
             * back into the client's process. That link is the only route in this interface for
             * data to flow back to the caller.
             */
            public void registerCallback(IImuBleCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeStrongInterface(cb);
                    mRemote.transact(TRANSACTION_registerCallback, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void requestConfigSync() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_requestConfigSync, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void requestFloorCalStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_requestFloorCalStatus, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void requestNetProfiles() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_requestNetProfiles, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void requestNetScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_requestNetScan, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Sends no arguments and gets no result. Whatever state the service reports can reach
             * the client only through a callback registered earlier with registerCallback.
             */
            public void requestState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_requestState, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void requestVibroRefList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_requestVibroRefList, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void runDeviceBist() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_runDeviceBist, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * The order of writes is the contract. For seedGeoAnchor(47.5, 8.25), the Parcel holds
             * the token, then 47.5, then 8.25, and onTransact passes its first readDouble as lat
             * and its second as lon. Swapping these two writes would silently swap latitude and
             * longitude on the service side.
             */
            public void seedGeoAnchor(double lat, double lon) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeDouble(lat);
                    _data.writeDouble(lon);
                    mRemote.transact(TRANSACTION_seedGeoAnchor, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * The string crosses as plain text. Nothing in this file parses or checks it as JSON,
             * so an empty or malformed payload reaches the service unchanged.
             */
            public void sendNetCommand(String payloadJson) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeString(payloadJson);
                    mRemote.transact(TRANSACTION_sendNetCommand, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Like setImuHzOverride and setDebugLed, this passes its int through with no bounds
             * check on either side of the binder.
             */
            public void setCpuMhzOverride(int mhz) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(mhz);
                    mRemote.transact(TRANSACTION_setCpuMhzOverride, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setDebugLed(int mask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(mask);
                    mRemote.transact(TRANSACTION_setDebugLed, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Sends an explicit state encoded as 1 or 0. toggleEspScreen sends no value at all, so
             * the state that results from a toggle depends entirely on what the service holds at
             * the moment it runs the call.
             */
            public void setEspScreenOn(boolean active) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(active ? 1 : 0);
                    mRemote.transact(TRANSACTION_setEspScreenOn, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setImuHzOverride(int hz) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(hz);
                    mRemote.transact(TRANSACTION_setImuHzOverride, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(mode);
                    mRemote.transact(TRANSACTION_setMode, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setPollIntervalMs(int intervalMs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(intervalMs);
                    mRemote.transact(TRANSACTION_setPollIntervalMs, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Encodes the flag as 1 or 0, which onTransact decodes with != 0 before calling
             * setUiVisible.
             */
            public void setUiVisible(boolean active) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(active ? 1 : 0);
                    mRemote.transact(TRANSACTION_setUiVisible, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * A null label round-trips as null, and an empty one as an empty string. Neither case
             * is rejected here.
             */
            public void startBatteryBench(String label) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeString(label);
                    mRemote.transact(TRANSACTION_startBatteryBench, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void startGeoTracking() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_startGeoTracking, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void stopBatteryBench() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stopBatteryBench, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void stopGeoTracking() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stopGeoTracking, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Has no argument, unlike setEspScreenOn. Two toggle calls sent one after the other
             * from the same thread arrive at the service in that order, because one-way calls to a
             * single binder are delivered in sequence.
             */
            public void toggleEspScreen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_toggleEspScreen, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Writes the same kind of binder as registerCallback. A service that matches this call
             * against an earlier registration can compare the received binders, because the
             * wrapper that IImuBleCallback.Stub.asInterface builds may be a different object on
             * each call.
             */
            public void unregisterCallback(IImuBleCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeStrongInterface(cb);
                    mRemote.transact(TRANSACTION_unregisterCallback, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Sends the whole image as one byte array in a single transaction, which is subject to
             * the binder transaction buffer size limit. uploadFirmwarePath avoids carrying the
             * bytes.
             */
            public void uploadFirmware(byte[] fullBuf) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeByteArray(fullBuf);
                    mRemote.transact(TRANSACTION_uploadFirmware, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Only the path string crosses the boundary, so the size of the Parcel does not depend
             * on the size of the file. No file is opened or read in this Proxy.
             */
            public void uploadFirmwarePath(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeString(path);
                    mRemote.transact(TRANSACTION_uploadFirmwarePath, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void vibroArm() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_vibroArm, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void vibroRefClearAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_vibroRefClearAll, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * The slot goes as a raw int with no range check here or in onTransact. vibroRefSelect
             * sends its slot the same way.
             */
            public void vibroRefDelete(int slot) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(slot);
                    mRemote.transact(TRANSACTION_vibroRefDelete, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void vibroRefSelect(int slot) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(slot);
                    mRemote.transact(TRANSACTION_vibroRefSelect, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * The slot is written before the name, and onTransact reads readInt then readString in
             * that same order. Reordering either side alone would make the service read the int
             * field from string data.
             */
            public void vibroRefStart(int slot, String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(slot);
                    _data.writeString(name);
                    mRemote.transact(TRANSACTION_vibroRefStart, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void vibroRefStop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_vibroRefStop, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Encodes the flag as 1 or 0. On the service side, any nonzero value reads as true.
             */
            public void vibroSetSensingPaused(boolean paused) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImuBleService.DESCRIPTOR);
                    _data.writeInt(paused ? 1 : 0);
                    mRemote.transact(TRANSACTION_vibroSetSensingPaused, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Within this file, only asInterface constructs a Proxy, and it does so only when no
             * local implementation was found for the binder.
             */
            Proxy(IBinder remote) {
                mRemote = remote;
            }
        }

        /**
         * attachInterface records this object under DESCRIPTOR. That lets queryLocalInterface in
         * the same process return the object directly, so asInterface can skip the Proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a binder received from a service connection into an IImuBleService. A null binder
         * gives null. A binder living in the caller's own process gives the Stub itself, and any
         * other binder gets wrapped in a new Proxy. On the local path, calls run directly and
         * synchronously on the caller's thread with no Parcel, so FLAG_ONEWAY does not apply and
         * exceptions thrown by the implementation reach the caller.
         */
        public static IImuBleService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test makes sure a local interface registered under the same
            // descriptor is only cast when it really implements IImuBleService. Otherwise the
            // method falls through to a Proxy.
            if (iin != null && (iin instanceof IImuBleService)) {
                return (IImuBleService) iin;
            }
            // A new Proxy is made on each call, so two results for the same remote binder are
            // different objects even though their asBinder() values match.
            return new Proxy(obj);
        }

        /**
         * Returns the Stub itself, so the object can be handed to the framework, for example as a
         * service's binder, and other processes reach it through transactions.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call. Arguments must be read in exactly the order the Proxy
         * wrote them. Java evaluates method arguments left to right, which keeps multi-field reads
         * such as pushConfig, vibroRefStart and seedGeoAnchor in order.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the user transaction range carry the interface token. System codes
            // such as the descriptor query skip the check.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                // enforceInterface reads the token the Proxy wrote first and throws
                // SecurityException if it does not match DESCRIPTOR. That read also moves the
                // Parcel past the token, so the argument reads in the cases below start at the
                // first argument.
                data.enforceInterface(DESCRIPTOR);
            }
            // Each handled case returns true to tell the framework the code was consumed. None of
            // these cases writes to reply, since the Proxy sends them one-way and passes no reply
            // Parcel.
            switch (code) {
                case TRANSACTION_registerCallback:
                    // readStrongBinder returns the binder the Proxy wrote with
                    // writeStrongInterface. The callback's asInterface then gives a local object
                    // if the callback lives in this process, or a wrapper that makes calls across
                    // the boundary.
                    registerCallback(IImuBleCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case TRANSACTION_unregisterCallback:
                    unregisterCallback(IImuBleCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case TRANSACTION_requestState:
                    requestState();
                    return true;
                case TRANSACTION_setUiVisible:
                    // Decodes the 1 or 0 written by the Proxy. Any nonzero int is taken as true,
                    // so only an exact 0 means false.
                    setUiVisible(data.readInt() != 0);
                    return true;
                case TRANSACTION_connect:
                    connect();
                    return true;
                case TRANSACTION_disconnect:
                    disconnect();
                    return true;
                case TRANSACTION_setMode:
                    setMode(data.readInt());
                    return true;
                case TRANSACTION_setPollIntervalMs:
                    setPollIntervalMs(data.readInt());
                    return true;
                case TRANSACTION_requestConfigSync:
                    requestConfigSync();
                    return true;
                case TRANSACTION_pushConfig:
                    // createByteArray must run before readInt, because the array's length and
                    // bytes come first in the Parcel. Java's left-to-right evaluation of the two
                    // arguments guarantees this order.
                    pushConfig(data.createByteArray(), data.readInt() != 0);
                    return true;
                case TRANSACTION_uploadFirmware:
                    uploadFirmware(data.createByteArray());
                    return true;
                case TRANSACTION_uploadFirmwarePath:
                    // readString returns null when the Proxy wrote a null path, so the
                    // implementation receives null rather than an empty string.
                    uploadFirmwarePath(data.readString());
                    return true;
                case TRANSACTION_requestNetScan:
                    requestNetScan();
                    return true;
                case TRANSACTION_requestNetProfiles:
                    requestNetProfiles();
                    return true;
                case TRANSACTION_sendNetCommand:
                    sendNetCommand(data.readString());
                    return true;
                case TRANSACTION_vibroRefStart:
                    // The slot int is read before the name string, matching the Proxy's order.
                    vibroRefStart(data.readInt(), data.readString());
                    return true;
                case TRANSACTION_vibroRefStop:
                    vibroRefStop();
                    return true;
                case TRANSACTION_vibroRefSelect:
                    vibroRefSelect(data.readInt());
                    return true;
                case TRANSACTION_vibroRefDelete:
                    vibroRefDelete(data.readInt());
                    return true;
                case TRANSACTION_vibroRefClearAll:
                    vibroRefClearAll();
                    return true;
                case TRANSACTION_vibroArm:
                    vibroArm();
                    return true;
                case TRANSACTION_vibroSetSensingPaused:
                    vibroSetSensingPaused(data.readInt() != 0);
                    return true;
                case TRANSACTION_requestVibroRefList:
                    requestVibroRefList();
                    return true;
                case TRANSACTION_analyzeSpectrum:
                    analyzeSpectrum();
                    return true;
                case TRANSACTION_setEspScreenOn:
                    setEspScreenOn(data.readInt() != 0);
                    return true;
                case TRANSACTION_toggleEspScreen:
                    toggleEspScreen();
                    return true;
                case TRANSACTION_setCpuMhzOverride:
                    setCpuMhzOverride(data.readInt());
                    return true;
                case TRANSACTION_setImuHzOverride:
                    setImuHzOverride(data.readInt());
                    return true;
                case TRANSACTION_startBatteryBench:
                    startBatteryBench(data.readString());
                    return true;
                case TRANSACTION_stopBatteryBench:
                    stopBatteryBench();
                    return true;
                case TRANSACTION_injectCrash:
                    injectCrash(data.readString());
                    return true;
                case TRANSACTION_runDeviceBist:
                    runDeviceBist();
                    return true;
                case TRANSACTION_eraseDeviceNvs:
                    eraseDeviceNvs();
                    return true;
                case TRANSACTION_floorCalibStart:
                    floorCalibStart(data.readInt());
                    return true;
                case TRANSACTION_floorCalibClear:
                    floorCalibClear();
                    return true;
                case TRANSACTION_requestFloorCalStatus:
                    requestFloorCalStatus();
                    return true;
                case TRANSACTION_startGeoTracking:
                    startGeoTracking();
                    return true;
                case TRANSACTION_stopGeoTracking:
                    stopGeoTracking();
                    return true;
                case TRANSACTION_seedGeoAnchor:
                    // Both reads are the same call, so only their left-to-right evaluation decides
                    // which double becomes lat. Putting them in local variables first would keep
                    // that order explicit.
                    seedGeoAnchor(data.readDouble(), data.readDouble());
                    return true;
                case TRANSACTION_setDebugLed:
                    setDebugLed(data.readInt());
                    return true;
                case TRANSACTION_clearDebugLed:
                    clearDebugLed();
                    return true;
                // The framework sends this code to ask which interface a binder implements. It is
                // answered with DESCRIPTOR and has no interface token to check.
                case IBinder.INTERFACE_TRANSACTION:
                    // This is the only case that writes to reply. This code is sent as an ordinary
                    // two-way call, so a reply Parcel is present here, unlike in the one-way cases
                    // above.
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes this switch does not know go to Binder.onTransact. That handles the
                    // framework's own codes and returns false for anything else, such as a code 42
                    // that no case covers.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Each method ignores its arguments and returns at once without throwing. asBinder gives null,
     * so this object has no binder identity and cannot be sent to another process.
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
     * Every method here returns void, and the Proxy sends each one without waiting. On the service
     * side, calls from other processes run on the process's binder threads, not on its main
     * thread, so a Stub subclass has to guard any state these methods share with each other.
     */
    void analyzeSpectrum() throws RemoteException;

    void clearDebugLed() throws RemoteException;

    void connect() throws RemoteException;

    void disconnect() throws RemoteException;

    void eraseDeviceNvs() throws RemoteException;

    void floorCalibClear() throws RemoteException;

    void floorCalibStart(int durationMs) throws RemoteException;

    void injectCrash(String kind) throws RemoteException;

    /**
     * The commit flag is carried alongside the blob with no meaning assigned in this file. Any
     * difference in behaviour between true and false lives entirely in the implementing service.
     */
    void pushConfig(byte[] blob, boolean commit) throws RemoteException;

    /**
     * registerCallback and unregisterCallback are the only methods that take a binder argument.
     * Every other method passes plain values: ints, doubles, strings or byte arrays.
     */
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
     * Takes the full image as one array, while uploadFirmwarePath takes only a location string.
     * The two are separate transaction codes and share no state in this file.
     */
    void uploadFirmware(byte[] fullBuf) throws RemoteException;

    void uploadFirmwarePath(String path) throws RemoteException;

    void vibroArm() throws RemoteException;

    void vibroRefClearAll() throws RemoteException;

    void vibroRefDelete(int slot) throws RemoteException;

    void vibroRefSelect(int slot) throws RemoteException;

    void vibroRefStart(int slot, String name) throws RemoteException;

    void vibroRefStop() throws RemoteException;

    /**
     * Takes a boolean that crosses the binder as an int, decoded with != 0 on the receiving side.
     */
    void vibroSetSensingPaused(boolean paused) throws RemoteException;
}
