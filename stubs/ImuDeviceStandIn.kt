// Stand-in for the ESP32-S3 IMU sensor, hardware this machine lacks: a plain simulated BLE
// peripheral for Robolectric's Bluetooth shadows. It advertises, offers the sensor's GATT service,
// reads each JSON command that BleImuClient writes, answers from its own state and notifies the
// reply back on the main looper.
package com.solsaren.imusim.stubs

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.solsaren.imusim.BleImuClient
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.zip.CRC32
import kotlin.math.PI
import kotlin.math.sin

class ImuDeviceStandIn(
    val address: String = "24:6F:28:5A:3C:01",
    var vibrationHz: Double = 50.0,
) {
    /** Ops answered `ok:false`, as the sensor refuses a command it can't do now. */
    val refused = mutableSetOf<String>()
    var debugBuild = true
    var caps = 0x7F
    var fwVersion = "1.4.2"
    var config = JSONObject().put("rev", 1).put("alarm_g", 0.35).put("interval_s", 60)
    val refs = arrayOfNulls<String>(4)
    var activeRef = -1
    var recordingSlot = -1
    private var recordingName = ""
    var armed = false
    var sensingPaused = false
    private var floorEndsAt = 0L
    private var floorStartedAt = 0L
    var floorCalibrated = false
    val crashes = mutableListOf<JSONObject>()
    private var crashSeq = 100L
    var screenOn = true
    var led = 0
    var mode = 0
    var pollMs = 1000
    var cpuMhz = 240
    var imuHz = 400
    var bist = ""
    var benchActive = false
    var benchSid = 0L
    var benchSeq = 0L
    var batteryMv = 4150
    val networks = listOf("Plant-Floor" to -48, "Office" to -67)
    val profiles = mutableListOf<JSONObject>()
    val offlineSessions = mutableListOf<JSONObject>()
    var firmware = ByteArray(0)
    private var ota: ByteArrayOutputStream? = null
    private var otaSize = 0
    private var otaCrc = 0L
    private val main = Handler(Looper.getMainLooper())

    /** Turns the phone's Bluetooth on and lets the sensor advertise. */
    fun install(context: Context) {
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName("${BleImuClient.DEVICE_NAME_PREFIX}-01")
        shadowOf(device).setGattConnectionInterceptor(::onConnect)
        shadowOf(adapter.bluetoothLeScanner).addScanResult(
            ScanResult(device, null, -60, SystemClock.elapsedRealtimeNanos()),
        )
    }

    fun storeCrash(reason: String) {
        if (crashes.size >= 4) crashes.removeAt(0)
        val slot = (0..3).first { s -> crashes.none { it.getInt("slot") == s } }
        crashes += JSONObject().put("slot", slot).put("seq", ++crashSeq).put("reason", reason)
            .put("pc", "0x400d%04x".format(crashSeq)).put("uptime_s", 3600).put("fw", fwVersion)
    }

    fun storeOfflineSession(ps: Long, rmsG: Double?) {
        offlineSessions += JSONObject().put("ps", ps).put("rms", rmsG ?: JSONObject.NULL).put("fw", fwVersion)
    }

    private fun onConnect(gatt: BluetoothGatt) {
        val svc = BluetoothGattService(BleImuClient.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val command = BluetoothGattCharacteristic(
            BleImuClient.COMMAND_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE,
        )
        val notify = BluetoothGattCharacteristic(BleImuClient.NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        notify.addDescriptor(BluetoothGattDescriptor(BleImuClient.CCCD_UUID, BluetoothGattDescriptor.PERMISSION_WRITE))
        svc.addCharacteristic(command)
        svc.addCharacteristic(notify)
        val shadow = shadowOf(gatt)
        shadow.addDiscoverableService(svc)
        shadow.allowCharacteristicNotification(notify)
        shadow.setRssi(-58)
        val app = shadow.gattCallback
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) =
                app.onConnectionStateChange(g, status, state)

            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)

            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) =
                app.onDescriptorWrite(g, d, status)

            override fun onReadRemoteRssi(g: BluetoothGatt, rssi: Int, status: Int) = app.onReadRemoteRssi(g, rssi, status)

            @Suppress("DEPRECATION")
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                app.onCharacteristicWrite(g, c, status)
                val reply = answer(JSONObject(String(c.value))).toString().toByteArray()
                main.post { app.onCharacteristicChanged(g, notify, reply) }
            }
        })
        shadow.notifyConnection(address)
    }

    /** One command: a JSONObject answer is the reply's data, null a refusal, anything else ok. */
    private fun answer(cmd: JSONObject): JSONObject {
        val op = cmd.getString("op")
        val data: Any? = if (op in refused) null else when (op) {
            "status" -> status()
            "mode" -> { mode = cmd.getInt("mode") }
            "poll_ms" -> JSONObject().put("ms", cmd.getInt("ms").coerceIn(100, 60_000).also { pollMs = it })
            "cpu_mhz" -> if (cmd.getInt("mhz") in listOf(80, 160, 240)) cpuMhz = cmd.getInt("mhz") else null
            "imu_hz" -> { imuHz = cmd.getInt("hz") }
            "screen" -> { screenOn = cmd.getBoolean("on") }
            "led" -> if (debugBuild) led = cmd.getInt("mask") else null
            "bist" -> if (debugBuild) bist = "pass" else null
            "crash_inject" -> if (debugBuild) storeCrash(cmd.getString("kind")) else null
            "nvs_erase" -> { config = JSONObject().put("rev", 0); refs.fill(null); activeRef = -1; profiles.clear() }
            "crash_list" -> JSONObject().put("crashes", JSONArray(crashes))
            "crash_clear" -> cmd.getJSONArray("slots").let { s -> crashes.removeAll { c -> (0 until s.length()).any { s.getInt(it) == c.getInt("slot") } } }
            "cfg_get" -> config
            "cfg_set" -> try { config = JSONObject(cmd.getString("cfg")) } catch (e: org.json.JSONException) { null }
            "net_scan" -> JSONObject().put("networks", JSONArray(networks.map { JSONObject().put("ssid", it.first).put("rssi", it.second) }))
            "net_profiles" -> JSONObject().put("profiles", JSONArray(profiles))
            "net" -> netCommand(JSONObject(cmd.getString("cmd")))
            "ref_start" -> if (recordingSlot >= 0 || cmd.getInt("slot") !in refs.indices) null else {
                recordingSlot = cmd.getInt("slot")
                recordingName = cmd.getString("name")
            }
            "ref_stop" -> if (recordingSlot < 0) null else {
                refs[recordingSlot] = recordingName
                activeRef = recordingSlot
                recordingSlot = -1
            }
            "ref_select" -> if (refs.getOrNull(cmd.getInt("slot")) == null) null else activeRef = cmd.getInt("slot")
            "ref_delete" -> if (refs.getOrNull(cmd.getInt("slot")) == null) null else {
                refs[cmd.getInt("slot")] = null
                if (activeRef == cmd.getInt("slot")) activeRef = -1 else Unit
            }
            "ref_clear" -> { refs.fill(null); activeRef = -1 }
            "ref_list" -> JSONObject().put("active", activeRef).put("recording", recordingSlot).put(
                "slots", JSONArray(refs.indices.filter { refs[it] != null }.map { JSONObject().put("slot", it).put("name", refs[it]) }),
            )
            "arm" -> if (recordingSlot >= 0) null else armed = true
            "sense_pause" -> { sensingPaused = cmd.getBoolean("paused") }
            "floor_start" -> {
                floorStartedAt = SystemClock.uptimeMillis()
                floorEndsAt = floorStartedAt + cmd.getInt("ms")
                floorCalibrated = false
            }
            "floor_clear" -> { floorEndsAt = 0; floorCalibrated = false }
            "floor_status" -> floorStatus()
            "bench_start" -> { benchActive = true; benchSid = System.currentTimeMillis() / 1000; benchSeq = 0 }
            "bench_stop" -> { benchActive = false }
            "offload" -> JSONObject().put("sessions", JSONArray(offlineSessions))
            "offload_ack" -> cmd.getJSONArray("ps").let { a -> offlineSessions.removeAll { s -> (0 until a.length()).any { a.getLong(it) == s.getLong("ps") } } }
            "raw" -> JSONObject().put("rate_hz", imuHz.toDouble()).put(
                "samples", JSONArray((0 until cmd.getInt("n")).map { 1.0 + 0.2 * sin(2 * PI * vibrationHz * it / imuHz) }),
            )
            "ota_begin" -> { ota = ByteArrayOutputStream(); otaSize = cmd.getInt("size"); otaCrc = cmd.getLong("crc") }
            "ota_data" -> ota?.takeIf { it.size() == cmd.getInt("off") }?.write(Base64.getDecoder().decode(cmd.getString("b64")))
            "ota_end" -> ota?.toByteArray()?.takeIf { it.size == otaSize && CRC32().apply { update(it) }.value == otaCrc }
                ?.let { firmware = it; ota = null }
            else -> null
        }
        return JSONObject().put("id", cmd.getInt("id")).put("ok", data != null)
            .apply { if (data is JSONObject) put("data", data) }
    }

    private fun status(): JSONObject {
        if (benchActive) benchSeq++.also { batteryMv -= 2 }
        return JSONObject().put("fw", fwVersion).put("fw_code", 142).put("caps", caps).put("mode", mode)
            .put("poll_ms", pollMs).put("cpu_mhz", cpuMhz).put("imu_hz", imuHz).put("screen", screenOn)
            .put("led", led).put("rms", if (sensingPaused) JSONObject.NULL else 0.2 / Math.sqrt(2.0))
            .put("armed", armed).put("paused", sensingPaused).put("ref", activeRef).put("crashes", crashes.size)
            .put("bench_active", benchActive).put("bench_sid", benchSid).put("bench_seq", benchSeq)
            .put("batt_mv", batteryMv).put("clock_synced", true).put("tz", 60).put("bist", bist)
    }

    private fun floorStatus(): JSONObject {
        val now = SystemClock.uptimeMillis()
        val sampling = floorEndsAt > 0 && now < floorEndsAt
        if (floorEndsAt > 0 && !sampling) floorCalibrated = true
        val progress = if (sampling) 100 * (now - floorStartedAt) / (floorEndsAt - floorStartedAt) else 100
        return JSONObject().put("sampling", if (sampling) 1 else 0).put("progress", progress)
            .put("calibrated", if (floorCalibrated) 1 else 0)
    }

    /** Wi-Fi profile commands: add, activate, delete. */
    private fun netCommand(cmd: JSONObject): JSONObject? {
        val ssid = cmd.optString("ssid")
        val profile = profiles.firstOrNull { it.getString("ssid") == ssid }
        when (cmd.optString("action")) {
            "add" -> if (profile == null) profiles += JSONObject().put("ssid", ssid).put("active", false) else return null
            "activate" -> profiles.forEach { it.put("active", it === (profile ?: return null)) }
            "delete" -> profiles.remove(profile ?: return null)
            else -> return null
        }
        return JSONObject().put("profiles", JSONArray(profiles))
    }
}
