/*
 * Tests for the device commands sent over the link: Wi‑Fi scans and profiles, reference slots,
 * arming and repair pause, the sensor's screen, crash debugging, floor calibration and the debug
 * LED. They also check the banner or result each command reports. Commands are queued together
 * before one sim.advance, so the expected banners also show that the commands are handled in the
 * order they were sent, and that a failure does not block the commands after it.
 */
package com.solsaren.imusim

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DeviceCommandTest : SimTest() {
    /**
     * Activating an SSID with no saved profile must come back as ok:false with op "net". The
     * profile list must show the newly added "Office" as inactive.
     */
    @Test
    fun wifiScanProfilesAndCommands() {
        val api = connected()
        api.requestNetScan()
        api.sendNetCommand("""{"action":"add","ssid":"Office"}""")
        api.sendNetCommand("""{"action":"activate","ssid":"Nowhere"}""")
        api.requestNetProfiles()
        sim.advance(500)
        assertTrue(has("onNetResult({\"ok\":true,\"data\":{\"networks\":[{\"ssid\":\"Plant-Floor\""))
        assertTrue("onNetResult({\"ok\":false,\"op\":\"net\"})" in events)
        assertTrue("onNetResult({\"ok\":true,\"data\":{\"profiles\":[{\"ssid\":\"Office\",\"active\":false}]},\"op\":\"net_profiles\"})" in events)
    }

    /**
     * The first stop has no recording to end, so it fails. Slot 2 is then recorded as "pump", slot
     * 1 is recorded with no name, slot 2 is selected and slot 1 is deleted. The resulting list
     * must name slot 2 as active, report no recording, and hold only slot 2.
     */
    @Test
    fun referenceSlotsRecordSelectDeleteAndClear() {
        val api = connected()
        api.vibroRefStop()
        api.vibroRefStart(2, "pump")
        api.vibroRefStop()
        api.vibroRefStart(1, null)
        api.vibroRefStop()
        api.vibroRefSelect(2)
        api.vibroRefDelete(1)
        sim.advance(500)
        assertTrue(banner(StatusBannerLevel.ERROR, "Ref stop failed"))
        assertTrue(banner(StatusBannerLevel.OK, "Recording slot 2 — shake the device (up to 30s)"))
        assertTrue(banner(StatusBannerLevel.OK, "Reference saved"))
        assertTrue(banner(StatusBannerLevel.OK, "Reference slot 2 active"))
        assertTrue(banner(StatusBannerLevel.OK, "Reference slot 1 deleted"))
        assertEquals("onVibroRefList({\"active\":2,\"recording\":-1,\"slots\":[{\"slot\":2,\"name\":\"pump\"}]})",
            events.last { it.startsWith("onVibroRefList") })
        // Selecting the empty slot 3 must fail. Clearing all slots must reset active to -1 and
        // leave an empty slot list.
        api.vibroRefSelect(3)
        api.vibroRefClearAll()
        api.requestVibroRefList()
        sim.advance(500)
        assertTrue(banner(StatusBannerLevel.ERROR, "Select failed"))
        assertTrue(banner(StatusBannerLevel.OK, "All reference slots erased"))
        assertTrue(events.last().startsWith("onVibroRefList({\"active\":-1,\"recording\":-1,\"slots\":[]"))
        // Once the link is down, a list request must fail with an error banner.
        api.disconnect()
        api.requestVibroRefList()
        sim.advance(200)
        assertTrue(banner(StatusBannerLevel.ERROR, "Ref list read failed"))
    }

    /**
     * Arming and pausing must both take effect on the sensor. Adding "sense_pause" to refused
     * makes the sensor reject the next pause.
     */
    @Test
    fun monitoringArmAndRepairPause() {
        val api = connected()
        api.vibroArm()
        api.vibroSetSensingPaused(true)
        sim.advance(300)
        assertTrue(device.armed && device.sensingPaused)
        assertTrue(banner(StatusBannerLevel.OK, "Monitoring armed"))
        assertTrue(banner(StatusBannerLevel.OK, "Sensing paused (repair)"))
        api.vibroSetSensingPaused(false)
        sim.advance(300)
        device.refused += "sense_pause"
        api.vibroSetSensingPaused(true)
        sim.advance(300)
        assertTrue(banner(StatusBannerLevel.OK, "Sensing resumed"))
        assertTrue(banner(StatusBannerLevel.ERROR, "Repair pause failed"))
        // While a reference is recording (slot 1), arming must be refused.
        device.recordingSlot = 1
        api.vibroArm()
        sim.advance(300)
        assertTrue(banner(StatusBannerLevel.ERROR, "Arm failed"))
    }

    /**
     * The screen state must be written to the sensor and show up as "screen" in the next status.
     * The toggle must flip it from false back to true.
     */
    @Test
    fun espScreenIsSetAndToggledAndReadBack() {
        val api = connected()
        api.setEspScreenOn(false)
        sim.advance(300)
        assertFalse(device.screenOn)
        assertTrue(events.last { it.startsWith("onDeviceStatus") }.contains("\"screen\":false"))
        api.toggleEspScreen()
        sim.advance(300)
        assertTrue(device.screenOn)
        assertTrue(events.last { it.startsWith("onDeviceStatus") }.contains("\"screen\":true"))
    }

    /**
     * A crash injected with no reason is reported as "panic". It is relayed to the cloud with seq
     * 101, and the relayed crash is announced in the status line.
     */
    @Test
    fun crashDebugCommandsAndTheInjectedCrashIsRelayed() {
        val api = connected()
        api.injectCrash(null)
        api.runDeviceBist()
        api.eraseDeviceNvs()
        api.setUiVisible(true)
        sim.advance(1_500)
        assertTrue(banner(StatusBannerLevel.WARN, "Crash inject (panic) queued — ESP rebooting; relay uploads on next connect"))
        assertTrue(banner(StatusBannerLevel.OK, "BIST command sent — check STATUS bist field"))
        assertFalse(has("onBanner(2, \"NVS erase failed"))
        assertEquals(setOf("101"), sim.cloud.crashes.keys)
        assertTrue("onStatus(\"Crash relayed: 1x (panic)\", true)" in events)
        // On a non-debug build, crash injection fails with an error and BIST fails with a warning.
        // A refused "nvs_erase" gives the NVS error banner.
        device.debugBuild = false
        device.refused += "nvs_erase"
        api.injectCrash("wdt")
        api.runDeviceBist()
        api.eraseDeviceNvs()
        sim.advance(300)
        assertTrue(banner(StatusBannerLevel.ERROR, "Crash inject failed — connect BLE and use debug firmware (CRASH_DEBUG=1)"))
        assertTrue(banner(StatusBannerLevel.WARN, "BIST failed (debug firmware?)"))
        assertTrue(banner(StatusBannerLevel.ERROR, "NVS erase failed — connect + v49 firmware"))
    }

    /**
     * A 2,000 ms calibration must be polled at least three times. Every poll but the last reports
     * sampling 1, and the last reports sampling 0, progress 100 and calibrated 1.
     */
    @Test
    fun floorCalibrationIsPolledUntilSamplingEndsThenCleared() {
        val api = connected()
        api.floorCalibStart(2_000)
        sim.advance(3_000)
        assertTrue(banner(StatusBannerLevel.OK, "Floor calibration started — hold still"))
        val statuses = events.filter { it.startsWith("onFloorCalStatus") }
        assertTrue(statuses.size >= 3 && statuses.dropLast(1).all { "\"sampling\":1" in it })
        assertEquals("onFloorCalStatus({\"sampling\":0,\"progress\":100,\"calibrated\":1})", statuses.last())
        events.clear()
        // Once sampling has ended, polling must stop, so 2 s pass with no further status.
        sim.advance(2_000)
        assertFalse(has("onFloorCalStatus"))
        api.floorCalibClear()
        sim.advance(300)
        assertTrue(banner(StatusBannerLevel.OK, "Floor calibration cleared"))
        assertEquals("onFloorCalStatus({\"sampling\":0,\"progress\":100,\"calibrated\":0})", events.last())
        // A refused start gives an error banner. The clear is queued before the disconnect, so it
        // still succeeds, while the status read after the disconnect fails.
        device.refused += "floor_start"
        api.floorCalibStart(1_000)
        api.floorCalibClear()
        api.disconnect()
        api.requestFloorCalStatus()
        sim.advance(300)
        assertTrue(banner(StatusBannerLevel.ERROR, "Floor calibration start failed (BLE busy?)"))
        assertTrue(banner(StatusBannerLevel.OK, "Floor calibration cleared"))
        assertTrue(banner(StatusBannerLevel.ERROR, "Floor calibration status read failed"))
    }

    /**
     * The LED value must reach the sensor and clearing it writes 0. A write without a link must
     * report an error.
     */
    @Test
    fun debugLedIsWrittenAndClearedAndNeedsALink() {
        val api = connected()
        api.setDebugLed(5)
        sim.advance(300)
        assertEquals(5, device.led)
        api.clearDebugLed()
        sim.advance(300)
        assertEquals(0, device.led)
        api.disconnect()
        api.setDebugLed(3)
        sim.advance(300)
        assertTrue(banner(StatusBannerLevel.ERROR, "LED debug write failed — connect first"))
    }
}
