/*
 * Runs the link to the sensor as a bound foreground service. Clients register an IImuBleCallback
 * through the binder, and most binder methods only queue an action; file reading, cloud calls,
 * offload recording and spectrum maths run on the imu-low worker thread, and their results are
 * posted back to the main looper. Sensor status fans out to all registered callbacks under one
 * lock, and a rise in crash slots outside a relay session triggers a crash fetch. The relay state
 * machine moves through WARMUP, CONNECTING, RELAY, BRIDGE for bridge work, then PAUSE, whose timer
 * starts the next session. Foreground state follows whether a session, a user bench run or a
 * connection is active.
 */
package com.solsaren.imusim

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.util.Log
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * Bound + foreground service that owns the link to the ESP32-S3 IMU sensor. Client apps bind it
 * through [IImuBleService] and get results through [IImuBleCallback]. Each binder call posts one
 * action on a queue: `high`, `normal` and `ui` run on the main looper in the order they fall due,
 * `low` on a worker thread for file and network work. A registered client starts the relay
 * session (autopilot) that connects, relays the sensor's crashes to the cloud, does the bridge
 * work when bridge mode is on, then pauses before the next session.
 */
class ImuBleForegroundService : Service() {
    /**
     * These are created in onCreate, so no action may use them before the service exists. Only
     * geoTracker can stay uninitialised, which happens when fine location permission is missing.
     */
    lateinit var bleClient: BleImuClient
    lateinit var session: SessionStore
    lateinit var cloudUploader: CloudUploader
    lateinit var offloadExporter: OffloadExporter
    lateinit var verdictStore: VerdictStore
    lateinit var rawSampling: RawSampling
    lateinit var geoTracker: GeoTracker

    /**
     * The private setters mean only this service changes connected, caps, lastDeviceStatus and the
     * others below; other classes can only read them.
     */
    var connected = false
        private set
    var caps = 0
        private set
    var lastDeviceStatus: ImuProtocol.Status? = null
        private set
    /**
     * requestBleConnect increments this before queueing each connect action, so each queued
     * BleConnectAction carries its own generation and a newer request has a higher one.
     */
    var bleConnectGeneration = 0
        private set
    var relayState = RelayFsmState.IDLE
        private set
    /**
     * True in every relay state except IDLE and PAUSE, so warming up, connecting, relaying and
     * bridge sync all count as an active session.
     */
    val bleRelayActive: Boolean
        get() = relayState != RelayFsmState.IDLE && relayState != RelayFsmState.PAUSE
    var bridgeSyncActive = false
    var pendingBridgeWork = false
    var benchUserActive = false
    var benchFwActive = false
    var uiVisible = false
        private set

    private var relayText = ""
    /**
     * Set when a client asks to connect and cleared on any disconnect. While it is set,
     * finishBleRelaySession leaves the link up.
     */
    private var clientLink = false
    private var lastStatusText = ""
    /**
     * The crash slot count from the latest status; a higher count marks new crashes. It resets to
     * 0 on each connect, so crashes already stored on the sensor count as new at the first status.
     */
    private var lastCrashSlots = 0
    private var autoRefActive = false
    private var benchLabel = ""
    /**
     * Starts at -1 so the first bench sequence number reported, for example 0, differs from it and
     * gets recorded.
     */
    private var lastBenchSeq = -1L
    /**
     * Offload session ids waiting to be acknowledged. They are added on the worker thread and
     * drained on the main looper, so every access locks the list.
     */
    private val offloadAcks = mutableListOf<Long>()
    /**
     * RemoteCallbackList drops a callback when its process dies, so dead clients leave the
     * broadcast set by themselves.
     */
    private val callbacks = RemoteCallbackList<IImuBleCallback>()
    private val main = Handler(Looper.getMainLooper())
    private val lowThread = HandlerThread("imu-low")
    private lateinit var lowHandler: Handler

    override fun onCreate() {
        super.onCreate()
        // The thread must be started before its looper can be read for lowHandler.
        lowThread.start()
        lowHandler = Handler(lowThread.looper)
        session = SessionStore(this)
        offloadExporter = OffloadExporter(this)
        cloudUploader = CloudUploader(this)
        verdictStore = VerdictStore(this)
        rawSampling = RawSampling()
        bleClient = BleImuClient(this)
        // Without fine location permission geoTracker stays uninitialised, which is why onDestroy
        // checks isInitialized before stopping it.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            geoTracker = GeoTracker(this)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each start command shows the idle notification. START_STICKY asks the system to recreate
        // the service after it is killed.
        foreground(R.string.notification_idle)
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        bleClient.disconnect()
        if (::geoTracker.isInitialized) geoTracker.stop()
        // Drops every pending action on the main looper, including delayed warmup, pause and
        // bridge timers, so none of them runs after destroy.
        main.removeCallbacksAndMessages(null)
        // quitSafely lets worker messages that are already due finish and discards delayed ones.
        lowThread.quitSafely()
        // Unregisters all callbacks so no later broadcast reaches a client.
        callbacks.kill()
        super.onDestroy()
    }

    /**
     * high, normal and ui all post to the same main handler with no priority between them, so only
     * the due time orders their actions. low is the only queue on the worker thread.
     */
    fun high(tag: String, delayMs: Long = 0L, action: () -> Unit) = post(main, tag, delayMs, action)

    fun normal(tag: String, delayMs: Long = 0L, action: () -> Unit) = post(main, tag, delayMs, action)

    fun low(tag: String, delayMs: Long = 0L, action: () -> Unit) = post(lowHandler, tag, delayMs, action)

    fun ui(tag: String, delayMs: Long = 0L, action: () -> Unit) = post(main, tag, delayMs, action)

    /** The tag is the message token, so pending work of one tag can be dropped. */
    private fun post(handler: Handler, tag: String, delayMs: Long, action: () -> Unit) {
        handler.postDelayed({ action() }, tag, delayMs)
    }

    private val binder = object : IImuBleService.Stub() {
        private val service = this@ImuBleForegroundService

        override fun registerCallback(cb: IImuBleCallback?) {
            // A null callback is ignored. Otherwise the callback is registered at once on the
            // binder thread, and only the follow-up RegisterCallbackAction is queued.
            if (cb == null) return
            callbacks.register(cb)
            high("bind.register", 0L, RegisterCallbackAction(service, cb))
        }

        override fun unregisterCallback(cb: IImuBleCallback?) {
            callbacks.unregister(cb)
        }

        override fun requestState() = high("bind.state", 0L, RequestStateAction(service))

        override fun setUiVisible(active: Boolean) = normal("bind.ui", 0L, SetUiVisibleAction(service, active))

        // Marks the link as client-requested before connecting, so a relay session that finishes
        // keeps it open.
        override fun connect() = high("bind.connect") {
            clientLink = true
            requestBleConnect(true, "client connect")
        }

        override fun disconnect() = high("bind.disconnect", 0L, DisconnectAction(service))

        override fun setMode(mode: Int) = normal("bind.mode", 0L, SetModeAction(service, mode))

        override fun setPollIntervalMs(intervalMs: Int) =
            normal("bind.poll", 0L, SetPollIntervalMsAction(service, intervalMs))

        override fun requestConfigSync() = normal("bind.cfg.sync", 0L, RequestConfigSyncAction(service))

        override fun pushConfig(blob: ByteArray?, commit: Boolean) {
            if (blob != null) normal("bind.cfg.push", 0L, PushConfigAction(service, blob, commit))
        }

        override fun uploadFirmware(fullBuf: ByteArray?) {
            if (fullBuf != null) normal("bind.ota", 0L, FirmwareUploadStartAction(service, fullBuf))
        }

        // The file is read on the worker thread, and the outcome returns to the main looper as
        // either the upload start or the read-failed action. Any IOException from the read takes
        // the failure branch.
        override fun uploadFirmwarePath(path: String?) = low("ota.read") {
            val bytes = try {
                File(path ?: "").readBytes()
            } catch (e: IOException) {
                null
            }
            if (bytes != null) {
                normal("ota.start", 0L, FirmwareUploadStartAction(service, bytes))
            } else {
                normal("ota.read.failed", 0L, FirmwareReadFailedAction(service))
            }
        }

        override fun requestNetScan() = normal("bind.net.scan", 0L, RequestNetScanAction(service))

        override fun requestNetProfiles() = normal("bind.net.profiles", 0L, RequestNetProfilesAction(service))

        override fun sendNetCommand(payloadJson: String?) =
            normal("bind.net.cmd", 0L, SendNetCommandAction(service, payloadJson ?: ""))

        override fun vibroRefStart(slot: Int, name: String?) =
            normal("bind.ref.start", 0L, VibroRefStartAction(service, slot, name))

        override fun vibroRefStop() = normal("bind.ref.stop", 0L, VibroRefStopAction(service))

        override fun vibroRefSelect(slot: Int) = normal("bind.ref.select", 0L, VibroRefSelectStart(service, slot))

        override fun vibroRefDelete(slot: Int) = normal("bind.ref.delete", 0L, VibroRefDeleteStart(service, slot))

        override fun vibroRefClearAll() = normal("bind.ref.clear", 0L, VibroRefClearAllStart(service))

        override fun vibroArm() = normal("bind.arm", 0L, VibroArmAction(service))

        override fun vibroSetSensingPaused(paused: Boolean) =
            normal("bind.pause", 0L, VibroSetSensingPausedAction(service, paused))

        override fun requestVibroRefList() = normal("bind.ref.list", 0L, RequestVibroRefListAction(service))

        override fun analyzeSpectrum() = normal("bind.spectrum", 0L, AnalyzeSpectrumAction(service))

        override fun setEspScreenOn(active: Boolean) = normal("bind.screen", 0L, SetEspScreenOnAction(service, active))

        override fun toggleEspScreen() = normal("bind.screen.toggle", 0L, ToggleEspScreenAction(service))

        override fun setCpuMhzOverride(mhz: Int) = normal("bind.cpu", 0L, SetCpuMhzOverrideAction(service, mhz))

        override fun setImuHzOverride(hz: Int) = normal("bind.imu", 0L, SetImuHzOverrideAction(service, hz))

        override fun startBatteryBench(label: String?) =
            normal("bind.bench.start", 0L, StartBatteryBenchAction(service, label))

        override fun stopBatteryBench() = normal("bind.bench.stop", 0L, StopBatteryBenchAction(service))

        override fun injectCrash(kind: String?) = normal("bind.crash", 0L, InjectCrashAction(kind, service))

        override fun runDeviceBist() = normal("bind.bist", 0L, RunDeviceBistAction(service))

        override fun eraseDeviceNvs() = normal("bind.nvs", 0L, EraseDeviceNvsAction(service))

        override fun floorCalibStart(durationMs: Int) =
            normal("bind.floor.start", 0L, FloorCalibStartAction(service, durationMs))

        override fun floorCalibClear() = normal("bind.floor.clear", 0L, FloorCalibClearAction(service))

        override fun requestFloorCalStatus() = normal("bind.floor.status", 0L, RequestFloorCalStatusAction(service))

        override fun startGeoTracking() = normal("bind.geo.start", 0L, StartGeoTrackingAction(service))

        override fun stopGeoTracking() = normal("bind.geo.stop", 0L, StopGeoTrackingAction(service))

        override fun seedGeoAnchor(lat: Double, lon: Double) =
            normal("bind.geo.seed", 0L, SeedGeoAnchorAction(service, lat, lon))

        override fun setDebugLed(mask: Int) = normal("bind.led", 0L, SetDebugLedAction(service, mask))

        override fun clearDebugLed() = normal("bind.led.clear", 0L, ClearDebugLedAction(service))
    }

    // Callbacks

    fun foreachCallback(fn: (IImuBleCallback) -> Unit) = synchronized(callbacks) {
        // beginBroadcast snapshots the registered callbacks. The lock stops a second thread, such
        // as the GeoTracker reports or a worker result, from starting another broadcast before
        // finishBroadcast.
        val n = callbacks.beginBroadcast()
        try {
            for (i in 0 until n) {
                try {
                    fn(callbacks.getBroadcastItem(i))
                } catch (e: RemoteException) {
                    Log.w(TAG, "Callback delivery failed", e)
                }
            }
        } finally {
            callbacks.finishBroadcast()
        }
    }

    fun broadcastBanner(level: StatusBannerLevel, msg: String) =
        foreachCallback(BroadcastBannerDispatch(level.code, msg))

    fun broadcastStatus(text: String, bleActive: Boolean) {
        // The text is stored so a client that subscribes later receives the latest one from
        // pushSessionRestoreToCallback.
        lastStatusText = text
        foreachCallback { it.onStatus(text, bleActive) }
    }

    fun broadcastConfig(blob: ByteArray) = foreachCallback { it.onConfig(blob) }

    fun broadcastOtaDone(ok: Boolean, msg: String) = foreachCallback { it.onOtaDone(ok, msg) }

    fun broadcastRelayState() = foreachCallback { it.onRelayState(relayState.ordinal, relayText) }

    /** Relay state, last status text and last saved config, for a client that (re)subscribes. */
    fun pushSessionRestoreToCallback(cb: IImuBleCallback) {
        // All three calls share one try, so a RemoteException on the relay state also skips the
        // status and the config for that client.
        try {
            cb.onRelayState(relayState.ordinal, relayText)
            cb.onStatus(lastStatusText, connected)
            session.localConfig()?.let { cb.onConfig(it) }
        } catch (e: RemoteException) {
            Log.w(TAG, "Session restore failed", e)
        }
    }

    fun pushSessionRestoreToAll() = foreachCallback(::pushSessionRestoreToCallback)

    // Connection

    fun requestBleConnect(fullSession: Boolean, reason: String) {
        bleConnectGeneration++
        high("ble.connect", 0L, BleConnectAction(bleConnectGeneration, this, reason, fullSession))
    }

    fun onBleConnected() {
        connected = true
        lastCrashSlots = 0
        broadcastStatus("Connected", true)
        // During a relay session the autopilot notification stays.
        if (!bleRelayActive) foreground(R.string.notification_connected)
        bleClient.pollStatusOnly()
        // A connect started by the relay session goes straight into relay work; a connect in any
        // other state only polls status.
        if (relayState == RelayFsmState.CONNECTING) startRelayWork()
    }

    fun onBleDisconnected() {
        connected = false
        // Any disconnect ends the client's claim on the link.
        clientLink = false
        broadcastStatus("Disconnected", false)
        stopForegroundIfIdle()
    }

    fun onBleConnectFailed() {
        broadcastStatus("Sensor not found", false)
        // A failed connect during a session ends it and enters the pause.
        if (bleRelayActive) finishBleRelaySession("sensor not found")
    }

    fun onDeviceStatus(status: ImuProtocol.Status, json: String) {
        lastDeviceStatus = status
        // Callbacks hear about caps only when the value changes.
        if (status.caps != caps) {
            caps = status.caps
            foreachCallback { it.onCaps(caps) }
        }
        foreachCallback { it.onDeviceStatus(json) }
        foreachCallback(BleStatsBroadcast(bleClient.rxBytes, bleClient.txBytes, bleClient.rssi))
        foreachCallback(ClockStateBroadcast(status.clockSynced, status.tz))
        BenchActivationHandler(this)(status.benchActive, status.benchSid, status.benchSeq)
        // New crashes during a live connection go straight to the cloud; the relay session drains
        // the slots itself.
        val newCrashes = status.crashSlots > lastCrashSlots
        // Example: with 1 slot counted and a status reporting 3, newCrashes is true and the count
        // becomes 3, so a following status with 3 does not fetch again. During a relay session
        // only the count is updated.
        lastCrashSlots = status.crashSlots
        if (newCrashes && !bleRelayActive) {
            CrashFetcher.fetch(bleClient) { crashes ->
                low("crash.pending", 0L, CrashPendingRelayAction(crashes, this))
            }
        }
    }

    fun onUiVisibleChanged(visible: Boolean) {
        uiVisible = visible
        bleClient.updatePoll()
    }

    // Relay session

    fun enterRelayState(state: RelayFsmState, text: String) {
        relayState = state
        relayText = text
        broadcastRelayState()
    }

    fun startBleRelayMode() {
        main.removeCallbacksAndMessages(PAUSE_TAG)
        foreground(R.string.notification_autopilot)
        enterRelayState(RelayFsmState.WARMUP, "Warming up")
        high("relay.warmup", WARMUP_MS, RelayFsmWarmupAction(this))
    }

    fun onFsmWarmupComplete() {
        // The warmup action runs WARMUP_MS after the state is set. If the state has moved on
        // meanwhile, the action does nothing.
        if (relayState != RelayFsmState.WARMUP) return
        enterRelayState(RelayFsmState.CONNECTING, "Connecting to sensor")
        // An existing link skips the connect. Otherwise onBleConnected starts the relay work when
        // it finds the state still CONNECTING.
        if (connected) startRelayWork() else requestBleConnect(true, "relay session")
    }

    private fun startRelayWork() {
        enterRelayState(RelayFsmState.RELAY, "Relaying crashes")
        // Bridge mode is read from the cloud settings once at the start of each session.
        pendingBridgeWork = CloudSettings(this).bridgeMode
        relayCrashesUntilConfirmed(0, BridgeWorkFinisher(this))
    }

    fun relayCrashesUntilConfirmed(round: Int, onDone: () -> Unit) {
        // Reaching round MAX_RELAY_ROUNDS (8) or more, or losing the link, calls onDone directly,
        // so onDone runs even when no fetch happens.
        if (round >= MAX_RELAY_ROUNDS || !connected) return onDone()
        CrashFetcher.fetch(bleClient, CrashRelayFetchedAction(onDone, this, round))
    }

    fun clearDeviceCrashSlots(crashes: List<CrashFetcher.CrashInfo>) {
        // Cleared slots no longer count, so a crash stored after the clear shows as new.
        lastCrashSlots = (lastCrashSlots - crashes.size).coerceAtLeast(0)
        bleClient.clearCrashSlots(crashes.map { it.slot })
    }

    fun beginBridgeWorkThenFinish() {
        pendingBridgeWork = false
        bridgeSyncActive = true
        enterRelayState(RelayFsmState.BRIDGE, "Bridge sync")
        // Each offload frame is recorded on the worker thread. Its ps id joins the ack list only
        // after the recorder returns, so an unrecorded session is never acknowledged.
        bleClient.readOffloadSessions { sessions ->
            for (i in 0 until (sessions?.length() ?: 0)) {
                val frame = sessions!!.getJSONObject(i)
                val ps = frame.getLong("ps")
                low("ble.offload.record") {
                    OfflineSessionRecorder(ImuProtocol.parseStatus(frame), this, ps)()
                    synchronized(offloadAcks) { offloadAcks += ps }
                }
            }
        }
        // Config sync starts right away, without waiting for the offload read to return.
        syncConfigFromDevice(BridgeConfigSavedAction(this))
    }

    fun syncConfigFromDevice(onBlob: (ByteArray?) -> Unit) = bleClient.syncConfigFromDevice(onBlob)

    /** With no active reference on the sensor, the bridge records one over its dwell. */
    fun maybeAutoRefForBridge() {
        // With no status yet, refActive is null, which differs from -1, so no auto reference
        // starts until a status reports none active. It also waits while raw sampling is
        // recording.
        if (lastDeviceStatus?.refActive != -1 || rawSampling.recording) return
        autoRefActive = true
        VibroRefStartAction(this, AUTO_REF_SLOT, "bridge auto")()
    }

    /**
     * Runs after the bridge dwell. It stops an auto reference that this service started, queues
     * the ack flush with no delay, and finishes the session 500 ms later on the same looper, so
     * the flush is queued first.
     */
    fun scheduleBridgeFinish() = normal("bridge.finish", CloudSettings(this).bridgeDwellMs) {
        if (autoRefActive) {
            autoRefActive = false
            VibroRefStopAction(this)()
        }
        high("bridge.finish.acks", 0L, FlushOffloadAcksAction(this))
        normal("bridge.finish.done", 500L) { finishBleRelaySession("bridge done") }
    }

    fun scheduleFlushOffloadAcks(delayMs: Long) = high("ble.offload.flush", delayMs) {
        // The pending ids are taken and cleared under the lock. If the sensor reports a failed
        // ack, they are put back for the next flush.
        val acks = synchronized(offloadAcks) { offloadAcks.toList().also { offloadAcks.clear() } }
        if (acks.isNotEmpty()) {
            bleClient.ackOffload(acks) { ok ->
                if (!ok) synchronized(offloadAcks) { offloadAcks += acks }
            }
        }
    }

    fun finishBleRelaySession(reason: String) {
        Log.i(TAG, "Relay session finished: $reason")
        bridgeSyncActive = false
        pendingBridgeWork = false
        // A link that a client asked for stays up; new crashes then take the live pending path.
        if (connected && !clientLink) bleClient.disconnect()
        // Integer division, so an interval of 90500 ms shows as 90s.
        val text = "Session done — pause ${CloudSettings(this).bridgeIntervalMs / 1000}s"
        enterRelayState(RelayFsmState.PAUSE, text)
        scheduleFsmPauseThenConnect(text)
        stopForegroundIfIdle()
    }

    /** After the pause the next relay session starts, unless a client connected meanwhile. */
    fun scheduleFsmPauseThenConnect(text: String) {
        Log.i(TAG, "Relay pause: $text")
        // Only one pause timer is pending at a time. PAUSE_TAG is the token that
        // removeCallbacksAndMessages matches.
        main.removeCallbacksAndMessages(PAUSE_TAG)
        normal(PAUSE_TAG, CloudSettings(this).bridgeIntervalMs) {
            // If a client connected during the pause, or the state left PAUSE, this timer starts
            // no new session.
            if (relayState == RelayFsmState.PAUSE && !connected) startBleRelayMode()
        }
    }

    fun stopForegroundIfIdle() {
        // Foreground status is kept while any one of a relay session, a user bench run or a
        // connection is active.
        if (!bleRelayActive && !benchUserActive && !connected) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
    }

    // Config

    /** A newer cloud copy goes to the sensor; a newer sensor copy goes to the cloud. */
    fun reconcileConfigWithCloud(doc: DeviceConfigJson, blob: ByteArray) {
        // With cloud sync disabled, nothing is fetched or sent.
        if (!CloudSettings(this).enabled) return
        low("cfg.reconcile") {
            // The network round trip runs on the worker thread, and the result returns to the main
            // looper before bleClient is used.
            val result = ConfigCloudSync(this).reconcile(doc)
            high("cfg.reconcile.result") {
                // Only a newer cloud copy leads to action. Upload, in-sync and failure results are
                // only logged.
                if (result is ConfigCloudSync.ReconcileResult.PushToDevice) {
                    bleClient.pushConfigToDevice(result.blob, true, ReconcileBanner(this, result))
                } else {
                    Log.i(TAG, "Config rev ${doc.revision} (${blob.size} bytes): $result")
                }
            }
        }
    }

    /**
     * Each poll waits FLOOR_POLL_MS (500 ms) before reading, and the attempt count is handed to
     * FloorCalPoller.
     */
    fun pollFloorCalUntilDone(attempt: Int = 0) = normal("floorcal.poll", FLOOR_POLL_MS) {
        bleClient.readFloorCalStatus(FloorCalPoller(this, attempt))
    }

    // Battery bench

    fun startBatteryBenchInternal(label: String) {
        // The label is kept for the bench samples that applyBenchChar builds.
        benchLabel = label
        bleClient.benchStart(label) { ok ->
            if (ok) bleClient.pollStatusOnly() else broadcastBanner(StatusBannerLevel.ERROR, "Bench start failed")
        }
    }

    fun stopBatteryBenchInternal() = bleClient.benchStop {
        // Both bench flags clear only after the sensor answers the stop.
        benchUserActive = false
        benchFwActive = false
        bleClient.setBenchPoll(false)
        low("bench.stop", 0L, BatteryBenchStopAction(this))
    }

    /** Keeps one bench sample per new bench seq of the sensor, pending until uploaded. */
    fun applyBenchChar(active: Boolean, sid: Long, seq: Long) {
        // No sample is taken before the first status, while the bench is inactive, or for a
        // repeated seq. For example, a seq of 5 after 5 is skipped and 6 is kept.
        val status = lastDeviceStatus ?: return
        if (!active || seq == lastBenchSeq) return
        lastBenchSeq = seq
        val sample = JSONObject().put("sid", sid).put("seq", seq).put("label", benchLabel)
            .put("batt_mv", status.batteryMv).put("t", System.currentTimeMillis())
        // Storing the sample for upload runs on the worker thread.
        low("bench.sample") { cloudUploader.addBenchSample(sample) }
    }

    // Firmware, spectrum

    fun startFirmwareUpload(bytes: ByteArray, force: Boolean) {
        // A non-null refusal from OtaSession aborts before any bytes are sent, and clients get
        // onOtaDone(false, refusal).
        val refusal = OtaSession.begin(OtaConnectedCheck(this), OtaCapsCheck(this), force)
        if (refusal != null) return broadcastOtaDone(false, refusal)
        // The version is read before the upload, so the success message names the firmware that
        // was replaced.
        val from = "${OtaFwVersionReader(this)()} (${OtaFwVersionCodeReader(this)()})"
        bleClient.uploadFirmware(bytes) { ok ->
            val msg = if (ok) "${bytes.size} bytes written over $from" else "firmware write failed"
            if (ok) OtaSession.done() else OtaSession.fail(msg)
            broadcastOtaDone(ok, msg)
        }
    }

    fun startSpectrumAnalysis() {
        // The request is refused with a warning banner when there is no link or while raw sampling
        // is recording.
        if (!connected) return broadcastBanner(StatusBannerLevel.WARN, "Spectrum needs a connected sensor")
        if (rawSampling.recording) {
            return broadcastBanner(StatusBannerLevel.WARN, "Spectrum waits until the reference is recorded")
        }
        bleClient.readRawWindow { window ->
            if (window == null) return@readRawWindow broadcastBanner(StatusBannerLevel.ERROR, "Raw sample read failed")
            // Parsing and the spectrum maths run on the worker thread, and the JSON result goes
            // back to the main looper for the broadcast.
            low("spectrum") {
                val raw = window.getJSONArray("samples")
                val samples = DoubleArray(raw.length()) { raw.getDouble(it) }
                val json = rawSampling.spectrum(window.getDouble("rate_hz"), samples).toString()
                ui("spectrum.result") { foreachCallback { it.onSpectrum(json) } }
            }
        }
    }

    private fun foreground(textRes: Int) {
        // Creating a channel that already exists does not make a second one, so this can run on
        // every state change.
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.notification_channel_ble), NotificationManager.IMPORTANCE_LOW),
        )
        val notification = Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
            .setContentTitle(getString(textRes))
            .setOngoing(true)
            .build()
        // The same NOTIFICATION_ID is used each time, so new text replaces the notification
        // already shown.
        startForeground(NOTIFICATION_ID, notification)
    }

    companion object {
        private const val TAG = "ImuBleService"
        private const val CHANNEL_ID = "ble"
        private const val NOTIFICATION_ID = 1
        private const val PAUSE_TAG = "relay.pause"
        /**
         * The delay between entering WARMUP and the connect step.
         */
        const val WARMUP_MS = 2_000L
        /**
         * The upper bound on crash fetch rounds in one relay session.
         */
        const val MAX_RELAY_ROUNDS = 8
        const val FLOOR_POLL_MS = 500L
        const val AUTO_REF_SLOT = 0
    }
}
