/*
 * Tests for the autopilot relay session and for crash upload paths: bridge work, cloud off, zero
 * accepted, duplicates, HTTP errors with the JobScheduler retry, and crashes that appear while a
 * link is live. The simulated device numbers stored crashes from 101, and the fake cloud keys them
 * by that number, so the asserted key sets show which crashes reached the cloud.
 */
package com.solsaren.imusim

import android.app.job.JobScheduler
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class RelayTest : SimTest() {
    /**
     * Starts the service, registers the callback, and runs warmup plus ms milliseconds of the
     * relay session.
     */
    private fun relaySession(ms: Long = 4_000) {
        sim.start().registerCallback(sim.callback)
        sim.advance(ImuBleForegroundService.WARMUP_MS + ms)
    }

    /**
     * Returns the pending upload retry job, or null when none is scheduled.
     */
    private fun retryJob() = sim.app.getSystemService(JobScheduler::class.java)!!.getPendingJob(CloudUploadScheduler.JOB_ID)

    /**
     * In bridge mode, two stored crashes go up as 101 and 102, and the crash and offline-session
     * slots on the device are emptied. One line each is expected in offline_sessions.jsonl and
     * verdicts.jsonl, and the config is pushed to the cloud at rev 1. The session must end paused
     * and disconnected, then begin warmup again after the bridge interval.
     */
    @Test
    fun relaySessionRelaysCrashesDoesBridgeWorkThenPausesAndStartsAgain() {
        sim.cloudOn(bridgeMode = true)
        device.storeCrash("panic")
        device.storeCrash("wdt")
        device.storeOfflineSession(7, 0.12)
        device.storeOfflineSession(8, null)
        relaySession(CloudSettings(sim.app).bridgeDwellMs + 3_000)
        assertTrue("onStatus(\"Crash relayed: 2x (panic)\", true)" in events)
        assertEquals(setOf("101", "102"), sim.cloud.crashes.keys)
        assertTrue(device.crashes.isEmpty())
        assertTrue(device.offlineSessions.isEmpty())
        assertEquals(1, File(sim.app.filesDir, "offline_sessions.jsonl").readLines().size)
        assertEquals(1, File(sim.app.filesDir, "offload/verdicts.jsonl").readLines().size)
        assertEquals(1, sim.cloud.configRevision)
        assertEquals("bridge auto", device.refs[ImuBleForegroundService.AUTO_REF_SLOT])
        assertEquals(RelayFsmState.PAUSE, sim.service.relayState)
        assertFalse(sim.service.connected)
        events.clear()
        sim.advance(CloudSettings(sim.app).bridgeIntervalMs + 100)
        assertTrue(has("onRelayState(${RelayFsmState.WARMUP.ordinal}"))
    }

    /**
     * With the cloud off, the crash stays on the device and is also appended to
     * offload/crashes.jsonl with seq 101.
     */
    @Test
    fun cloudOffKeepsTheSlotsAndTheCrashOnThePhone() {
        device.storeCrash("panic")
        relaySession()
        assertTrue(banner(StatusBannerLevel.WARN, "Cloud off — 1 crash(es) saved on phone"))
        assertEquals(1, device.crashes.size)
        assertTrue(File(sim.app.filesDir, "offload/crashes.jsonl").readText().contains("\"seq\":101"))
        assertEquals(RelayFsmState.PAUSE, sim.service.relayState)
    }

    /**
     * A crash with an empty reason is accepted zero times, so its slot is kept. A second crash
     * (seq 102) that the cloud already holds is treated as delivered, and its slot is cleared.
     */
    @Test
    fun zeroAcceptedKeepsTheSlotAndADuplicateClearsIt() {
        sim.cloudOn()
        device.storeCrash("")
        relaySession()
        assertTrue(banner(StatusBannerLevel.WARN, "Crash upload returned 0 accepted — ESP slot kept"))
        assertEquals(1, device.crashes.size)
        device.crashes.clear()
        device.storeCrash("panic")
        sim.cloud.crashes["102"] = JSONObject()
        sim.advance(CloudSettings(sim.app).bridgeIntervalMs + ImuBleForegroundService.WARMUP_MS + 1_000)
        assertTrue("onStatus(\"Crash already in cloud (seq 102) — ESP slot cleared\", true)" in events)
        assertTrue(device.crashes.isEmpty())
    }

    /**
     * An HTTP 503 must leave the slot in place and schedule the retry job. Once the cloud answers
     * again, a later attempt within 3.5 s relays the crash.
     */
    @Test
    fun httpErrorSchedulesTheRetryJobAndKeepsTheSlots() {
        sim.cloudOn()
        sim.cloud.failWith = 503
        device.storeCrash("panic")
        relaySession(1_000)
        assertNotNull(retryJob())
        assertEquals(1, device.crashes.size)
        sim.cloud.failWith = 0
        sim.advance(3_500)
        assertTrue("onStatus(\"Crash relayed: 1x (panic)\", true)" in events)
    }

    /**
     * With a live link and the UI visible, a 503 produces an error banner and a retry job. When
     * "crash_list" is refused, the second crash is never fetched, so only 101 arrives. An
     * unreachable URL then yields the offline banner, and an empty key the cloud-off banner.
     */
    @Test
    fun livePendingCrashPathReportsFailuresAndSurvivesAnEmptyFetch() {
        val api = connected()
        api.setUiVisible(true)
        sim.cloud.failWith = 503
        device.storeCrash("panic")
        sim.advance(1_500)
        assertTrue(banner(StatusBannerLevel.ERROR, "Failed to upload batch: HTTP 503"))
        assertNotNull(retryJob())
        assertEquals(1, device.crashes.size)

        sim.cloud.failWith = 0
        device.refused += "crash_list"
        device.storeCrash("wdt")
        sim.advance(1_500)
        assertEquals(setOf("101"), sim.cloud.crashes.keys)

        CloudSettings(sim.app).url = "http://127.0.0.1:1"
        device.storeCrash("brownout")
        device.refused.clear()
        sim.advance(1_500)
        assertTrue(banner(StatusBannerLevel.WARN, "Phone offline — crash queued locally"))

        CloudSettings(sim.app).key = ""
        device.storeCrash("stack")
        sim.advance(1_500)
        assertTrue(banner(StatusBannerLevel.WARN, "Cloud off — crash saved on phone"))
    }

    /**
     * The first crash is relayed during warmup. The one stored afterwards (102) must reach the
     * cloud through the pending path while the UI is visible.
     */
    @Test
    fun crashStoredAfterTheRelayClearedTheSlotsTakesThePendingPath() {
        device.storeCrash("panic")
        val api = connected()
        sim.advance(ImuBleForegroundService.WARMUP_MS)
        device.storeCrash("brownout")
        api.setUiVisible(true)
        sim.advance(1_500)
        assertTrue("onStatus(\"Crash relayed: 1x (brownout)\", true)" in events)
        assertEquals(setOf("101", "102"), sim.cloud.crashes.keys)
    }

    /**
     * The job must run in both cases. While the cloud still fails, the job stays pending. After a
     * successful upload, crash 101 is in the cloud and no retry job remains.
     */
    @Test
    fun retryJobUploadsWhatIsPendingOnceTheCloudAnswers() {
        val api = connected()
        sim.cloud.failWith = 500
        api.injectCrash("panic")
        api.setUiVisible(true)
        sim.advance(2_000)
        assertNotNull(retryJob())
        assertTrue(sim.runScheduledUploadJob())
        assertNotNull(retryJob())
        sim.cloud.failWith = 0
        assertTrue(sim.runScheduledUploadJob())
        assertEquals(setOf("101"), sim.cloud.crashes.keys)
        assertNull(retryJob())
    }
}
