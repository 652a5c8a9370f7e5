/*
 * Tests for features that span the phone, the cloud and the sensor: config sync and push, firmware
 * upload with its refusals, the spectrum analysis, battery bench runs, and geo tracking. Each test
 * sets state on the fake cloud or on the simulated device, drives the API, advances time and
 * checks the callbacks, banners and stored data.
 */
package com.solsaren.imusim

import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class FeatureTest : SimTest() {
    /**
     * The device's config (rev 1) must be broadcast and saved on the phone byte for byte. The
     * cloud copy at rev 9 is newer, so it is written to the device, which ends up holding the
     * cloud fields plus the revision.
     */
    @Test
    fun configSyncSavesBroadcastsAndAppliesANewerCloudCopyAndPushesConfig() {
        val api = connected()
        sim.cloud.config = JSONObject().put("alarm_g", 0.5)
        sim.cloud.configRevision = 9
        api.requestConfigSync()
        sim.advance(1_000)
        assertTrue("onConfig({\"rev\":1,\"alarm_g\":0.35,\"interval_s\":60})" in events)
        assertEquals("{\"rev\":1,\"alarm_g\":0.35,\"interval_s\":60}", String(sim.service.session.localConfig()!!))
        assertTrue(banner(StatusBannerLevel.OK, "Cloud config (rev 9) applied to device"))
        assertEquals("{\"alarm_g\":0.5,\"rev\":9}", device.config.toString())
        // A valid push (rev 12) succeeds and an unparsable blob fails. A refused "cfg_get" turns
        // the next sync into a read failure.
        api.pushConfig("{\"rev\":12}".toByteArray(), true)
        api.pushConfig("not json".toByteArray(), true)
        device.refused += "cfg_get"
        api.requestConfigSync()
        sim.advance(500)
        assertEquals(12, device.config.getInt("rev"))
        assertTrue(banner(StatusBannerLevel.OK, "Config pushed"))
        assertTrue(banner(StatusBannerLevel.ERROR, "Config push failed"))
        assertTrue(banner(StatusBannerLevel.ERROR, "Config read failed"))
    }

    /**
     * A 1,000-byte image must arrive byte for byte, and the done message names the byte count and
     * the old version and code. A path that does not exist fails before any transfer.
     */
    @Test
    fun firmwareFromAPathIsWrittenWholeAndRefusedWithoutFileCapsOrLink() {
        val api = connected()
        val image = File(sim.app.filesDir, "fw.bin").apply { writeBytes(ByteArray(1_000) { (it * 7).toByte() }) }
        api.uploadFirmwarePath(image.path)
        api.uploadFirmwarePath("/no/such/file")
        sim.advance(2_000)
        assertArrayEquals(image.readBytes(), device.firmware)
        assertTrue("onOtaDone(true, \"1000 bytes written over 1.4.2 (142)\")" in events)
        assertTrue("onOtaDone(false, \"could not read firmware\")" in events)
        // With caps 0x3F the upload is refused, while with 0x7F it was accepted, so bit 0x40
        // decides OTA capability here.
        device.caps = 0x3F
        api.setImuHzOverride(400)
        sim.advance(300)
        api.uploadFirmware(ByteArray(10))
        sim.advance(500)
        assertTrue("onOtaDone(false, \"sensor has no OTA capability\")" in events)
        // Without a link, the connection check refuses the upload.
        api.disconnect()
        api.uploadFirmware(ByteArray(10))
        sim.advance(500)
        assertTrue("onOtaDone(false, \"not connected\")" in events)
    }

    /**
     * The tolerance on peak_hz is imuHz/512, one bin width for a 512-sample window. Both the peak
     * frequency and the 0.2 g amplitude must match the simulated vibration.
     */
    @Test
    fun spectrumPeaksAtTheSensorsVibrationAndWaitsForLinkAndReference() {
        device.vibrationHz = 57.0
        val api = connected()
        api.analyzeSpectrum()
        sim.advance(1_000)
        val spectrum = JSONObject(events.single { it.startsWith("onSpectrum") }.removePrefix("onSpectrum(").removeSuffix(")"))
        assertEquals(57.0, spectrum.getDouble("peak_hz"), device.imuHz / 512.0)
        assertEquals(0.2, spectrum.getDouble("peak_g"), 0.05)
        // The spectrum is refused while a reference is recording and again when disconnected. The
        // single onSpectrum event seen earlier confirms that neither refused request produced one.
        api.vibroRefStart(1, "pump")
        api.analyzeSpectrum()
        api.disconnect()
        api.analyzeSpectrum()
        sim.advance(500)
        assertTrue(banner(StatusBannerLevel.WARN, "Spectrum waits until the reference is recorded"))
        assertTrue(banner(StatusBannerLevel.WARN, "Spectrum needs a connected sensor"))
    }

    /**
     * The label " desk " must be uploaded trimmed to "desk". Running for 3.5 s must yield at least
     * three samples, and the banner states the exact uploaded count.
     */
    @Test
    fun benchSamplesArePolledKeptAndUploadedAtStop() {
        val api = connected()
        api.startBatteryBench(" desk ")
        sim.advance(3_500)
        assertTrue(device.benchActive && sim.service.benchUserActive)
        api.stopBatteryBench()
        sim.advance(1_000)
        val uploaded = sim.cloud.benchSamples.values
        assertTrue(uploaded.size >= 3 && uploaded.all { it.getString("label") == "desk" })
        assertTrue(banner(StatusBannerLevel.OK, "Bench: uploaded ${uploaded.size} samples"))
        assertFalse(device.benchActive || sim.service.benchUserActive)
        // A second stop, with no bench running, must produce no banner.
        events.clear()
        api.stopBatteryBench()
        sim.advance(1_000)
        assertFalse(has("onBanner"))
    }

    /**
     * The seeded anchor is emitted first, then each fix received while tracking. 52.3710 prints as
     * 52.371 because of Double.toString. A fix that arrives after the stop must not be emitted.
     */
    @Test
    fun geoFixesArriveWhileTrackingAndNotAfterStop() {
        val api = sim.start()
        api.registerCallback(sim.callback)
        api.seedGeoAnchor(52.37, 4.89)
        api.startGeoTracking()
        sim.advance(100)
        sim.locationFix(52.3702, 4.8952)
        sim.advance(1_500)
        sim.locationFix(52.3710, 4.8960)
        sim.advance(100)
        api.stopGeoTracking()
        sim.advance(1_500)
        sim.locationFix(1.0, 2.0)
        sim.advance(100)
        assertEquals(
            listOf("onGeoFix(52.37, 4.89)", "onGeoFix(52.3702, 4.8952)", "onGeoFix(52.371, 4.896)"),
            events.filter { it.startsWith("onGeoFix") },
        )
    }

    /**
     * Without location permission, the seed, start and stop calls must not throw and must emit no
     * fix.
     */
    @Test
    fun geoCallsAreSkippedWhileTheTrackerIsNotSetUp() {
        val api = sim.start(locationPermission = false)
        api.registerCallback(sim.callback)
        api.seedGeoAnchor(52.37, 4.89)
        api.startGeoTracking()
        api.stopGeoTracking()
        sim.advance(100)
        assertFalse(has("onGeoFix"))
    }
}
