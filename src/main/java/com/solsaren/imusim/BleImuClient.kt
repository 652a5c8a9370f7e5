/*
 * Connects to the sensor over BLE and carries one-at-a-time JSON commands over that link. A
 * connection first goes through openGatt, onServices and onNotificationsOn on the main looper,
 * with a single connectTimeout guarding each stage and connectFallback choosing what happens on
 * failure. Once the session is up, send queues commands, pump writes the queue head with a fresh
 * id, and finish, the command timeout or failAll resolve them in order. A repeating status poll
 * runs while the session is up, and results go back to ImuBleForegroundService through its onBle
 * methods, onDeviceStatus and foreachCallback.
 */
package com.solsaren.imusim

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothStatusCodes
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject
import java.util.Base64
import java.util.UUID
import java.util.zip.CRC32

/**
 * Phone side of the link to the ESP32-S3 IMU sensor, on Android's BLE API. Each command is JSON
 * text written to the command characteristic, one at a time; the sensor answers it on the notify
 * characteristic with the same `id`, `ok` and an optional `data` object. Every result callback is
 * called once: with `false`/`null` when not connected, refused (`ok:false`) or timed out.
 * GATT callbacks are handled on the main looper.
 */
class BleImuClient(private val service: ImuBleForegroundService) {
    /**
     * A queued command: its JSON, which gets its id only when pump writes it, and the handler that
     * gets the reply or null.
     */
    private class Command(val json: JSONObject, val onReply: (JSONObject?) -> Unit)

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Null when the phone has no Bluetooth manager or the adapter is off; each use below then
     * takes its no-adapter path.
     */
    private val adapter: BluetoothAdapter?
        get() = service.getSystemService(BluetoothManager::class.java)?.adapter?.takeIf { it.isEnabled }
    private var gatt: BluetoothGatt? = null
    private var commandChar: BluetoothGattCharacteristic? = null
    /**
     * True from connect until notifications are on or the attempt fails; onConnectionState uses it
     * to tell a failed attempt from a dropped session.
     */
    private var connecting = false
    /**
     * Guards onScanned, so scan results already posted to the handler after a stop are ignored.
     */
    private var scanning = false
    private var sessionUp = false
    /**
     * Run by failConnectAttempt: the caller's fallback for a direct attempt, connectFailed after a
     * scan hit, or stop-scan-then-fail while scanning.
     */
    private var connectFallback: () -> Unit = {}
    /**
     * One runnable serves the scan, connect and setup deadlines; each stage removes and reposts
     * it, so only the latest deadline counts.
     */
    private val connectTimeout = Runnable { failConnectAttempt() }
    private val queue = ArrayDeque<Command>()
    private var inFlight: Command? = null
    /**
     * Id of the command in flight; a notification counts as its reply only when its id matches.
     */
    private var nextId = 0
    /**
     * A command with no matching reply within COMMAND_TIMEOUT_MS resolves with null, and the queue
     * moves on.
     */
    private val commandTimeout = Runnable { finish(null) }
    private var pollIntervalMs = 1_000L
    private var benchPoll = false
    /**
     * Reposts itself through updatePoll, so it stops once the session drops or the UI and bench
     * polling are both off.
     */
    private val poll = Runnable {
        pollStatusOnly()
        updatePoll()
    }

    /**
     * These counters take every notification and every command written, including unreadable or
     * unmatched ones, and nothing here resets them.
     */
    var rxBytes = 0L
        private set
    var txBytes = 0L
        private set
    var rssi = 0
        private set

    fun isConnectBusy() = connecting

    /** Services found and notifications on. */
    fun isFullSessionUp() = sessionUp

    /** Connects directly to a known [address]; with none, or when that fails, scans for the sensor. */
    fun connect(address: String?) {
        // An existing gatt is torn down first, which fails its queued commands and reports a
        // disconnect if a session was up.
        if (gatt != null) linkLost()
        connecting = true
        val device = address?.let { adapter?.getRemoteDevice(it) }
        if (device == null) {
            TryDirectConnectCallback(this)()
        } else {
            openGatt(device, TryDirectConnectCallback(this))
        }
    }

    fun startBleScan() {
        // Without an adapter or scanner the attempt fails at once.
        val scanner = adapter?.bluetoothLeScanner ?: return connectFailed()
        scanning = true
        // If the scan deadline passes, connectTimeout runs this: the scan stops and the failure
        // goes to the service.
        connectFallback = {
            scanning = false
            scanner.stopScan(scanCallback)
            connectFailed()
        }
        handler.removeCallbacks(connectTimeout)
        handler.postDelayed(connectTimeout, SCAN_TIMEOUT_MS)
        scanner.startScan(scanCallback)
    }

    fun disconnect() {
        handler.removeCallbacks(connectTimeout)
        if (scanning) adapter?.bluetoothLeScanner?.stopScan(scanCallback)
        scanning = false
        connecting = false
        if (gatt != null) linkLost()
    }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            handler.post { onScanned(result.device) }
        }
    }

    private fun onScanned(device: BluetoothDevice) {
        // Only the first device whose name starts with DEVICE_NAME_PREFIX is taken; scanning goes
        // false first, so later posted results are skipped.
        if (!scanning || device.name?.startsWith(DEVICE_NAME_PREFIX) != true) return
        scanning = false
        adapter?.bluetoothLeScanner?.stopScan(scanCallback)
        service.session.lastBleAddress = device.address
        // A failed connect after a scan hit gives up instead of scanning again.
        openGatt(device) { connectFailed() }
    }

    private fun openGatt(device: BluetoothDevice, fallback: () -> Unit) {
        connectFallback = fallback
        handler.removeCallbacks(connectTimeout)
        // This deadline covers the connect, service discovery and the descriptor write; only
        // onNotificationsOn or a failure removes it.
        handler.postDelayed(connectTimeout, CONNECT_TIMEOUT_MS)
        gatt = device.connectGatt(service, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
    }

    private fun failConnectAttempt() {
        handler.removeCallbacks(connectTimeout)
        // The gatt is closed and nulled before the fallback, so callbacks still queued for it fail
        // the g == gatt check.
        gatt?.close()
        gatt = null
        connectFallback()
    }

    private fun connectFailed() {
        connecting = false
        service.onBleConnectFailed()
    }

    private fun linkLost() {
        val g = gatt ?: return
        // Fields are cleared before disconnect and close, so anything posted later from the old
        // gatt fails the g == gatt checks.
        gatt = null
        commandChar = null
        handler.removeCallbacks(poll)
        g.disconnect()
        g.close()
        val wasUp = sessionUp
        sessionUp = false
        // Queued and in-flight commands all get null; onBleDisconnected is reported only for a
        // link that had reached a full session.
        failAll()
        if (wasUp) service.onBleDisconnected()
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            // GATT callbacks are moved to the main looper, and ones for a gatt that has since been
            // replaced are dropped.
            handler.post { if (g == gatt) onConnectionState(g, status, newState) }
        }

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
            handler.post { if (g == gatt) onServices(g, status) }
        }

        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
            handler.post { if (g == gatt) onNotificationsOn(status) }
        }

        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            // A successful write does nothing here; the command waits for its reply on the notify
            // characteristic.
            handler.post { if (g == gatt && status != BluetoothGatt.GATT_SUCCESS) finish(null) }
        }

        override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray) {
            handler.post { if (g == gatt) onNotification(value) }
        }

        override fun onReadRemoteRssi(g: BluetoothGatt, value: Int, status: Int) {
            // Has no gatt check: any successful RSSI read updates the value.
            handler.post { if (status == BluetoothGatt.GATT_SUCCESS) rssi = value }
        }
    }

    private fun onConnectionState(g: BluetoothGatt, status: Int, newState: Int) {
        // A successful connect starts discovery once. Any other state, or a failure status, drops
        // a full session or fails an attempt that is still connecting; otherwise it is ignored.
        when {
            status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED ->
                if (!sessionUp) g.discoverServices()
            sessionUp -> linkLost()
            connecting -> failConnectAttempt()
        }
    }

    private fun onServices(g: BluetoothGatt, status: Int) {
        val svc = g.getService(SERVICE_UUID)
        val notify = svc?.getCharacteristic(NOTIFY_UUID)
        val cccd = notify?.getDescriptor(CCCD_UUID)
        commandChar = svc?.getCharacteristic(COMMAND_UUID)
        // A missing service, characteristic or descriptor, or a refusal to turn on local
        // notifications, fails the attempt and runs the fallback.
        if (status != BluetoothGatt.GATT_SUCCESS || commandChar == null || cccd == null ||
            !g.setCharacteristicNotification(notify, true)
        ) {
            return failConnectAttempt()
        }
        // Turns notifications on at the sensor; the result arrives as onDescriptorWrite, which
        // completes the session.
        g.writeDescriptor(cccd, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
    }

    private fun onNotificationsOn(status: Int) {
        if (status != BluetoothGatt.GATT_SUCCESS) return failConnectAttempt()
        handler.removeCallbacks(connectTimeout)
        connecting = false
        sessionUp = true
        gatt?.readRemoteRssi()
        service.onBleConnected()
        updatePoll()
    }

    private fun onNotification(value: ByteArray) {
        rxBytes += value.size
        val reply = try {
            JSONObject(String(value, Charsets.UTF_8))
        } catch (e: org.json.JSONException) {
            Log.w("ImuBleClient", "Unreadable notification dropped")
            return
        }
        // Taken only while a command is in flight and only if its id is the last one sent. For
        // example, if command 4 timed out and 5 was sent, a late reply with id 4 is dropped.
        if (inFlight != null && reply.optInt("id") == nextId) finish(reply)
    }

    private fun send(op: String, args: JSONObject = JSONObject(), onReply: (JSONObject?) -> Unit = {}) {
        // Without a session the callback gets null at once and nothing is queued.
        if (!sessionUp) return onReply(null)
        // put adds op to the caller's args object itself, and pump later adds the id to it.
        queue.addLast(Command(args.put("op", op), onReply))
        pump()
    }

    private fun sendOk(op: String, args: JSONObject, cb: (Boolean) -> Unit) = send(op, args) { cb(it != null) }

    /** The `data` object of the reply, or null when the command failed. */
    private fun sendForData(op: String, args: JSONObject, cb: (JSONObject?) -> Unit) =
        send(op, args) { cb(it?.optJSONObject("data")) }

    private fun sendForJson(op: String, args: JSONObject, cb: (String?) -> Unit) =
        sendForData(op, args) { cb(it?.toString()) }

    private fun pump() {
        // Nothing is written until the session has a gatt and a command characteristic, and only
        // one command is in flight at a time.
        val g = gatt ?: return
        val ch = commandChar ?: return
        if (inFlight != null) return
        val cmd = queue.removeFirstOrNull() ?: return
        inFlight = cmd
        // The id is incremented before it is used, so ids start at 1 and nextId always holds the
        // in-flight id.
        val bytes = cmd.json.put("id", ++nextId).toString().toByteArray()
        txBytes += bytes.size
        // The timeout is armed before the write, so a write that never gets a reply still
        // resolves.
        handler.postDelayed(commandTimeout, COMMAND_TIMEOUT_MS)
        if (g.writeCharacteristic(ch, bytes, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) !=
            BluetoothStatusCodes.SUCCESS
        ) {
            // A refused write fails the command now; finish then sends the next one.
            finish(null)
        }
    }

    private fun finish(reply: JSONObject?) {
        val cmd = inFlight ?: return
        handler.removeCallbacks(commandTimeout)
        inFlight = null
        // A reply with ok false or missing reaches the callback as null, the same as a timeout.
        cmd.onReply(reply?.takeIf { it.optBoolean("ok") })
        // Each finish starts the next queued command, so the queue drains in order.
        pump()
    }

    private fun failAll() {
        handler.removeCallbacks(commandTimeout)
        // Copied into a new list before clearing, so callbacks that call send cannot change the
        // list being failed.
        val failed = listOfNotNull(inFlight) + queue
        inFlight = null
        queue.clear()
        failed.forEach { it.onReply(null) }
    }

    fun pollStatusOnly() = sendForData("status", JSONObject()) { data ->
        if (data == null) return@sendForData
        // Each successful status poll also refreshes RSSI, which lands in rssi.
        gatt?.readRemoteRssi()
        service.onDeviceStatus(ImuProtocol.parseStatus(data), data.toString())
    }

    /** The status poll runs while the UI is visible or bench polling is on. */
    fun updatePoll() {
        handler.removeCallbacks(poll)
        // For example, with the UI hidden and bench polling off, the pending poll is removed and
        // none is posted.
        if (sessionUp && (service.uiVisible || benchPoll)) handler.postDelayed(poll, pollIntervalMs)
    }

    fun setBenchPoll(on: Boolean) {
        benchPoll = on
        updatePoll()
    }

    /** The sensor answers with the period it applied, which the poll then uses. */
    fun setPollIntervalMs(ms: Int) = sendForData("poll_ms", JSONObject().put("ms", ms)) { data ->
        data?.let { pollIntervalMs = it.getLong("ms") }
        // Rescheduled even when the command failed, in which case the old interval stays.
        updatePoll()
    }

    fun setMode(mode: Int) = send("mode", JSONObject().put("mode", mode))

    fun setCpuMhzOverride(mhz: Int) = send("cpu_mhz", JSONObject().put("mhz", mhz))

    fun setImuHzOverride(hz: Int) = send("imu_hz", JSONObject().put("hz", hz)) { ImuHzOverrideCallback(this)() }

    fun setEspScreenOn(on: Boolean) = send("screen", JSONObject().put("on", on)) { EspScreenOnCallback(this)() }

    fun setDebugLed(mask: Int, cb: (Boolean) -> Unit) = sendOk("led", JSONObject().put("mask", mask), cb)

    fun clearDebugLed() = send("led", JSONObject().put("mask", 0))

    fun eraseDeviceNvs(cb: (Boolean) -> Unit) = sendOk("nvs_erase", JSONObject(), cb)

    fun runDeviceBist(cb: (Boolean) -> Unit) = sendOk("bist", JSONObject(), cb)

    fun injectCrash(kind: String, cb: (Boolean) -> Unit) = sendOk("crash_inject", JSONObject().put("kind", kind), cb)

    fun floorCalibStart(ms: Int, cb: (Boolean) -> Unit) = sendOk("floor_start", JSONObject().put("ms", ms), cb)

    fun floorCalibClear(cb: (Boolean) -> Unit) = sendOk("floor_clear", JSONObject(), cb)

    fun readFloorCalStatus(cb: (String?) -> Unit) = sendForJson("floor_status", JSONObject(), cb)

    fun syncConfigFromDevice(cb: (ByteArray?) -> Unit) =
        sendForJson("cfg_get", JSONObject()) { cb(it?.toByteArray()) }

    /**
     * The blob goes as UTF-8 text in the cfg field.
     */
    fun pushConfigToDevice(blob: ByteArray, commit: Boolean, cb: (Boolean) -> Unit) =
        sendOk("cfg_set", JSONObject().put("cfg", String(blob, Charsets.UTF_8)).put("commit", commit), cb)

    fun requestNetScan() = netRequest("net_scan", JSONObject())

    fun requestNetProfiles() = netRequest("net_profiles", JSONObject())

    fun sendNetCommand(json: String) = netRequest("net", JSONObject().put("cmd", json))

    /** Wi-Fi replies, failures included, reach the callbacks whole as `onNetResult`. */
    private fun netRequest(op: String, args: JSONObject) = send(op, args) { reply ->
        val json = (reply ?: JSONObject().put("ok", false)).put("op", op).apply { remove("id") }.toString()
        service.foreachCallback { it.onNetResult(json) }
    }

    fun vibroArm(cb: (Boolean) -> Unit) = sendOk("arm", JSONObject(), cb)

    fun vibroSetSensingPaused(paused: Boolean, cb: (Boolean) -> Unit) =
        sendOk("sense_pause", JSONObject().put("paused", paused), cb)

    fun vibroRefStart(slot: Int, name: String, cb: (Boolean) -> Unit) =
        sendOk("ref_start", JSONObject().put("slot", slot).put("name", name), cb)

    fun vibroRefStop(cb: (Boolean) -> Unit) = sendOk("ref_stop", JSONObject(), cb)

    fun vibroRefSelect(slot: Int, cb: (Boolean) -> Unit) = sendOk("ref_select", JSONObject().put("slot", slot), cb)

    fun vibroRefDelete(slot: Int, cb: (Boolean) -> Unit) = sendOk("ref_delete", JSONObject().put("slot", slot), cb)

    fun vibroRefClearAll(cb: (Boolean) -> Unit) = sendOk("ref_clear", JSONObject(), cb)

    fun readVibroRefList(cb: (String?) -> Unit) = sendForJson("ref_list", JSONObject(), cb)

    fun readCrashSlots(cb: (JSONArray?) -> Unit) =
        sendForData("crash_list", JSONObject()) { cb(it?.optJSONArray("crashes")) }

    /**
     * The reply is ignored.
     */
    fun clearCrashSlots(slots: List<Int>) = send("crash_clear", JSONObject().put("slots", JSONArray(slots)))

    fun benchStart(label: String, cb: (Boolean) -> Unit) = sendOk("bench_start", JSONObject().put("label", label), cb)

    fun benchStop(cb: (Boolean) -> Unit) = sendOk("bench_stop", JSONObject(), cb)

    /** Offline sessions the sensor stored while no phone was near, each a status frame with its ps. */
    fun readOffloadSessions(cb: (JSONArray?) -> Unit) =
        sendForData("offload", JSONObject()) { cb(it?.optJSONArray("sessions")) }

    /** Acked sessions are dropped by the sensor. */
    fun ackOffload(ps: List<Long>, cb: (Boolean) -> Unit) = sendOk("offload_ack", JSONObject().put("ps", JSONArray(ps)), cb)

    /** A window of raw acceleration samples (g) and the rate they were taken at. */
    fun readRawWindow(cb: (JSONObject?) -> Unit) =
        sendForData("raw", JSONObject().put("n", RAW_WINDOW), cb)

    /** Writes a firmware image in chunks; the sensor checks size and CRC-32 at the end. */
    fun uploadFirmware(image: ByteArray, cb: (Boolean) -> Unit) {
        // The CRC-32 of the whole image goes with ota_begin, before any chunk is sent.
        val crc = CRC32().apply { update(image) }.value
        sendOk("ota_begin", JSONObject().put("size", image.size).put("crc", crc)) { ok ->
            if (ok) writeFirmwareChunk(image, 0, cb) else cb(false)
        }
    }

    private fun writeFirmwareChunk(image: ByteArray, offset: Int, cb: (Boolean) -> Unit) {
        // Once every byte is sent, the result of ota_end becomes the result of the upload.
        if (offset >= image.size) return sendOk("ota_end", JSONObject(), cb)
        // A 400-byte image goes as offsets 0, 180 and 360, and the last chunk holds 40 bytes.
        val end = minOf(offset + OTA_CHUNK, image.size)
        val chunk = Base64.getEncoder().encodeToString(image.copyOfRange(offset, end))
        // Each chunk is sent only after the previous one was acknowledged; any failure ends the
        // upload with false.
        sendOk("ota_data", JSONObject().put("off", offset).put("b64", chunk)) { ok ->
            if (ok) writeFirmwareChunk(image, end, cb) else cb(false)
        }
    }

    companion object {
        val SERVICE_UUID: UUID = UUID.fromString("5a3c0001-7f6e-4b8a-9d3e-1c2b3a4d5e6f")
        val COMMAND_UUID: UUID = UUID.fromString("5a3c0002-7f6e-4b8a-9d3e-1c2b3a4d5e6f")
        val NOTIFY_UUID: UUID = UUID.fromString("5a3c0003-7f6e-4b8a-9d3e-1c2b3a4d5e6f")
        /**
         * The standard Client Characteristic Configuration descriptor, written to turn
         * notifications on.
         */
        val CCCD_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        const val DEVICE_NAME_PREFIX = "IMU-S3"
        const val CONNECT_TIMEOUT_MS = 5_000L
        const val SCAN_TIMEOUT_MS = 10_000L
        const val COMMAND_TIMEOUT_MS = 3_000L
        const val RAW_WINDOW = 512
        /**
         * 180 bytes become 240 Base64 characters per chunk, before the JSON framing.
         */
        const val OTA_CHUNK = 180
    }
}
