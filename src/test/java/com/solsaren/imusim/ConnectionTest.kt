/*
 * Robolectric tests that drive the simulated foreground service through its client API and check
 * which callback strings arrive. They cover callback registration during warmup, connecting by
 * scan or by a stored address, disconnecting and the automatic reconnect, stale connect requests,
 * status polling gated on UI visibility, and live settings. Time passes only through sim.advance,
 * so every command sent before an advance is handled inside that window.
 */
package com.solsaren.imusim

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ConnectionTest : SimTest() {
    /** GATT links the phone has opened to the device at [address]. */
    private fun gattLinks(address: String) =
        shadowOf(sim.app.getSystemService(android.bluetooth.BluetoothManager::class.java)!!.adapter.getRemoteDevice(address))
            .bluetoothGatts

    /**
     * The first 100 ms must already report WARMUP, an empty status and zero caps. After
     * unregistering, 5 s of relay run must end in PAUSE and deliver no further callback.
     */
    @Test
    fun subscribeRestoresSessionStartsRelayAndUnsubscribeStopsCallbacks() {
        sim.start().registerCallback(sim.callback)
        sim.advance(100)
        assertTrue(has("onRelayState(${RelayFsmState.WARMUP.ordinal}"))
        assertTrue(has("onStatus(\"\", false)"))
        assertTrue("onCaps(0x0)" in events)
        sim.api.unregisterCallback(sim.callback)
        // This snapshot proves that nothing reaches the callback once it is unregistered.
        val before = events.size
        sim.advance(5_000)
        assertEquals(RelayFsmState.PAUSE, sim.service.relayState)
        assertEquals(before, events.size)
    }

    /**
     * No address is stored, so this connect has to find the device by scanning. The callback is
     * registered only after the link is up.
     */
    @Test
    fun connectScansWhenNoAddressThenDisconnectPausesAndReconnects() {
        val api = sim.start()
        api.connect()
        sim.advance(500)
        api.registerCallback(sim.callback)
        sim.advance(100)
        // The events are cleared so that only the answers to requestState and setUiVisible are
        // checked.
        events.clear()
        api.requestState()
        api.setUiVisible(true)
        sim.advance(1_100)
        // A successful scan connect must persist the device address in SessionStore.
        assertEquals(device.address, sim.service.session.lastBleAddress)
        assertTrue("onStatus(\"Connected\", true)" in events)
        assertTrue(has("onDeviceStatus({\"fw\":\"1.4.2\""))
        assertTrue(has("onBleStats(") && "onClockState(true, 60)" in events)
        assertEquals(0x7F, sim.service.caps)

        api.disconnect()
        sim.advance(100)
        assertFalse(sim.service.connected)
        assertTrue(has("onRelayState(${RelayFsmState.PAUSE.ordinal}, \"Disconnected"))
        assertTrue(shadowOf(sim.service).isForegroundStopped)
        events.clear()
        // Waiting for the bridge interval, plus warmup and a margin, must bring an automatic
        // reconnect without any API call.
        sim.advance(CloudSettings(sim.app).bridgeIntervalMs + ImuBleForegroundService.WARMUP_MS + 500)
        assertTrue("onStatus(\"Connected\", true)" in events)
    }

    /**
     * The stored address belongs to no simulated device, so the direct attempt stays busy. The
     * service must then reach the real device by scanning, and the second connect must open no
     * second link to the stale address.
     */
    @Test
    fun directConnectFallsBackToScanAndBusyRetryOpensNoSecondLink() {
        val api = sim.start()
        sim.service.session.lastBleAddress = "24:6F:28:00:00:99"
        api.connect()
        sim.advance(1_000)
        assertTrue(sim.service.bleClient.isConnectBusy())
        api.connect()
        sim.advance(BleImuClient.CONNECT_TIMEOUT_MS - 500)
        assertTrue(sim.service.connected)
        assertEquals(device.address, sim.service.session.lastBleAddress)
        assertEquals(1, gattLinks("24:6F:28:00:00:99").size)
    }

    @Test
    fun supersededOrAlreadyMetConnectRequestDoesNothing() {
        val service = sim.start().let { sim.service }
        service.requestBleConnect(true, "first")
        // This action captures the generation from before the second request.
        val stale = BleConnectAction(service.bleConnectGeneration, service, "stale", true)
        service.requestBleConnect(true, "second")
        // A superseded action must not start a connect of its own.
        stale()
        assertFalse(service.bleClient.isConnectBusy())
        sim.advance(500)
        assertTrue(service.connected)
        val links = gattLinks(device.address)
        val opened = links.size
        // Asking for a link while already connected must leave the number of GATT links to the
        // device unchanged.
        service.requestBleConnect(false, "link only")
        sim.advance(500)
        assertEquals(opened, links.size)
    }

    /**
     * Three status frames in 3,050 ms match about one poll per second while the UI is visible.
     * Hiding the UI must stop the polls within 100 ms.
     */
    @Test
    fun statusPollRunsOnlyWhileUiVisible() {
        val api = connected()
        api.setUiVisible(true)
        sim.advance(3_050)
        assertEquals(3, events.count { it.startsWith("onDeviceStatus") })
        api.setUiVisible(false)
        sim.advance(100)
        events.clear()
        sim.advance(3_000)
        assertFalse(has("onDeviceStatus"))
    }

    /**
     * The settings must reach the simulated sensor, and they must appear in the next status
     * readback with exactly this key order.
     */
    @Test
    fun liveSettingsReachTheSensorAndTheReadBack() {
        val api = connected()
        api.setMode(2)
        api.setPollIntervalMs(250)
        api.setCpuMhzOverride(160)
        api.setImuHzOverride(800)
        sim.advance(500)
        assertEquals(2, device.mode)
        assertEquals(250, device.pollMs)
        assertEquals(160, device.cpuMhz)
        assertEquals(800, device.imuHz)
        assertTrue(has("onDeviceStatus({") && events.last { it.startsWith("onDeviceStatus") }
            .contains("\"mode\":2,\"poll_ms\":250,\"cpu_mhz\":160,\"imu_hz\":800"))
    }
}
